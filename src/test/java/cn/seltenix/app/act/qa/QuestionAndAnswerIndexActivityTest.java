/*
 * Opens the Q&A index through the yks link router, builds the activity it queued, and follows tab
 * switches, sign-in gating, a refresh and an empty reply by reading all texts under the window's
 * decor view. Each test starts the local server, whose routes supply the questions; one test holds
 * a request and another swaps a route to shape what the screen sees. Loads finish off the main
 * thread, so checks poll with waitFor for up to eight seconds.
 */
package cn.seltenix.app.act.qa;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.qa.QuestionListFragment;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.stubserver.Envelope;
import cn.seltenix.stubserver.Reply;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Q&A index (yks://questionAndAnswer): latest, unanswered and a topic's questions; asking opens the ask page. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAndAnswerIndexActivityTest {

    @Test
    public void tabsListTheirQuestionsAndAskOpensTheAskPage() throws Exception {
        StubServer server = TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        // handleYksLink only queues a start of the index screen; the queued intent is then built
        // into a real activity.
        YksLinkRouter.handleYksLink("yks://questionAndAnswer");
        QuestionAndAnswerIndexActivity qa = Robolectric.buildActivity(QuestionAndAnswerIndexActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View root = qa.getWindow().getDecorView();
        // One wait covers both tab titles, both topic titles and both sample questions; the
        // current texts are the failure message.
        assertTrue(texts(root).toString(), waitFor(() -> texts(root).containsAll(
                List.of("最新", "待回答", "校考", "画画", "色彩静物怎么起稿？", "统考和校考的区别？")), 8000));

        withText(root, "待回答").performClick();
        // Each tab must show its own question and lose the other's, which shows the list was
        // replaced rather than appended to.
        assertTrue(waitFor(() -> texts(root).contains("统考和校考的区别？") && !texts(root).contains("色彩静物怎么起稿？"), 8000));
        withText(root, "画画").performClick();
        assertTrue(waitFor(() -> texts(root).contains("色彩静物怎么起稿？") && !texts(root).contains("统考和校考的区别？"), 8000));

        // asking needs a sign-in: signed out, the tap opens the login screen
        qa.onClick(qa.findViewById(R.id.right_layout));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.seltenix.app.act.user.LoginActivity", login.getComponent().getClassName());

        // With a session and a saved bound phone, the same click starts a screen whose url extra
        // is the ask URL, while the index stays open.
        TestSupport.signIn(server, "student01");
        LoginInfoCache.saveBindPhone("13800000001");
        qa.onClick(qa.findViewById(R.id.right_layout));
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(ReqApi.QuestionApi.ASK, ask.getStringExtra("url"));
        assertFalse(qa.isFinishing());
    }

    @Test
    public void pullToRefreshReplacesTheLatestQuestionsInsteadOfAddingThemAgain() throws Exception {
        StubServer server = TestSupport.start();
        YksLinkRouter.handleYksLink("yks://questionAndAnswer");
        QuestionAndAnswerIndexActivity qa = Robolectric.buildActivity(QuestionAndAnswerIndexActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View root = qa.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("色彩静物怎么起稿？"), 8000));
        Fragment questions = qa.getSupportFragmentManager().findFragmentById(R.id.groupsQuestionFragment);
        QuestionListFragment latest = (QuestionListFragment) questions.getChildFragmentManager().getFragments().get(0);
        RecyclerView.Adapter<?> rows = ((RecyclerView) latest.getView().findViewById(R.id.recyclerView)).getAdapter();
        // Row count after the first load; a refresh that appended its page would raise it.
        int shown = rows.getItemCount();

        // the pull's first page (which names its last question as the cursor) is handed over before counting
        AtomicBoolean held = TestSupport.hold(server, "/api/m/v1/que/queQuestion/v200630/queryHotQueList.ws");
        latest.onRefresh();
        TestSupport.letGo(held, "cn.seltenix.app.fragment.RequestTask");
        assertEquals(shown, rows.getItemCount());
    }

    // no question waits for an answer, and the server's reply for that tab carries no page object
    @Test
    @SuppressWarnings("unchecked")
    public void aReplyWithNoPageShowsTheEmptyTip() throws Exception {
        StubServer server = TestSupport.start();
        String path = "/api/m/v1/que/queQuestion/v191029/queryQueList.ws";
        // The original route is read from the private routes map by reflection so it can be put
        // back; the unchecked cast types that map as String to Route.
        java.lang.reflect.Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        StubServer.Route unanswered = ((java.util.Map<String, StubServer.Route>) routes.get(server)).get(path);
        // The replacement answers an ok envelope whose data is an empty object, so the reply holds
        // no page object.
        server.route(path, (req, store) -> Reply.json(Envelope.ok(new JsonObject())));
        // The finally block puts the original route back even when a wait fails, so the swapped
        // route does not outlive this test on the server.
        try {
            YksLinkRouter.handleYksLink("yks://questionAndAnswer");
            QuestionAndAnswerIndexActivity qa = Robolectric.buildActivity(QuestionAndAnswerIndexActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            View root = qa.getWindow().getDecorView();
            assertTrue(waitFor(() -> texts(root).contains("待回答"), 8000));
            withText(root, "待回答").performClick();
            // For a reply with no page, the unanswered tab must show the empty tip 暂无问题; the texts
            // are printed on failure.
            assertTrue(texts(root).toString(), waitFor(() -> texts(root).contains("暂无问题"), 8000));
        } finally {
            server.route(path, unanswered);
        }
    }
}
