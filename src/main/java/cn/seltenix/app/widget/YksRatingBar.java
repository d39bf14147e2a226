/*
 * A row of star ImageViews that shows a float rating. initStars rebuilds the row from starCount,
 * rating and halfStarMode. When the bar is not read-only, each star gets a RatingClickListener
 * that writes rating directly and calls refreshStars, which swaps images on the existing children.
 * A halfStarMode of 1 allows half-star images; any other value shows only full and empty stars.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.seltenix.app.R;

public class YksRatingBar extends LinearLayout{

    int halfStarMode;
    /**
     * RatingClickListener writes this field directly rather than through setRating, so those
     * changes do not rebuild the row.
     */
    float rating;

    private boolean readOnly=true;
    // 选中的图片
    private int selectedStarRes = R.mipmap.ic_evaluation_star_selected;
    // 半星状态的图片
    private int halfStarRes = R.mipmap.ic_evaluation_star_selected_half;
    // 未选中的图片
    private int normalStarRes = R.mipmap.ic_evaluation_star_normal;
    // 总共的星星个数
    private int starCount;
    // 每个星星的宽度
    private int starWidth;
    // 每个星星的高度
    private int starHeight;

    private Context context;

    public float getSelect_num()
    {
        return rating;
    }

    /**
     * Rebuilds every star view, using the context stored by the constructor.
     */
    public void setRating(float rating)
    {
        this.rating = rating;
        initStars(context);
    }

    public YksRatingBar(Context context) {
        this(context, null);
    }

    public YksRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YksRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.yksratingbar);

        // The defaults are 5 stars, rating 0, whole-star mode and read-only.
        starCount = typedArray.getInt(R.styleable.yksratingbar_starTotal, 5);
        rating = typedArray.getFloat(R.styleable.yksratingbar_starRating,0);
        halfStarMode = typedArray.getInteger(R.styleable.yksratingbar_starStepHalf,0);
        readOnly = typedArray.getBoolean(R.styleable.yksratingbar_starsReadOnly,true);
        selectedStarRes = typedArray.getResourceId(R.styleable.yksratingbar_starImageSelected, R.mipmap.ic_evaluation_star_selected);
        normalStarRes = typedArray.getResourceId(R.styleable.yksratingbar_starImageEmpty, R.mipmap.ic_evaluation_star_normal);

        // The half image attribute is read only in half-star mode; otherwise halfStarRes keeps its
        // default.
        if (halfStarMode==1)
            halfStarRes = typedArray.getResourceId(R.styleable.yksratingbar_starImageHalf, R.mipmap.ic_evaluation_star_selected_half);

        // Both size attributes default to 0, and then stars wrap their content.
        starWidth = typedArray.getDimensionPixelOffset(
                R.styleable.yksratingbar_starWidth, 0);
        starHeight = typedArray.getDimensionPixelOffset(
                R.styleable.yksratingbar_starHeight, 0);

        typedArray.recycle();
        initStars(context);
        this.context=context;
    }


    private void initStars(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        removeAllViews();
        // 根据星星总数进行添加
        for (int i = 1; i <= starCount; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Stars are numbered from 1. With rating 2.5 and 5 stars in half-star mode, stars 1
            // and 2 are selected; star 3 has f = 0.5 and shows the half image; stars 4 and 5 are
            // empty. In whole-star mode, star 3 is empty too.
            if (i <= rating) {
                imageView.setImageResource(selectedStarRes);
            } else {
                float f = i - rating;
                if (halfStarMode==1 && f < 1 && f > 0) {
                    imageView.setImageResource(halfStarRes);
                } else {
                    imageView.setImageResource(normalStarRes);
                }
            }
            LayoutParams params;
            // A fixed size is used only when both width and height are positive.
            if (starWidth > 0 && starHeight > 0) {
                params = new LayoutParams(starWidth, starHeight);
            } else {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            imageView.setPadding(5, 5, 5, 5);
            imageView.setLayoutParams(params);
            addView(imageView);

            // Read-only stars get no click listener; the others pass their 1-based position to
            // RatingClickListener.
            if (readOnly)
                imageView.setOnClickListener(null);
            else {
                imageView.setOnClickListener(new RatingClickListener(this, i));
            }
        }
    }

    /**
     * Builds a read-only bar with rating 0, default images and wrap-content stars.
     */
    public YksRatingBar(Context context, int starCount, int halfStarMode) {
        super(context);
        this.starCount = starCount;
        this.halfStarMode = halfStarMode;
        this.context = context;
        initStars(context);
    }

    /**
     * Assumes the starCount children that initStars added. Index i is 0-based, so i <= rating - 1
     * matches star i+1 <= rating; with rating 2.5, index 2 gives f = 0.5 and the half image.
     */
    final void refreshStars() {
        for (int i = 0; i < starCount; i++) {

            ImageView imageView = (ImageView) getChildAt(i);
            if (i <= rating - 1) {
                imageView.setImageResource(selectedStarRes);
            } else {
                float f = i - (rating - 1);
                if (halfStarMode == 1 && f < 1 && f > 0) {
                    imageView.setImageResource(halfStarRes);
                } else {
                    imageView.setImageResource(normalStarRes);
                }
            }
        }
    }
}
