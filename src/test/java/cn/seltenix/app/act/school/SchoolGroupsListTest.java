/*
 * Opens the school-groups screen directly for three school ids and checks each outcome: several
 * groups listed, a single group opening its detail page with the list closing, and none closing
 * with a toast.
 */
package cn.seltenix.app.act.school;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.groups.GroupsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A school's groups (yks://groupList?schoolId=, which hands the id on as a string): several, one or none. */
@RunWith(RobolectricTestRunner.class)
public class SchoolGroupsListTest {

    /**
     * The id is put as a String under schoolID, the way the link passes it, not as a number.
     */
    private static SchoolGroupsListActivity open(String schoolId) {
        return Robolectric.buildActivity(SchoolGroupsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolGroupsListActivity.class)
                        .putExtra("schoolID", schoolId)).setup().get();
    }

    // Several groups are listed, one opens its page at once, none closes with the code's message.
    @Test
    public void severalGroupsAreListedOneOpensItsPageNoneCloses() throws Exception {
        TestSupport.start();
        SchoolGroupsListActivity several = open("20001");
        View list = several.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("美术生交流圈") && texts(list).contains("音乐生交流圈"), 8000));

        SchoolGroupsListActivity one = open("20002");
        // With one group the list closes itself, so finishing is the signal that the detail page
        // was started.
        assertTrue(waitFor(one::isFinishing, 8000));
        // The next started intent is checked to be the group's detail page.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupsDetailActivity.class.getName(), detail.getComponent().getClassName());

        SchoolGroupsListActivity none = open("20003");
        assertTrue(waitFor(none::isFinishing, 8000));
        // An empty list closes with this message rather than showing an empty list.
        assertEquals("该院校暂无圈子", ShadowToast.getTextOfLatestToast());
    }
}
