/*
 * Backs a ViewPager of book cover cards, one per URL. Each page is inflated from a card layout
 * when the pager asks for it, and its image is loaded at width 400. The CardView goes into a list
 * indexed by position and is set back to null when the page is destroyed. The first card inflated
 * supplies the base shadow value. The middle position gets a larger scale and shadow than the
 * other pages.
 */
package cn.seltenix.app.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CoverPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> urls;
    /**
     * Always the same size as urls. A slot holds a CardView only while that page is instantiated,
     * so getCardAt can return null.
     */
    private List<CardView> cards;
    /**
     * Stays 0 until the first instantiateItem call, so getElevation returns 0 before any page
     * exists.
     */
    private float elevation;// cardView原始阴影值
    /**
     * Used both as a multiplier for the maximum shadow and as an additive offset in applyScale.
     */
    public int maxElevationFactor = 8;// 最大阴影扩大的倍数


    public CoverPagerAdapter(Context context, List<String> url) {
        this.context = context;
        this.urls = url;

        cards = new ArrayList<>();

        // One null per URL lets cards.set(position, ...) in instantiateItem work for any valid
        // position.
        if (url != null && url.size() != 0) {
            for (String s : url) {
                cards.add(null);
            }
        }
    }

    public float getElevation() {
        return elevation;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With no cards tracked there is nothing to remove, and the view is left in the container.
        if (cards != null && cards.size() != 0) {
            container.removeView(cards.get(position));
            cards.set(position, null);

        }
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View rootView = LayoutInflater.from(context).inflate(R.layout.list_ebook_detail_header_item, container, false);

        container.addView(rootView);

        String url = urls.get(position);

        CardView cardView = rootView.findViewById(R.id.cardView);

        // 首次初始化原始阴影值（布局文件中cardElevation属性值）
        if (elevation == 0) {
            // Each card is freshly inflated, so this reads the layout value, not a shadow already
            // changed by applyScale.
            elevation = cardView.getCardElevation();
        }
        // Example: a layout elevation of 2 with factor 8 gives a maximum of 16, which is above
        // both shadows applyScale can set.
        cardView.setMaxCardElevation(elevation * maxElevationFactor);
        applyScale(cardView, position);
        cards.set(position, cardView);
        // 加载图片
        ImageView imageView = rootView.findViewById(R.id.img);
        ImageLoader.loadImageW400(imageView, url.trim());

        rootView.setOnClickListener(new PagerHeaderClickListener(this));

        return rootView;
    }

    public CardView getCardAt(int position) {
        if (cards == null) {
            return null;
        }
        return cards.get(position);
    }

    /**
     * Example with elevation 2 and factor 8: with 5 URLs the mid position is 5/2 = 2. Card 2 gets
     * scale 1.1 and shadow 2 + 8.8 = 10.8, and the rest get 1.0 and 10. With 4 URLs, card 2 is the
     * enlarged one.
     */
    private void applyScale(CardView cardView, int position) {
        int midPosition = getCount() / 2;
        if (position == midPosition) {
            cardView.setScaleX(1.1f);
            cardView.setScaleY(1.1f);
            cardView.setCardElevation(elevation + maxElevationFactor * 1.1f);
        } else {
            cardView.setScaleX(1.0f);
            cardView.setScaleY(1.0f);
            cardView.setCardElevation(elevation + maxElevationFactor);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated root view as the page key, so an identity check is
        // enough.
        return view == o;
    }
}
