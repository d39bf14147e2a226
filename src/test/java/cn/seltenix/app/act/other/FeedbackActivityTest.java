package cn.seltenix.app.act.other;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Help and feedback from yks://page?name=other.Feedback: the user's thread, a too-short text, a sent one. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void theThreadShowsTheUsersFeedbackAndASentOneIsKept() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        FeedbackActivity page = TestSupport.openLink(FeedbackActivity.class, "yks://page?name=other.Feedback");
        ListView list = page.findViewById(R.id.listView);
        assertTrue(waitFor(() -> rows(list).size() == 2, 5000));
        // The server's newest row ends at the bottom, in view.
        assertEquals("客服回复：已为您排查，请更新到最新版本后重试", rows(list).get(1));

        EditText content = page.findViewById(R.id.replyContent);
        content.setText("卡");
        page.onClick(page.findViewById(R.id.sendBtn));
        assertEquals("反馈内容输入不得少于3个字", ShadowToast.getTextOfLatestToast());

        content.setText("考试视频无法播放");
        page.onClick(page.findViewById(R.id.sendBtn));
        Dialog types = ShadowDialog.getLatestDialog();
        ListView typeList = types.findViewById(R.id.listView);
        // a row scrolled away is handed back for the next one
        View recycled = typeList.getAdapter().getView(0, null, typeList);
        assertTrue(texts(typeList.getAdapter().getView(1, recycled, typeList)).contains("程序错误"));
        typeList.performItemClick(typeList.getChildAt(1), 1, 1);
        JsonArray feedbacks = server.store().list("feedbacks");
        assertTrue(waitFor(() -> {
            synchronized (feedbacks) {
                return feedbacks.size() == 3;
            }
        }, 5000));
        JsonObject sent = feedbacks.get(2).getAsJsonObject();
        assertEquals("考试视频无法播放", sent.get("content").getAsString());
        // the second type, 程序错误, was tapped
        assertEquals("2", sent.get("qType").getAsString());
        assertEquals(10001L, sent.get("userId").getAsLong());
        // The answer's message closes into a reload that shows the new row at the bottom.
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != types && d.isShowing() && texts(d.getWindow().getDecorView()).contains("感谢您的反馈，我们会尽快处理");
        }, 5000));
        Dialog answer = ShadowDialog.getLatestDialog();
        TestSupport.withText(answer.getWindow().getDecorView(), "确定").performClick();
        assertTrue(waitFor(() -> rows(list).size() == 3 && "考试视频无法播放".equals(rows(list).get(2)), 5000));
    }

    /** The rows' texts, as the list's adapter binds them (without the list's own header and footer). */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) != null) {
                    out.addAll(texts(list.getAdapter().getView(i, null, list)));
                }
            }
        }
        return out;
    }
}
