/*
 * Drives a user's homepage with Robolectric to open the medal wall, then checks the share screen's
 * loaded URL, its share button's visibility and how a page-set title-bar button is laid out. The
 * helper medalWallOf builds the homepage for a given user id, waits for its profile data, taps the
 * wall entry and builds the WebShareActivity that tap started. Every test first signs in as
 * student01; the tests treat 10001 as that user's own id and 10002 as another user's.
 */
package cn.seltenix.app.act.other;

import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.model.YksUserBaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The medal wall: a homepage's 勋章墙 opens the medal share page with the page's key and the session's
 * ticket; only the owner's own wall offers the share button.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShareActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the medal-wall screen the homepage of the given user id started, already set up
     * through its lifecycle; it fails with an AssertionError if the tap started no
     * WebShareActivity.
     */
    private WebShareActivity medalWallOf(String userId) throws Exception {
        Intent intent = new Intent(app, UserIndexActivity.class).putExtra("userID", userId);
        UserIndexActivity home = Robolectric.buildActivity(UserIndexActivity.class, intent).setup().get();
        // The wall opens once the user's data is in: 粉丝 0 shows before, the signature only with it.
        TextView sign = home.findViewById(R.id.sign);
        // waitFor polls for up to 5000 ms, so a profile that never loads fails here rather than at
        // the later click.
        assertTrue(waitFor(() -> sign.getText().toString().startsWith("签名"), 5000));
        home.findViewById(R.id.medalWallLayout).performClick();
        Intent next;
        // Drains queued starts in order and builds the first one aimed at WebShareActivity; starts
        // of other classes are taken off the queue and dropped.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (WebShareActivity.class.getName().equals(next.getComponent().getClassName())) {
                return Robolectric.buildActivity(WebShareActivity.class, next).setup().get();
            }
        }
        throw new AssertionError("the medal wall did not open");
    }

    @Test
    public void ownMedalWallLoadsWithTheTicketAndOffersSharing() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        WebShareActivity wall = medalWallOf("10001");
        String loaded = shadowOf((WebView) wall.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the prefix (tpl base plus the medal path and key=) and the ticket suffix are
        // checked, so any key value in between passes; the loaded URL is the failure message.
        assertTrue(loaded, loaded.startsWith(FeatureFlags.ServiceUrls.tplUrl + "hlq/#/xzqLink?key="));
        assertTrue(loaded, loaded.endsWith("&ticket=" + YksUserBaseModel.getInstance().getToken()));
        View share = wall.findViewById(R.id.rightView);
        assertEquals(View.VISIBLE, share.getVisibility());

        // The read-storage grant comes before the click, and the test then expects the latest
        // dialog to be the share's progress message.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        share.performClick();
        assertTrue(TestSupport.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("正在生成分享，请稍后..."));
    }

    @Test
    public void theMeTabsMedalsOpenTheOwnMedalWall() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent(app, IndexActivity.class).putExtra("tab", 4)).setup().get();
        // The me tab (index 4) must be the current fragment; its first medal entry must be the
        // very next started activity, carrying isShare true, so any other start queued before it
        // fails the test.
        index.getCurrentFragment().getView().findViewById(R.id.medalLayout1).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebShareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isShare", false));
    }

    @Test
    public void anotherUsersMedalWallHasNoShareButton() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        WebShareActivity wall = medalWallOf("10002");
        // INVISIBLE rather than GONE, so the hidden button still keeps its room in the title bar,
        // which the last test depends on.
        assertEquals(View.INVISIBLE, wall.findViewById(R.id.rightView).getVisibility());
    }

    /** A page's 搜索 in the title bar reads whole beside the share icon's kept room. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPagesRightButtonReadsWhole() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        WebShareActivity wall = medalWallOf("10002");
        cn.seltenix.app.widget.webview.JavascriptBridge yksapp = (cn.seltenix.app.widget.webview.JavascriptBridge)
                shadowOf((WebView) wall.findViewById(R.id.webview)).getJavascriptInterface("yksapp");
        // Another user's wall is used, so the share icon is hidden yet keeps its room while the
        // page sets only a title and a right button.
        yksapp.executeMethod("{\"action\":\"navigationBar\",\"title\":\"勋章墙\",\"rightBtn\":\"搜索\"}");
        TextView search = wall.findViewById(R.id.rightBtn);
        // The bridge call is not laid out at once, so the test waits until the button is shown and
        // has a measured width.
        assertTrue(waitFor(() -> search.isShown() && search.getWidth() > 0, 5000));
        assertEquals("搜索", search.getText().toString());
        // measureText and getLineCount need real text layout, which the NATIVE graphics mode
        // supplies; 搜索 must fit on one line within the width minus both paddings, and the width
        // and line count form the failure message.
        assertTrue(search.getWidth() + " " + search.getLineCount(), search.getLineCount() == 1
                && search.getWidth() >= search.getPaint().measureText("搜索") + search.getTotalPaddingLeft() + search.getTotalPaddingRight());
    }
}
