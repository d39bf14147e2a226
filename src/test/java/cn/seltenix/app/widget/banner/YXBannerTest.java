/*
 * Runs YXBanner on a bare activity with three string items. The adapter records each item handed
 * to loadImage and each tap, and advancing the main looper's clock drives auto play.
 */
package cn.seltenix.app.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YXBannerTest {

    @Test
    public void showsEachItemAsAPageReportsTapsAndAutoPlays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YXBanner banner = new YXBanner(activity, null);
        activity.setContentView(banner);
        final List<Object> shown = new ArrayList<>();
        final List<Integer> taps = new ArrayList<>();
        // setAdapter returns the banner, so setDelayTime and start chain on it. The 4000 delay
        // matches 4000 ms of looper time further down.
        banner.setAdapter(new BannerAdapter() {
            @Override
            public void onItemClick(int position) {
                taps.add(position);
            }

            @Override
            public ImageView loadImage(Context context, Object item, ImageView imageView) {
                shown.add(item);
                return imageView;
            }
        }).setDelayTime(4000).start(Arrays.asList("a", "b", "c"));
        // An exact measure and layout at 400 by 200 gives the pager its page views, which
        // getChildAt(0) below relies on.
        banner.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 400, 200);

        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Three items make exactly three pages, with no extra pages added for wrap-around.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("a", shown.get(0));

        pager.getChildAt(0).performClick();
        assertEquals(Arrays.asList(0), taps);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, pager.getCurrentItem());

        banner.stopAutoPlay();
        // After stopAutoPlay, twice the delay passes and the page must stay at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(1, pager.getCurrentItem());
    }
}
