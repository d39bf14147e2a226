/*
 * Lists private-letter conversations page by page and lets the user clear selected ones. onRefresh
 * drops pageInfo, and requestLetters then posts with request code 4001. httpReqSuccess stores the
 * returned page, fills unread counts from LetterDb, and then creates the adapter, appends to it or
 * replaces its data, or shows the tip view for an empty page. Clearing posts the checked user ids
 * with code 4005, and a successful clear reloads from page one. pageInfo is the shared state that
 * decides both which page is requested next and whether results are appended.
 */
package cn.seltenix.app.act.my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter3.TextAdapter;
import cn.seltenix.app.message.LetterAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.LetterDb;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.user.LetterInfo;
import cn.seltenix.app.model.user.MyLetterResp;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterPrivateActivity extends BaseActivity implements XXListView.XXListViewListener, LetterAdapter.LetterActionListener {

    private ImageView rightView;
    private XXListView listView;
    private View loadingView;
    private TextView tipView;
    private PageInfo pageInfo;
    private LetterAdapter adapter;
    private List<LetterInfo> letters;

    /**
     * Shows a dialog listing the given action labels. The list height is 51dp per label, converted
     * to pixels for the current context, so three labels give 153dp. The click listener is bound
     * to this letter, so whichever action is chosen applies to it.
     */
    private void showItemActions(List<String> list, LetterInfo letterinfo) {
        Context context = DeviceUtils.getCurrentContext();
        int i = DensityUtils.dpToPx(context, 51F) * list.size();
        View view = View.inflate(context, 
                R.layout.layout_groups_post_edit_type, null);
        ListView listview = (ListView) view.findViewById(R.id.listView);
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) listview.getLayoutParams();
        layoutparams.height = i;
        listview.setLayoutParams(layoutparams);
        listview.setAdapter(new TextAdapter(context, list));
        DialogUtils.showWrapLayoutDialog(view);
        listview.setOnItemClickListener(new PrivateLetterItemClickListener(this, letterinfo));
    }

    @Override
    public void httpReqSuccess(RespDataBase data, boolean cache, int requestCode) {
        // 4001 answers the list query from requestLetters, and 4005 answers the clear request from
        // clearLetters; any other code is ignored.
        if (requestCode == 4001) {
            if (data == null) {
            	return;
            }
            if (data.getDatas() != null) {
                pageInfo = ((MyLetterResp) data.getDatas()).getPage();
                letters = ((MyLetterResp) data.getDatas()).getList();
                loadingView.setVisibility(View.GONE);
                // Unread counts from the local LetterDb are filled in before the empty check and
                // before the adapter receives the list.
                LetterDb.fillUnreadNums(letters);
                // An empty page hides the list and shows the tip but keeps any existing adapter
                // and its old rows.
                if (letters == null || letters.size() == 0) {
                    listView.setVisibility(View.GONE);
                    tipView.setVisibility(View.VISIBLE);
                    return;
                }
                listView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                // The first non-empty response creates the adapter. After that, pages other than
                // page 1 are appended, while page 1 or a missing pageInfo replaces the data.
                if (adapter == null) {
                    adapter = new LetterAdapter(this, letters);
                    adapter.setListener(this);
                    listView.setAdapter(adapter);
                } else if (pageInfo != null && pageInfo.getCurPage() != 1) {
                    adapter.addData(letters);
                } else {
                    adapter.setData(letters);
                }
                listView.setPageInfo(pageInfo);
            }
        } else if (requestCode == 4005) {
            // After a successful clear the list is reloaded from page one, so the removed
            // conversations are no longer shown.
            onRefresh();
            return;
        }
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initViews() {
        rightView = (ImageView) findViewById(R.id.rightView);
        rightView.setImageResource(R.mipmap.ic_common_clear_gray);
        listView = (XXListView) findViewById(R.id.listView);
        listView.setXXListViewListener(this);
        loadingView = findViewById(R.id.loading);
        tipView = (TextView) findViewById(R.id.tip);
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }
        switch (view.getId()) {
            case R.id.right_layout:
            case R.id.rightView:
                // first click switches to selection mode, the next one clears the selected letters
                if (adapter != null && adapter.mode == 0) {
                    adapter.setMode(1);
                    adapter.notifyDataSetChanged();
                } else if (adapter == null) {
                    DialogUtils.showToast("\u8BF7\u9009\u4E2D\u8981\u6E05\u9664\u7684\u6D88\u606F");
                } else {
                    // In selection mode the checked user ids come from the adapter; a null or
                    // empty selection shows the toast and nothing is posted.
                    List<String> list = adapter.getCheckedUserIds();
                    if (list == null || list.size() == 0) {
                        DialogUtils.showToast("\u8BF7\u9009\u4E2D\u8981\u6E05\u9664\u7684\u6D88\u606F");
                    } else {
                        clearLetters(list);
                    }
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_message_center_private);
    }

    @Override
    public void onLoadMore() {
        // Load-more and refresh share this one request path; pageInfo alone decides which page is
        // asked for.
        requestLetters();
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes requestLetters ask for page 1, and the response then replaces
        // the adapter data instead of appending to it.
        pageInfo = null;
        onLoadMore();
    }

    public void requestLetters() {
        Type type = (new PrivateLetterRespToken(this)).getType();
        Map<String, Object> map = new HashMap<>();
        // curPage is 1 on a refresh; otherwise it is the value pageInfo.nextPageNo gives for the
        // last page received.
        if (pageInfo == null) {
            map.put("curPage", Integer.valueOf(1));
        } else {
            map.put("curPage", pageInfo.nextPageNo());
        }
        // The PrivateLetterRespToken type is passed with the request, and code 4001 routes the
        // reply to the list branch of httpReqSuccess.
        doPost(false, ReqApi.GroupApi.PRIVATECHATQUERYUSER, 
                map, type, 4001);
    }

    @Override
    public void onItemLongClick(LetterInfo letterinfo) {
        if (letterinfo == null) {
            return;
        }
        // The action list is built from the shared ActionSheetItems.itemActions labels; a null
        // letter opens nothing.
        showItemActions(Arrays.asList(ActionSheetItems.itemActions), letterinfo);
    }

    /**
     * Posts the ids as linkUserIDList with code 4005 and no response type; a null or empty list
     * posts nothing.
     */
    void clearLetters(List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("linkUserIDList", list);
        doPost(false, ReqApi.GroupApi.DELETED_PRIVATECHAT_USER, 
                map, null, 4005);
    }

    @Override
    public String getPageName() {
        return "\u79C1\u4FE1";
    }
}
