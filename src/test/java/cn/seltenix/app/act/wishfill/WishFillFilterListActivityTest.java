package cn.seltenix.app.act.wishfill;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillSearchCondition;
import cn.seltenix.app.utils.wishfill.WishFillUtils;
import cn.seltenix.app.utils.YksLinkRouter;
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
import org.robolectric.annotation.Config;

/** A probability tier of one batch, opened from its count on the wish-fill home; its filters sit behind the purchase. */
@RunWith(RobolectricTestRunner.class)
public class WishFillFilterListActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        server.store().findUser("student01").remove("wishPaid"); // the stand-in is shared by this class's tests
        server.store().object("wishUsers").getAsJsonObject("10001").add("schoolExams", new JsonArray());
    }

    /** Opens the home, taps the tier's count on the first batch's page, and opens the list it starts. */
    private WishFillFilterListActivity openTier(int tierLayout) throws Exception {
        assertTrue(YksLinkRouter.handleYksLink("yks://wishFillIndex"));
        WishFillMainActivity main = Robolectric.buildActivity(WishFillMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // (the scores' answer, which comes after the purchase state is stored, hides unImprovedLayout)
        assertTrue(waitFor(() -> tabs.getTabCount() == 2 && SchoolExamDao.countAll() == 3
                && main.findViewById(R.id.unImprovedLayout).getVisibility() == View.GONE, 15000));
        main.onClick(main.findViewById(tierLayout));
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(WishFillFilterListActivity.class.getName(), list.getComponent().getClassName());
        return Robolectric.buildActivity(WishFillFilterListActivity.class, list).setup().get();
    }

    /** The list's row at the position, as the screen's adapter binds it, laid out at the screen's width. */
    private static View rowView(WishFillFilterListActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = screen.adapter;
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        holder.itemView.layout(0, 0, 540, holder.itemView.getMeasuredHeight());
        return holder.itemView;
    }

    private static java.util.List<String> row(WishFillFilterListActivity screen, int position) {
        return texts(rowView(screen, position));
    }

    @Test
    public void safeTierListsItsSchoolsAndUnpaidFilterOpensPurchase() throws Exception {
        WishFillFilterListActivity screen = openTier(R.id.safeLayout);
        assertTrue(waitFor(() -> screen.adapter != null && screen.adapter.getItemCount() > 0, 10000));
        assertTrue(row(screen, 0).toString(), row(screen, 0).contains("中央美术学院"));
        assertTrue(row(screen, 0).contains("绘画"));
        // the school's tags (公办, 美术学) stand side by side on one line
        View shown = rowView(screen, 0), tag2 = shown.findViewById(R.id.schoolTag2);
        assertEquals(View.VISIBLE, tag2.getVisibility());
        assertEquals(shown.findViewById(R.id.schoolTag1).getTop(), tag2.getTop());
        assertEquals(View.GONE, screen.findViewById(R.id.schoolEmpty).getVisibility());
        screen.onClick(screen.findViewById(R.id.batchLayout));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ReqApi.WebApi.wishPackAgain, next.getStringExtra("url"));
    }

    /** A paid user's list shows whole; 概率 opens the filter panel over it, and a touch on the dim behind the panel closes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void filterPanelOpensOverTheListAndItsDimClosesIt() throws Exception {
        server.store().findUser("student01").addProperty("wishPaid", true);
        WishFillFilterListActivity screen = openTier(R.id.safeLayout);
        View panel = screen.findViewById(R.id.conditionLayout), submit = screen.findViewById(R.id.submitBtn);
        assertFalse(submit.isShown() || screen.findViewById(R.id.minView).isShown());
        TestSupport.touch(screen.findViewById(R.id.wbcText));
        assertTrue(panel.isShown() && submit.isShown() && screen.findViewById(R.id.minView).isShown());
        // a finger on the dim, just below the top of the list it covers
        int[] dim = new int[2];
        screen.findViewById(R.id.conditionBackground).getLocationInWindow(dim);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, dim[0] + 20, dim[1] + 20, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isShown() || submit.isShown());
        assertTrue(screen.findViewById(R.id.recyclerView).getHeight() > screen.getWindow().getDecorView().getHeight() / 2);
    }

    /** A school-exam major in the user's list is found under the 综合分比例 its expression has (R*0.5+S*0.5: 比例相当). */
    @Test
    public void scoreRatioFilterFindsTheListedSchoolExamMajor() throws Exception {
        JsonObject entry = server.store().object("wish").getAsJsonArray("schoolRows").get(0).getAsJsonObject().deepCopy();
        entry.addProperty("id", 1);
        entry.addProperty("schoolExamListId", "1");
        entry.addProperty("schoolExamScore", 250.0);
        server.store().object("wishUsers").getAsJsonObject("10001").getAsJsonArray("schoolExams").add(entry);
        openTier(R.id.safeLayout);
        assertTrue(waitFor(() -> SchoolExamDao.countSchoolExams() == 1, 10000));
        WishFillSearchCondition condition = new WishFillSearchCondition();
        condition.setExamType(2);
        WishFillLocalDataInfo ratio = new WishFillLocalDataInfo();
        ratio.setZhfScaleType(3);
        condition.setZhfScaleList(java.util.Collections.singletonList(ratio));
        java.util.List<WishFillLocalDataInfo> found = WishFillUtils.searchWishItems(condition);
        assertEquals(1, found.size());
        assertEquals("造型艺术(校考)", found.get(0).getProfName());
    }
}
