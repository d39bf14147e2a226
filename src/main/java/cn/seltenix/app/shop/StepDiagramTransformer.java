/*
 * Scales and fades the two step layouts on either side of a ViewPager swipe. It uses the same
 * direction logic as ShadowTransformer, but changes the alpha of each layout's img view instead of
 * elevation.
 */
package cn.seltenix.app.shop;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.seltenix.app.R;
import cn.seltenix.app.shop.adapter.EbookStepDiagramAdapter;

public class StepDiagramTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private float lastOffset;
    private EbookStepDiagramAdapter adapter;

    public StepDiagramTransformer(ViewPager viewPager, EbookStepDiagramAdapter adapter) {
        viewPager.addOnPageChangeListener(this);
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float realOffset;
        int nextPosition;
        // As in ShadowTransformer, both branches give the layout at position the weight
        // 1-positionOffset and the layout at position+1 the weight positionOffset.
        boolean goingLeft = lastOffset > positionOffset;

        if (goingLeft) {
            realOffset = 1 - positionOffset;
            nextPosition = position + 1;
        } else {
            realOffset = positionOffset;
            nextPosition = position;
            position++;
        }

        //这个判断避免在滑动到最后一页时再次调用
        if (position <= adapter.getCount() - 1 && nextPosition <= adapter.getCount() - 1){
            //1)获取两张图
            final LinearLayout current = adapter.getStepLayout(position);
            final LinearLayout next = adapter.getStepLayout(nextPosition);
            //2)根据滑动距离进行缩放
            if (next != null) {
                // Example: at position 1 with offset 0.2, moving forward gives realOffset 0.2, so
                // layout 1 gets scale 1.08 and alpha 0.9, and layout 2 gets scale 1.02 and alpha
                // 0.6. At rest, the page at position is 1.1 and fully opaque and its right
                // neighbour is 1.0 and half transparent.
                float scale = (float) ((1 - realOffset) * 0.1 + 1);
                next.setScaleX(scale);
                next.setScaleY(scale);
                //透明度变化
                ImageView imageView = next.findViewById(R.id.img);
                imageView.setAlpha((float) (1 - realOffset * 0.5));
            }
            if (current != null) {
                float scale = (float) (0.1 * realOffset + 1);
                current.setScaleX(scale);
                current.setScaleY(scale);
                //透明度变化
                ImageView imageView = current.findViewById(R.id.img);
                imageView.setAlpha((float) (0.5 + realOffset * 0.5));
            }
            lastOffset = positionOffset;
        }
    }

    @Override
    public void transformPage(View page, float position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}
