/*
 * Pages step images in a ViewPager. Each position inflates a step view, loads the step's image,
 * and keeps the inner layout in stepLayouts so that getStepLayout can return it while the page
 * exists. Slots are filled when a page is instantiated and cleared when it is destroyed. Taps on a
 * page go through EbookStepClickListener to the EbookStepListener with the page's position.
 */
package cn.seltenix.app.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import cn.seltenix.app.R;
import cn.seltenix.app.shop.model.EbookStepInfo;
import cn.seltenix.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子书步骤图的ViewPager适配器
 * 
 */
public class EbookStepAdapter extends PagerAdapter
{
    /**
     * 步骤图监听器接口，用于处理步骤图点击事件
     */
    public interface EbookStepListener
    {
        /**
         * 步骤图被点击的回调方法
         * 
         * @param position 被点击步骤图的位置
         */
        void onStepClick(int position);
    }

    /**
     * 每个步骤图的布局列表
     */
    List<LinearLayout> stepLayouts;

    /**
     * 存放步骤图数据的集合
     */
    List<EbookStepInfo> steps;

    /**
     * 上下文对象，可以是Activity或Fragment的上下文对象
     */
    private Context context;

    /**
     * 步骤图监听器，用于处理步骤图点击事件
     */
    EbookStepListener listener;

    /**
     * 构造方法，初始化适配器
     * 
     * @param context 上下文对象，可以是Activity或Fragment的上下文对象
     * @param steps 步骤图数据列表，包含步骤图的URL等信息
     */
    public EbookStepAdapter(Context context, List<EbookStepInfo> steps)
    {
        // 初始化上下文对象、步骤图数据列表和步骤图布局列表
        this.context = context;
        this.steps = steps;
        // stepLayouts is sized once here to match steps. instantiateItem and destroyItem only call
        // set on it, so the step list must not grow after construction.
        stepLayouts = new ArrayList<LinearLayout>();
        // 如果步骤图数据列表为空，则直接返回
        if (steps == null) {
            // With null steps the slot list stays empty and getCount returns 0, so no page is ever
            // instantiated.
            return;
        }
        // 遍历步骤图数据列表，将每个步骤图布局初始化为null
        for (EbookStepInfo step : steps) {
            stepLayouts.add(null);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // 将步骤图视图从容器中移除
        container.removeView((View)object);
        // 将对应位置的步骤图布局置为null，以便被垃圾回收
        stepLayouts.set(position, null);
    }

    @Override
    public int getCount()
    {
        // 如果步骤图数据列表为空，则返回0，否则返回列表的大小
        if (steps == null) {
            return 0;
        }
        return steps.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position)
    {
        // 加载步骤图Item的布局
        View view = LayoutInflater.from(context).inflate(R.layout.list_ebook_step_diagram_item, container, false);
        // 将加载的布局添加到容器中
        container.addView(view);
        // 获取当前位置的步骤图数据
        EbookStepInfo item = steps.get(position);

        LinearLayout layout = (LinearLayout)view.findViewById(R.id.stepItemLayout);
        // Stored so getStepLayout can reach this page's layout; destroyItem clears it again.
        stepLayouts.set(position, layout);

        ImageView img = (ImageView)view.findViewById(R.id.img); // 获取ImageView组件
        ImageLoader.loadImageW400(img, item.getStepurl());  // 加载步骤图

        // 添加点击事件监听器
        view.setOnClickListener(new EbookStepClickListener(this, position));

        return view;
    }

    /**
     * 设置步骤图监听器
     * 
     * @param listener 步骤图监听器
     */
    public void setListener(EbookStepListener listener)
    {
        this.listener = listener;
    }

    /**
     * 获取指定位置的步骤图布局
     * 
     * @param index 步骤图的位置
     * @return 指定位置的步骤图布局
     */
    public LinearLayout getStepLayout(int index)
    {
        // Throws for an index outside the step list, and returns null for a page that is not
        // currently instantiated.
        return stepLayouts.get(index);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the inflated view as the key object, so an identity check
        // matches it.
        return view == object;
    }

}
