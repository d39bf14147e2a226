/*
 * Opens an action sheet with a title and two rows on a bare activity and taps the second row. It
 * expects the listener to get that row's index and text, and the sheet to be dismissed.
 */
package cn.seltenix.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import cn.seltenix.app.widget.dialog.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActionSheetTest {

    @Test
    public void sheetReportsTheChosenRowAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The two-slot array lets the anonymous listener, which can only capture effectively final
        // locals, hand back the index and the title.
        final String[] chosen = new String[2];
        Dialog sheet = DialogUtil.showActionSheet(activity, "图片来源", new String[]{"拍照", "相册"},
                new ActionSheet.OnItemSelected() {
                    @Override
                    public void onItemSelected(int index, String title) {
                        chosen[0] = String.valueOf(index);
                        chosen[1] = title;
                    }
                });

        // The test relies on each row view taking its index as its view id, so id 1 is the 相册 row.
        sheet.findViewById(1).performClick();

        assertEquals("1", chosen[0]);
        assertEquals("相册", chosen[1]);
        assertFalse(sheet.isShowing());
    }
}
