package cn.seltenix.app.act.wishfill;

import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.other.ListSelectActivity;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Candidate info and scores, entered from the wish-fill home's 完善信息 and saved to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WishFillInfoActivityTest {

    private Application app;
    private StubServer server;
    private WishFillInfoActivity info;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        assertTrue(YksLinkRouter.handleYksLink("yks://wishFillIndex"));
        WishFillMainActivity main = Robolectric.buildActivity(WishFillMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView province = main.findViewById(R.id.province);
        assertTrue(waitFor(() -> "北京".equals(province.getText().toString()), 15000));
        main.onClick(main.findViewById(R.id.perfectInfo));
        info = Robolectric.buildActivity(WishFillInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup()
                .get();
        TextView category = info.findViewById(R.id.category);
        assertTrue(waitFor(() -> "美术类".equals(category.getText().toString()), 15000));
        CheckBox agree = info.findViewById(R.id.checkBox);
        assertEquals("同意平台协议", agree.getText().toString()); // what the box agrees to, as 平台协议 below links it
        agree.setChecked(true);
    }

    @Test
    public void changedCultureScoreIsSavedAndUsesOneChange() throws Exception {
        ((EditText) info.findViewById(R.id.culturalScore)).setText("480");
        info.onClick(info.findViewById(R.id.submitBtn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // each value stands beside its label (and its count of changes left), 确认 below them all
        View ok = confirm.findViewById(R.id.confirm), panel = (View) ok.getParent();
        panel.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        panel.layout(0, 0, 540, panel.getMeasuredHeight()); // (as the dialog lays it out on a 540px screen)
        // the dialog's window is transparent (R.style.Dialog): its rows stand on a panel of their own, not on the page's
        boolean opaque = false;
        for (View p = panel; p != null && !opaque; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            opaque = p.getBackground() != null && p.getBackground().getOpacity() == PixelFormat.OPAQUE;
        }
        assertTrue(opaque);
        for (int id : new int[] {R.id.examArea, R.id.category, R.id.wenLiKe, R.id.jointExamScore, R.id.culturalScore,
                R.id.chineseScore, R.id.englishScore, R.id.englishScoreNum}) {
            View value = confirm.findViewById(id);
            TextView label = (TextView) ((ViewGroup) value.getParent()).getChildAt(0);
            assertTrue(label.getText().toString(), label != value && label.getText().length() > 0 && label.getWidth() > 0
                    && label.getRight() <= value.getLeft() && label.getTop() == value.getTop());
            int bottom = value.getBottom();
            for (View p = (View) value.getParent(); p != panel; p = (View) p.getParent()) {
                bottom += p.getTop();
            }
            assertTrue(bottom <= ok.getTop());
        }
        ok.performClick();
        JsonObject saved = server.store().object("wishUsers").getAsJsonObject("10001");
        assertTrue(waitFor(() -> {
            synchronized (server.store()) { // the lock the stand-in answers under: the counts are stored with the score
                return saved.get("collEntrExamScore").getAsDouble() == 480.0;
            }
        }, 15000));
        assertEquals(2, saved.get("canModifyCollEntrNum").getAsInt());
        assertEquals(3, saved.get("canModifyJointScoreNum").getAsInt());
        assertTrue(waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && WishFillMainActivity.class.getName().equals(next.getComponent().getClassName());
        }, 5000));
    }

    @Test
    public void touchOnAreaValueOpensAreaPicker() {
        TestSupport.touch(info.findViewById(R.id.examArea)); // 北京, beside 高考地区
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertTrue(picker != null);
        assertEquals(ListSelectActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2012, picker.getIntExtra("type", 0));
    }

    @Test
    public void emptyCultureScoreIsRefused() {
        ((EditText) info.findViewById(R.id.culturalScore)).setText("");
        info.onClick(info.findViewById(R.id.submitBtn));
        assertEquals("文化成绩输入不正确", ShadowToast.getTextOfLatestToast());
    }
}
