/*
 * Drives the school-exam entry form under Robolectric against a local test server. setUp signs a
 * user in, opens the wish-fill home through its yks link and waits until the home shows two tabs
 * and SchoolExamDao holds three rows, because the form's pickers list those rows. The pick helper
 * taps a form field, builds the picker activity from the intent the form started for a result,
 * clicks the row showing the choice and feeds the picker's result back into the form. The tests
 * then save a score and check the server store, check the progress dialog on a failed modify, and
 * check the toast shown when no school is chosen.
 */
package cn.seltenix.app.act.wishfill;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.widget.dialog.LoadingDialog;
import cn.seltenix.stubserver.StubServer;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a school-exam entry as the score page's 添加校考成绩 does: pick a school, a major, enter the score, save. */
@RunWith(RobolectricTestRunner.class)
public class WishFillSchoolExamEditActivityTest {

    private Application app;
    private StubServer server;
    /**
     * A fresh form is built in setUp for each test, and pick and the tests all drive this one
     * instance.
     */
    private WishFillSchoolExamEditActivity edit;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        // the home downloads the province's school-exam rows that the pickers read
        assertTrue(YksLinkRouter.handleYksLink("yks://wishFillIndex"));
        // The link handler starts the home rather than building it, so the test takes the next
        // started intent and builds the activity from that.
        WishFillMainActivity main = Robolectric.buildActivity(WishFillMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Waits up to 15 seconds for the home's download; until SchoolExamDao counts three rows,
        // the school and major pickers would have nothing to list.
        assertTrue(waitFor(() -> tabs.getTabCount() == 2 && SchoolExamDao.countAll() == 3, 15000));
        edit = Robolectric.buildActivity(WishFillSchoolExamEditActivity.class,
                new Intent(app, WishFillSchoolExamEditActivity.class)).setup().get();
    }

    /** Taps the field, chooses the row showing the choice in the picker it opens, hands its result to the form. */
    private void pick(int field, Class<? extends Activity> picker, String choice) throws Exception {
        edit.onClick(edit.findViewById(field));
        // The form starts its pickers for a result, so the intent comes from the for-result queue;
        // the same intent is needed again below to route the result back.
        Intent started = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), started.getComponent().getClassName());
        Activity pickerScreen = Robolectric.buildActivity(picker, started).setup().get();
        // The school search lists its rows in a ListView and the major picker in a RecyclerView;
        // count and rowView handle both kinds.
        View list = pickerScreen.findViewById(picker == WishFillSearchSchoolActivity.class ? R.id.listView : R.id.recyclerView);
        View row = null;
        // Rows are built through the adapter instead of read from the laid-out list, so every
        // position is reached whatever fits on screen; the loop stops at the first row whose texts
        // contain the choice.
        for (int i = 0; row == null && i < count(list); i++) {
            View candidate = rowView(list, i);
            if (texts(candidate).contains(choice)) {
                row = candidate;
            }
        }
        assertTrue(choice, row != null);
        // Some rows take the click themselves; otherwise the listener sits on a child whose whole
        // text equals the choice. If findClickable finds nothing, target is null and performClick
        // throws.
        View target = row.hasOnClickListeners() ? row : findClickable(row, choice);
        target.performClick();
        // A picked row must finish the picker; otherwise the result code and intent read below
        // would never have been set.
        assertTrue(pickerScreen.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's code and
        // data are handed to the form here.
        shadowOf(edit).receiveResult(started, shadowOf(pickerScreen).getResultCode(), shadowOf(pickerScreen).getResultIntent());
    }

    private static int count(View list) {
        return list instanceof ListView ? ((ListView) list).getAdapter().getCount()
                : ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** The list's row at the position, as its adapter makes and binds it. */
    private static View rowView(View list, int position) {
        if (list instanceof ListView) {
            return ((ListView) list).getAdapter().getView(position, null, (ListView) list);
        }
        RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
        // A new holder is created and bound for each position instead of recycled, so the returned
        // view shows only that position's data.
        RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text and which has a click
     * listener; returns null when there is none. It is stricter than the contains check in pick.
     */
    private static View findClickable(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findClickable(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedSchoolAndMajorAreSavedWithTheScore() throws Exception {
        // The school must be picked first, because the major field only toasts while no school is
        // set, as majorNeedsASchoolFirst shows.
        pick(R.id.schoolNameLayout, WishFillSearchSchoolActivity.class, "中央美术学院");
        pick(R.id.profNameLayout, WishFillSchoolExamProfSelectActivity.class, "造型艺术(校考)");
        ((EditText) edit.findViewById(R.id.examScore)).setText("250");
        edit.onClick(edit.findViewById(R.id.submitBtn));
        // The array is read once, so the wait below passes only if the server adds the entry to
        // this same array object.
        JsonArray saved = server.store().object("wishUsers").getAsJsonObject("10001").getAsJsonArray("schoolExams");
        assertTrue(waitFor(() -> saved.size() == 1, 10000));
        JsonObject entry = saved.get(0).getAsJsonObject();
        // 201 is also the id the second test looks up through SchoolExamDao.getById; the score 250
        // typed above comes back as a double.
        assertEquals(201, entry.get("expressionId").getAsLong());
        assertEquals(250.0, entry.get("schoolExamScore").getAsDouble(), 0);
        // The form must finish itself after submitting, and the wait allows for the save's round
        // trip.
        assertTrue(waitFor(edit::isFinishing, 5000));
    }

    @Test
    public void editOfAnEntryGoneFromTheServerClosesTheProgress() throws Exception {
        // the stand-in outlives a case, so the entry may be there from the first case already
        if (SchoolExamDao.getBySchoolAndProf("20004", "9101", "1").isEmpty()) {
            pick(R.id.schoolNameLayout, WishFillSearchSchoolActivity.class, "中央美术学院");
            pick(R.id.profNameLayout, WishFillSchoolExamProfSelectActivity.class, "造型艺术(校考)");
            ((EditText) edit.findViewById(R.id.examScore)).setText("250");
            edit.onClick(edit.findViewById(R.id.submitBtn));
            assertTrue(waitFor(edit::isFinishing, 10000));
        }
        // the entry's edit button opens the form this way; the server has lost the entry meanwhile
        WishFillSchoolExamEditActivity modify = Robolectric.buildActivity(WishFillSchoolExamEditActivity.class,
                new Intent(app, WishFillSchoolExamEditActivity.class).putExtra("isModify", true)
                        .putExtra("item", SchoolExamDao.getById(201L))).setup().get();
        // Gson's asList is a live view, so removeIf deletes the entry from the stored array
        // itself, after the modify form has opened and before it submits.
        server.store().object("wishUsers").getAsJsonObject("10001").getAsJsonArray("schoolExams").asList()
                .removeIf(e -> e.getAsJsonObject().get("expressionId").getAsLong() == 201);
        modify.onClick(modify.findViewById(R.id.submitBtn));
        // Right after the tap the latest dialog must be the showing LoadingDialog; the test then
        // passes only if the failure path hides it within ten seconds.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof LoadingDialog && progress.isShowing());
        assertTrue(waitFor(() -> !progress.isShowing(), 10000));
    }

    @Test
    public void majorNeedsASchoolFirst() {
        // No school has been picked, so the tap must toast instead of starting the major picker.
        edit.onClick(edit.findViewById(R.id.profNameLayout));
        assertEquals("请选择校考院校", ShadowToast.getTextOfLatestToast());
    }
}
