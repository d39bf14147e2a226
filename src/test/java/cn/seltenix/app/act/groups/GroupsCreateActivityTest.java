/*
 * Exercises group creation and owner management against StubServer. A student fills
 * GroupsCreateActivity, picks a logo through the picture picker and submits, and the stored group
 * is checked for its review state. A teacher who owns group 501 then edits its remark and logo,
 * removes a member and dissolves it from GroupsDetailActivity's menu. Because each screen is built
 * separately, results between screens are handed back by hand with receiveResult or
 * onActivityResult, and every server effect is read from the store through the group helper.
 */
package cn.seltenix.app.act.groups;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.user.CommonEditActivity;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.model.groups.GroupType;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;

import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Creating a group (kept for review), and its owner editing it, removing a member and dissolving it. */
@RunWith(RobolectricTestRunner.class)
public class GroupsCreateActivityTest {

    /**
     * A new server comes from setUp for each test; the group helper and the signIn calls all work
     * on this server's store.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the first group whose value under key, read as a string, equals value, or null when
     * none matches or the key is absent; because numbers are read as strings, group("groupID",
     * "501") matches a numeric 501.
     */
    private JsonObject group(String key, String value) {
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (g.has(key) && value.equals(g.get(key).getAsString())) {
                    return g;
                }
            }
        }
        return null;
    }

    @Test
    public void newGroupIsSentWithItsLogoAndAwaitsReview() throws Exception {
        TestSupport.signIn(server, "student02");
        JsonObject me = server.store().findUser("student02");
        // Copies the user's id number and type from the store into the login cache before the
        // create screen opens.
        LoginInfoCache.saveIdCard(me.get("idNO").getAsString(), me.get("idType").getAsInt()); // as sign-in stores it

        GroupsCreateActivity create = Robolectric.buildActivity(GroupsCreateActivity.class).setup().get();
        // Submitting the empty form first checks that a missing name is rejected with a toast
        // before anything is sent.
        create.onClick(create.findViewById(R.id.submitBtn));
        assertEquals("请填写圈子名称", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.groupsName)).setText("速写练习营");
        ((EditText) create.findViewById(R.id.remark)).setText("每天一张速写");
        // locationText is set directly instead of going through a location picker.
        create.locationText.setText("北京 北京");
        GroupType type = new GroupType();
        type.setTypeID(1L);
        type.setTypeName("美术");
        // The chosen GroupType is delivered as a RESULT_OK result straight to onActivityResult
        // instead of opening the type picker screen.
        create.onActivityResult(9009, Activity.RESULT_OK, new Intent().putExtra("groupType", type));
        create.findViewById(R.id.uploadLogo).performClick();
        // The camera choice is opened and left without a result; the logo only arrives from the
        // album intent returned next, answered with pickedPicture.
        TestSupport.pickerFrom(create, "拍照", PictureSelectorCameraEmptyActivity.class);
        create.findViewById(R.id.uploadLogo).performClick();
        Intent album = TestSupport.pickerFrom(create, "从相册选择", PictureSelectorActivity.class);
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, TestSupport.pickedPicture());
        // This submit has name, remark, location, type and logo, so it goes to the server and the
        // screen finishes once the answer comes, polled for up to 8000 ms.
        create.onClick(create.findViewById(R.id.submitBtn));
        assertTrue(waitFor(create::isFinishing, 8000));
        assertEquals("圈子已提交，等待审核", ShadowToast.getTextOfLatestToast());

        JsonObject made = group("groupName", "速写练习营");
        assertEquals(1, made.get("auditFlag").getAsInt());
        assertEquals("美术", made.get("typeName").getAsString());
        assertEquals("北京 北京", made.get("provCityName").getAsString());
        // An iconURL starting with http shows the logo was stored as a web address rather than a
        // local file path.
        assertTrue(made.get("iconURL").getAsString().startsWith("http"));

        // opened again, the screen shows the group under review instead of a new form
        GroupsCreateActivity again = Robolectric.buildActivity(GroupsCreateActivity.class).setup().get();
        TextView submit = again.findViewById(R.id.submitBtn);
        // The second create screen learns of the pending group from the server, so its button text
        // changes only after that answer arrives, hence the poll.
        assertTrue(waitFor(() -> "等待审核中...".equals(submit.getText().toString()), 8000));
        assertEquals("速写练习营", ((EditText) again.findViewById(R.id.groupsName)).getText().toString());
    }

    @Test
    public void ownerEditsTheRemarkRemovesAMemberAndDissolvesTheGroup() throws Exception {
        TestSupport.signIn(server, "teacher01"); // owner of group 501
        ActivityController<GroupsDetailActivity> shown = Robolectric.buildActivity(GroupsDetailActivity.class,
                new Intent(app, GroupsDetailActivity.class).putExtra("groupID", 501L)).setup();
        GroupsDetailActivity detail = shown.get();
        View root = detail.getWindow().getDecorView();
        // Waiting for 粉丝：3 makes sure the detail's data has arrived before its menu is used.
        assertTrue(waitFor(() -> texts(root).contains("粉丝：3"), 8000));

        TestSupport.menu(detail, "信息修改"); // the owner's menu, each entry below the one before
        GroupsEditActivity edit = Robolectric.buildActivity(GroupsEditActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("所在地区", ((TextView) edit.findViewById(R.id.location)).getHint().toString()); // the group has none
        edit.onClick(edit.findViewById(R.id.remark));
        Intent remarkIntent = shadowOf(edit).getNextStartedActivity();
        CommonEditActivity remark = Robolectric.buildActivity(CommonEditActivity.class, remarkIntent).setup().get();
        ((EditText) remark.findViewById(R.id.text)).setText("美术考生的速写与色彩交流");
        remark.onClick(remark.findViewById(R.id.submitBtn));
        // The remark editor's result code and intent are handed back to the edit screen by hand,
        // which then sends the new remark; the store is polled until it holds it.
        shadowOf(edit).receiveResult(remarkIntent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertTrue(waitFor(() -> "美术考生的速写与色彩交流".equals(group("groupID", "501").get("remark").getAsString()), 8000));
        edit.findViewById(R.id.groupLogoLayout).performClick();
        // As in the create test, the camera choice gets no result and only the album pick delivers
        // the new logo.
        TestSupport.pickerFrom(edit, "拍照", PictureSelectorCameraEmptyActivity.class);
        edit.findViewById(R.id.groupLogoLayout).performClick();
        Intent album = TestSupport.pickerFrom(edit, "从相册选择", PictureSelectorActivity.class);
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, TestSupport.pickedPicture());
        assertTrue(waitFor(() -> group("groupID", "501").get("iconURL").getAsString().startsWith("http"), 8000));

        // The returned flag is set only after the early tap below, so the member list is still
        // outstanding when rightView is first pressed.
        AtomicBoolean slow = TestSupport.hold(server, "/api/m/groups/v3/user.ws");
        TestSupport.menu(detail, "移除成员");
        GroupsMemberEditActivity members = Robolectric.buildActivity(GroupsMemberEditActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = members.findViewById(R.id.listView);
        // on a slow network, the right button tapped before the members came does nothing
        members.onClick(members.findViewById(R.id.rightView));
        slow.set(true);
        assertTrue(waitFor(() -> texts(list).contains("小画家") && texts(list).contains("色彩达人"), 8000));
        // 王老师 is the signed-in owner, so the list must leave the owner out of the members that can
        // be removed.
        assertFalse(texts(list).contains("王老师")); // the owner is not offered
        members.onClick(members.findViewById(R.id.rightView));
        // With the list loaded, two taps on rightView with no row chosen must end in the 未选择任何用户
        // toast.
        members.onClick(members.findViewById(R.id.rightView));
        assertEquals("未选择任何用户", ShadowToast.getTextOfLatestToast());
        View row = TestSupport.withText(list, "色彩达人");
        // Climbs from the name's text view to the list's direct child so the click lands on the
        // row itself, which selects 色彩达人.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        members.onClick(members.findViewById(R.id.rightView));
        assertTrue(waitFor(members::isFinishing, 8000));
        // toString compares the whole JSON array, order included: after 色彩达人 is removed, exactly
        // 10003 then 10001 must remain.
        assertEquals("[10003,10001]", group("groupID", "501").get("memberIds").toString());

        // back on the detail, the owner dissolves the group: it leaves the stand-in and the detail closes
        shown.pause().resume();
        TestSupport.menu(detail, "解散圈子");
        // The dissolve step asks for confirmation in a dialog, so the test waits for its 确定 button
        // before tapping it.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null, 8000));
        TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(waitFor(detail::isFinishing, 8000));
        // A null here means no group with groupID 501 remains in the store's groups list.
        assertEquals(null, group("groupID", "501"));
    }
}
