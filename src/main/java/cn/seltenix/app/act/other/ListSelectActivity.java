/*
 * Screen that lets the user pick one or several ListItem entries and hands them back to the caller
 * through setResult. parseIntent first reads the required type and the optional default selection.
 * loadFromIntent then fills a SelectAdapter from one of three sources: list extras, the local
 * cache, or a request whose reply reaches httpReqSuccess with the type as its result code. The
 * adapter's selection callbacks enable or disable the submit button. The submit click returns
 * either the checked items or the single selected id, name and args. When showSearch is set,
 * searchSourceItems holds the list made available to the search text watcher.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter3.SelectAdapter;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.CacheData;
import cn.seltenix.app.db.LocalCacheDao;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.bm.ProvAreaInfo;
import cn.seltenix.app.model.bm.ProvAreaResp;
import cn.seltenix.app.model.StudioInfo;
import cn.seltenix.app.model.bm.StudioListResp;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.GroupsResp;
import cn.seltenix.app.model.user.ProvinceInfo;
import cn.seltenix.app.model.user.ProvinceResp;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.GroupsCacheUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.widget.list.XXListView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 单或多选页面
public class ListSelectActivity extends BaseActivity implements SelectAdapter.SelectionListener, XXListView.XXListViewListener {
    private TextView titleView;
    /**
     * Created by loadFromIntent or httpReqSuccess and null until the first list arrives, so a
     * submit click before then is swallowed without a result.
     */
    SelectAdapter adapter;
    XXListView listView;
    TextView tipView;
    View loadingView;
    /**
     * Preselected id from the Intent, or null when missing or blank; a single-select submit
     * overwrites it with the adapter's current choice.
     */
    String defaultSelId;
    String defaultSelName;
    private String pageTitle;
    private EditText keywordView;
    /**
     * Required "type" extra. It chooses the data source in loadFromIntent and the result-code
     * branch in httpReqSuccess, is echoed back in the result Intent, and serves as the cache
     * sub-key.
     */
    private int selectType;
    View submitView;
    boolean showSearch = false;
    /**
     * Created once and added to keywordView on the first load with search on, so a later
     * onNewIntent does not stack a second watcher on the same field.
     */
    private SearchTextWatcher searchTextWatcher;

    /**
     * Province items from type 2001, kept so the submit handler can find the picked province's
     * args when the adapter reports no selected item.
     */
    private List<ListItem> provinces;
    List<ListItem> searchSourceItems;
    /**
     * Paging state of the last group reply; loadFromIntent resets it to null before the first
     * group fetch, and httpReqSuccess treats null like a first page.
     */
    PageInfo pageInfo;

    /**
     * These fields must be bound before loadFromIntent runs, because it uses submitView,
     * titleView, keywordView and listView without null checks.
     */
    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        tipView = (TextView) findViewById(R.id.tip);
        titleView = (TextView) findViewById(R.id.title);
        keywordView = (EditText) findViewById(R.id.keyword);
        listView = (XXListView) findViewById(R.id.listView);
        // Pull refresh and pull load both start disabled; this activity still receives the list's
        // onRefresh and onLoadMore callbacks.
        listView.setXXListViewListener(this);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        submitView = findViewById(R.id.submitBtn);
    }

    /**
     * The base class gets first claim on the click; only the submit button is handled here, and
     * false is returned for any other view.
     */
    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }
        int vid = v.getId();
        if (vid == R.id.submitBtn) {
            if (adapter == null) {
                return true;
            }

            // 默认返回当前选中结果
            Intent result = new Intent();
            result.putExtra("type", selectType);

            // A limit above one means multi-select: the checked items go back as one list under
            // selectItems, or no list at all when nothing is checked, yet the screen still closes
            // with RESULT_OK.
            if (adapter.getSelectLimit() > 1) {
                List<ListItem> selectItems = adapter.getCheckedItems();
                if (selectItems != null && selectItems.size() > 0) {
                    result.putExtra("selectItems", (Serializable) selectItems);
                }
            } else {
                // 单选
                defaultSelId = adapter.getSelectedId();
                defaultSelName = adapter.getSelectedName();
                // Single select stays open with no result only when both id and name are empty;
                // the studio entry "其它", which has a null id but a name, still passes.
                if ((defaultSelId == null || defaultSelId.length() == 0) && (defaultSelName == null || defaultSelName.length() == 0)) {
                    return true;
                }
                result.putExtra("defaultSelID", defaultSelId);
                result.putExtra("defaultSelName", defaultSelName);

                ListItem argsItem = adapter.getSelectedItem();
                // For provinces, the adapter may return no selected item, so the id is matched
                // against the stored province list; ids there are non-empty because
                // toProvinceItems drops blank ones, and the loop has no break, so the last match
                // wins.
                if (selectType == 2001 && argsItem == null && provinces != null) {
                    // 省份选择
                    for (ListItem pro: provinces) {
                        if (pro.getId().equals(defaultSelId)) {
                            argsItem = pro;
                        }
                    }
                }
                if (argsItem != null) {
                    // Only the item's args object is returned, for example the ProvinceInfo
                    // wrapped by toProvinceItems; an item without args leaves selectItem out.
                    Serializable args = argsItem.getArgs();
                    if (args != null) {
                        result.putExtra("selectItem", args);
                    }
                }
            }
            setResult(RESULT_OK, result);
            finish();
            return true;
        }

        return false;
    }

    /**
     * parseIntent runs before setContentView, so a missing type closes the screen without
     * inflating the layout; loadFromIntent needs the layout in place and comes after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (!parseIntent(intent)) {
            finish();
            return;
        }

        setContentView(R.layout.act_list_select);
        loadFromIntent(intent);
    }

    /**
     * Handles replies by result code: 2004 studios, 2001 provinces, 2002 zones and 2011 group
     * pages. An empty reply shows the tip view, and for the first three also a toast. Otherwise
     * items are built, the adapter is created or refilled, and it is attached to the list again;
     * the fromCache flag is not consulted.
     */
    @Override
    public void httpReqSuccess(RespDataBase response, boolean fromCache, int resultCode) {
        // The loading view is hidden for every reply, including result codes that none of the
        // branches below handle.
        loadingView.setVisibility(View.GONE);
        if (resultCode == 2004) {
            if (response == null) {
                tipView.setVisibility(View.VISIBLE);
                DialogUtils.showToast("无画室信息");
                return;
            }
            StudioListResp datas = (StudioListResp) response.getDatas();
            if (datas == null) {
                tipView.setVisibility(View.VISIBLE);
                DialogUtils.showToast("无画室信息");
                return;
            }
            List<StudioInfo> list = datas.getList();
            if (list == null || list.size() == 0) {
                tipView.setVisibility(View.VISIBLE);
                DialogUtils.showToast("无画室信息");
                return;
            }
            listView.setVisibility(View.VISIBLE);
            // toStudioItems puts an extra "其它" entry first, so a reply with two studios shows
            // three rows.
            List<ListItem> items = toStudioItems(list);

            if (adapter == null) {
                adapter = new SelectAdapter(this, items);
            } else {
                adapter.setData(items);
            }

            // The search source is replaced by the fresh list only when search is on; otherwise it
            // keeps whatever an earlier load set.
            if (showSearch) {
                searchSourceItems = items;
            }

            adapter.setSelectionListener(this);
            listView.setAdapter(adapter);
            return;
        }
        // Unlike the studio branch, the province and zone branches reapply the default selection
        // after the adapter is attached.
        if (resultCode == 2001) {
            if (response == null) {
                tipView.setVisibility(View.VISIBLE);
                DialogUtils.showToast("无省份信息");
                return;
            }
            ProvinceResp datas = (ProvinceResp) response.getDatas();
            if (datas == null) {
                tipView.setVisibility(View.VISIBLE);
                DialogUtils.showToast("无省份信息");
                return;
            }
            List<ProvinceInfo> list = datas.getList();
            if (list == null || list.size() == 0) {
                tipView.setVisibility(View.VISIBLE);
                DialogUtils.showToast("无省份信息");
                return;
            }
            listView.setVisibility(View.VISIBLE);
            // Stored in provinces rather than a local list so that the submit handler can later
            // look up the selection by id.
            provinces = toProvinceItems(list);

            if (adapter == null) {
                adapter = new SelectAdapter(this, provinces);
            } else {
                adapter.setData(provinces);
            }

            if (showSearch) {
                searchSourceItems = provinces;
            }

            adapter.setSelectionListener(this);
            listView.setAdapter(adapter);
            adapter.setSelection(defaultSelId, defaultSelName);
            return;
        }
        if (resultCode == 2002) {
            if (response == null) {
                tipView.setVisibility(View.VISIBLE);
                DialogUtils.showToast("无省份信息");
                return;
            }
            ProvAreaResp datas = (ProvAreaResp) response.getDatas();
            if (datas == null) {
                tipView.setVisibility(View.VISIBLE);
                DialogUtils.showToast("无省份信息");
                return;
            }
            List<ProvAreaInfo> list = datas.getList();
            if (list == null || list.size() == 0) {
                tipView.setVisibility(View.VISIBLE);
                DialogUtils.showToast("无省份信息");
                return;
            }
            listView.setVisibility(View.VISIBLE);
            List<ListItem> items = toProvAreaItems(list);

            if (adapter == null) {
                adapter = new SelectAdapter(this, items);
            } else {
                adapter.setData(items);
            }

            if (showSearch) {
                searchSourceItems = items;
            }

            adapter.setSelectionListener(this);
            listView.setAdapter(adapter);
            adapter.setSelection(defaultSelId, defaultSelName);
            return;
        }
        // Group pages arrive through onLoadMore. An empty page that is not the first is ignored.
        // An empty first page stores false for groups_has_care and turns the tip into a clickable
        // prompt that opens group search.
        if (resultCode == 2011) {
            if (response != null && response.getDatas() != null) {
                pageInfo = ((GroupsResp) response.getDatas()).getPage();
                List<GroupsInfo> list = ((GroupsResp) response.getDatas()).getList();
                if (list == null || list.size() == 0) {
                    if (pageInfo != null && !pageInfo.isFirstPage()) {
                        return;
                    }
                    AppPrefs.putPrefTracked(DeviceUtils.getCurrentContext(), "groups_has_care", false, true);
                    tipView.setVisibility(View.VISIBLE);
                    tipView.setText("您尚未加入圈子,请先加入圈子");
                    tipView.setClickable(true);
                    tipView.setOnClickListener(new GroupsSearchClickListener(this));
                    return;
                }
                listView.setPageInfo(pageInfo);
                // The keyword box is hidden while more pages exist and shown again for a single or
                // first page; a last page that is not the first leaves it unchanged.
                if (pageInfo != null && pageInfo.hasNextPage()) {
                    if (keywordView != null) {
                        keywordView.setVisibility(View.GONE);
                    }
                } else if (pageInfo == null || pageInfo.isFirstPage()) {
                    if (keywordView != null) {
                        keywordView.setVisibility(View.VISIBLE);
                    }
                }
                listView.setVisibility(View.VISIBLE);
                List<ListItem> items = toGroupItems(list);

                // The first reply builds the adapter in image mode with a one-item limit, so
                // submit takes the single-select path; later replies replace the data on a first
                // page and append it on any other page.
                if (adapter == null) {
                    adapter = new SelectAdapter(this, items);
                    if (showSearch) {
                        if (searchSourceItems == null) {
                            searchSourceItems = items;
                        } else {
                            searchSourceItems.addAll(items);
                        }
                    }
                    adapter.setImageMode(true);
                    adapter.setSelectLimit(1);
                    adapter.setSelectionListener(this);
                    adapter.setSelection(defaultSelId, defaultSelName);
                    listView.setAdapter(adapter);
                } else {
                    if (pageInfo == null || pageInfo.isFirstPage()) {
                        adapter.setData(items);
                    } else {
                        adapter.addData(items);
                    }
                }

                if (showSearch) {
                    searchSourceItems = items;
                }
                return;
            }
            // Reached when the reply or its data is null: only the tip is shown, and its text is
            // left as it was.
            tipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every request from this screen is cached under 1002 with the select type as sub-key, the
     * same pair loadFromIntent reads back for types 2001 and 2004.
     */
    @Override
    public YksCacheKey cacheData(Map<String, Object> reqEntity, int resultCode) {
        // 缓存数据
        return new YksCacheKey(1002, selectType);
    }

    /**
     * A reused instance parses the new Intent and reloads its list; an Intent without a type
     * closes the screen instead.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (parseIntent(intent)) {
            loadFromIntent(intent);
        } else {
            finish();
        }
    }

    @Override
    public String getPageName() {
        // 页面标识 - 标题
        return pageTitle;
    }

    /**
     * Maps each zone to a ListItem keyed by zone number, with the zone itself as args; entries
     * with an empty number or name are skipped, so the result can be shorter than the input, and a
     * null list gives null.
     */
    private List<ListItem> toProvAreaItems(List<ProvAreaInfo> provs) {
        if (provs == null) {
            return null;
        }
        List<ListItem> items = new ArrayList<ListItem>();
        for (ProvAreaInfo prov: provs) {
            String id = prov.getZoneNo();
            String name = prov.getZoneName();
            if (id == null || id.length() == 0 || name == null || name.length() == 0) {
                continue;
            }
            items.add(new ListItem(id, name, prov));
        }
        return items;
    }

    /**
     * Same mapping for provinces, keyed by province number; for example, three provinces where one
     * has a blank name yield two items, and a null list gives null.
     */
    private List<ListItem> toProvinceItems(List<ProvinceInfo> provs) {
        if (provs == null) {
            return null;
        }
        List<ListItem> items = new ArrayList<ListItem>();
        for (ProvinceInfo prov: provs) {
            String id = prov.getShengFenHao();
            String name = prov.getShengFenMing();
            if (id == null || id.length() == 0 || name == null || name.length() == 0) {
                continue;
            }
            items.add(new ListItem(id, name, prov));
        }
        return items;
    }

    // 分析参数
    private boolean parseIntent(Intent intent) {
        // A null Intent or a missing type (read as -1) finishes the activity and returns false;
        // both callers also finish on false.
        if (intent == null) {
            finish();
            return false;
        }

        // 参数 - 选择类型
        selectType = intent.getIntExtra("type", -1);
        if (selectType == -1) {
            finish();
            return false;
        }

        // 参数 - 默认项
        defaultSelId = intent.getStringExtra("defaultSelID");
        // Blank defaults such as "  " become null, so setSelection and the submit check only ever
        // see null for "no default".
        if (defaultSelId == null || defaultSelId.trim().length() == 0) {
            defaultSelId = null;
        }
        defaultSelName = intent.getStringExtra("defaultSelName");
        if (defaultSelName == null || defaultSelName.trim().length() == 0) {
            defaultSelName = null;
        }

        return true;
    }

    // 根据参数加载数据
    private void loadFromIntent(Intent intent) {
        // Submit stays disabled until a selection callback enables it, so a reload also clears any
        // earlier enabled state.
        submitView.setEnabled(false);
        pageTitle = intent.getStringExtra("title");
        titleView.setText(pageTitle);
        showSearch = intent.getBooleanExtra("showSearch", false);
        if (showSearch) {
            keywordView.setVisibility(View.VISIBLE);
            if (searchTextWatcher == null) {
                searchTextWatcher = new SearchTextWatcher(this);
                keywordView.addTextChangedListener(searchTextWatcher);
            }
        } else {
            keywordView.setVisibility(View.GONE);
        }
        // Provinces are served from the local cache first. The network is asked only when there is
        // no cache entry, when the cached text builds no adapter, or when the entry reports itself
        // invalid. An outdated entry is therefore shown at once and replaced when httpReqSuccess
        // handles the 2001 reply.
        if (selectType == 2001) {
            // [省份信息]
            Type provinceRespType = new ProvinceRespType(this).getType();

            boolean isInvalid = true;
            CacheData cacheData = LocalCacheDao.loadCache(1002, selectType);
            if (cacheData != null) {
                String result = cacheData.getData();
                if (result != null) {
                    // The cached string is parsed with the same generic Type used for the request,
                    // so it must hold a full reply wrapper, not the bare list.
                    RespDataBase provinceResp = (RespDataBase) JsonUtils.fromJson(result, provinceRespType);
                    if (provinceResp != null && provinceResp.getDatas() != null) {
                        provinces = toProvinceItems(((ProvinceResp) provinceResp.getDatas()).getList());
                        if (showSearch) {
                            searchSourceItems = provinces;
                        }

                        loadingView.setVisibility(View.GONE);
                        tipView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);

                        adapter = new SelectAdapter(this, provinces);
                        adapter.setSelectionListener(this);
                        adapter.setSelection(defaultSelId, defaultSelName);
                        listView.setAdapter(adapter);
                    }
                }
                // adapter can still be set from an earlier load when this one built nothing from
                // the cache, in which case only the entry's own invalid flag decides the refetch.
                isInvalid = adapter == null || cacheData.isInvalid();
            }
            if (isInvalid) {
                // 缓存无效，重新从服务器获取
                // from http post
                doPost(false, ReqApi.ProvinceApi.QUERYPROVINCE, null, provinceRespType, 2001);
            }
        } else if (selectType == 2002) {
            // 指定省份区域信息
            // [省份区域信息]
            String shengFenHao = intent.getStringExtra("shengFenHao");
            // Zones need the parent province number in the shengFenHao extra, sent as paZoneNo;
            // without it the screen closes. Zones are always fetched and never read from the
            // cache.
            if (shengFenHao == null || shengFenHao.length() == 0) {
                finish();
                return;
            }

            Type provinceRespType = new ProvAreaRespType(this).getType();
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("paZoneNo", shengFenHao);
            // from http post
            doPost(false, ReqApi.ProvinceApi.QUERYZONE, values, provinceRespType, 2002);
        } else if (selectType == 2003) {
            // 外部数据
            List<ListItem> data = (List<ListItem>) intent.getSerializableExtra("data");
            if (showSearch) {
                searchSourceItems = data;
            }

            loadingView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            adapter = new SelectAdapter(this, data);
            adapter.setSelectionListener(this);
            adapter.setSelection(defaultSelId, defaultSelName);
            listView.setAdapter(adapter);
        } else if (selectType == 2006) {
            List<ListItem> data = (List<ListItem>) intent.getSerializableExtra("list");
            if (showSearch) {
                searchSourceItems = data;
            }

            loadingView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            adapter = new SelectAdapter(this, data);
            adapter.setSelectionListener(this);
            adapter.setSelection(defaultSelId, defaultSelName);
            listView.setAdapter(adapter);
        } else if (selectType == 2007) {
            List<ListItem> data = (List<ListItem>) intent.getSerializableExtra("list");
            if (showSearch) {
                searchSourceItems = data;
            }

            loadingView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            adapter = new SelectAdapter(this, data);
            adapter.setSelectionListener(this);
            adapter.setSelection(defaultSelId, defaultSelName);
            listView.setAdapter(adapter);
        } else if (selectType == 2008) {
            List<ListItem> data = (List<ListItem>) intent.getSerializableExtra("list");
            if (showSearch) {
                searchSourceItems = data;
            }

            loadingView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            adapter = new SelectAdapter(this, data);
            adapter.setSelectionListener(this);
            adapter.setSelection(defaultSelId, defaultSelName);
            listView.setAdapter(adapter);
        } else if (selectType == 2011) {
            // Clearing pageInfo makes the next group reply count as a first page, so it rebuilds
            // rather than appends.
            pageInfo = null;
            onLoadMore();
        } else if (selectType == 2009) {
            List<ListItem> data = (List<ListItem>) intent.getSerializableExtra("list");
            if (showSearch) {
                searchSourceItems = data;
            }

            loadingView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            adapter = new SelectAdapter(this, data);
            adapter.setSelectionListener(this);
            adapter.setSelection(defaultSelId, defaultSelName);
            listView.setAdapter(adapter);
        } else if (selectType == 2004) {
            // [画室信息]
            Type studioListRespType = new StudioListRespType(this).getType();

            CacheData cacheData = LocalCacheDao.loadCache(1002, selectType);
            if (cacheData == null) {
                return;
            }
            String result = cacheData.getData();
            if (result != null) {
                RespDataBase studioResp = (RespDataBase) JsonUtils.fromJson(result, studioListRespType);
                if (studioResp != null && studioResp.getDatas() != null) {
                    // [画室信息]
                    List<ListItem> items = toStudioItems(((StudioListResp) studioResp.getDatas()).getList());
                    if (showSearch) {
                        searchSourceItems = items;
                    }

                    adapter = new SelectAdapter(this, items);
                    adapter.setSelectionListener(this);
                    listView.setAdapter(adapter);
                }
            }
            if (adapter != null && cacheData.isInvalid()) {
            }
        } else if (selectType == 2012) {
            List<ListItem> data = (List<ListItem>) intent.getSerializableExtra("list");
            if (showSearch) {
                searchSourceItems = data;
            }

            loadingView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            adapter = new SelectAdapter(this, data);
            adapter.setSelectionListener(this);
            adapter.setSelection(defaultSelId, defaultSelName);
            listView.setAdapter(adapter);
        }
    }

    // 对象转换
    private List<ListItem> toStudioItems(List<StudioInfo> studios) {
        if (studios == null) {
            return null;
        }
        List<ListItem> items = new ArrayList<ListItem>();
        items.add(new ListItem(null, "其它"));
        for (StudioInfo si: studios) {
            items.add(new ListItem(si.getArtName(), si.getArtName()));
        }
        return items;
    }

    /**
     * The group id is turned into a string by concatenation, so it compares with defaultSelId as
     * text; the group name, icon URL and remark are passed on, and the GroupsInfo is kept as args.
     */
    List<ListItem> toGroupItems(List<GroupsInfo> list) {
        if (list == null) {
            return null;
        }
        List<ListItem> items = new ArrayList<ListItem>();
        for (GroupsInfo info: list) {
            items.add(new ListItem("" + info.getGroupID(), info.getGroupName(), info.getIconURL(),
                    info.getRemark(), info));
        }
        return items;
    }

    /**
     * Called by the adapter when a selection changes. It hides the keyboard when the search box is
     * showing, then enables submit for any concrete item. With a null item, submit is enabled only
     * when checked is true and the adapter still reports at least one checked item.
     */
    @Override
    public void onItemCheckedChanged(ListItem item, boolean checked) {
        if (keywordView != null && keywordView.getVisibility() == View.VISIBLE) {
            DeviceUtils.hideKeyboard(null);
        }
        if (item == null) {
            if (checked) {
                // 获取选中数量
                List<ListItem> checkedItems = adapter.getCheckedItems();
                if (checkedItems == null || checkedItems.size() == 0) {
                    submitView.setEnabled(false);
                } else {
                    submitView.setEnabled(true);
                }
            } else {
                submitView.setEnabled(false);
            }

        } else {
            // 当前点击项
            submitView.setEnabled(true);
        }
    }

    /**
     * Any confirmed item opens UserIndexActivity; which item was chosen is not passed along.
     */
    @Override
    public void onItemChecked(ListItem item) {
        startActivity(new Intent(this, UserIndexActivity.class));
    }

    @Override
    public void onRefresh() {
        // nothing to do
    }

    /**
     * Clears the search text before loading; only type 2011 fetches more, through GroupsCacheUtils
     * with a load listener and a reply callback bound to this activity.
     */
    @Override
    public void onLoadMore() {
        if (keywordView != null) {
            keywordView.setText("");
        }
        if (selectType == 2011) {
            GroupsCacheUtils.fetchGroups(true, null, new GroupsLoadListener(this),
                    new GroupsRespCallback(this));
        }
    }

}
