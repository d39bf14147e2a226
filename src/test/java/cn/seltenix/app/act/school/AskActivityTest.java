/*
 * Opens the school consultation screen for school 20001 with the extras it reads and waits for the
 * thread's questions to appear. It then sends a two-character question, which must produce a
 * toast, and a longer question, which must appear in the store's schoolAsks list with the school
 * id stored as a string.
 */
package cn.seltenix.app.act.school;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Consulting a school (AskActivity, opened from the school's page with its id, name and logo). */
@RunWith(RobolectricTestRunner.class)
public class AskActivityTest {

    // The school's thread shows its questions; a too-short question is refused, a question is stored.
    @Test
    public void threadShowsTheSchoolsQuestionsAndAQuestionIsStored() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskActivity.class)
                .putExtra("schoolId", 20001L).putExtra("schoolName", "示范美术学院").putExtra("schoolLogo", "");
        AskActivity act = Robolectric.buildActivity(AskActivity.class, intent).setup().get();
        View list = act.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("贵校造型专业的校考在哪里考？"), 8000));

        EditText content = act.findViewById(R.id.replyContent);
        content.setText("请问");
        // onClick is called directly with the send button, so no touch dispatch is involved. "请问"
        // has two characters, below the three the toast names.
        act.onClick(act.findViewById(R.id.sendBtn));
        assertEquals("反馈内容输入不得少于3个字", ShadowToast.getTextOfLatestToast());

        content.setText("请问有奖学金吗");
        act.onClick(act.findViewById(R.id.sendBtn));
        // This is the store's live array, so the ask route's later adds show up in it.
        JsonArray asks = server.store().list("schoolAsks");
        assertTrue(waitFor(() -> {
            synchronized (asks) { // the lock the ask route adds under
                return asks.toString().contains("\"content\":\"请问有奖学金吗\"");
            }
        }, 8000));
        // The id is passed as a long extra but appears in the store as the string "20001".
        assertTrue(asks.toString().contains("\"schoolId\":\"20001\""));
    }
}
