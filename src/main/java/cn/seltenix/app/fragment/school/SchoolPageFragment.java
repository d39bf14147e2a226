/*
 * Shows a school's home page as one list: a header with the school's banner, logo, up to three
 * tags, subscriber count, intro, action entries (call, online consultation, groups, enrollment)
 * and a row of news-type tabs, with news items below. The caller sets the school through
 * setSchoolInfo before the view is first created, because that first pass requests the school
 * index once. The index response (request type 4001) fills the shared fields, and bindSchoolInfo
 * then builds the header and the tabs and shows the latest news that came with the index. The
 * latest-news tab shows that list with paging off. Any other tab calls onRefresh, which clears
 * pageInfo and pages through the info query (request type 4002). typeId, pageInfo and adapter are
 * shared between the tab clicks, the paging callbacks and initView.
 */
package cn.seltenix.app.fragment.school;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.bm.SchoolProfAddActivity;
import cn.seltenix.app.act.school.AskActivity;
import cn.seltenix.app.act.school.SchoolGroupsListActivity;
import cn.seltenix.app.act.school.SchoolIntroActivity;
import cn.seltenix.app.adapter.InfoListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoPageQueryResp;
import cn.seltenix.app.model.school.AskSchoolInfo;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.model.school.index.SchoolExtendInfo;
import cn.seltenix.app.model.school.index.SchoolIndexObj;
import cn.seltenix.app.model.school.index.SchoolIndexResp;
import cn.seltenix.app.model.school.index.SchoolTypeInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.CartBadgeUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.guidebuy.InfoReadUtils;

public class SchoolPageFragment extends BaseFragment implements InfoListAdapter.InfoItemListener, XXListView.XXListViewListener {

    /**
     * ID of the selected news tab; 0 is the latest-news tab built in bindSchoolInfo, and
     * onLoadMore sends this value as colTypeID.
     */
    private Long typeId = 0L;
    private View loadingView;
    private View headerView;
    private XXListView listView;
    private TextView tipView;

    private ImageView schoolBgView;
    private ImageView logoView;
    private TextView tag1View;
    private TextView tag2View;
    private TextView tag3View;
    private TextView subscribeNumView;
    private View telLayout;
    private View onlineLayout;
    private View addGroupsLayout;
    private View bmLayout;
    private TextView introView;
    private TextView moreView;
    private LinearLayout newsTypeLayout;

    private AskSchoolInfo schoolInfo;
    private SchoolExtendInfo schoolExtendInfo;
    private List<SchoolTypeInfo> schoolTypes;
    private List<InfoListItem> latestInfoList;
    private List<InfoListItem> infoList;
    /**
     * A null value means the next info query asks for page 1 and initView builds a new adapter;
     * otherwise it holds the last page received, which is used to compute the next page number.
     */
    private PageInfo pageInfo;
    private Boolean subscribed;
    /**
     * One adapter is shared by the latest-news tab and the paged type lists; it is either refilled
     * with setData or replaced by a new instance.
     */
    private InfoListAdapter adapter;


    /**
     * Any header left from an earlier call is removed before a fresh one is inflated, so the list
     * never holds two headers; no adapter is set here, only later in bindSchoolInfo or initView.
     */
    private void initViews() {
        loadingView = findView(R.id.loading);
        listView = (XXListView) findView(R.id.listView);
        // Pull-to-load stays off until a paged response reports a next page.
        listView.setPullLoadEnable(false);
        listView.setXXListViewListener(this);
        tipView = (TextView) findView(R.id.tip);
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }
        headerView = View.inflate(AppUtils.getContext(), R.layout.layout_school_page_header_no_carebtn, null);
        listView.addHeaderView(headerView);
        schoolBgView = (ImageView) headerView.findViewById(R.id.schoolBg);
        logoView = (ImageView) headerView.findViewById(R.id.logo);
        tag1View = (TextView) headerView.findViewById(R.id.tag1);
        tag2View = (TextView) headerView.findViewById(R.id.tag2);
        tag3View = (TextView) headerView.findViewById(R.id.tag3);
        subscribeNumView = (TextView) headerView.findViewById(R.id.subscribeNum);
        telLayout = headerView.findViewById(R.id.telLayout);
        onlineLayout = headerView.findViewById(R.id.onlineLayout);
        addGroupsLayout = headerView.findViewById(R.id.addGroupsLayout);
        bmLayout = headerView.findViewById(R.id.bmLayout);
        introView = (TextView) headerView.findViewById(R.id.intro);
        moreView = (TextView) headerView.findViewById(R.id.more);
        newsTypeLayout = (LinearLayout) headerView.findViewById(R.id.newsTypeLayout);
    }

    /**
     * Listeners are bound before the request because they read schoolInfo and schoolExtendInfo
     * only when clicked, so they act on whatever the index response has filled in by then.
     */
    private void loadData() {
        bindClickListeners();
        requestSchoolIndex();
    }

    /**
     * Nothing is requested without a school ID of at least 1, and the loading view then stays
     * visible, because only initView hides it.
     */
    private void requestSchoolIndex() {
        if (schoolInfo != null) {
            Long schoolID = schoolInfo.getXueXiaoID();
            if (schoolID != null && schoolID >= 1) {
                Map<String, Object> paraMap = new HashMap<>();
                paraMap.put("schoolID", schoolID);
                Type t = new TypeToken<RespDataBase<SchoolIndexResp>>() {
                }.getType();
                // Code 4001 is the request type that initView uses to route this response to the
                // index branch.
                doPost(false, ReqApi.SchoolApi.SCHOOL_INDEX, paraMap, t, 4001);
            }
        }
    }

    /**
     * Fills the header from schoolExtendInfo, prepends the latest-news tab to the type list,
     * builds one tab view per type and shows latestInfoList. Tabs are appended to newsTypeLayout.
     */
    private void bindSchoolInfo() {
        if (schoolExtendInfo != null) {
            ImageLoader.loadImage(schoolBgView, schoolExtendInfo.getImgs());
            ImageLoader.loadImageW120(logoView, schoolExtendInfo.getLogo());
            subscribeNumView.setText(schoolExtendInfo.getSubscribeNum() + "人订阅");
            // All three tags are hidden first and then shown one per list entry: with two entries,
            // tag1 and tag2 show and tag3 stays hidden, and entries after the third are ignored.
            List<String> tagList = CartBadgeUtils.toList(schoolExtendInfo.getSchoolTypeCompareList());
            tag1View.setVisibility(View.GONE);
            tag2View.setVisibility(View.GONE);
            tag3View.setVisibility(View.GONE);
            if (tagList != null && tagList.size() > 0) {
                tag1View.setVisibility(View.VISIBLE);
                tag1View.setText(" " + tagList.get(0));
            }
            if (tagList != null && tagList.size() > 1) {
                tag2View.setVisibility(View.VISIBLE);
                tag2View.setText(" " + tagList.get(1));
            }
            if (tagList != null && tagList.size() > 2) {
                tag3View.setVisibility(View.VISIBLE);
                tag3View.setText(" " + tagList.get(2));
            }
            String intro = schoolExtendInfo.getIntro();
            // A null or whitespace-only intro shows the placeholder text centred and hides
            // moreView, so the full-intro page cannot be opened with nothing in it.
            if (intro == null || intro.trim().length() == 0) {
                introView.setText("暂无简介");
                introView.setGravity(Gravity.CENTER_HORIZONTAL);
                moreView.setVisibility(View.GONE);
            } else {
                introView.setVisibility(View.VISIBLE);
                moreView.setVisibility(View.VISIBLE);
                // Here the intro is given a limit of 2 lines; the full text is reached through
                // moreView.
                UiUtils.setLimitedText(introView, 2, intro);
            }
        }
        // Type ID 0 stands for the latest news delivered with the index response
        SchoolTypeInfo latestNesTypeInfo = new SchoolTypeInfo();
        latestNesTypeInfo.setTypeID(0L);
        latestNesTypeInfo.setTypeName("最新新闻");
        if (schoolTypes == null) schoolTypes = new ArrayList<>();
        // Inserting at index 0 puts the latest-news tab first, so it is the tab the loop
        // highlights at i == 0. If the server sent no type list, this tab is the only one.
        schoolTypes.add(0, latestNesTypeInfo);
        for (int i = 0; i < schoolTypes.size(); i++) {
            View schoolTypeItemView = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.layout_school_news_type_item, null);
            // Every tab has a fixed 80 × 40 dp size, converted to pixels for the layout params.
            int width = UiUtils.dip2px(AppUtils.getContext(), 80);
            int height = UiUtils.dip2px(AppUtils.getContext(), 40);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER;
            schoolTypeItemView.setLayoutParams(layoutParams);
            TextView schoolTypeNameTv = (TextView) schoolTypeItemView.findViewById(R.id.schoolTypeName);
            // Copied into a final local so that the click listener can send this tab's name with
            // its analytics event.
            final String typeName = schoolTypes.get(i).getTypeName();
            schoolTypeNameTv.setText(typeName);
            // The tag holds the tab's Long type ID, which the click listener reads back into
            // typeId.
            schoolTypeItemView.setTag(schoolTypes.get(i).getTypeID());
            if (i == 0) {
                schoolTypeItemView.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);
            }
            newsTypeLayout.addView(schoolTypeItemView);
            schoolTypeItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("typeName", typeName);
                    if (schoolInfo != null) {
                        map.put("schoolName", schoolInfo.getXueXiaoMC());
                    }
                    AnalyticsHelper.sendEvent("sch_page_info_type", map);
                    // After all tab backgrounds are reset to white, only the clicked tab gets the
                    // selected background.
                    typeId = (Long) v.getTag();
                    resetTypeTabs();
                    v.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);
                    // The Long typeId is unboxed for this check. The latest-news tab reuses
                    // latestInfoList from the index response without a new request and turns both
                    // pulls off, since that list is not paged. Any other tab calls onRefresh,
                    // which clears pageInfo and requests page 1 of that type.
                    if (typeId == 0) {
                        if (adapter == null) {
                            adapter = new InfoListAdapter(AppUtils.getContext(), latestInfoList, true);
                            adapter.setItemListener(SchoolPageFragment.this);
                            listView.setXXListViewListener(SchoolPageFragment.this);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setData(latestInfoList);
                        }
                        listView.setPullRefreshEnable(false);
                        listView.setPullLoadEnable(false);
                    } else {
                        onRefresh();
                    }
                }
            });
        }
        // The first display after the index loads is the latest-news list, matching the tab
        // highlighted above.
        if (adapter == null) {
            adapter = new InfoListAdapter(AppUtils.getContext(), latestInfoList, true);
            adapter.setItemListener(SchoolPageFragment.this);
            listView.setXXListViewListener(SchoolPageFragment.this);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(latestInfoList);
        }
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    /**
     * Called before a tab is highlighted, so at most one tab looks selected at a time.
     */
    private void resetTypeTabs() {
        for (int i = 0; i < newsTypeLayout.getChildCount(); i++) {
            newsTypeLayout.getChildAt(i).setBackgroundResource(R.color.white);
        }
    }

    /**
     * Each listener is bound only if its view was found in the header, and it checks the loaded
     * data when clicked, not when bound.
     */
    private void bindClickListeners() {
        if (telLayout != null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (schoolExtendInfo != null) {
                        if (schoolInfo != null) {
                            AnalyticsHelper.trackEvent("sch_page_call", schoolInfo.getXueXiaoMC());
                        }
                        String telNo = schoolExtendInfo.getContact();
                        // A missing or blank contact shows a toast. Otherwise the dialer opens
                        // with the number already entered, and if startActivity throws (for
                        // example, when no app handles ACTION_DIAL) a toast is shown in its place.
                        if (telNo == null || telNo.trim().length() == 0) {
                            DialogUtils.showToast("该学校暂无联系电话");
                        } else {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + telNo));
                                startActivity(intent);
                            } catch (Exception e) {
                                DialogUtils.showToast("该学校电话不正确");
                            }
                        }
                    }
                }
            };
            telLayout.setOnClickListener(onClickListener);
        }
        if (onlineLayout != null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (schoolInfo != null) {
                        AnalyticsHelper.trackEvent("sch_page_ask", schoolInfo.getXueXiaoMC());
                    }
                    // Online consultation requires a logged-in user and school data with advFlag
                    // equal to 1; any other advFlag, including null, shows the unsupported toast.
                    // If toBMSchoolInfo returns null, nothing opens.
                    if (AppUtils.getLoginHelper().checkLogin()) {
                        if (schoolExtendInfo != null) {
                            Integer advFlag = schoolExtendInfo.getAdvFlag();
                            if (advFlag != null && advFlag == 1) {
                                if (schoolInfo != null) {
                                    SchoolInfo school = schoolInfo.toBMSchoolInfo();
                                    if (school != null) {
                                        Intent intent = new Intent(AppUtils.getContext(), AskActivity.class);
                                        intent.putExtra("school", school);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                DialogUtils.showToast("该院校暂不支持在线咨询！");
                            }
                        }
                    }
                }
            };
            onlineLayout.setOnClickListener(onClickListener);
        }
        if (addGroupsLayout != null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (schoolInfo != null) {
                        AnalyticsHelper.trackEvent("sch_page_group", schoolInfo.getXueXiaoMC());
                    }
                    Intent intent = new Intent(AppUtils.getContext(), SchoolGroupsListActivity.class);
                    intent.putExtra("schoolID", schoolInfo.getXueXiaoID());
                    // The school name is null if the index response has not filled
                    // schoolExtendInfo yet.
                    intent.putExtra("schoolName", schoolExtendInfo != null ? schoolExtendInfo.getSchoolName() : null);
                    AppUtils.startActivity(intent);
                }
            };
            addGroupsLayout.setOnClickListener(onClickListener);
        }
        if (bmLayout != null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (schoolInfo != null) {
                        AnalyticsHelper.trackEvent("sch_page_bm", schoolInfo.getXueXiaoMC());
                    }
                    // Enrollment uses the same login check and opens the enrollment screen only
                    // when toBMSchoolInfo returns a school.
                    if (AppUtils.getLoginHelper().checkLogin()) {
                        if (schoolInfo != null) {
                            SchoolInfo school = schoolInfo.toBMSchoolInfo();
                            if (school != null) {
                                Intent intent = new Intent(AppUtils.getContext(), SchoolProfAddActivity.class);
                                intent.putExtra("school", school);
                                startActivity(intent);
                            }
                        }
                    }
                }
            };
            bmLayout.setOnClickListener(onClickListener);
        }
        if (moreView != null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a separate page with the full intro, which the header shows only in
                    // shortened form.
                    Intent intent = new Intent(AppUtils.getContext(), SchoolIntroActivity.class);
                    intent.putExtra("intro", schoolExtendInfo.getIntro());
                    AppUtils.startActivity(intent);
                }
            };
            moreView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public String getPageName() {
        return "学校微主页";
    }

    @Override
    public void initView(RespDataBase resp, boolean isRefresh, int type) {
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (type == 4001) {
            if (resp != null && resp.getDatas() != null) {
                SchoolIndexObj obj = ((SchoolIndexResp) resp.getDatas()).getObj();
                if (obj != null) {
                    schoolExtendInfo = obj.getSchoolExtendInfo();
                    schoolTypes = obj.getTypeList();
                    latestInfoList = obj.getInfoList();
                    subscribed = obj.getSubscribe();
                    bindSchoolInfo();
                }
            }
        } else if (type == 4002) {
            if (resp != null && resp.getDatas() != null) {
                infoList = ((InfoPageQueryResp) resp.getDatas()).getList();
                // A null pageInfo here means onRefresh has just reset it, so the old adapter
                // (possibly the latest-news one) is dropped and a new one is built for the newly
                // selected type.
                if (pageInfo == null) {
                    adapter = null;
                }
                pageInfo = ((InfoPageQueryResp) resp.getDatas()).getPage();
                if (adapter == null) {
                    adapter = new InfoListAdapter(AppUtils.getContext(), infoList, true);
                    adapter.setItemListener(this);
                    listView.setXXListViewListener(this);
                    listView.setAdapter(adapter);
                } else {
                    // With an existing adapter, a first page replaces its data and any later page
                    // is appended, so pulling to load more adds to the list instead of replacing
                    // it.
                    if (pageInfo == null || pageInfo.isFirstPage()) {
                        adapter.setData(infoList);
                    } else {
                        adapter.addData(infoList);
                    }
                }
                // Load-more is enabled only while the server reports another page, so onLoadMore
                // is not triggered past the end.
                if (pageInfo != null && pageInfo.hasNextPage()) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
                listView.setVisibility(View.VISIBLE);
                // Unlike the latest-news tab, type lists can be pulled to refresh, which calls
                // onRefresh.
                listView.setPullRefreshEnable(true);
                tipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_school_page, null);
            initViews();
            loadData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onItemClick(InfoListItem curItem) {
        if (curItem != null) {
            InfoReadUtils.open(curItem);
        }
    }

    @Override
    public void onLoadMore() {
        if (schoolInfo != null) {
            Type t = new TypeToken<RespDataBase<InfoPageQueryResp>>() {
            }.getType();
            Map<String, Object> paraMap = new HashMap<String, Object>();
            paraMap.put("colTypeID", typeId);
            paraMap.put("schoolID", schoolInfo.getXueXiaoID());
            if (pageInfo == null) {
                paraMap.put("curPage", 1);
            } else {
                paraMap.put("curPage", pageInfo.nextPageNo());
            }
            doPost(false, ReqApi.SchoolApi.INFO_PAGE_QUERY, paraMap, t, 4002);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo first makes onLoadMore ask for page 1, and it makes initView build a
        // new adapter when the response arrives.
        if (schoolInfo != null) {
            pageInfo = null;
            onLoadMore();
        }
    }

    /**
     * Needs to be called before the fragment's view is first created, because that first pass
     * makes the only index request.
     */
    public void setSchoolInfo(AskSchoolInfo schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

}
