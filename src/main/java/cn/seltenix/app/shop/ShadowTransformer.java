/*
 * Scales and raises the two cards on either side of a ViewPager swipe, reading the cards and the
 * base elevation from EbookDetailHeaderAdapter. The constructor registers it as a page-change
 * listener, and only onPageScrolled does any work.
 */
package cn.seltenix.app.shop;

import androidx.viewpager.widget.ViewPager;
import androidx.cardview.widget.CardView;
import android.view.View;

import cn.seltenix.app.shop.adapter.EbookDetailHeaderAdapter;

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private ViewPager viewPager;
    private float lastOffset;
    private EbookDetailHeaderAdapter adapter;

    public ShadowTransformer(ViewPager viewPager, EbookDetailHeaderAdapter adapter) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //positionOffset是0-1  屏幕从position到position+1之间滚动时，从0-1
        //当到position+1页面时，positionOffset=0 positionOffsetPixels=0
        float realOffset;
        int nextPosition;
        // Both branches give the card at position the weight 1-positionOffset and the card at
        // position+1 the weight positionOffset; the branch only changes which of the two is called
        // current.
        boolean goingLeft = lastOffset > positionOffset;
        float baseElevation = adapter.getCardElevation();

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
            final CardView current = adapter.getCardView(position);
            final CardView next = adapter.getCardView(nextPosition);
            //2)根据滑动距离进行缩放
            if (next != null) {
                // Example: at position 2 with offset 0.3, moving forward gives realOffset 0.3, so
                // card 2 scales to 1.07 and card 3 to 1.03. With a base elevation of 4 and
                // elevationFactor 8, card 2 gets 4 + 4*7*0.7 = 23.6 and card 3 gets 12.4, capped
                // at 32, the adapter's max elevation.
                float scale = (float) ((1 - realOffset) * 0.1 + 1);
                next.setScaleX(scale);
                next.setScaleY(scale);
                next.setCardElevation(baseElevation + baseElevation*(adapter.elevationFactor-1)*(1-realOffset));
            }
            if (current != null) {
                float scale = (float) (realOffset * 0.1 + 1);
                current.setScaleX(scale);
                current.setScaleY(scale);
                current.setCardElevation(baseElevation + baseElevation*(adapter.elevationFactor-1)*realOffset);
            }
            // This is updated only when the guard passes, so near the last page the direction is
            // judged against the last offset that was in range.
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
