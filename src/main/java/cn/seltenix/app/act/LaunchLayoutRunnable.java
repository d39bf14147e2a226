/*
 * Builds the launch ad screen on run: it inflates act_launch, scales the ad to the full screen
 * width, gives any remaining height to the logo area, and starts loading the ad image with a
 * LaunchAdImageCallback. An ad with unusable dimensions goes straight to scheduleEnterApp.
 */
package cn.seltenix.app.act;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * 启动页布局Runnable
 */
class LaunchLayoutRunnable implements Runnable {
    final LaunchActivity activity;

    LaunchLayoutRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setContentView(R.layout.act_launch);
        ImageView adImage = (ImageView) activity.findViewById(R.id.adImg);
        ImageView logo = (ImageView) activity.findViewById(R.id.logo);
        View logoLayout = activity.findViewById(R.id.logoLayout);
        Button skipButton = (Button) activity.findViewById(R.id.time);
        // The skip button stays hidden until the ad image loads.
        skipButton.setVisibility(View.GONE);

        int imgW;
        int imgH;
        imgW = activity.adInfo.getWidth();
        imgH = activity.adInfo.getHeight();

        // The ad is dropped when it has no width or when both sides are under 100. Otherwise one
        // side at 100 or more is enough to continue.
        if (imgW == 0 || (imgW < 100 && imgH < 100)) {
            activity.scheduleEnterApp();
            return;
        }

        // imgW is nonzero past the check above, so the division below cannot divide by zero.
        int screenW = DeviceUtils.getScreenWidth();
        int screenH = DeviceUtils.getScreenSize()[1];
        // Ad height scaled to the screen width, e.g. a 720x1280 ad on a 1080-wide screen gives
        // 1080*1280/720 = 1920.
        int imgNewHeight = screenW * imgH / imgW;
        int logoH;
        if (imgNewHeight >= screenH) {
            logoLayout.setVisibility(View.GONE);
        } else {
            logoLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams logoLayParams = logoLayout.getLayoutParams();
            logoLayParams.width = DeviceUtils.getScreenWidth();
            // With a screen height of 2340 and a scaled height of 1920, the logo area gets 420 px.
            logoH = screenH - imgNewHeight;
            logoLayParams.height = logoH;
            logoLayout.setLayoutParams(logoLayParams);

            // When the logo area is under 80 dp, the logo is sized from it, height logoH/2 and
            // width logoH*2, so logoH 200 gives a logo 400 wide by 100 high.
            if (logoH < DensityUtils.dpToPx(activity, 80.0F)) {
                ViewGroup.LayoutParams newParams = logo.getLayoutParams();
                newParams.height = logoH / 2;
                newParams.width = logoH * 2;
                logo.setLayoutParams(newParams);
            }
        }

        if (adImage != null) {
            ImageLoader.loadImageWithCallback(adImage,
                    activity.adInfo.getAdvertiseUrl(),
                    new LaunchAdImageCallback(this, skipButton, adImage));
        }

    }
}
