/*
 * Checks option conversions used in forms: student-type codes 1 to 5 map to labels and back, ID
 * document names to codes and back, household codes to names, a province code to its exam areas,
 * and score text clean-up in WishScore. Robolectric runs it with a plain Application.
 */
package cn.seltenix.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.bm.StdInfo;
import cn.seltenix.app.model.wishfill.WishScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Option labels and codes of the registration form, exam areas and score text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FormOptionsTest {

    @Test
    public void labelsAndCodesRoundTrip() {
        for (int code = 1; code <= 5; code++) {
            assertEquals(Integer.valueOf(code), StdInfo.getStuTypeInt(StdInfo.getStuTypeStr(code)));
        }
        // A label outside the five codes gives null instead of a code.
        assertEquals(null, StdInfo.getStuTypeInt("其他"));
        // Surrounding spaces are ignored, and an unrecognised document name gives 0.
        assertEquals(1, ActionSheetItems.parseIdType(" 身份证 "));
        assertEquals(0, ActionSheetItems.parseIdType("学生证"));
        assertEquals("军官证", ActionSheetItems.getIdTypeName(ActionSheetItems.parseIdType("军官证")));
        assertEquals("2", AppState.getHuKouCode(AppState.getHuKouName("2")));
        // A code with no known name comes back unchanged.
        assertEquals("x9", AppState.getHuKouName("x9"));
        assertEquals("", AppState.getForteFlagStr(null));
    }

    @Test
    public void examAreasComeFromProvinceCode() {
        // Province 420000 yields cities with four-digit ids that all share its first two digits,
        // 4201 first.
        List<ListItem> hubei = AreaUtils.getAreaList("420000");
        assertEquals("4201", hubei.get(0).getId());
        assertEquals("武汉市", hubei.get(0).getName());
        for (ListItem item : hubei) assertTrue(item.getId().startsWith("42"));
        assertFalse(AreaUtils.needsAreaInput(null));
    }

    @Test
    public void scoreTextIsNormalised() {
        WishScore score = new WishScore();
        // A trailing .0 and surrounding spaces are dropped, other decimals are kept, and text that
        // is not a number becomes empty.
        score.setInputScore(" 85.0 ");
        assertEquals("85", score.getInputScore());
        score.setInputScore("85.5");
        assertEquals("85.5", score.getInputScore());
        score.setInputScore("abc");
        assertEquals("", score.getInputScore());
        score.setScore(null);
        assertEquals("", score.getScore());
    }
}
