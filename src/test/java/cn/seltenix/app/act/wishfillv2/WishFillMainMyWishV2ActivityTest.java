/*
 * Checks the wish-list screen for a paying user. The test reuses the smart-recommend test's setup
 * to sign in and let the home download rows, then adds one joint-exam major through WishListApi
 * and waits for JointExamDao to hold it. The screen is opened through its yks link; the test reads
 * the first tab's title, finds the listed major in the first page's RecyclerView, deletes it, and
 * checks that the local table, the tab title and the server's wish list all emptied. Finally the
 * empty page's add button must start the filter list at probability level 2.
 */
package cn.seltenix.app.act.wishfillv2;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.wishfill.WishFillFilterListActivity;
import cn.seltenix.app.adapter.FragmentViewPageAdapter;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.utils.wishfill.WishListApi;
import cn.seltenix.stubserver.StubServer;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 我的志愿表 (yks://page?name=wishfillv2.WishFillMainMyWishV2) for a paying user with one joint-exam major on the wish list. */
@RunWith(RobolectricTestRunner.class)
public class WishFillMainMyWishV2ActivityTest {

    @Test
    public void listsTheWishedMajorAndDeletesIt() throws Exception {
        StubServer server = TestSupport.start();
        WishFillSmartRecommendActivityTest.openPaidHome(server, RuntimeEnvironment.getApplication());
        // The callbacks are left empty; the outcome is observed through JointExamDao's count,
        // which the wait below polls.
        WishListApi.addToWishList(1, "101", new WishListApi.WishListCallback() {
            @Override
            public void onSuccess(long wishListId, long recruitId) {
            }

            @Override
            public void onFailure() {
            }
        });
        assertTrue(waitFor(() -> JointExamDao.getCount() == 1, 5000));

        WishFillMainMyWishV2Activity myWish = TestSupport.openLink(WishFillMainMyWishV2Activity.class,
                "yks://page?name=wishfillv2.WishFillMainMyWishV2");
        TabLayout tabs = myWish.findViewById(R.id.tabLayout);
        // While the list has entries the title carries the count in full-width parentheses; after
        // the delete it loses the suffix, as checked below.
        assertEquals("统考院校专业（1个）", tabs.getTabAt(0).getText().toString());
        ViewPager pager = myWish.findViewById(R.id.viewPager);
        // getView is non-null only if getItem hands back a fragment whose view has already been
        // created under the pager.
        View jointPage = ((FragmentViewPageAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView joint = jointPage.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder wish = WishFillSmartRecommendActivityTest.row(joint, 0);
        assertTrue(texts(wish.itemView).contains("中央美术学院"));
        // The wait polls only the local count; the tab title and the server's list are checked
        // once it reaches zero.
        wish.itemView.findViewById(R.id.delete).performClick();
        assertTrue(waitFor(() -> JointExamDao.getCount() == 0, 5000));
        assertEquals("统考院校专业", tabs.getTabAt(0).getText().toString());
        // The read is made under the store's lock so that it does not overlap a server-side change
        // to the same array.
        synchronized (server.store()) {
            assertEquals(0, WishFillSmartRecommendActivityTest.standInWishes(server).size());
        }

        // 添加志愿 on the empty list opens the joint probability list (its 稳妥 level)
        jointPage.findViewById(R.id.addWishList).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other activities may have been started before this one, so intents are drained until the
        // filter list appears; if none does, started ends null and the next line throws.
        while (started != null && !WishFillFilterListActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // getIntExtra falls back to 0, so a missing extra fails the check instead of passing by
        // chance.
        assertEquals(2, started.getIntExtra("probabilityLevel", 0));
    }
}
