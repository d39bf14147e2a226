package cn.seltenix.app.act.select;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The one-choice picker (nothing in the app names it, the screen reads its "list" extra): it lists the
 * choices and closes on a pick; opened without choices, as its page link opens it, it closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonSingleSelectActivityTest {

    @Test
    public void listsTheChoicesAndClosesOnAPick() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonSingleSelectActivity.class)
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("素描", "色彩", "速写")));
        CommonSingleSelectActivity page = Robolectric.buildActivity(CommonSingleSelectActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(TestSupport.texts(list).containsAll(Arrays.asList("素描", "色彩", "速写")));
        TestSupport.withText(list, "色彩").performClick();
        assertTrue(page.isFinishing());

        TestSupport.start();
        CommonSingleSelectActivity empty = TestSupport.openLink(CommonSingleSelectActivity.class,
                "yks://page?name=select.CommonSingleSelect");
        assertTrue(empty.isFinishing());
    }
}
