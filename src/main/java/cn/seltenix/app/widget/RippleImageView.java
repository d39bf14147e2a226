/*
 * Builds a ripple marker as a frame holding two round ripple views and a point image, all centred
 * and stacked in that order. The constructor reads the point image from XML attributes, then
 * builds the children and starts their view animations at once. Each loaded animation is given a
 * listener along with the next view and animation in the chain, and the last one refers back to
 * the first animation and the point image. positionPoint moves the whole frame over a picture area
 * to a percentage position, using margins that depend on how the bitmap fits that area.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DimenUtils;

public class RippleImageView extends FrameLayout {

    private Context context;

    private int pointResId;

    private int rippleColor;

    public RippleImageView(Context context) {
        this(context, null);
    }

    /**
     * Removing existing children first means a repeated call replaces the ripple views instead of
     * stacking a second set.
     */
    private void setupViews(Context context) {
        removeAllViews();
        TextView tvRipple1 = new TextView(context);
        tvRipple1.setId(R.id.rippleText1);
        float imgSize = DimenUtils.getDimension(R.dimen.ebook_ripple_point_img_wh);
        // Example: an image size of 40 px gives ripple views of 30 px, with the fraction dropped
        // by the int cast.
        int pointSize = (int) (imgSize * 0.75F); //占原点区域的75%
        LayoutParams layoutParams1 = new LayoutParams(pointSize, pointSize);
        layoutParams1.gravity = Gravity.CENTER;
        tvRipple1.setLayoutParams(layoutParams1);
        tvRipple1.setBackgroundResource(R.drawable.point_round_black_tv_bg);
        addView(tvRipple1);
        TextView tvRipple2 = new TextView(context);
        tvRipple2.setId(R.id.rippleText2);
        // Reuses the first ripple's LayoutParams object, so both ripples keep the same size and
        // centring.
        tvRipple2.setLayoutParams(layoutParams1);
        tvRipple2.setBackgroundResource(R.drawable.point_round_black_tv_bg);
        addView(tvRipple2);
        ImageView iv = new ImageView(context);
        // pointResId must already be set here, which is why the constructor reads the attributes
        // before calling setupViews.
        iv.setImageResource(pointResId);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int size = (int) imgSize;
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        iv.setLayoutParams(layoutParams);
        addView(iv);
        startAnimations(context, iv, tvRipple1, tvRipple2);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleImageView);
        rippleColor = typedArray.getColor(R.styleable.RippleImageView_ripple_color, Color.BLACK);
        // Falls back to ic_point_text when the XML gives no ripple_point attribute, or when the
        // view is built from code with null attrs.
        pointResId = typedArray.getResourceId(R.styleable.RippleImageView_ripple_point, R.mipmap.ic_point_text);
        // The TypedArray is recycled only after both values have been read, because it cannot be
        // used after recycling.
        typedArray.recycle();
        setupViews(context);
    }

    private void startAnimations(Context context, ImageView pointImg, TextView tvRipple1, TextView tvRipple2) {
        Animation rippleAnim = AnimationUtils.loadAnimation(context, R.anim.ripple);
        pointImg.startAnimation(rippleAnim);
        Animation rippleAnim2 = AnimationUtils.loadAnimation(context, R.anim.ripple_point);
        // Two separate instances are loaded from the same resource so that each can carry its own
        // listener in the chain.
        Animation rippleAnim3 = AnimationUtils.loadAnimation(context, R.anim.ripple_point);
        rippleAnim.setAnimationListener(new RippleStartListener(this, tvRipple1, rippleAnim2));
        rippleAnim2.setAnimationListener(new AnimationStartListener(this, tvRipple2, rippleAnim3));
        rippleAnim3.setAnimationListener(new RippleLoopListener(this, pointImg, rippleAnim));
    }


    /**
     * 根据点的相对百分比位置以及图片和容器大小将点放到正确的位置
     *
     * @param picHeight
     * @param picWidth
     * @param bitmap
     * @param xPercent
     * @param yPercent
     */
    public void positionPoint(float picHeight, float picWidth, Bitmap bitmap, double xPercent, double yPercent) {

        //原图比例
        float oldWidth = bitmap.getWidth();
        float oldHeight = bitmap.getHeight();

        // Aspect ratios as height over width; a bitmap taller than the area compares greater and
        // is fitted by height.
        float scaleBitmap = oldHeight / oldWidth;
        float scalePic = picHeight / picWidth;

        double xMargin;
        double yMargin;

        float mPicWidth = picWidth;
        float mPicHeight = picHeight;

        if (scaleBitmap > scalePic) { //按高度缩放
            // A bitmap smaller than the area along the fitted side is not scaled up: it keeps its
            // own size and is centred, with margins on both axes.
            if (oldHeight < picHeight) {
                xMargin = (double) (picWidth - oldWidth) / 2;
                yMargin = (double) (picHeight - oldHeight) / 2;
                mPicWidth = oldWidth;
                mPicHeight = oldHeight;
            } else {
                // Example: a 500x1000 bitmap in a 400x400 area gives ratios 2 and 1, so the height
                // branch runs; mPicWidth = 500 / (1000 / 400) = 200 and xMargin = (400 - 200) / 2
                // = 100.
                mPicWidth = (int) (oldWidth / (oldHeight / picHeight));
                xMargin = (picWidth - mPicWidth) / 2f;//左右留白
                yMargin = 0;
            }
        } else if (scalePic > scaleBitmap) { //按宽度缩放
            if (oldWidth < picWidth) {
                xMargin = (double) (picWidth - oldWidth) / 2;
                yMargin = (double) (picHeight - oldHeight) / 2;
                mPicWidth = oldWidth;
                mPicHeight = oldHeight;
            } else {
                // Mirror of the height case: a 1000x500 bitmap in a 400x400 area gives mPicHeight
                // = 500 / 2.5 = 200 and yMargin = 100.
                mPicHeight = (int) (oldHeight / (oldWidth / picWidth));
                xMargin = 0;
                yMargin = (picHeight - mPicHeight) / 2f;//上下留白
            }
        } else {
            // With equal ratios the displayed image is taken to fill the whole area, so mPicWidth
            // and mPicHeight keep the area size.
            xMargin = 0;
            yMargin = 0;
        }

        //layout params
        int pointWidth = (int) DimenUtils.getDimension(R.dimen.ebook_ripple_point_wh);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(pointWidth, pointWidth);

        // The percentages run from 0 to 100 and place the point's centre, which is why half the
        // point width is taken off. Example: xMargin 100, mPicWidth 200, xPercent 50, pointWidth
        // 20 gives 100 + 100 - 10 = 190.
        double pointXPos = xMargin + mPicWidth * xPercent / 100 - (pointWidth / 2);
        double pointYPos = yMargin + mPicHeight * yPercent / 100 - (pointWidth / 2);

        double leftMargin = pointXPos;
        double topMargin = pointYPos;
        // The right and bottom margins are whatever remains of the area after the point and its
        // left or top margin, so the three parts add up to picWidth or picHeight before the int
        // casts.
        double rightMargin = picWidth - pointXPos - pointWidth;
        double bottomMargin = picHeight - pointYPos - pointWidth;

        layoutParams.setMargins((int) leftMargin, (int) topMargin, (int) rightMargin, (int) bottomMargin);
        // Replaces this view's own layout params, so the frame is moved inside its parent instead
        // of moving a child.
        setLayoutParams(layoutParams);
    }

}
