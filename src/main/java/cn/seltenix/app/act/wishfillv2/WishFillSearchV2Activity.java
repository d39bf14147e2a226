/*
 * Search screen for locally held joint exam rows, with a saved history of up to ten queries and
 * add or remove wish actions on each result. historyList and the chips in historyLayout are kept
 * in the same order, newest first, and after each add or single removal the list is saved as JSON
 * under one preference key. This keeps an item's list index equal to its chip index. Submitting
 * text from the keyboard records it in history and runs JointExamDao.search, and tapping a chip
 * reruns its query. Add and remove taps store the row in currentInfo, and onRequestResult updates
 * that row and the database and flags other wish-fill screens for refresh.
 */
package cn.seltenix.app.act.wishfillv2;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.adapter.ItemDividerDecoration;
import cn.seltenix.app.adapter.wishfillv2.WishFillSearchAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.fragment.wishfillv2.WishFillMainMyWishV2Fragment;
import cn.seltenix.app.fragment.wishfillv2.WishFillMainSelSchoolV2Fragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.wishfillv2.WishFillJointExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillV2DelInfo;
import cn.seltenix.app.model.wishfillv2.WishFillV2LocalDataInfo;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.widget.YXUserEditText;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishFillSearchV2Activity extends BaseActivity implements TextWatcher,
        TextView.OnEditorActionListener, WishFillSearchAdapter.OnResultClickListener {

    // V2版搜索功能
    private YXUserEditText searchEdit;
    private RelativeLayout clearLayout;
    private FlexboxLayout historyLayout;
    private TextView seeMoreView;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    /**
     * Saved queries, newest first, with no duplicates. It stays null until initData runs, which
     * saveHistoryItem and the clear button both check for.
     */
    private List<String> historyList;
    private WishFillSearchAdapter resultAdapter;
    /**
     * Purchase flag read from the launching intent and passed unchanged to the result adapter.
     */
    private boolean buyStatus;
    /**
     * Row of the add or remove request in flight, read back in onRequestResult to update it.
     */
    private WishFillJointExamLocalV2Info currentInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_wish_fill_search_v2);
    }

    @Override
    public void initViews() {
        searchEdit = (YXUserEditText) findViewById(R.id.search);
        clearLayout = (RelativeLayout) findViewById(R.id.clearLayout1);
        historyLayout = (FlexboxLayout) findViewById(R.id.flexboxLayout);
        // 1 is the flexbox wrap mode, so history chips flow onto further lines instead of
        // overflowing one row.
        historyLayout.setFlexWrap(1);
        seeMoreView = (TextView) findViewById(R.id.seeMoreSchool);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(AppContext.getContext());
        manager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(manager);
        ItemDividerDecoration decoration = new ItemDividerDecoration(getResources(),
                R.color.grayf9, R.dimen.default_list_item_divider,
                1);
        recyclerView.addItemDecoration(decoration);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);

        // Colors the last four characters of the link text. For a trimmed length of 12, the span
        // runs from 8 to 12.
        int len = seeMoreView.getText().toString().trim().length();
        DensityUtils.setTextColorSpan(seeMoreView, len - 4, len, R.color.wishfill_v2_complete_info_color);
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }

        int id = v.getId();
        if (id == R.id.cancel) {
            finish();
            return true;
        }
        if (id == R.id.clear) {
            // History is null before initData has filled it, so the tap is consumed and nothing
            // happens.
            if (historyList == null) {
                return true;
            }
            if (historyList.size() == 0) {
                DialogUtils.showToast("当前历史记录为空");
                return true;
            }
            // The history is cleared only after the user confirms in the dialog.
            DialogUtils.showDialog("提示", "确认删除全部历史记录？", "取消", "确定", null,
                    new Runnable() {
                        @Override
                        public void run() {
                            clearHistory();
                        }
                    });
            return true;
        }
        if (id == R.id.seeMoreSchool) {
            Intent intent = new Intent(this, InfoDetailActivity.class);
            // Opens the info detail screen for a fixed article id.
            intent.putExtra("infoID", 15854L);
            startActivity(intent);
            return true;
        }
        return false;
    }

    private void clearHistory() {
        historyList.clear();
        historyLayout.removeAllViews();
        showEmptyHistory();
        // Deletes the saved key rather than writing an empty list.
        AppPrefs.removePref(this, "wishfill_search_history_v2");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without a launching intent the screen closes before any state is set up.
        if (intent == null) {
            finish();
            return;
        }

        buyStatus = intent.getBooleanExtra("buyStatus", false);
        historyList = new ArrayList<>();
        // The stored JSON is parsed back into a string list. A null or empty result shows the
        // empty history state.
        List<String> list1 = (List<String>) JsonUtils.fromJson(AppPrefs.getStringPref(this, "wishfill_search_history_v2"),
                new TypeToken<List<String>>() {
                }.getType());
        if (list1 != null && list1.size() > 0) {
            historyList.addAll(list1);
            showHistory();
        } else {
            showEmptyHistory();
        }
        // Chips are appended in stored order, so chip positions match historyList indices from the
        // start.
        restoreHistory(historyList);

        searchEdit.setOnEditorActionListener(this);
        // Listeners are attached last, after the history and its views are in place.
        searchEdit.addTextWatcher(this);
    }

    private void showHistory() {
        clearLayout.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.VISIBLE);
        seeMoreView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void showEmptyHistory() {
        clearLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        seeMoreView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void showSearchResults() {
        clearLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        seeMoreView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showNoResults() {
        clearLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        seeMoreView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A search runs only on the keyboard's search action, not while typing. The keyboard
            // is hidden first, and blank input only shows a toast.
            AppContext.hideSoftInput((View) null);
            String text = searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                DialogUtils.showToast("搜索内容不能为空");
                return true;
            }
            // The query is saved to history before searching, even if the search then finds
            // nothing.
            saveHistoryItem(text);
            searchAndShow(text);
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the box returns to the history view and hides the results. Edits that leave
        // text change nothing until the search action.
        if (s == null || s.toString().trim().length() == 0) {
            showHistory();
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void searchAndShow(String text) {
        // Searches the local database directly, without a network request.
        List<WishFillJointExamLocalV2Info> list = JointExamDao.search(text);
        if (list == null || list.size() == 0) {
            showNoResults();
            return;
        }
        showSearchResults();
        // The adapter is built once, with this activity as its click listener. Later searches only
        // swap its data.
        if (resultAdapter == null) {
            resultAdapter = new WishFillSearchAdapter(this, list, buyStatus, this, "搜索结果页");
            recyclerView.setAdapter(resultAdapter);
        } else {
            resultAdapter.setData(list);
        }
    }

    private void restoreHistory(List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (String text : list) {
            addHistoryItem(text, false);
        }
    }

    private void addHistoryItem(final String text, boolean scrollToEnd) {
        // Each chip is inflated from its own layout. A long press shows its delete icon, and a tap
        // on the chip or on the history container hides it.
        View view = View.inflate(this, R.layout.list_wish_fill_v2_search_history_item, null);
        final ImageView deleteButton = (ImageView) view.findViewById(R.id.delete);
        TextView flagView = (TextView) view.findViewById(R.id.flag);
        flagView.setText(text);
        flagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // Tapping a chip fills the box and searches, but does not move the chip within
                // history.
                searchEdit.setText(text);
                if (deleteButton.getVisibility() == View.VISIBLE) {
                    deleteButton.setVisibility(View.GONE);
                }
                searchAndShow(text);
            }
        });
        flagView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                deleteButton.setVisibility(View.VISIBLE);
                return true;
            }
        });
        // New queries go to the front, matching historyList.add(0, ...). Restored ones are
        // appended in stored order.
        if (scrollToEnd) {
            historyLayout.addView(view, 0);
        } else {
            historyLayout.addView(view);
        }
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeHistoryItem(text);
            }
        });
        // Each call replaces the container's single click listener, so a tap on the container
        // hides only the delete icon of the chip added last.
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteButton.getVisibility() == View.VISIBLE) {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void removeHistoryItem(String text) {
        // Relies on historyList and the chips sharing order and on queries being unique, so
        // indexOf gives the chip's position. Example: with history [b, a], removing a drops index
        // 1 from both.
        int index = historyList.indexOf(text);
        historyLayout.removeViewAt(index);
        historyList.remove(text);
        if (historyList.size() == 0) {
            showEmptyHistory();
        }
        // The updated list is saved even when it is now empty.
        AppPrefs.putPref(this, "wishfill_search_history_v2", JsonUtils.toJson(historyList));
    }

    private void saveHistoryItem(String text) {
        if (historyList == null) {
            return;
        }
        // A repeated query is neither moved to the front nor saved again.
        if (historyList.contains(text)) {
            return;
        }
        int size = historyList.size();
        showHistory();
        // Caps history at ten. At size 10 the oldest entry, last in the list and the chip at index
        // 9, is dropped before the new one is inserted at the front, leaving 10 again.
        if (size == 10) {
            historyList.remove(size - 1);
            historyLayout.removeViewAt(9);
        }
        historyList.add(0, text);
        addHistoryItem(text, true);
        AppPrefs.putPref(this, "wishfill_search_history_v2", JsonUtils.toJson(historyList));
    }

    @Override
    public void onRequestResult(RespDataBase resp, boolean fromCache, int requestCode) {
        // On this screen 4001 is the remove request and 4002 the add request, as set in
        // requestRemoveWish and requestAddWish.
        if (requestCode == 4001) {
            BaoMingApp app = (BaoMingApp) getApplication();
            app.markFieldRefresh(WishFillMainV2Activity.class, "wishNum");
            app.markRefresh(WishFillMainSelSchoolV2Fragment.class);
            app.markRefresh(WishFillMainMyWishV2Fragment.class);
            // Besides the main screen's wish count and the two fragments, the wish list screen is
            // flagged for refresh too.
            app.markRefresh(WishFillWishListListV2Activity.class);
            currentInfo.setWishListId(null);
            JointExamDao.updateWishListId(currentInfo.getId(), null);
            DialogUtils.showToast("已从志愿表删除");
            return;
        }
        if (requestCode == 4002) {
            ObjInfo<WishFillV2DelInfo> data = (ObjInfo<WishFillV2DelInfo>) resp.getDatas();
            if (data == null || data.getObj() == null) {
                return;
            }
            // Both ids come from the server reply. The wish id is kept as a string on the row and
            // as a number in the database.
            Long examId = data.getObj().getExpressionId();
            Long wishId = data.getObj().getId();
            if (examId == null || wishId == null) {
                return;
            }
            BaoMingApp app = (BaoMingApp) getApplication();
            app.markFieldRefresh(WishFillMainV2Activity.class, "wishNum");
            app.markRefresh(WishFillMainSelSchoolV2Fragment.class);
            app.markRefresh(WishFillMainMyWishV2Fragment.class);
            app.markRefresh(WishFillWishListListV2Activity.class);
            currentInfo.setWishListId(wishId + "");
            JointExamDao.updateWishListId(examId, wishId);
            DialogUtils.showToast("已添加至志愿表");
            return;
        }
    }

    @Override
    public void onAddClick(WishFillV2LocalDataInfo info) {
        if (info == null) {
            return;
        }
        // Adapter items are cast to the joint exam type this screen searches for.
        currentInfo = (WishFillJointExamLocalV2Info) info;
        requestAddWish(currentInfo);
    }

    @Override
    public void onRemoveClick(WishFillV2LocalDataInfo info) {
        if (info == null) {
            return;
        }
        currentInfo = (WishFillJointExamLocalV2Info) info;
        requestRemoveWish(currentInfo);
    }

    private void requestAddWish(WishFillJointExamLocalV2Info info) {
        Type respType = new TypeToken<RespDataBase<ObjInfo<WishFillV2DelInfo>>>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        // examType is 1 here, while the school exam list sends 2.
        params.put("examType", 1);
        params.put("expressionId", info.getId());
        sendRequest(false, ReqApi.WishApi.ADD_WISH, params, respType, 4002);
    }

    private void requestRemoveWish(WishFillJointExamLocalV2Info info) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", info.getWishListId());
        params.put("examType", 1);
        params.put("expressionId", info.getId());
        // No response type is passed, and the remove branch reads nothing from the reply.
        sendRequest(false, ReqApi.WishApi.DEL_WISH, params, null, 4001);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // When flagged, the current rows are redrawn from the adapter's list without searching
        // again.
        if (app.needRefresh(getClass()) && resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getPageTitle() {
        return "搜索";
    }
}
