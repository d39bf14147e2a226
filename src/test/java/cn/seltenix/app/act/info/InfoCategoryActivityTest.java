/*
 * Signs in, opens the home screen, taps its category layout and builds the screen that this
 * starts. The categories and topics must show. The test taps one topic, finishes the screen, then
 * waits for the topic follows in the StubServer's store to hold the topic's value. The check comes
 * only after finish, matching a follow that is saved on leaving.
 */
package cn.seltenix.app.act.info;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home's category button: the news categories and the topics the reader follows, changed on leaving. */
@RunWith(RobolectricTestRunner.class)
public class InfoCategoryActivityTest {

    @Test
    public void categoryButtonShowsCategoriesAndTopicsAndATappedTopicIsFollowedOnLeaving() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        Application app = RuntimeEnvironment.getApplication();
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Idling the main looper lets the home's current fragment attach and create its view
        // before that view is searched.
        shadowOf(Looper.getMainLooper()).idle();
        home.getCurrentFragment().getView().findViewById(R.id.modifyCategoryLayout).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoCategoryActivity.class.getName(), open.getComponent().getClassName());

        InfoCategoryActivity categories = Robolectric.buildActivity(InfoCategoryActivity.class, open).setup().get();
        View page = categories.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(page).contains("院校动态") && texts(page).contains("考场见闻"), 8000));
        View topic = withText(page, "考场见闻");
        // Climbs from the topic's text to the first ancestor with a click listener, taken as the
        // topic's tappable item.
        while (!topic.hasOnClickListeners()) {
            topic = (View) topic.getParent();
        }
        topic.performClick();
        categories.finish();
        // The stand-in changes the follows under the list's own lock.
        JsonArray follows = server.store().list("topicAttentions");
        assertTrue(waitFor(() -> {
            synchronized (follows) {
                // The whole follows array is matched as JSON text, so 4102 appearing in any field
                // of any row passes.
                return follows.toString().contains("4102");
            }
        }, 5000));
    }
}
