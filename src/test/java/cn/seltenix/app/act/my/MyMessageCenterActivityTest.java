package cn.seltenix.app.act.my;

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
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.other.AssistantActivity;
import cn.seltenix.app.act.other.SysMsgDetailActivity;
import cn.seltenix.app.service.GetuiIntentService;
import cn.seltenix.stubserver.StubServer;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The message centre: the pushes it keeps, grouped by assistant with their unread counts, where a tap leads;
 * the replies and comments on the user's posts (MessageCenterReplyActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class MyMessageCenterActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
    }

    private void push(String json) {
        // A new service instance handles each push, and the main looper is idled afterwards so
        // posted work finishes before the next push or assertion.
        GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class).create().get();
        service.onReceiveMessageData(app, new GTTransmitMessage("cid", "task", "msg", json.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains queued intents up to the first one aimed at the given class and returns it. Intents
     * drained before it are discarded, later ones stay queued, and null is returned when nothing
     * matches.
     */
    private Intent started(Class<?> screen) {
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The list's row that shows the text. */
    private static View row(View list, String text) {
        // Climbs from the view holding the text up to the ancestor whose parent is the list
        // itself, which is the row.
        View v = withText(list, text);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The texts of a list's rows, headers and footers left out. */
    private static java.util.List<String> rows(ListView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Reads adapter positions from the header count up to count minus footers: with 1 header,
        // 3 items and 0 footers it reads positions 1 and 2. Row views are built fresh from the
        // adapter, so rows scrolled off screen are included too.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    @Test
    public void pushesShowGroupedWithUnreadCountsAndTapsOpenTheAssistantAndTheNotice() throws Exception {
        push("{\"id\":\"g1\",\"c\":\"c1\",\"m\":\"你加入色彩交流圈的申请已通过\",\"t\":\"1796893200000\",\"url\":\"yks://groupStatus?groupID=501\"}");
        push("{\"id\":\"g2\",\"c\":\"c2\",\"m\":\"色彩交流圈有新公告\",\"t\":\"1796896800000\",\"url\":\"yks://groupStatus?groupID=501\"}");
        push("{\"id\":\"s1\",\"c\":\"c3\",\"m\":\"报名系统今晚22点维护\",\"t\":\"1796900400000\",\"url\":\"yks://text\"}");
        shadowOf(app).clearNextStartedActivities();

        MyMessageCenterActivity centre = Robolectric.buildActivity(MyMessageCenterActivity.class).setup().get();
        View list = centre.findViewById(R.id.recyclerView);
        // The "2" beside the assistant name shows the two group pushes were counted under a single
        // row.
        assertTrue(waitFor(() -> texts(list).containsAll(java.util.List.of("报名系统今晚22点维护",
                "2", "圈子助手", "色彩交流圈有新公告")), 8000));

        row(list, "圈子助手").performClick();
        Intent assistant = started(AssistantActivity.class);
        // The type extra tells the assistant screen which group of pushes to list.
        assertEquals("groups", assistant.getStringExtra("type"));
        AssistantActivity groups = Robolectric.buildActivity(AssistantActivity.class, assistant).setup().get();
        ListView rows = groups.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(rows).containsAll(java.util.List.of("色彩交流圈有新公告", "你加入色彩交流圈的申请已通过")), 8000));

        row(list, "报名系统今晚22点维护").performClick();
        Intent notice = started(SysMsgDetailActivity.class);
        SysMsgDetailActivity detail = Robolectric.buildActivity(SysMsgDetailActivity.class, notice).setup().get();
        // The notice detail shows the push's message text as its content.
        assertEquals("报名系统今晚22点维护", ((android.widget.TextView) detail.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void repliesOnMyPostsListAndASelectedOneIsDeleted() throws Exception {
        // The intent the page link produces is used to build the screen, so the screen opens as
        // the link would open it.
        Intent page = TestSupport.linkStarts("yks://page?name=my.MessageCenterReply");
        MessageCenterReplyActivity replies = Robolectric.buildActivity(MessageCenterReplyActivity.class, page).setup().get();
        ListView list = replies.findViewById(R.id.listView);
        assertTrue(String.valueOf(rows(list)), waitFor(() -> rows(list).containsAll(java.util.List.of("色彩达人", "请问每天练多久？", "视唱练耳经验",
                "王老师", "构图很稳，色调再统一些会更好", "色彩练习打卡")), 8000));

        View delete = replies.findViewById(R.id.right_layout);
        // Two taps with no row checked must end in the warning toast asserted next.
        replies.onClick(delete);
        replies.onClick(delete);
        assertEquals("请选中要清除的消息", ShadowToast.getTextOfLatestToast());
        // Builds the first data row after the headers; clicking its checkbox layout selects the
        // first reply.
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        first.findViewById(R.id.checkBoxLayout).performClick();
        replies.onClick(delete);
        // Only the selected reply disappears; a reply from a different author stays listed.
        assertTrue(waitFor(() -> !rows(list).contains("请问每天练多久？") && rows(list).contains("王老师"), 8000));
    }
}
