/*
 * Shows all locally stored school-exam entries as one list grouped by pinyin first letter.
 * loadData groups the rows by the first letter of the school name and sorts the letters. It
 * inserts a header item of type 99, whose schoolName holds the letter, before each group and sorts
 * each group by name. The flattened list then goes to SchoolListAdapter2.
 */
package cn.seltenix.app.act.wishfillv2;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.adapter.wishfillv2.SchoolListAdapter2;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;
import cn.seltenix.app.utils.PinyinUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishFillSearchSchoolV3Activity extends BaseActivity {

    private XRecyclerView recyclerView;

    private SchoolListAdapter2 schoolListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_fill_search_school);
    }

    @Override
    public void initViews() {
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Draws a divider of R.dimen.line_height in R.color.line_color between rows.
        DividerItemDecoration decoration = new DividerItemDecoration(getResources(), R.color.line_color, R.dimen.line_height, 1);
        recyclerView.addItemDecoration(decoration);

    }


    @Override
    public void loadData() {

        // Uses the same empty-keyword query that the V2 search screen uses for its unfiltered
        // list.
        List<WishFillSchoolExamLocalV2Info> schools = SchoolExamDao.queryByKeyword("");
        List<String> letters = new ArrayList<>();
        Map<String, List<WishFillSchoolExamLocalV2Info>> map = new HashMap<>();
        for (WishFillSchoolExamLocalV2Info school : schools) {
            // Rows without a name are skipped, because the name drives both the letter key and the
            // sort.
            if(school == null || school.getSchoolName() == null){
                continue;
            }
            String letter = PinyinUtils.getFirstLetter(school.getSchoolName());
            if (!letters.contains(letter)) {
                letters.add(letter);
            }

            // The map stores the same list object that is updated here, so putting it back matters
            // only the first time a letter appears.
            List<WishFillSchoolExamLocalV2Info> ss = map.get(letter);
            if (ss == null) {
                ss = new ArrayList<>();
            }
            ss.add(school);
            map.put(letter, ss);
        }

        // Letters are sorted in natural String order, so first-seen letters "B", "A" become "A",
        // "B".
        Collections.sort(letters);

        // 每个首字母前插入一个分组标题项（type 99）
        List<WishFillSchoolExamLocalV2Info> schools2 = new ArrayList<>();
        for (String letter : letters) {
            // For letters [A, B] the result is an A header, the sorted A schools, a B header, then
            // the sorted B schools; type 99 lets the adapter tell headers apart.
            WishFillSchoolExamLocalV2Info school = new WishFillSchoolExamLocalV2Info();
            school.setSchoolName(letter);
            school.setType(99);
            schools2.add(school);

            Collections.sort(map.get(letter), new Comparator<WishFillSchoolExamLocalV2Info>() {
                @Override
                public int compare(WishFillSchoolExamLocalV2Info o1, WishFillSchoolExamLocalV2Info o2) {
                    // Names within a group are compared by String.compareTo, which orders by
                    // UTF-16 code units, not by pinyin.
                    return o1.getSchoolName().compareTo(o2.getSchoolName());
                }
            });
            schools2.addAll(map.get(letter));
        }
        schoolListAdapter = new SchoolListAdapter2(this, schools2);
        recyclerView.setAdapter(schoolListAdapter);
    }


    @Override
    public String getPageTitle() {
        return "";
    }
}
