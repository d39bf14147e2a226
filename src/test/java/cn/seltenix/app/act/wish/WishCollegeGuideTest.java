package cn.seltenix.app.act.wish;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.db.HistoryDao;
import cn.seltenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The college guide (act/wish): its search from the guide's page, filtering by category, the enrolling colleges. */
@RunWith(RobolectricTestRunner.class)
public class WishCollegeGuideTest {

    private static <T extends android.app.Activity> T next(Class<T> type) {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (type.getName().equals(started.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, started).setup().get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** The texts of the list's rows (its own, without its header and footer). */
    private static List<String> labels(ListView list) {
        List<String> out = new ArrayList<>();
        int first = list.getHeaderViewsCount();
        for (int i = first; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The school names in the list. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (String text : labels(list)) {
            if (text.startsWith("示范")) {
                out.add(text);
            }
        }
        return out;
    }

    // Search. The guide's page opens the search; its result page lists the hot schools, then the schools a
    // keyword finds, and keeps the keyword in the search history; a keyword that finds none shows the empty state.
    @Test
    public void searchListsHotSchoolsThenTheSchoolsAKeywordFinds() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        WishInfoActivity info = TestSupport.openLink(WishInfoActivity.class, "yks://page?name=wish.WishInfo");
        info.onClick(info.findViewById(R.id.gaokaoDiQuBtn));
        WishSearchActivity search = next(WishSearchActivity.class);
        search.onClick(search.findViewById(R.id.search));
        WishSearchResultActivity result = next(WishSearchResultActivity.class);
        ListView list = result.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter() != null
                && rows(list).equals(List.of("示范艺术大学", "示范美术学院", "示范音乐学院")), 8000));

        EditText keyword = result.findViewById(R.id.search);
        keyword.setText("音乐");
        result.onClick(result.findViewById(R.id.search_right_button));
        assertTrue(waitFor(() -> rows(list).equals(List.of("示范音乐学院")), 8000));
        assertEquals("音乐", HistoryDao.queryByType("wish_search").get(0).getKeyword());

        // A keyword that no school's name holds: the page's empty state instead of the list.
        keyword.setText("体育");
        result.onClick(result.findViewById(R.id.search_right_button));
        assertTrue(waitFor(() -> result.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE
                && list.getVisibility() == View.GONE, 8000));

        // Back on the search page, a tapped history keyword opens the result page with the schools it finds.
        info.onClick(info.findViewById(R.id.gaokaoDiQuBtn));
        WishSearchActivity again = next(WishSearchActivity.class);
        TestSupport.withText(again.findViewById(R.id.myFlexBoxLayout2), "音乐").performClick();
        WishSearchResultActivity tapped = next(WishSearchResultActivity.class);
        ListView found = tapped.findViewById(R.id.listView);
        assertTrue(waitFor(() -> found.getAdapter() != null && rows(found).equals(List.of("示范音乐学院")), 8000));
        assertEquals("音乐", ((EditText) tapped.findViewById(R.id.search)).getText().toString());
    }

    private static void tapRow(ListView list, int position) {
        list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list).performClick();
    }

    // Filter by category. A user who bought the guide picks a school type under 类型 and sees the stand-in's
    // schools of that type; one who has not is sent to the guide's purchase page instead.
    @Test
    public void filteringByTypeListsThatTypesSchoolsForABuyerOnly() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        server.store().findUser("student01").addProperty("wishPaid", true);
        WishCollegeGuideActivity guide = TestSupport.openLink(WishCollegeGuideActivity.class,
                "yks://page?name=wish.WishCollegeGuide");
        ListView list = guide.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter() != null
                && rows(list).equals(List.of("示范美术学院", "示范音乐学院", "示范艺术大学")), 8000));

        guide.onClick(guide.getWindow().getDecorView().findViewWithTag("category"));
        ListView types = guide.findViewById(R.id.contentView).findViewById(R.id.listView);
        assertTrue(waitFor(() -> types.getAdapter() != null && labels(types).equals(List.of("不限", "美术类", "音乐类")), 8000));
        tapRow(types, 2);
        guide.onClick(guide.findViewById(R.id.submitBtn));
        assertTrue(waitFor(() -> rows(list).equals(List.of("示范音乐学院", "示范艺术大学")), 8000));

        server.store().findUser("student01").remove("wishPaid");
        WishCollegeGuideActivity unpaid = TestSupport.openLink(WishCollegeGuideActivity.class,
                "yks://page?name=wish.WishCollegeGuide");
        ListView unpaidList = unpaid.findViewById(R.id.listView);
        assertTrue(waitFor(() -> unpaidList.getAdapter() != null && rows(unpaidList).size() == 3, 8000));
        unpaid.onClick(unpaid.getWindow().getDecorView().findViewWithTag("category"));
        unpaid.onClick(unpaid.findViewById(R.id.submitBtn));
        next(WishGuideBuyActivity.class);
    }

    // See enrolling colleges. The guide's enrolling-colleges page (报考指南 in the registration tab's menu) shows the user's province and stream and the
    // stand-in's college labels; a label opens the guide listing that label's schools, 本省大学 the province's, and
    // the more-categories page the schools of the types and labels picked there.
    @Test
    public void enrollingCollegesOpenTheGuideByLabelProvinceAndMoreCategories() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        server.store().findUser("student01").addProperty("wishPaid", true);
        // The registration tab's menu (served by the stand-in) links 报考指南 to the page.
        cn.seltenix.app.act.IndexActivity index = Robolectric.buildActivity(cn.seltenix.app.act.IndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), cn.seltenix.app.act.IndexActivity.class)
                        .putExtra("tab", 3)).setup().get();
        View tab = index.getCurrentFragment().getView();
        assertTrue(waitFor(() -> TestSupport.withText(tab, "报考指南") != null, 8000));
        View item = TestSupport.withText(tab, "报考指南");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        WishEnrollCollegeActivity enroll = next(WishEnrollCollegeActivity.class);
        TextView province = enroll.findViewById(R.id.province);
        ViewGroup labels = enroll.findViewById(R.id.hotCollege);
        // (the stand-in is shared by this class's tests: modifyingTheGuideInfoKeepsTheNewStream may have changed the stream)
        assertTrue(waitFor(() -> province.getText().toString().startsWith("北京")
                && texts(labels).equals(List.of("独立设置艺术院校", "综合类院校")), 8000));

        TestSupport.withText(labels, "综合类院校").performClick();
        WishCollegeGuideActivity byLabel = next(WishCollegeGuideActivity.class);
        ListView list = byLabel.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter() != null && rows(list).equals(List.of("示范艺术大学")), 8000));
        // back on the page, the same label opens the guide again
        TestSupport.withText(labels, "综合类院校").performClick();
        next(WishCollegeGuideActivity.class);

        enroll.onClick(enroll.findViewById(R.id.localProviceCollege));
        WishCollegeGuideActivity local = next(WishCollegeGuideActivity.class);
        ListView localList = local.findViewById(R.id.listView);
        assertTrue(waitFor(() -> localList.getAdapter() != null
                && rows(localList).equals(List.of("示范美术学院", "示范艺术大学")), 8000));

        // 查看更多: the more-categories page; with nothing picked its search does nothing, a picked type and
        // label open the guide with both.
        enroll.onClick(enroll.findViewById(R.id.lookMoreBtn));
        WishMoreCategoryActivity more = next(WishMoreCategoryActivity.class);
        ViewGroup sections = more.findViewById(R.id.expandiewVContainer);
        assertTrue(waitFor(() -> TestSupport.withText(sections, "音乐类") != null, 8000));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens started so far (the home tab starts some of its own)
        }
        more.onClick(more.findViewById(R.id.searchBtn));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
        TestSupport.withText(sections, "音乐类").performClick();
        TestSupport.withText(sections, "独立设置艺术院校").performClick();
        more.onClick(more.findViewById(R.id.searchBtn));
        WishCollegeGuideActivity picked = next(WishCollegeGuideActivity.class);
        ListView pickedList = picked.findViewById(R.id.listView);
        assertTrue(waitFor(() -> pickedList.getAdapter() != null && rows(pickedList).equals(List.of("示范音乐学院")), 8000));
    }

    // The guide user's info. From the enrolling-colleges page, 修改 opens the info dialog with the stored
    // province; the unchanged info is not saved again (nothing sent); a new stream is, once the user confirms the
    // screen's own warning with the changes left, and the stand-in keeps it.
    @Test
    public void modifyingTheGuideInfoKeepsTheNewStream() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        WishEnrollCollegeActivity enroll = TestSupport.openLink(WishEnrollCollegeActivity.class,
                "yks://page?name=wish.WishEnrollCollege");
        TextView province = enroll.findViewById(R.id.province);
        assertTrue(waitFor(() -> "北京文科".contentEquals(province.getText()), 8000));
        enroll.onClick(enroll.findViewById(R.id.modifyBtn));
        WishCompleteInfoActivity info = next(WishCompleteInfoActivity.class);
        TextView provinceName = info.findViewById(R.id.provinceName);
        assertTrue(waitFor(() -> "北京".contentEquals(provinceName.getText()), 8000));

        com.google.gson.JsonObject record = server.store().object("wishUsers").getAsJsonObject("10001");
        info.onClick(info.findViewById(R.id.saveBtn));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() == null);

        ViewGroup streams = info.findViewById(R.id.horizontalRadioView);
        ((View) TestSupport.withText(streams, "理科").getParent()).performClick();
        info.onClick(info.findViewById(R.id.saveBtn));
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View decor = confirm.getWindow().getDecorView();
        assertTrue(waitFor(() -> TestSupport.withText(decor, "请确保信息填写的真实准确，保存后还有2次修改机会") != null, 8000));
        assertEquals("1", record.get("artsOrSciences").getAsString());
        TestSupport.withText(decor, "确定").performClick();
        assertTrue(waitFor(() -> "2".equals(record.get("artsOrSciences").getAsString()) && info.isFinishing(), 8000));
    }

    // A user without guide info. The enrolling-colleges page makes them complete it first: the province comes
    // from the list picker, the category from the wheel, the stream from the radio row; saving is refused until all
    // three are chosen, then the stand-in keeps them and the page shows the province with the stream.
    @Test
    public void aUserWithoutGuideInfoCompletesItFirst() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student02");
        WishEnrollCollegeActivity enroll = TestSupport.openLink(WishEnrollCollegeActivity.class,
                "yks://page?name=wish.WishEnrollCollege");
        Intent[] completeIntent = new Intent[1];
        assertTrue(waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && WishCompleteInfoActivity.class.getName().equals(started.getComponent().getClassName())) {
                completeIntent[0] = started;
            }
            return completeIntent[0] != null;
        }, 8000));
        assertTrue(completeIntent[0].getBooleanExtra("isForceComplete", false));
        WishCompleteInfoActivity info = Robolectric.buildActivity(WishCompleteInfoActivity.class, completeIntent[0]).setup().get();

        // 高考地区 opens the list picker with the stand-in's provinces; it answers 北京.
        Intent[] picker = new Intent[1];
        assertTrue(waitFor(() -> {
            info.onClick(info.findViewById(R.id.gaokaoAreaLayout));
            picker[0] = shadowOf(info).getNextStartedActivity();
            return picker[0] != null && ((List<?>) picker[0].getSerializableExtra("list")).size() == 2;
        }, 8000));
        assertEquals(2012, picker[0].getIntExtra("type", 0));
        shadowOf(info).receiveResult(picker[0], android.app.Activity.RESULT_OK, new Intent().putExtra("type", 2012)
                .putExtra("defaultSelID", "11").putExtra("defaultSelName", "北京"));
        info.onClick(info.findViewById(R.id.saveBtn));
        assertTrue(server.store().object("wishUsers").getAsJsonObject("10002") == null
                || !server.store().object("wishUsers").getAsJsonObject("10002").has("provinceID"));

        info.onClick(info.findViewById(R.id.categoryLayout));
        View wheel = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestSupport.withText(wheel, "确定").performClick();
        ((View) TestSupport.withText(info.findViewById(R.id.horizontalRadioView), "理科").getParent()).performClick();
        info.onClick(info.findViewById(R.id.saveBtn));
        assertTrue(waitFor(() -> info.isFinishing(), 8000));
        com.google.gson.JsonObject record = server.store().object("wishUsers").getAsJsonObject("10002");
        assertEquals(List.of("11", "2", "1"), List.of(record.get("provinceID").getAsString(),
                record.get("artsOrSciences").getAsString(), record.get("jointProfTypeID").getAsString()));
        shadowOf(enroll).receiveResult(completeIntent[0], android.app.Activity.RESULT_OK,
                shadowOf(info).getResultIntent());
        assertEquals("北京理科", ((TextView) enroll.findViewById(R.id.province)).getText().toString());
    }
}
