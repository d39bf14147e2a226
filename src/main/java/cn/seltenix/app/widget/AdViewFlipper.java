/*
 * Swipeable banner carousel: setBanner fills the flipper with one full-size image per entry of
 * bannerList and builds a matching row of dot indicators in pointLayout. Horizontal swipes seen in
 * onTouch pick a slide animation and call showPrevious or showNext. Those overrides change the
 * shown child and then move the highlighted dot, so currentPoint follows the flipper. pointViews,
 * currentPoint and pointLayout are shared by the dot methods, and the dot updates do nothing until
 * setBanner has created pointViews.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import cn.seltenix.app.R;
import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

public class AdViewFlipper extends ViewFlipper implements View.OnTouchListener {

    /**
     * One dot per banner, indexed like the flipper's children; while null, the dot updates return
     * at once.
     */
    private ImageView[] pointViews;
    /**
     * Index of the highlighted dot, kept within 0..pointViews.length-1 by wrapping.
     */
    private int currentPoint = 0;
    private List<BannerImageInfo> bannerList;

    /**
     * X positions of the last ACTION_DOWN and ACTION_UP, compared to detect a swipe.
     */
    private float touchDownX;
    private float touchUpX;

    private LinearLayout pointLayout;

    public AdViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 设置触屏监听
        setOnTouchListener(this);
    }

    /**
     * 根据指定的广告，创建广告翻页图
     */
    private ImageView createAdImage(BannerImageInfo bannerImage) {
        if (bannerImage == null) {
            return null;
        }

        ImageView imageView = new ImageView(AppUtils.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        // A null or empty URL shows the bundled loading image instead of asking ImageLoader to
        // fetch anything.
        if (bannerImage.getPictureURL() == null || bannerImage.getPictureURL().length() == 0) {
            imageView.setImageResource(R.mipmap.ic_loading_big);
        } else {
            ImageLoader.loadImage(imageView, bannerImage.getPictureURL());
        }
        return imageView;
    }

    /**
     * 根据传过来的值来设置显示图片
     */
    private ImageView createBannerImage(BannerImageInfo bannerImage) {
        if (bannerImage == null) {
            return null;
        }

        ImageView imageView = new ImageView(AppUtils.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        if (bannerImage.getPictureURL() == null || bannerImage.getPictureURL().length() == 0) {
            imageView.setImageResource(R.mipmap.ic_loading_big);
        } else {
            ImageLoader.loadImage(imageView, bannerImage.getPictureURL());
        }
        return imageView;
    }

    private void setPushLeftAnimations() {
        setInAnimation(AnimationUtils.loadAnimation(AppUtils.getContext(), R.anim.push_left_in));
        setOutAnimation(AnimationUtils.loadAnimation(AppUtils.getContext(), R.anim.push_left_out));
    }

    private void setPushRightAnimations() {
        setInAnimation(AnimationUtils.loadAnimation(AppUtils.getContext(), R.anim.push_right_in));
        setOutAnimation(AnimationUtils.loadAnimation(AppUtils.getContext(), R.anim.push_right_out));
    }

    /**
     * 设置广告小圆点
     */
    private void setAdPoints(int imageCount) {
        // Relies on setBanner having sized pointViews to at least imageCount; the first dot starts
        // highlighted and each dot gets a 10-pixel left gap.
        if (pointViews == null) {
            return;
        }
        for (int i = 0; i < imageCount; i++) {
            pointViews[i] = new ImageView(AppUtils.getContext());
            if (i == 0) {
                pointViews[i].setImageResource(R.mipmap.ic_ad_point_pressed);
            } else {
                pointViews[i].setImageResource(R.mipmap.ic_ad_point_normal);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 0, 0, 0);

            pointViews[i].setLayoutParams(lp);
            pointLayout.addView(pointViews[i]);
        }
    }

    /**
     * 广告图片向前翻后更新指示区小圆点
     */
    public void updatePointsBackward() {
        if (pointViews == null) {
            return;
        }

        // Steps back with wrap-around: with three dots, 0 becomes 2 and 2 becomes 1.
        if (currentPoint > 0) {
            currentPoint--;
        } else {
            currentPoint = pointViews.length - 1;
        }
        for (int i = 0; i < pointViews.length; i++) {
            if (currentPoint == i) {
                pointViews[i].setImageResource(R.mipmap.ic_ad_point_pressed);
            } else {
                pointViews[i].setImageResource(R.mipmap.ic_ad_point_normal);
            }
        }
    }

    /**
     * 广告图片向后翻后更新指示区小圆点
     */
    public void updatePointsForward() {
        if (pointViews == null) {
            return;
        }

        // Steps forward with wrap-around: with three dots, 2 becomes 0.
        if (currentPoint < pointViews.length - 1) {
            currentPoint++;
        } else {
            currentPoint = 0;
        }
        for (int i = 0; i < pointViews.length; i++) {
            if (currentPoint == i) {
                pointViews[i].setImageResource(R.mipmap.ic_ad_point_pressed);
            } else {
                pointViews[i].setImageResource(R.mipmap.ic_ad_point_normal);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeping the parent from intercepting lets a scrolling container leave the
                // horizontal swipe to this view until the finger lifts.
                touchDownX = event.getX();
                //告诉父控件不处理touch事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                touchUpX = event.getX();

                // 告诉父控件继续处理touch事件
                getParent().requestDisallowInterceptTouchEvent(false);

                // A move of more than 30 pixels to the right shows the previous banner with the
                // push-right animation, and more than 30 to the left shows the next. Shorter
                // moves, or a list of one, leave the event unconsumed. Example: down at 100 and up
                // at 140 gives 40, so showPrevious runs.
                if (touchUpX - touchDownX > 30 && bannerList != null && bannerList.size() > 1) {
                    setPushRightAnimations();
                    showPrevious();
                    return true;
                } else if (touchUpX - touchDownX < -30 && bannerList != null && bannerList.size() > 1) {
                    setPushLeftAnimations();
                    showNext();
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * 初始化Banner内容
     */
    public void setBanner(boolean isAd) {
        if (bannerList == null || bannerList.size() == 0) {
            return;
        }
        // Old pages and dots are cleared first so repeated calls do not stack them; pointViews
        // must be allocated before setAdPoints, which returns early on null.
        this.removeAllViews();
        pointViews = new ImageView[bannerList.size()];
        pointLayout.removeAllViews();

        setAdPoints(bannerList.size());

        for (int i = 0; i < bannerList.size(); i++) {
            // isAd only picks which method builds the page; both give a centre-cropped, full-size
            // image.
            if (isAd) {
                this.addView(createAdImage(bannerList.get(i)));
            } else {
                this.addView(createBannerImage(bannerList.get(i)));
            }
        }
        // Leaves push-left as the transition for the next showNext.
        setPushLeftAnimations();
    }

    @Override
    public void showNext() {
        // The dot moves only after the flipper has changed child, so currentPoint stays in step
        // with each showNext call on this view.
        super.showNext();
        this.updatePointsForward();
    }

    @Override
    public void showPrevious() {
        super.showPrevious();
        this.updatePointsBackward();
    }
}
