package cn.seltenix.app.act.my;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import cn.seltenix.app.act.YksActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens a screen of the personal centre through its page link, as the app's link entry (YksActivity) does. */
final class MyScreens {

    private MyScreens() {
    }

    /** The screen that the link started. */
    static Intent open(String link) {
        Robolectric.buildActivity(YksActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
