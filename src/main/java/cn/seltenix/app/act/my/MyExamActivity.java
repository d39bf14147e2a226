/*
 * Lists the user's exam registrations and looks up the exam room for one of them. onRefresh posts
 * the list request filtered by baoKaoBZList, and initView under 4001 fills a SiteSelectedAdapter.
 * That adapter reports a tapped entry through onProfSelected, which posts the entry's kaoShiID and
 * zhunKaoZH. initView under 4002 then shows the returned room text in a dialog.
 */
package cn.seltenix.app.act.my;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.letter.SiteSelectedAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.ExamRoomObj;
import cn.seltenix.app.model.my.ProfSelectedInfo;
import cn.seltenix.app.model.my.SiteSelectedListResp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考场查询
 *
 */
public class MyExamActivity extends BaseActivity implements XXListView.XXListViewListener, SiteSelectedAdapter.OnProfSelectedListener {

    // data
    private List<ProfSelectedInfo> siteList = null;

    private LinearLayout loadLayout = null;
    private XXListView listView = null;
    private TextView tipView = null;

    /**
     * Created on the first non-empty list and reused with setList afterwards, so the selection
     * listener is set only once.
     */
    private SiteSelectedAdapter siteAdapter = null;

    /*******************************************************
     * override begin
     *******************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bm_my_exam);
    }

    @Override
    public String getPageName() {
        return "考场查询";
    }

    @Override
    public void initViews() {
        loadLayout = (LinearLayout) findViewById(R.id.loadLayout);
        listView = (XXListView) findViewById(R.id.listView);
        // 关闭加载更多
        listView.setPullLoadEnable(false);
        listView.setXXListViewListener(this);
        tipView = (TextView) findViewById(R.id.tip);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initView(RespDataBase cr, boolean isCache, int requestCode) {
        // Request codes are plain literals: 4001 for the list from onRefresh and 4002 for the room
        // lookup from onProfSelected.
        if (requestCode == 4001) {
            // The loading layout is hidden before the null check, so a response with no data
            // leaves both the tip and the list as they were.
            loadLayout.setVisibility(View.GONE);
            if (cr == null || cr.getDatas() == null) {
                return;
            }
            siteList = ((SiteSelectedListResp) cr.getDatas()).getList();
            // An empty list shows the tip in place of the list.
            if (siteList == null || siteList.size() == 0) {
                tipView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
                if (siteAdapter == null) {
                    siteAdapter = new SiteSelectedAdapter(this, siteList);
                    siteAdapter.setOnProfSelectedListener(this);
                    listView.setAdapter(siteAdapter);
                } else {
                    siteAdapter.setList(siteList);
                }
            }
        } else if (requestCode == 4002) {
            // Three failures share one message: no data, no room object, or a blank room name.
            if (cr == null || cr.getDatas() == null || ((ExamRoomObj) cr.getDatas()).getObj() == null) {
                DialogUtils.showDialog("该专业暂时无法查询到考场信息！", new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                return;
            }
            String examRoomInfo = ((ExamRoomObj) cr.getDatas()).getObj().getKaoChangMC();
            if (examRoomInfo == null || examRoomInfo.trim().length() <= 0) {
                DialogUtils.showDialog("该专业暂时无法查询到考场信息！", new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                return;
            }
            // The room text may carry HTML; Html.fromHtml renders it, and toString keeps only the
            // plain text for the dialog.
            DialogUtils.showDialog("考场信息", Html.fromHtml(examRoomInfo).toString(), new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    @Override
    public void onRefresh() {
        Type type = new TypeToken<RespDataBase<SiteSelectedListResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        // The filter value is sent as an Integer array, so the request carries a list even with
        // one element.
        params.put("baoKaoBZList", new Integer[]{3});
        doPost(false, ReqApi.ExamApi.SITE_SELECTED_LIST, params, type, 4001);
    }

    /**
     * Empty because initViews turns pull-to-load off.
     */
    @Override
    public void onLoadMore() {

    }

    /*******************************************************
     * override end
     *******************************************************/

    @Override
    public void onProfSelected(ProfSelectedInfo prof) {
        if (prof == null) {
            return;
        }
        // The room request needs both ids; if either is missing, the message shows without a
        // network call.
        if (prof.getKaoShiID() == null || prof.getZhunKaoZH() == null) {
            DialogUtils.showDialog("该专业暂时无法查询到考场信息！", new Runnable() {
                @Override
                public void run() {

                }
            });
            return;
        }

        Type type = new TypeToken<RespDataBase<ExamRoomObj>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("kaoShiID", prof.getKaoShiID());
        params.put("zhunKaoZH", prof.getZhunKaoZH());
        // The reply returns to initView under 4002, separate from the list's 4001.
        doPost(false, ReqApi.ExamApi.EXAM_ROOM, params, type, 4002);
    }
}
