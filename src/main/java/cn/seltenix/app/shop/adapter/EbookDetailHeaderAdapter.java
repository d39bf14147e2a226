/*
 * Shows a list of image URLs as card pages and keeps each live CardView in a list indexed by page,
 * so ShadowTransformer can scale and raise it while scrolling. The first card's layout elevation
 * becomes the base value. Each card's maximum elevation is set to that base times elevationFactor,
 * so the transformer's raised values stay within it.
 */
package cn.seltenix.app.shop.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EbookDetailHeaderAdapter extends PagerAdapter {

    private Context context;
    private List<String> imageUrls;
    private List<CardView> cardViews;
    public int elevationFactor = 8; //加多少倍的高度
    /**
     * This stays 0 until the first page is instantiated, so getCardElevation returns 0 before
     * then.
     */
    private float cardElevation; //卡片初始高度

    public EbookDetailHeaderAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;

        cardViews = new ArrayList<>();
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }

        // One null slot per URL lets instantiateItem and destroyItem use set(position) without
        // growing the list.
        for (String url : imageUrls) {
            cardViews.add(null);
        }
    }

    public float getCardElevation() {
        return cardElevation;
    }

    public CardView getCardView(int position) {
        if (cardViews == null) {
            return null;
        }

        return cardViews.get(position);
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.list_ebook_detail_header_item,container,false);
        container.addView(layoutView);

        final String imageUrl = imageUrls.get(position);

        final CardView cardView = layoutView.findViewById(R.id.cardView);
        // Only the first card's elevation is captured and later pages reuse it; if that first
        // value was 0, the next card is read again.
        if (cardElevation == 0) {
            cardElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(cardElevation * elevationFactor);

        this.updateItemStyle(cardView, position);
        cardViews.set(position, cardView);

        ImageView logoImageView = layoutView.findViewById(R.id.img);
        String url= imageUrl.trim();
        ImageLoader.loadImage(logoImageView, url);

        //点击事件
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return layoutView;
    }

    private void updateItemStyle(CardView cardView,int position){
        // The middle page is chosen by integer division: with 5 images it is page 2, and with 4
        // images also page 2. Its elevation is the base plus 8 * 1.1 = 8.8, while other pages get
        // the base plus 8.
        if (position == getCount() / 2) {
            cardView.setScaleX(1.1f);
            cardView.setScaleY(1.1f);
            cardView.setCardElevation(cardElevation + elevationFactor * 1.1f);
        } else {
            cardView.setScaleX(1.0f);
            cardView.setScaleY(1.0f);
            cardView.setCardElevation(cardElevation + elevationFactor);
        }
    }

    //销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(cardViews == null || cardViews.size() == 0){
            return;
        }
        container.removeView(cardViews.get(position));
        // Clearing the slot makes getCardView return null for this page, and the transformer
        // checks for that before touching the card.
        cardViews.set(position, null);
    }
}
