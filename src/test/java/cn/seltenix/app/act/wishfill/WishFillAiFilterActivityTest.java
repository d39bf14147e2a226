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
import cn.seltenix.app.adapter.FragmentListAdapter;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: smart filling from the wish-fill home's tools menu, over the downloaded probability data. */
@RunWith(RobolectricTestRunner.class)
public class WishFillAiFilterActivityTest {

    @Test
    public void safeTypeListsTheMatchingSchoolsOfTheFirstBatch() throws Exception {
        StubServer server = TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        server.store().findUser("student01").addProperty("wishPaid", true);
        assertTrue(YksLinkRouter.handleYksLink("yks://wishFillIndex"));
        WishFillMainActivity main = Robolectric.buildActivity(WishFillMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView tools = main.findViewById(R.id.toolsRecyclerView);
        assertTrue(waitFor(() -> SchoolExamDao.countAll() == 3 && tools.getAdapter() != null, 15000));
        RecyclerView.ViewHolder menu = tools.getAdapter().createViewHolder(tools, tools.getAdapter().getItemViewType(0));
        tools.getAdapter().bindViewHolder(menu, 0);
        menu.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WishFillAiFilterActivity.class.getName(), started.getComponent().getClassName());

        WishFillAiFilterActivity filter = Robolectric.buildActivity(WishFillAiFilterActivity.class, started).setup().get();
        filter.onClick(filter.findViewById(R.id.reportBtn));
        WishFillAiResultActivity result = Robolectric.buildActivity(WishFillAiResultActivity.class,
                shadowOf(filter).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(result.getWindow().getDecorView()).contains("填报类型：稳妥"));
        ViewPager pager = result.findViewById(R.id.viewPager);
        RecyclerView list = ((FragmentListAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000));
        // Position 0 is the list's refresh header.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        assertTrue(texts(row.itemView).toString(), texts(row.itemView).contains("中央美术学院"));
    }
}
