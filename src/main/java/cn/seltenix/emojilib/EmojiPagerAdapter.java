/*
 * Supplies a fixed list of page views to a JazzyViewPager, with each page's view serving as its
 * own key object. instantiateItem adds the view to the pager and registers it under its position
 * with the pager, and destroyItem removes it. The ViewGroup overloads pass to PagerAdapter's base
 * versions, which forward to the View overloads here; most other overrides only call super.
 */
package cn.seltenix.emojilib;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter  
{  
      
    /**
     * Holds one view per page, indexed by page number.
     */
    private List<View> views;  
      /**
       * Receives each view with its position as it is instantiated.
       */
      private JazzyViewPager pager;
    public EmojiPagerAdapter(List<View> views,  JazzyViewPager pager) 
    {  
          this.views = views;  
          this.pager = pager;
    }  
  
     /**
      * Removes the page's view; the container must be a ViewPager for the cast to succeed.
      */
     @Override  
     public void destroyItem(View container, int position, Object object) 
     {  
          ((ViewPager) container).removeView(views.get(position));  
      }  
  
      @Override  
      public void finishUpdate(View container) 
      {  
            super.finishUpdate(container);  
      }  
  
      @Override  
      public int getCount() 
      {  
            // A null list means the pager shows no pages.
            if (views != null) 
            {  
                return views.size();  
           } else {  
                return 0;  
      }  
 }  
  
     @Override  
     public int getItemPosition(Object object) 
     {  
            return super.getItemPosition(object);  
     }  
  
      @Override  
     public CharSequence getPageTitle(int position) 
      {  
            return super.getPageTitle(position);  
     }  
  
      @Override  
     public float getPageWidth(int position) 
      {  
            return super.getPageWidth(position);  
      }  
  
     /**
      * Adds the view at child index 0, registers it with the pager, and returns the same view as
      * the key that isViewFromObject compares against.
      */
     @Override  
     public Object instantiateItem(View container, int position) 
     {  
            ((ViewPager) container).addView(views.get(position), 0);
            pager.setObjectForPosition(views.get(position), position);
            return views.get(position);  
     }  
  
     @Override  
    public boolean isViewFromObject(View view, Object object) 
     {  
            // An identity check works because the key object is the page view itself.
            return view == object;  
      }  
  
      @Override  
      public void notifyDataSetChanged() {  
          super.notifyDataSetChanged();  
      }  
  
     @Override  
     public void restoreState(Parcelable state, ClassLoader loader) 
     {  
            super.restoreState(state, loader);  
     }  
  
     @Override  
    public Parcelable saveState() 
    {  
           return super.saveState();  
    }  
  
    @Override  
    public void setPrimaryItem(View container, int position, Object object) 
    {  
          super.setPrimaryItem(container, position, object);  
      }  
  
      @Override  
      public void startUpdate(View container) 
      {  
            super.startUpdate(container);  
      }  

	/**
	 * PagerAdapter's base version forwards to the View overload above, which does the removal.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		super.destroyItem(container, position, object);
	}

	@Override
	public void finishUpdate(ViewGroup container)
	{
		super.finishUpdate(container);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void startUpdate(ViewGroup container)
	{
		super.startUpdate(container);
	}

	/**
	 * The base version forwards to the View overload above, so pages are still added and
	 * registered.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		return super.instantiateItem(container, position);
	}
  
  
}
