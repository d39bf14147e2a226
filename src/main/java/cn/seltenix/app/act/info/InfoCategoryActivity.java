/*
 * Shows info categories in a draggable flow layout and topic groups in expandable views. initData
 * sends two independent posts: request code 4001 for categories and 4002 for topics.
 * httpReqSuccess routes each response by its code, so they may arrive in either order. Categories
 * with negative ids are dropped, reordered against a saved id list in preferences, and saved back
 * before being shown. When the screen finishes, topics whose click count is odd in any
 * TopicExpandView are gathered and submitted through UserTasks.
 */
package cn.seltenix.app.act.info;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.TopicInfo;
import cn.seltenix.app.model.info.InfoCategoryInfo;
import cn.seltenix.app.model.info.InfoCategoryTopic;
import cn.seltenix.app.model.info.InfoTopicInfo;
import cn.seltenix.app.model.info.InfoTypeItem;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.utils.callbacks.UserTasks;
import cn.seltenix.app.widget.TopicExpandView;

import com.heaven7.android.dragflowlayout.DragFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 分类&话题 选择
 */
public class InfoCategoryActivity extends BaseActivity {
    private View loadingView;
    private ImageView closeButton;

    private ScrollView scrollView;
    /**
     * Holds the category items; each setupCategories call sets a new drag listener and adapter on
     * it.
     */
    private DragFlowLayout dragFlowLayout;
    /**
     * Holds one TopicExpandView per non-empty topic group; saveModifiedTopics casts every child to
     * TopicExpandView, so no other view type may be added here.
     */
    private LinearLayout contentLayout;

    @Override
    public void initData() {
        // Both requests go out at once and neither waits on the other; each response fills its own
        // part of the screen.
        loadCategories();
        loadTopicCategories();
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        closeButton = findViewById(R.id.rightView);
        closeButton.setImageResource(R.mipmap.ic_close_black);
        scrollView = findViewById(R.id.scrollView);
        dragFlowLayout = findViewById(R.id.drag_flowLayout);
        contentLayout = findViewById(R.id.contentLayout);
    }

    @Override
    public boolean onClick(View v) {
        // Handling in the base class comes first; only clicks it leaves unhandled reach the close
        // check.
        if (super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        if (id == R.id.right_layout || id == R.id.rightView) {
            // Closing goes through finish(), which also submits changed topics.
            finish();
            return true;
        }
        return false;
    }

    /**
     * 分类
     */
    private void setupCategories(List<InfoCategoryInfo> dataSource) {
        dragFlowLayout.setOnDragStateChangeListener(new InfoCategoryDragListener(this));
        InfoCategoryDragAdapter adapter = new InfoCategoryDragAdapter(this);
        dragFlowLayout.setDragAdapter(adapter);

        //按已保存的顺序重新排序分类
        String savedOrderIds = AppPrefs.getStringPref(this, "info_category_list");
        // Negative ids are removed before the list is converted, so neither branch below shows
        // them.
        removeInvalidCategories(dataSource);
        List<InfoTypeItem> items = toTypeItems(dataSource);

        // A null or empty saved value means no order has been stored yet.
        if (savedOrderIds != null && !"".equals(savedOrderIds)) {
            // An order has been saved: the items are reordered by the utility, the resulting order
            // is stored again, then shown.
            items = StringUtils.InfoCategoryUtils.sortCategoryItems(items);
            StringUtils.InfoCategoryUtils.saveCategoryIds(items);
            dragFlowLayout.getDragItemManager().addItems(items);
        } else {
            // No order saved yet: the filtered list is shown as received, and its order becomes
            // the first saved one.
            dragFlowLayout.getDragItemManager().addItems(dataSource);
            StringUtils.InfoCategoryUtils.saveCategoryIds(items);
        }
    }

    /**
     * 话题
     */
    private void showTopics(List<InfoTopicInfo> topics) {
        // Clears earlier topic views so a second response does not stack duplicates.
        contentLayout.removeAllViews();
        for (int i = 0; i < topics.size(); i++) {
            InfoTopicInfo topic = topics.get(i);
            // Groups that are null or have no topics get no view.
            if (topic == null || topic.getTopicList() == null || topic.getTopicList().size() == 0) {
                continue;
            }
            TopicExpandView topicView = new TopicExpandView(this);
            topicView.setTopicInfo(topic, 4);
            contentLayout.addView(topicView);
        }
    }

    /**
     * Drops categories whose id is negative; for example, ids 3, -1, 7 leave 3 and 7. Null entries
     * and null ids are kept. Iterator.remove lets the list shrink during the loop, and a null or
     * empty list returns at once.
     */
    private void removeInvalidCategories(List<InfoCategoryInfo> categories) {
        if (ListUtils.isEmpty(categories)) {
            return;
        }
        Iterator<InfoCategoryInfo> itcan = categories.iterator();
        while (itcan.hasNext()) {
            InfoCategoryInfo k = itcan.next();
            if (k != null && k.getInfoCategoryID() != null) {
                if (k.getInfoCategoryID() < 0) {
                    itcan.remove();
                }
            }
        }
    }

    private void loadTopicCategories() {
        Type type = new InfoCategoryTopicPageToken(this).getType();
        // Sends no parameters; the token's type tells the response parser to build the payload
        // read under code 4002.
        doPost(false, ReqApi.GroupApi.QUERYTOPICATTENTIONLIST, null, type, 4002);
    }

    /**
     * 退出修改话题过的保存数据
     */
    private void saveModifiedTopics() {
        // Returns early if finish runs before initViews has bound the layout.
        if (contentLayout == null) {
            return;
        }
        List<TopicInfo> modifiedTopics = new ArrayList<>();
        for (int i = 0, size = contentLayout.getChildCount(); i < size; i++) {
            TopicExpandView child = (TopicExpandView) contentLayout.getChildAt(i);
            Map<Long, TopicInfo> map = child.getModifyTopicMap();
            if (map == null || map.size() == 0) {
                continue;
            }
            for (Map.Entry<Long, TopicInfo> entry : map.entrySet()) {
                Long id = entry.getKey();
                TopicInfo topic = entry.getValue();
                if (id != null && topic != null) {
                    // Only an odd click count counts as a change: a topic clicked 1 or 3 times is
                    // sent, one clicked 2 times is not.
                    if (topic.getClickNum() % 2 == 1) {
                        modifiedTopics.add(topic);
                    }
                }
            }
        }
        // Makes no request when nothing qualifies.
        if (modifiedTopics.size() == 0) {
            return;
        }
        //上传修改话题
        UserTasks.submitTopics(modifiedTopics);
    }

    @Override
    public void finish() {
        // The child views are read after super.finish(), while the layout is still attached to
        // this object.
        super.finish();
        //退出修改话题过的保存数据
        saveModifiedTopics();
    }

    /**
     * 获取信息类型
     */
    public void loadCategories() {
        Type type = new InfoCategoryTopicToken(this).getType();
        Map<String, Object> datas = new HashMap<>();
        // menuCode selects which category menu the server returns.
        datas.put("menuCode", "info_type_home");
        doPost(false, ReqApi.IndexApi.INFOCATELIST, datas, type, 4001);
    }

    @Override
    public void httpReqSuccess(RespDataBase data, boolean cache, int requestCode) {
        if (requestCode == 4001) {
            if (data != null && null != data.getDatas()) {
                // On any non-null payload the spinner hides and the scroll view shows, even if the
                // list then turns out empty.
                loadingView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                //分类
                InfoCategoryTopic infoCategoryTopic = (InfoCategoryTopic) data.getDatas();
                List<InfoCategoryInfo> items = infoCategoryTopic.getList();
                if (ViewTextUtils.isCollectionEmpty(items)) {
                    return;
                }
                setupCategories(items);
            }
        } else if (requestCode == 4002) {
            if (data != null && null != data.getDatas()) {
                loadingView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                //话题
                InfoCategoryTopic infoCategoryTopic = (InfoCategoryTopic) data.getDatas();
                List<InfoTopicInfo> topics = infoCategoryTopic.getTopicCategoryList();
                if (ViewTextUtils.isCollectionEmpty(topics)) {
                    return;
                }
                showTopics(topics);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_info_category);
    }

    @Override
    public String getPageName() {
        return "分类与话题";
    }

    /**
     * Copies each category into a new InfoTypeItem list in the same order; for example, three
     * categories give a three-item list of the same objects. This works because InfoCategoryInfo
     * can be added where InfoTypeItem is expected.
     */
    final List<InfoTypeItem> toTypeItems(List<InfoCategoryInfo> dataSource) {
        List<InfoTypeItem> types = new ArrayList<>();
        for (int i = 0; i < dataSource.size(); i++) {
            types.add(dataSource.get(i));
        }
        return types;
    }
}
