package cn.seltenix.app.act.debug;

import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.other.ScanActivity;
import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.model.video.VideoExamLogInfo;

import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The debug pages: the speech page from the scanner's yks://tts code, and the test page's log button (the
 * test page opens from me → 帮助中心 only in a debug-logging build).
 */
@RunWith(RobolectricTestRunner.class)
public class TTSSynthesizerActivityTest {

    @Test
    public void ttsCodeOpensTheSpeechPageWhichNeedsATextAndReportsTheSynthesis() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(TestSupport.start(), "student01");
        TestSupport.giveBackCamera(app);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.handleDecode(new Result("yks://tts", null, null, null), null);
        Intent open = shadowOf(scan).getNextStartedActivity();
        assertEquals(TTSSynthesizerActivity.class.getName(), open.getComponent().getClassName());

        TTSSynthesizerActivity page = Robolectric.buildActivity(TTSSynthesizerActivity.class, open).setup().get();
        // The first tap has the text field still empty, so it must stop at the 内容不能为空 toast before
        // any request is made.
        page.findViewById(R.id.button).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.editText)).setText("欢迎参加网络考试");
        ((EditText) page.findViewById(R.id.speechRate)).setText("0");
        // With both fields filled this tap passes the empty check; its outcome reaches the log
        // view later, so the check below polls rather than reading the view at once.
        page.findViewById(R.id.button).performClick();
        // The stand-in gives the access token; the speech service's stand-in starts no synthesis.
        TextView log = page.findViewById(R.id.log);
        // Each poll idles the main looper so work posted back to it runs; the check passes once
        // the log reads 启动语音合成失败！, failing after 5000 ms.
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "启动语音合成失败！".equals(log.getText().toString());
        }, 5000));
    }

    @Test
    public void testPageLogsANumberedMessageATap() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        // A newly built page is tapped twice, and the messages are expected to be numbered 0 and
        // 1, so the count starts at zero for each new page.
        TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        page.findViewById(R.id.button).performClick();
        page.findViewById(R.id.button).performClick();
        List<String> messages = new ArrayList<>();
        for (VideoExamLogInfo log : VideoExamLogDao.queryLogs()) {
            messages.add(log.getMsg());
        }
        // contains is used rather than an exact list because the log store may already hold other
        // entries; the collected list doubles as the failure message.
        assertTrue(messages.toString(), messages.contains("这是一条消息0") && messages.contains("这是一条消息1"));
    }
}
