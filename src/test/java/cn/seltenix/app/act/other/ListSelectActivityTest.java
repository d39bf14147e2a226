/*
 * Exercises ListSelectActivity as StdInfoActivity uses it. A tap on the province field starts the
 * picker, whose list loads asynchronously. Typing "上" into the keyword box narrows the rows, and
 * tapping 上海 and submitting returns RESULT_OK with the name and a ProvinceInfo. The same request
 * intent then feeds that result back into StdInfoActivity, which writes 上海 into the field. The
 * test checks each hop: the start, the filter, the result extras and the field's final text.
 */
package cn.seltenix.app.act.other;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.bm.StdInfoActivity;
import cn.seltenix.app.model.user.ProvinceInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The list picker: the candidate info's province picker filters by a typed word and returns the pick. */
@RunWith(RobolectricTestRunner.class)
public class ListSelectActivityTest {

    @Test
    public void aSearchedProvinceIsPickedAndReturnedToTheCandidateInfo() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        Application app = RuntimeEnvironment.getApplication();
        // Built with a plain intent, so the page starts with no prefilled province.
        StdInfoActivity info = Robolectric.buildActivity(StdInfoActivity.class, new Intent(app, StdInfoActivity.class)).setup().get();
        EditText province = info.findViewById(R.id.province);
        // The captured intent is used twice: once to build the picker and once to deliver its
        // result back.
        info.onClick(province);
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(ListSelectActivity.class.getName(), asked.getComponent().getClassName());
        ListSelectActivity picker = Robolectric.buildActivity(ListSelectActivity.class, asked).setup().get();
        ListView list = picker.findViewById(R.id.listView);
        // The province rows load asynchronously, so the test waits for 北京 before filtering.
        assertTrue(waitFor(() -> rows(list).contains("北京"), 5000));

        ((EditText) picker.findViewById(R.id.keyword)).setText("上");
        // The check runs right after setText with no wait, so filtering must take effect
        // synchronously. "上" keeps 上海 and drops 北京.
        assertTrue(rows(list).contains("上海") && !rows(list).contains("北京"));
        // Each row is rebuilt with a null convertView, and the one containing 上海 is clicked
        // through the row's own listener, not through the ListView.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains("上海")) {
                row.performClick();
            }
        }
        // Submitting returns the selected row as the activity result.
        picker.onClick(picker.findViewById(R.id.submitBtn));
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent pick = shadow.getResultIntent();
        assertEquals("上海", pick.getStringExtra("defaultSelName"));
        assertTrue(pick.getSerializableExtra("selectItem") instanceof ProvinceInfo);

        // Robolectric matches the result to the request through this same intent, so
        // StdInfoActivity's result handling runs as if the picker had returned.
        shadowOf(info).receiveResult(asked, Activity.RESULT_OK, pick);
        assertEquals("上海", province.getText().toString());
    }

    /**
     * Lists the text of every adapter position in order, built fresh with getView. Unlike the
     * feedback test's version, it does not skip null items.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.addAll(texts(list.getAdapter().getView(i, null, list)));
            }
        }
        return out;
    }
}
