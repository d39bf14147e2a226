/*
 * Shows a horizontal strip of question topics and, below it, one question-list page per topic,
 * switching pages as the user picks topics. onLazyInflated sets up the horizontal list, and
 * inflateLazyView fetches the topics with request id 4001. httpReqSuccess then selects the first
 * topic, binds the adapter and calls showTopicFragment. Each topic click moves the selected flag
 * and calls showTopicFragment again. That method hides the current child page, then shows the
 * cached page for the topic's category id or creates and adds a new one. The page cache and the
 * current page are fields shared by these calls.
 */
package cn.seltenix.app.fragment.qa;

import android.util.Pair;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.question.adapter.TopicAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.ViewStubFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.qa.TopicInfo;
import cn.seltenix.app.model.qa.TopicListResp;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GroupsQuestionFragment extends ViewStubFragment implements TopicAdapter.OnTopicClickListener {

    private RecyclerView recyclerView;
    private TopicAdapter adapter;

    /**
     * topics holds the list from the last topic reply. selectedTopic is the one entry whose
     * selected flag is set, and onTopicClick compares it by reference.
     */
    private List<TopicInfo> topics;
    private TopicInfo selectedTopic;

    @Override
    public void onLazyInflated() {
        recyclerView = (RecyclerView) findView(R.id.topicRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void inflateLazyView() {
        super.inflateLazyView();
        // Topics are fetched again each time the lazy view is inflated.
        loadTopics();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qa_groups_question;
    }

    @Override
    public String getPageName() {
        return "";
    }

    private void loadTopics() {
        Type type = new TopicListTypeToken(this).getType();
        // Request id 4001 is the value httpReqSuccess checks to recognise this reply.
        this.requestAsyncWithProgress(false, ReqApi.QuestionApi.queryTopicList, null, type, 4001);
    }

    @Override
    public void httpReqSuccess(final RespDataBase resp, boolean netCache, int reqID) {
        if (reqID == 4001) {
            hideLoading();
            // A null reply, null data, null list or empty list each return early. In those cases
            // no adapter is bound and no child page is shown.
            if (resp == null || resp.getDatas() == null) {
                return;
            }
            TopicListResp topicListResp = (TopicListResp) resp.getDatas();
            if (topicListResp.getList() == null) {
                return;
            }
            topics = topicListResp.getList();
            if (topics.size() == 0) {
                return;
            }

            // The first topic starts selected, so showTopicFragment always has a non-null
            // selectedTopic when called from here.
            selectedTopic = topics.get(0);
            selectedTopic.setSelected(true);
            adapter = new TopicAdapter(getContext(), topics, this);
            recyclerView.setAdapter(adapter);

            showTopicFragment();
        }
    }

    @Override
    public void onTopicClick(TopicInfo topicInfo, int position) {
        AnalyticsHelper.trackTabClick("qa_index_onclick", topicInfo.getTopicCategoryName());
        if (topicInfo == null) {
            return;
        }
        // Tapping the topic that is already selected does nothing, so its page is not hidden and
        // shown again.
        if (topicInfo == selectedTopic) {
            return;
        }
        if (selectedTopic != null) {
            selectedTopic.setSelected(false);
        }
        topicInfo.setSelected(true);
        selectedTopic = topicInfo;
        // The whole list is redrawn so that both the old and the new topic show their changed
        // selected flags.
        adapter.notifyDataSetChanged();

        showTopicFragment();
    }

    private void showTopicFragment() {
        // The child fragment manager is fetched on first use and kept for later calls.
        if (childFragmentManager == null) {
            childFragmentManager = getChildFragmentManager();
        }
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        Long topicCategoryID = selectedTopic.getTopicCategoryID();
        // A topic without a category id returns before anything is hidden, so the current page
        // stays visible. The transaction begun above is dropped without a commit.
        if (topicCategoryID == null) {
            return;
        }
        // 复用该分类已创建的页面，没有则新建
        QuestionListFragment fragment = null;
        // Finds the cached page for this category id. A pair is only added when no match exists,
        // so each id appears at most once in the cache.
        for (Pair<QuestionListFragment, Long> item : fragmentCache) {
            if (item == null) {
                continue;
            }
            if (item.second.equals(topicCategoryID)) {
                fragment = item.first;
            }
        }
        // The current page is hidden before the add or show, so only one page is visible after the
        // commit. For example, with topic A (id 5) shown, clicking B (id 9) hides A and adds a new
        // page for 9, leaving the cache as [(A,5),(B,9)]. Clicking A again hides B and shows the
        // cached A page with its list state intact.
        hideCurrentFragment(transaction);
        if (fragment == null) {
            fragment = QuestionListFragment.newInstance(topicCategoryID);
            Pair<QuestionListFragment, Long> pair = new Pair<QuestionListFragment, Long>(fragment, topicCategoryID);
            fragmentCache.add(pair);
            transaction.add(R.id.fragmentPlaceholder, fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        // Records the page now shown, so the next call knows which page to hide.
        currentFragment = fragment;
    }

    private FragmentManager childFragmentManager;
    /**
     * Holds pairs of child page and category id. The cache grows by one entry for each distinct
     * topic visited.
     */
    private List<Pair<QuestionListFragment, Long>> fragmentCache = new ArrayList<>();
    private QuestionListFragment currentFragment;

    /**
     * Hides through the caller's transaction, so the hide and the following add or show commit
     * together.
     */
    private void hideCurrentFragment(FragmentTransaction oldTransaction) {
        if (currentFragment != null) {
            oldTransaction.hide(currentFragment);
        }
    }
}
