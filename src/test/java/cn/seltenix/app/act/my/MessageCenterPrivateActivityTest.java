package cn.seltenix.app.act.my;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The pre-IM private letters (job 5): the conversation list and its two-step clear.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterPrivateActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        TestSupport.signIn(server, "student01");
    }

    @Test
    public void conversationsListAndASelectedOneIsCleared() throws Exception {
        Intent started = MyScreens.open("yks://page?name=my.MessageCenterPrivate");
        MessageCenterPrivateActivity letters = Robolectric.buildActivity(MessageCenterPrivateActivity.class, started)
                .setup().get();
        ListView list = letters.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("画画的小李") && texts(list).contains("你好，请问你报了哪些学校？"), 8000));

        View clear = letters.findViewById(R.id.right_layout);
        letters.onClick(clear);
        // Clearing with nothing selected is refused with the screen's own message.
        letters.onClick(clear);
        assertEquals("请选中要清除的消息", ShadowToast.getTextOfLatestToast());

        View firstRow = list.getChildAt(list.getHeaderViewsCount());
        ((CheckBox) firstRow.findViewById(R.id.checkBox)).setChecked(true);
        letters.onClick(clear);
        assertTrue(waitFor(() -> server.store().list("letters").size() == 1, 8000));
        assertEquals("10003", server.store().list("letters").get(0).getAsJsonObject().get("linkUserID").getAsString());
        assertTrue(waitFor(() -> !texts(list).contains("画画的小李") && texts(list).contains("色彩王老师"), 8000));
    }
}
