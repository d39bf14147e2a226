package cn.seltenix.app.act.wishfill;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.adapter.FragmentListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.db.WishFillWishListDao;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 6 and 7: smart filling from the wish-fill home's tools menu, over the downloaded probability data, and a
 * result row added to the wish list, which is saved as a table and opens its analysis.
 */
@RunWith(RobolectricTestRunner.class)
public class WishFillAiFilterActivityTest {

    private Application app;
    private StubServer server;
    private WishFillAiFilterActivity filter;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        server.store().findUser("student01").addProperty("wishPaid", true);
        assertTrue(YksLinkRouter.handleYksLink("yks://wishFillIndex"));
        WishFillMainActivity main = Robolectric.buildActivity(WishFillMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView tools = main.findViewById(R.id.toolsRecyclerView);
        assertTrue(waitFor(() -> SchoolExamDao.countAll() == 3 && tools.getAdapter() != null, 15000));
        bound(tools, 0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WishFillAiFilterActivity.class.getName(), started.getComponent().getClassName());
        filter = Robolectric.buildActivity(WishFillAiFilterActivity.class, started).setup().get();
    }

    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    /** Reports with the default 稳妥 type; the first batch's result list. */
    private RecyclerView firstBatchResults() throws Exception {
        filter.onClick(filter.findViewById(R.id.reportBtn));
        WishFillAiResultActivity result = Robolectric.buildActivity(WishFillAiResultActivity.class,
                shadowOf(filter).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(result.getWindow().getDecorView()).contains("填报类型：稳妥"));
        ViewPager pager = result.findViewById(R.id.viewPager);
        RecyclerView list = ((FragmentListAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, 5000));
        return list;
    }

    @Test
    public void safeTypeListsTheMatchingSchoolsOfTheFirstBatch() throws Exception {
        // Position 0 is the list's refresh header.
        RecyclerView.ViewHolder row = bound(firstBatchResults(), 1);
        assertTrue(texts(row.itemView).toString(), texts(row.itemView).contains("中央美术学院"));
    }

    @Test
    public void aResultAddedToTheWishListIsSavedAsATable() throws Exception {
        RecyclerView.ViewHolder row = bound(firstBatchResults(), 1);
        row.itemView.findViewById(R.id.addToWishList).performClick();
        assertTrue(waitFor(() -> {
            java.util.List<?> wishes = WishFillWishListDao.loadWishes(null);
            return wishes != null && wishes.size() == 1;
        }, 5000));

        filter.onClick(filter.findViewById(R.id.rightView));
        WishFillWishListActivity wishList = Robolectric.buildActivity(WishFillWishListActivity.class,
                shadowOf(filter).getNextStartedActivity()).setup().get();
        RecyclerView rows = wishList.findViewById(R.id.recyclerView);
        assertTrue(texts(bound(rows, 0).itemView).contains("本科批"));
        wishList.onClick(wishList.findViewById(R.id.reportV2Btn));
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent analysis = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals(String.format(ReqApi.WishApi.ANALYPAGE, 1), analysis.getStringExtra("url"));
        JsonObject saved = server.store().object("wishUsers").getAsJsonObject("10001")
                .getAsJsonArray("programs").get(0).getAsJsonObject();
        assertEquals(1, saved.getAsJsonArray("wishList").size());
        assertEquals(101, saved.getAsJsonArray("wishList").get(0).getAsJsonObject().get("expressionId").getAsInt());
    }
}
