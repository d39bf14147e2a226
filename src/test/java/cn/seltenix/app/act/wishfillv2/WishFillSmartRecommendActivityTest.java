/*
 * Tests the smart recommendation page against a local test server. openPaidHome signs in, marks
 * the user as paying on the server, opens the wish-fill home and waits until rows of probability
 * level 2 exist and the paid flag is stored under the user's id; the my-wish test calls it too.
 * recommend opens the page, sets a will through the will screen's two option grids, resumes the
 * page and returns its list. One test adds the first major and compares the local and server ids;
 * the other swaps the server's add route for a 502 reply and restores it afterwards.
 */
package cn.seltenix.app.act.wishfillv2;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.stubserver.Reply;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The V2 smart recommendation (yks://page?name=wishfillv2.WishFillSmartRecommend) and its will setting, for a
 * paying user whose wish-fill home has downloaded and rated the province's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class WishFillSmartRecommendActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        openPaidHome(server, app);
    }

    /** A paying user opens the wish-fill home, which downloads and rates the province's rows and stores the paid state. */
    static void openPaidHome(StubServer server, Application app) throws Exception {
        // (the sign-in is stored through utils.DeviceUtils' current screen, which would still be an earlier test's)
        cn.seltenix.app.utils.DeviceUtils.setContext(Robolectric.buildActivity(android.app.Activity.class).get());
        TestSupport.signIn(server, "student01");
        // The flag is set on the server's user record after sign-in and before the home opens, so
        // the home's download runs for a paying user.
        server.store().findUser("student01").addProperty("wishPaid", true);
        assertTrue(YksLinkRouter.handleYksLink("yks://wishFillIndex"));
        Robolectric.buildActivity(WishFillMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Waits for both results of the home: rated rows at level 2 for the recommendation to
        // list, and the true boolean pref whose key ends with the stored yks_userId.
        assertTrue(waitFor(() -> JointExamDao.countByProbabilityLevel(2) > 0 && AppPrefs.getBoolPref(
                "wish_fill_group_service_buy_status_" + UserSession.getStoredValue("yks_userId")), 15000));
    }

    /**
     * Collects the GridViews under view depth-first in child order without descending into a
     * GridView, so grids.get(0) and grids.get(1) follow the layout's order.
     */
    private static void grids(View view, List<GridView> out) {
        if (view instanceof GridView) {
            out.add((GridView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                grids(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * The row view is made by the adapter rather than taken from the laid-out grid, so the click
     * reaches the option only through the listener the adapter sets on conditionName.
     */
    private static void tapOption(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.conditionName).performClick();
    }

    /** Sets the will (Beijing schools, 稳妥) from the recommendation page; the page then lists the matching majors. */
    private RecyclerView recommend() throws Exception {
        ActivityController<WishFillSmartRecommendActivity> page = Robolectric.buildActivity(WishFillSmartRecommendActivity.class,
                TestSupport.linkStarts("yks://page?name=wishfillv2.WishFillSmartRecommend")).setup();
        WishFillSmartRecommendActivity recommend = page.get();
        // Before any will is set, the page shows this empty prompt instead of a list.
        assertEquals("快去设置意愿，获取推荐院校专业", ((TextView) recommend.findViewById(R.id.emptyText)).getText().toString());

        // onClick is called directly; the will screen is started rather than built, so the next
        // started intent is turned into an activity.
        recommend.onClick(recommend.findViewById(R.id.customRecSchoolProf));
        WishFillWillSettingActivity will = Robolectric.buildActivity(WishFillWillSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View submit = will.findViewById(R.id.gettingSchProf);
        assertFalse(submit.isEnabled()); // no plan goal chosen yet
        List<GridView> grids = new ArrayList<>();
        grids(will.getWindow().getDecorView(), grids);
        assertEquals("北京", ((TextView) grids.get(0).getAdapter().getView(0, null, grids.get(0))
                .findViewById(R.id.conditionName)).getText().toString());
        // The first option of the first grid is the 北京 checked just above.
        tapOption(grids.get(0), 0);
        tapOption(grids.get(1), 1); // 稳妥
        assertTrue(submit.isEnabled());
        will.onClick(submit);
        assertTrue(will.isFinishing());

        // The page is paused and resumed as it would be on return from the will screen; after that
        // its list must be visible.
        page.pause().resume();
        RecyclerView list = recommend.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        return list;
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        // Holders exist only once the list has laid out its adapter's data, which may arrive late,
        // so this polls for up to five seconds before the second lookup.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000));
        return list.findViewHolderForAdapterPosition(position);
    }

    static JsonArray standInWishes(StubServer server) {
        // The wish array under the wishUsers entry keyed 10001; callers read it inside a
        // synchronized block on the store.
        return server.store().object("wishUsers").getAsJsonObject("10001").getAsJsonArray("wishes");
    }

    @Test
    public void theWillSetListsItsMajorsAndOneIsAddedToTheWishList() throws Exception {
        RecyclerView list = recommend();
        // Every level-2 row in the local table must appear in the list as one item.
        assertEquals(JointExamDao.countByProbabilityLevel(2), list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = row(list, 0);
        assertTrue(texts(first.itemView).toString(), texts(first.itemView).contains("中央美术学院"));
        first.itemView.findViewById(R.id.addToWishList).performClick();
        // The add goes through the server and into the local table; the wait polls the local
        // count.
        assertTrue(waitFor(() -> JointExamDao.getCount() == 1, 5000));
        synchronized (server.store()) {
            assertEquals(1, standInWishes(server).size());
            // The local row's id must equal the expressionId the server stored, which ties the two
            // records together.
            assertEquals(JointExamDao.queryAll().get(0).getId().longValue(),
                    standInWishes(server).get(0).getAsJsonObject().get("expressionId").getAsLong());
        }
    }

    /** The add fails on the network: the major shows 加入志愿表 again, and the user is told the network is unsteady. */
    @Test
    @SuppressWarnings("unchecked")
    public void aFailedAddShowsTheMajorNotAddedAndSaysSo() throws Exception {
        RecyclerView list = recommend();
        // The handler now in place is read through reflection from the server's private routes
        // map, so it can be put back afterwards.
        java.lang.reflect.Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        String path = "/api/m/auth/wishList/addWish.ws";
        StubServer.Route add = ((java.util.Map<String, StubServer.Route>) routes.get(server)).get(path);
        // From here on each add request gets a 502 reply.
        server.route(path, (req, store) -> Reply.status(502, "Bad Gateway"));
        try {
            row(list, 0).itemView.findViewById(R.id.addToWishList).performClick();
            // Both the toast text and the button's label must hold; the holder is looked up again
            // on each poll because the list may rebind the row.
            assertTrue(waitFor(() -> "当前网络不太稳定哦~".equals(ShadowToast.getTextOfLatestToast()) && "加入志愿表".equals(
                    ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addToWishList)).getText().toString()), 5000));
        } finally { // (the stand-in is shared by the checks)
            server.route(path, add);
        }
    }
}
