/*
 * Shows step images as pages and keeps each page's step layout in a list indexed by position.
 * StepDiagramTransformer reads that list through getStepLayout to scale and fade the layouts while
 * scrolling. Taps report the step's position to the listener.
 */
package cn.seltenix.app.shop.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.seltenix.app.R;
import cn.seltenix.app.shop.model.EbookStepInfo;
import cn.seltenix.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EbookStepDiagramAdapter extends PagerAdapter {

    private Context context;
    private OnStepClickListener listener;
    List<EbookStepInfo> steps;
    List<LinearLayout> stepLayouts;

    public EbookStepDiagramAdapter(Context context, List<EbookStepInfo> steps) {
        this.context = context;
        this.steps = steps;

        // A null steps list leaves stepLayouts empty and getCount at 0; otherwise one null slot
        // per step lets set(position) work.
        stepLayouts = new ArrayList<>();
        if(steps == null) {
            return;
        }

        for (EbookStepInfo pageInfo : steps) {
            stepLayouts.add(null);
        }
    }

    public void setListener(OnStepClickListener listener){
        this.listener = listener;
    }

    /**
     * Returns null for pages not currently instantiated and throws for positions outside the list.
     */
    public LinearLayout getStepLayout(int position){
        return stepLayouts.get(position);
    }

    public int getCount() {
        if (steps == null) {
            return 0;
        }
        return steps.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.list_ebook_step_diagram_item,container,false);
        container.addView(layoutView);

        final EbookStepInfo stepInfo = steps.get(position);
        LinearLayout boxLayout = layoutView.findViewById(R.id.stepItemLayout);
        // The inner step layout is stored, not the page root, and it is what the transformer
        // scales.
        stepLayouts.set(position, boxLayout);

        ImageView imageView = layoutView.findViewById(R.id.img);
        ImageLoader.loadImage(imageView, stepInfo.getStepurl());

        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Reports the index captured when this page was built.
                    listener.onStepClick(position);
                }
            }
        });

        return layoutView;
    }

    //销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

        // Clearing the slot makes getStepLayout return null, and the transformer checks for that
        // before using it.
        stepLayouts.set(position, null);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnStepClickListener{
        void onStepClick(int position);
    }
}
