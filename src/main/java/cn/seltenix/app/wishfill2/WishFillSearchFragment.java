/*
 * Shows search results for the wish list and lets the user add or remove items. The arguments from
 * newInstance choose the search: type 1 searches by school name, type 2 by major name, and type 0
 * shows nothing. Each search queries both joint-exam and school-exam rows, tags them 1 or 2 and
 * sorts them by probability. The adapter receives this fragment as its WishListCallback. An add or
 * remove tap stores the item in selectedItem, and the callback object captures it when it is
 * constructed.
 */
package cn.seltenix.app.wishfill2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.ListDividerDecoration;
import cn.seltenix.app.wishfill.WishFillAdapter;
import cn.seltenix.app.callback2.WishListCallback;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.wishfill.WishFillHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WishFillSearchFragment extends BaseFragment implements WishListCallback {

    /**
     * Package-visible so the add/delete callbacks can read it. Each callback keeps the item tapped
     * for its request.
     */
    WishFillLocalDataInfo selectedItem = null;

	private RecyclerView resultList;

	private WishFillAdapter resultAdapter;
	private LinearLayout emptyLayout;
	/**
	 * Read from the arguments in loadResults and reused by add and remove requests. It stays null
	 * until loadResults runs.
	 */
	private Long groupNum;

	/**
	 * Runs from onCreateView and again from onBeforeLoad, building a new adapter each time. It
	 * relies on the arguments set by newInstance.
	 */
	private void loadResults() {
		Bundle args = getArguments();
		boolean showSchoolLabel = args.getBoolean("buyStatus", false);
		String searchStrValue = args.getString("searchResult", "");
		groupNum = (Long) args.getSerializable("groupNum");
		int type = args.getInt("type");
		if(type == 0){
			return;
		}
		List<WishFillLocalDataInfo> list = queryResults(type, searchStrValue, groupNum);
		// queryResults returns null when nothing matches, which shows the empty layout.
		if (ListUtils.isEmpty(list)) {
			emptyLayout.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
			return;
		}
		emptyLayout.setVisibility(View.GONE);
		resultList.setVisibility(View.VISIBLE);
		// Passing this fragment lets the adapter's add and remove taps reach addToWishList and
		// delFromWishList.
		resultAdapter = new WishFillAdapter(getActivity(), list, showSchoolLabel, this, searchStrValue, type, "搜索结果页", groupNum);
		resultList.setAdapter(resultAdapter);
	}

	private void bindViews() {
		resultList = (RecyclerView) findView(R.id.recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		resultList.setLayoutManager(layoutManager);
		resultList.addItemDecoration(new ListDividerDecoration(getResources(), R.color.grayf9, R.dimen.default_list_item_divider, RecyclerView.VERTICAL));
		emptyLayout = (LinearLayout) findView(R.id.emptyLayout);

	}

	@Override
	public void addToWishList(WishFillLocalDataInfo info) {
		if(info == null){
			return;
		}
		// Assigned before the callback is built, because the callback copies selectedItem in its
		// constructor. A later tap therefore does not change which item an earlier pending request
		// updates.
		selectedItem = info;
		WishFillHelper.addWishAsync(groupNum, info.getType(), String.valueOf(info.getId()), new AddWishListCallback(this));
	}

	@Override
	public void delFromWishList(WishFillLocalDataInfo info) {
		if(info == null){
			return;
		}
		selectedItem = info;
		// Sends the item's existing wish-list ID, which the delete callback clears on success.
		WishFillHelper.submitWishOp(info.getType(), info.getWishListId(), info.getId(), groupNum, new DelWishListCallback(this));
	}

	@Override
	public void onBeforeLoad() {
		loadResults();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_wish_fill_search, null);

		bindViews();
		loadResults();

		return rootView;
	}

	/**
	 * groupNum is stored as Serializable, so a null value survives the round trip.
	 */
	public static WishFillSearchFragment newInstance(boolean showSchoolLabel, String searchStrValue, int type, Long groupNum) {
		Bundle args = new Bundle();
		args.putBoolean("buyStatus", showSchoolLabel);
		args.putString("searchResult", searchStrValue);
		args.putInt("type", type);
		args.putSerializable("groupNum", groupNum);
		WishFillSearchFragment fragment = new WishFillSearchFragment();
		Log.d("WishFillSearchFragment", "newInstance: ");
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public String getPageName() {
		return "志愿概率搜索页--tab";
	}

	/**
	 * Joint-exam rows are added before school-exam rows. Collections.sort is stable, so items with
	 * equal probability keep that order. Types other than 1 or 2 yield an empty list.
	 */
	private List<WishFillLocalDataInfo> queryResults(int type, String keyword, Long groupNum) {
		List<WishFillLocalDataInfo> returnList = new ArrayList<>();
		if (type == 1) {
			List<WishFillJointExamLocalInfo> jointList = JointExamDao.searchBySchoolName(keyword,groupNum);
			if(!ListUtils.isEmpty(jointList)) {
				for(WishFillJointExamLocalInfo item : jointList){
					if(item == null){
						continue;
					}
					item.setType(1);
					returnList.add(item);
				}
			}

			List<WishFillSchoolExamLocalInfo> schoolList = SchoolExamDao.searchBySchoolName(keyword,groupNum);
			if(!ListUtils.isEmpty(schoolList)) {
				for(WishFillSchoolExamLocalInfo item : schoolList){
					if(item == null){
						continue;
					}
					item.setType(2);
					returnList.add(item);
				}
			}
		}

		if (type == 2) {
			List<WishFillJointExamLocalInfo> jointList = JointExamDao.searchByProfName(keyword,groupNum);
			if(!ListUtils.isEmpty(jointList)) {
				for(WishFillJointExamLocalInfo item : jointList){
					if(item == null){
						continue;
					}
					item.setType(1);
					returnList.add(item);
				}
			}

			List<WishFillSchoolExamLocalInfo> schoolList = SchoolExamDao.searchByProfName(keyword,groupNum);
			if(!ListUtils.isEmpty(schoolList)) {
				for(WishFillSchoolExamLocalInfo item : schoolList){
					if(item == null){
						continue;
					}
					item.setType(2);
					returnList.add(item);
				}
			}
		}

		if(!ListUtils.isEmpty(returnList)){
			// 使用 Collections.sort() 方法进行排序
			Collections.sort(returnList, new ProbabilitySortComparator(this));
			return returnList;
		}
		// Returns null rather than an empty list; loadResults handles both through
		// ListUtils.isEmpty.
		return null;
	}
}
