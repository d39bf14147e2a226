package cn.seltenix.app.act.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.other.ScanActivity;
import cn.seltenix.app.db.VideoExamLogDao;

import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The log page, opened by scanning the yks://debug code: it shows the stored exam log and copies it. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void debugCodeOpensTheLogPageWhichCopiesTheExamLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(TestSupport.start(), "student01");
        TestSupport.giveBackCamera(app);
        // The message is written before the page opens, so the log the page reads at setup already
        // holds it; saveMsg must report success or the later contains check has nothing to find.
        assertTrue(VideoExamLogDao.saveMsg("考场视频上传完成"));
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // handleDecode gets a ZXing Result carrying only the text, with null bytes, points and
        // format and a null bitmap, so only the decoded string decides which screen starts.
        scan.handleDecode(new Result("yks://debug", null, null, null), null);
        Intent open = shadowOf(scan).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), open.getComponent().getClassName());

        // Building DebugActivity from the intent the scanner started, not a fresh one, keeps
        // whatever extras the scanner put on it.
        DebugActivity page = Robolectric.buildActivity(DebugActivity.class, open).setup().get();
        String shown = ((TextView) page.findViewById(R.id.text)).getText().toString();
        assertTrue(shown, shown.startsWith("网络考试日志：") && shown.contains("考场视频上传完成"));
        page.onClick(page.findViewById(R.id.right_layout));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Comparing against the shown text rather than the saved message checks that the copy
        // includes the 网络考试日志： heading too.
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
