/*
 * Starts the dialog activity with an EatRecommendInfo parsed from JSON and checks the texts it
 * shows. It then clicks the button and searches the application's recorded activity starts for
 * WebActivity.
 */
package cn.seltenix.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.model.bm.EatRecommendInfo;
import cn.seltenix.app.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recommendation dialog (nothing in the app names it): it shows the recommendation of its "data" extra,
 * and its button opens the recommendation's page and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendDialogActivityTest {

    @Test
    public void showsTheRecommendationAndItsButtonOpensThePage() {
        Application app = RuntimeEnvironment.getApplication();
        EatRecommendInfo info = JsonUtils.fromJson("{\"name\":\"考点周边\",\"title\":\"美院附近餐厅\",\"tips\":\"考前吃好\","
                + "\"button\":\"去看看\",\"url\":\"https://tpl.mainsite.example/hlq/#/eat\"}", EatRecommendInfo.class);
        // putExtra takes the object as it is, so this compiles only because EatRecommendInfo is
        // Serializable or Parcelable.
        Intent intent = new Intent(app, RecommendDialogActivity.class).putExtra("data", info);
        RecommendDialogActivity dialog = Robolectric.buildActivity(RecommendDialogActivity.class, intent).setup().get();
        // The top text is the name and the title on two lines; tips is not part of it.
        assertEquals("考点周边\n美院附近餐厅", ((TextView) dialog.findViewById(R.id.topText)).getText().toString());
        TextView go = dialog.findViewById(R.id.submitBtn);
        assertEquals("去看看", go.getText().toString());

        go.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        // The click may start other activities first, so starts are drained until WebActivity
        // turns up. If none does, web becomes null and the loop fails the test with a
        // NullPointerException.
        while (!WebActivity.class.getName().equals(web.getComponent().getClassName())) {
            web = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://tpl.mainsite.example/hlq/#/eat", web.getStringExtra("url"));
        assertTrue(dialog.isFinishing());
    }
}
