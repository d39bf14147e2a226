/*
 * Checks the headlines screen opened through TestSupport.openLink. The articles it lists must
 * show, a tap on one must start the article screen with the matching item, and the all-news
 * control must start the category screen. For a signed-in reader, subscribed columns must show
 * above the headlines. Started Intents come off the shadow application's queue one at a time, so
 * the helper skips those of other screens. The second test adds a subscription row to the server's
 * store before opening the page and removes it in finally, so the store is left as it was even
 * when an assertion fails.
 */
package cn.seltenix.app.act.groups;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.act.info.InfoTypeActivity;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 艺考头条 (yks://page?name=groups.InfoHeadlines): the stand-in's headlines, one opening its article, and 更多艺考. */
@RunWith(RobolectricTestRunner.class)
public class InfoHeadlinesActivityTest {

    /** The started screen of the given type, among those started since the last look. */
    private static Intent started(Application app, Class<?> type) {
        // getNextStartedActivity removes each Intent it returns. The loop drops Intents for other
        // classes until one matches or the queue runs out; running out leaves null, which fails
        // with the class name.
        Intent open = shadowOf(app).getNextStartedActivity();
        while (open != null && !type.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(type.getName() + " not started", open);
        return open;
    }

    @Test
    public void headlinesLinkListsTheRecommendedArticlesWhichOpenAndLeadToAllNews() throws Exception {
        TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        InfoHeadlinesActivity headlines = TestSupport.openLink(InfoHeadlinesActivity.class, "yks://page?name=groups.InfoHeadlines");
        View page = headlines.getWindow().getDecorView();
        assertTrue(waitFor(() -> withText(page, "校考报名时间汇总") != null && withText(page, "示范艺术学院招生简章") != null, 8000));
        assertTrue(texts(page).contains("艺考头条"));
        assertFalse(texts(page).contains("统考成绩查询说明"));

        // The title's own text view may have no click listener, so the loop climbs its parents to
        // the first view that handles clicks, taken as the row.
        View row = withText(page, "示范艺术学院招生简章");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = started(app, InfoDetailActivity.class);
        // The started article carries the serialized InfoListItem under info, and its ID must be
        // 303 for the tapped 示范艺术学院招生简章 row.
        assertEquals(303L, (long) ((InfoListItem) detail.getSerializableExtra("info")).getInfoID());

        // onClick is called directly with the infoAll view instead of a simulated touch. The
        // helper then requires an InfoTypeActivity start among the queued Intents.
        headlines.onClick(headlines.findViewById(R.id.infoAll));
        started(app, InfoTypeActivity.class);
    }

    @Test
    public void aSignedInReaderSeesTheColumnsTheySubscribedAboveTheHeadlines() throws Exception {
        StubServer server = TestSupport.start();
        long userId = TestSupport.signIn(server, "student01");
        JsonObject sub = new JsonObject();
        sub.addProperty("columnID", "501");
        sub.addProperty("userId", String.valueOf(userId));
        // The store is locked while the list changes, because the server's request threads may
        // read it at the same moment.
        synchronized (server.store()) {
            server.store().list("columnSubs").add(sub);
        }
        try {
            InfoHeadlinesActivity headlines = TestSupport.openLink(InfoHeadlinesActivity.class, "yks://page?name=groups.InfoHeadlines");
            View page = headlines.getWindow().getDecorView();
            // 色彩专栏 must appear alongside the headline. Another column title, 校考问答, must not, so
            // only the reader's subscribed column is shown.
            assertTrue(waitFor(() -> withText(page, "色彩专栏") != null && withText(page, "示范艺术学院招生简章") != null, 8000));
            assertFalse(texts(page).contains("校考问答"));
        } finally {
            synchronized (server.store()) {
                server.store().list("columnSubs").remove(sub);
            }
        }
    }
}
