/*
 * Runs a keyword search over one of five content kinds (column, info, group, user, school), chosen
 * by intent extras, and shows the paged results in an XXListView. initData reads the extras, sets
 * the title and calls refresh when the keyword is not blank; refresh clears pageInfo and
 * requestPage builds the parameters for the kind, with schools going to a separate endpoint.
 * onDataLoaded casts the payload to that kind's response wrapper, stores its page info and passes
 * the items to showItems. showItems creates the matching adapter once, then appends or replaces
 * rows depending on whether the page is the first.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.column.ColumnAdapter;
import cn.seltenix.app.adapter.community.GroupsAdapter;
import cn.seltenix.app.adapter.community.UserAdapter;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.info.InfoAdapter;
import cn.seltenix.app.adapter.school.SchoolAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.column.ColumnInfo;
import cn.seltenix.app.model.column.ColumnResp;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.GroupsResp;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoListResp;
import cn.seltenix.app.model.school.AskSchoolInfo;
import cn.seltenix.app.model.school.SubscribeQueryResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.model.user.UserExtendResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用搜索页面
 */
public class CommenSearchActivity extends BaseActivity implements XXListView.XXListViewListener {

     /**搜索关键字**/
     private String keyword;

     /**
      * Taken from the intent and expected to be "column", "info", "group", "user" or "school". It
      * picks the request parameters, the response wrapper class and the adapter. It is compared
      * with equals and switch throughout, so a null value throws.
      */
     private String searchType;

     /**分页对象**/
     private PageInfo pageInfo;

     private XXListView listView;
     private View loadingView;

     /**
      * Created on the first non-empty result and reused for later pages. Its concrete class
      * matches searchType, which the casts in showItems depend on.
      */
     private BaseListAdapter<?> adapter;

     /**
      * 通过从服务端获取到的数据来刷新UI
      */
     @SuppressWarnings("unchecked")
     @Override
     public void onDataLoaded(RespDataBase resp, boolean isOk, int requestCode) {
          // A null response or payload leaves both the list and the loading view unchanged.
          if(resp == null || resp.getDatas() == null) return;
          // Raw List because each branch yields a different element type.
          List items = null;
          if(searchType.equals("column")){
               // Each cast must match the TypeToken that requestPage chose for the same
               // searchType. pageInfo is replaced before showItems runs, so it describes the page
               // just received.
               pageInfo = ((ColumnResp)resp.getDatas()).getPage();
               items = ((ColumnResp)resp.getDatas()).getList();
          }else if(searchType.equals("info")){
               pageInfo = ((InfoListResp)resp.getDatas()).getPage();
               items = ((InfoListResp)resp.getDatas()).getList();
          }else if(searchType.equals("group")){
               pageInfo = ((GroupsResp)resp.getDatas()).getPage();
               items = ((GroupsResp)resp.getDatas()).getList();
          }else if(searchType.equals("user")){
               pageInfo = ((UserExtendResp)resp.getDatas()).getPage();
               items = ((UserExtendResp)resp.getDatas()).getList();
          }else if(searchType.equals("school")){
               pageInfo = ((SubscribeQueryResp)resp.getDatas()).getPage();
               items = ((SubscribeQueryResp)resp.getDatas()).getList();
          }

          loadingView.setVisibility(View.GONE);
          // On an empty result, a later page means the end of the data, so pull-to-load is turned
          // off and no-more is shown. On page one, or with no page info, the list is hidden.
          // Example: page 1 returned items and page 2 comes back empty, so isFirstPage is false
          // and loading stops.
          if(items != null && items.size() != 0) {
               showItems(items);
               listView.setVisibility(View.VISIBLE);
          } else {
               if(pageInfo != null && !pageInfo.isFirstPage()){
                    listView.setPullLoadEnable(false);
                    listView.setNoMoreData(true);
               }else{
                    listView.setVisibility(View.GONE);
               }
          }
     }

     @Override
     public void initViews() {
          loadingView = findViewById(R.id.loading);
          listView = (XXListView)findViewById(R.id.listView);
          listView.setXXListViewListener(this);
          // Pull-to-load stays off here; after each non-empty batch, showItems passes pageInfo to
          // the list.
          listView.setPullLoadEnable(false);
     }

     @Override
     public void initData() {
          Intent intent = getIntent();
          // Without an intent nothing is loaded and searchType stays null.
          if(intent == null)
               return;
          loadingView.setVisibility(View.GONE);
          keyword = intent.getStringExtra("keyword");
          searchType = intent.getStringExtra("searchType");

          // getTypeLabel switches on searchType, so a missing extra throws here.
          setPageTitle(getTypeLabel(searchType));

          // A blank or missing keyword sends no request and leaves the page empty.
          if(keyword != null && keyword.trim().length() > 0){
               refresh();
          }
     }

     @Override
     public void refresh() {
          // Clearing pageInfo makes requestPage ask for page 1 and makes showItems replace rows
          // rather than append them.
          pageInfo = null;
          requestPage();
     }

     @Override
     public String getPageTitle() {
          // Left empty; the visible title is set through setPageTitle in initData.
          return "";
     }

     /**
     * 请求当前页数据
     */
     @SuppressWarnings({ "unchecked", "rawtypes" })
     @Override
     public void requestPage() {
          Type t = null;
          Map<String, Object> params = new HashMap<String, Object>();
          // For the common endpoint each kind is sent as a numeric searchType code, not as its
          // string name.
          if(this.searchType.equals("column")) {
               t = new TypeToken<RespDataBase<ColumnResp>>(){}.getType();
               params.put("searchType", 8);
          } else if(this.searchType.equals("info")) {
               t = new TypeToken<RespDataBase<InfoListResp>>(){}.getType();
               params.put("searchType", 1);
          } else if(this.searchType.equals("group")) {
               t = new TypeToken<RespDataBase<GroupsResp>>(){}.getType();
               params.put("searchType", 2);
          } else if(this.searchType.equals("user")) {
               t = new TypeToken<RespDataBase<UserExtendResp>>(){}.getType();
               params.put("searchType", 7);
          } else if(this.searchType.equals("school")) {
               // School search uses its own endpoint and sends schoolName instead of content, only
               // when the keyword is not blank. It returns early so the shared parameters below
               // are not added.
               t = new TypeToken<RespDataBase<SubscribeQueryResp>>(){}.getType();
               params.put("curPage", pageInfo != null ? pageInfo.nextPageNo() : 1);
               if(keyword != null && keyword.trim().length() > 0){
                    params.put("schoolName", keyword);
               }
               sendRequest(false, ReqApi.IndexApi.SCHOOL_SEARCH, params, t, 1);
               return;
          }
          params.put("content", keyword);
          // With no pageInfo (first load or after refresh) this asks for page 1; otherwise it asks
          // for pageInfo.nextPageNo() of the last page received.
          params.put("curPage", pageInfo != null ? pageInfo.nextPageNo() : 1);

          sendRequest(false, ReqApi.IndexApi.COMMON_SEARCH, params, t, 1);
     }

     @SuppressWarnings("unchecked")
     private void showItems(List list) {
          switch (searchType) {
          case "column":
               // The first batch creates the adapter. Later batches append when the received page
               // is not the first, and replace when it is, for example after refresh brings page 1
               // back.
               if (adapter == null) {
                    adapter = new ColumnAdapter(AppUtils.getContext(), list);
                    listView.setAdapter(adapter);
               } else if (pageInfo != null && !pageInfo.isFirstPage()) {
                    ((ColumnAdapter) adapter).addItems((List<ColumnInfo>) list);
               } else {
                    ((ColumnAdapter) adapter).setItems((List<ColumnInfo>) list);
               }
               break;
          case "info":
               if (adapter == null) {
                    adapter = new InfoAdapter(AppUtils.getContext(), list);
                    listView.setAdapter(adapter);
               } else if (pageInfo != null && !pageInfo.isFirstPage()) {
                    ((InfoAdapter) adapter).addItems((List<InfoListItem>) list);
               } else {
                    ((InfoAdapter) adapter).setItems((List<InfoListItem>) list);
               }
               break;
          case "group":
               if (adapter == null) {
                    adapter = new GroupsAdapter(AppUtils.getContext(), list);
                    listView.setAdapter(adapter);
               } else if (pageInfo != null && !pageInfo.isFirstPage()) {
                    ((GroupsAdapter) adapter).addItems((List<GroupsInfo>) list);
               } else {
                    ((GroupsAdapter) adapter).setItems((List<GroupsInfo>) list);
               }
               break;
          case "user":
               if (adapter == null) {
                    adapter = new UserAdapter(AppUtils.getContext(), list);
                    listView.setAdapter(adapter);
               } else if (pageInfo != null && !pageInfo.isFirstPage()) {
                    ((UserAdapter) adapter).addItems((List<UserExtendDO>) list);
               } else {
                    ((UserAdapter) adapter).setItems((List<UserExtendDO>) list);
               }
               break;
          case "school":
               if (adapter == null) {
                    adapter = new SchoolAdapter(AppUtils.getContext(), list);
                    listView.setAdapter(adapter);
               } else if (pageInfo != null && !pageInfo.isFirstPage()) {
                    ((SchoolAdapter) adapter).addItems((List<AskSchoolInfo>) list);
               } else {
                    ((SchoolAdapter) adapter).setItems((List<AskSchoolInfo>) list);
               }
               break;
          default:
               break;
          }
          // Hands the latest page info to the list after every batch.
          listView.setPageInfo(pageInfo);
     }

     /**
      * Maps searchType to the title shown in the page header; an unknown type gives an empty
      * title.
      */
     private String getTypeLabel(String searchType){
          switch (searchType) {
          case "column":
               return "艺术专栏";
          case "info":
               return "资讯";
          case "group":
               return "圈子";
          case "user":
               return "用户";
          case "school":
               return "院校";
          default:
               return "";
          }
     }

     @Override
     public boolean onClick(View view) {
          // No view ids are handled here, so every click falls through to BaseActivity.
          switch (view.getId()) {
          default:
               break;
          }
          if(super.onClick(view))
               return true;
          return false;
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // Supplies the loading and listView views that initViews looks up.
          setContentView(R.layout.act_commen_search);
     }

}
