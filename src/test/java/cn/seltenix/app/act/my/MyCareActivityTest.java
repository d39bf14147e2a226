/*
 * Checks the collections screen against a StubServer signed in as student01. The news tab starts
 * with its empty-state text. Collecting article 302 from its detail page then adds exactly one
 * infoCollections record, and a freshly built MyCareActivity lists that article but not another
 * one. The second test switches the ViewPager to page 1 and expects a post the server already
 * holds as collected.
 */
package cn.seltenix.app.act.my;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 订阅与收藏: an article the reader collects is listed under its 资讯 tab. */
@RunWith(RobolectricTestRunner.class)
public class MyCareActivityTest {

    @Test
    public void aCollectedArticleIsListedUnderTheNewsTab() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        Application app = RuntimeEnvironment.getApplication();
        MyCareActivity before = Robolectric.buildActivity(MyCareActivity.class).setup().get();
        // The empty-state text shows the list has loaded with nothing in it, rather than not
        // having loaded yet.
        assertTrue(waitFor(() -> texts(before.getWindow().getDecorView()).contains("还没有收藏的资讯"), 8000));

        Intent article = new Intent(app, InfoDetailActivity.class).putExtra("infoID", 302L);
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, article).setup().get();
        // The article title is awaited so the collect tap happens only after the detail has
        // loaded.
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("统考成绩查询说明"), 8000));
        detail.onClick(detail.findViewById(R.id.collect));
        assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // Exactly one record, so a single collect tap must write only once.
        assertEquals(1, server.store().list("infoCollections").size());

        // A new activity instance is built so the list is fetched again, instead of relying on the
        // first screen to refresh itself.
        MyCareActivity care = Robolectric.buildActivity(MyCareActivity.class).setup().get();
        View page = care.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(page).contains("统考成绩查询说明"), 8000));
        // An article that was not collected must be absent, so the tab lists collected articles
        // only.
        assertFalse(texts(page).contains("校考报名时间汇总"));
    }

    @Test
    public void theReadersCollectedPostIsListedUnderThePostsTab() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        MyCareActivity care = Robolectric.buildActivity(MyCareActivity.class).setup().get();
        ((ViewPager) care.findViewById(R.id.viewPager)).setCurrentItem(1);
        View page = care.getWindow().getDecorView();
        assertTrue(texts(page).toString(), waitFor(() -> texts(page).contains("每天坚持半小时"), 8000));
    }
}
