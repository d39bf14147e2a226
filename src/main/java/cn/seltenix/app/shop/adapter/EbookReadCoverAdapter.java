/*
 * Shows views built by the caller as pages. instantiateItem attaches the view at the given
 * position and returns that same view as the key, which isViewFromObject matches by identity, and
 * destroyItem detaches it so it can be added again later.
 */
package cn.seltenix.app.shop.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EbookReadCoverAdapter extends PagerAdapter {

    private Context context;
    private List<View> coverViews;

    public EbookReadCoverAdapter(Context context, List<View> coverViews) {
        this.context = context;
        this.coverViews = coverViews;
    }

    @Override
    public int getCount() {
        return coverViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(coverViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(coverViews.get(position));
        return coverViews.get(position);
    }
}
