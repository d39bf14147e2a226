/*
 * Shows a headline screen: a list of info items under a header that, for a logged-in user, first
 * shows up to four of that user's columns. initData rebuilds the header, then either requests the
 * user's columns or goes straight to the headline request. The column reply always triggers the
 * headline request, so the headlines follow the columns whether or not that reply held any.
 * onResponse routes each reply by the request id it was sent with. onResume reruns initData when
 * the application asks for a refresh, which is why the header and footer are removed before they
 * are added again.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.column.ColumnDetailActivity;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.act.info.InfoTypeActivity;
import cn.seltenix.app.act.my.MyColumnActivity;
import cn.seltenix.app.adapter.InfoListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.column.ColumnInfo;
import cn.seltenix.app.model.column.ColumnResp;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoListResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageLoader;

/**
 * 艺考头条.
 */
public class InfoHeadlinesActivity extends BaseActivity implements InfoListAdapter.ItemClickListener {
    /**
     * Request ids passed to request and compared in onResponse; they must differ so each reply
     * reaches its own branch.
     */
    private static final int REQID_COLUMN = 4001;
    private static final int REQID_HEADLINES = 4002;

    private XXListView listView;
    private InfoListAdapter adapter;

    /**
     * A new header is inflated on every initData; keeping the old one here lets it be removed
     * first, so refreshes never stack headers.
     */
    private View headerView;
    private View columnTitleLayout;
    private View columnTip;
    private LinearLayout myColumnLayout;
    private TextView moreArtColumn;

    private View loadingView;
    /**
     * Held for the same reason as headerView, so a later headline reply can remove the footer it
     * added before.
     */
    private View footerView;

    @Override
    public void initViews() {
        // initData and onResponse use these views, so they must be found here before the first
        // reply arrives.
        loadingView = findViewById(R.id.loading);

        listView = (XXListView) findViewById(R.id.listView);
        // Both pull gestures are off because this screen shows a single headline reply with no
        // paging.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);


    }

    /**
     * 刷新头部信息.<br/>
     */
    @Override
    public void initData() {
        BaoMingApp app = (BaoMingApp) getApplication();
        // 如果header已经有了，就移除，防止重复添加
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }

        // Column cards are added to this header's myColumnLayout, so a fresh header also drops the
        // cards from the previous load.
        headerView = LayoutInflater.from(this).inflate(
                R.layout.layout_info_headline_header, null);
        columnTitleLayout = headerView.findViewById(R.id.columnTitleLayout);
        columnTip = headerView.findViewById(R.id.columnTip);
        myColumnLayout = (LinearLayout) headerView.findViewById(R.id.myColumnLayout);
        moreArtColumn = (TextView) headerView.findViewById(R.id.moreArtColumn);

        listView.addHeaderView(headerView);

        // 已登录时先加载我的专栏，其回复再加载艺考头条
        if (app.isLogin()) {
            // The TypeToken keeps the generic reply type so the reply can be parsed into a
            // ColumnResp, which onResponse then casts back.
            Type type = new TypeToken<RespDataBase<ColumnResp>>() {
            }.getType();
            request(false, ReqApi.ColumnApi.MYCOLUMNS, null, type, REQID_COLUMN);
        } else {
            loadHeadlines();
        }
    }

    /**
     * 加载艺考头条.
     */
    private void loadHeadlines() {
        Type type = new TypeToken<RespDataBase<InfoListResp>>() {
        }.getType();
        request(false, ReqApi.InfoApi.HEADLINE_LIST, null, type, REQID_HEADLINES);
    }

    @Override
    public void onItemClick(InfoListItem item) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(this, InfoDetailActivity.class);
        intent.putExtra("info", item);

        AppUtils.startActivity(intent);
    }

    @Override
    public void onResponse(RespDataBase response, boolean isLazyRequest, int reqType) {
        if (reqType == REQID_COLUMN) {
            if (response != null && response.getDatas() != null) {
                ColumnResp resp = (ColumnResp) response.getDatas();
                List<ColumnInfo> list = resp.getList();

                // An empty or missing column list leaves the column views as the layout defines
                // them; only a non-empty list shows them.
                if (list != null && list.size() > 0) {
                    columnTitleLayout.setVisibility(View.VISIBLE);
                    columnTip.setVisibility(View.VISIBLE);
                    myColumnLayout.setVisibility(View.VISIBLE);

                    List<ColumnInfo> currentcolumnInfo = new ArrayList<ColumnInfo>(); // 要展示的列表，最多4个
                    // Example: seven columns show the first four plus the more link; exactly four
                    // show all four and hide the link.
                    if (list.size() > 4) {
                        moreArtColumn.setVisibility(View.VISIBLE);

                        for (int i = 0; i < 4; i++) {
                            currentcolumnInfo.add(list.get(i));
                        }
                    } else {
                        moreArtColumn.setVisibility(View.GONE);
                        currentcolumnInfo.addAll(list);
                    }

                    for (int i = 0; i < currentcolumnInfo.size(); i++) {
                        // Final so that each card's click listener opens its own column rather
                        // than the last one in the loop.
                        final ColumnInfo columnInfo = currentcolumnInfo.get(i);

                        View v = View.inflate(this, R.layout.list_column_item_style_2, null);
                        ImageView columnImg = (ImageView) v.findViewById(R.id.columnImg);
                        TextView title = (TextView) v.findViewById(R.id.title);
                        TextView subtitle = (TextView) v.findViewById(R.id.subtitle);
                        int wsp = AppUtils.getScreenWidth();
                        int hsp = DeviceUtils.dpToPx(this, (float) (160));
                        // Each card is the screen width less 60dp wide and 160dp tall, both
                        // converted to pixels; the margins below are plain pixel values.
                        LinearLayout.LayoutParams meParams = new LinearLayout.LayoutParams((wsp - DeviceUtils.dpToPx(this, 60)), hsp);
                        meParams.setMargins(45, 20, 10, 10);
                        v.setLayoutParams(meParams);

                        ImageLoader.loadImage(columnImg, columnInfo.getBannerImg());
                        title.setText(columnInfo.getColumnName());
                        subtitle.setText(columnInfo.getNewTitle());

                        myColumnLayout.addView(v);

                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(InfoHeadlinesActivity.this, ColumnDetailActivity.class);
                                intent.putExtra("columnInfo", columnInfo);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            // Reached whether or not the column reply held data, so a failed or empty column load
            // still leads to the headlines.
            loadHeadlines();

            return;
        }

        if (reqType == REQID_HEADLINES) {
            // The spinner is hidden before the null checks, so it also goes away when the reply is
            // empty.
            loadingView.setVisibility(View.GONE);
            if (response == null) {
                return;
            }

            if (response.getDatas() == null) {
                return;
            }

            List<InfoListItem> list = ((InfoListResp) response.getDatas()).getList();
            // A footer is added only when items arrived, and any earlier footer is removed first
            // so repeated replies keep a single one.
            if (list != null && list.size() > 0) {
                if (footerView != null) {
                    listView.removeFooterView(footerView);
                }
                footerView = View.inflate(this, R.layout.layout_info_list_footer, null);
                listView.addFooterView(footerView);
            }

            listView.setVisibility(View.VISIBLE);
            // The adapter is created once. Later replies swap its rows through setData.
            if (adapter == null) {
                adapter = new InfoListAdapter(this, list, true);
                adapter.setItemClickListener(this);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(list);
            }

            return;
        }
    }

    @Override
    public String getPageTitle() {
        return "艺考头条";
    }

    @Override
    public boolean onClick(View v) {
        // The base class handles a click first; only ids it does not claim reach the switch, and
        // true means the click was consumed.
        if (super.onClick(v))
            return true;

        switch (v.getId()) {
            case R.id.moreArtColumn:// 更多艺考头条
                AppUtils.startActivity(new Intent(this, MyColumnActivity.class));
                return true;

            case R.id.infoAll:// 更多艺考
                AppUtils.openActivity(InfoTypeActivity.class);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_info_headerlines);
    }

    @Override
    public void onResume() {
        super.onResume();

        BaoMingApp app = (BaoMingApp) getApplication();
        // The application decides per screen class whether the data is stale; if it is, the header
        // and both requests are redone.
        if (app.needRefresh(getClass())) {
            initData();
        }
    }
}
