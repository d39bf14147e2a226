/*
 * Shows the schools a user can subscribe to, either as tabbed pages of schools already subscribed
 * or as a searchable, pageable list, and sends a batch subscription for picked schools. loadData
 * starts the flow: a logged-in user first gets the subscription list, and an empty one falls back
 * to the cached school list. Every server reply comes back through onRequestResult, which branches
 * on the request code (4002, 4003, 4004 or 4005). pageInfo, keyword and schoolTypeId are shared
 * state that querySchools reads to build each search or page request. selectedSchools grows
 * through onSchoolAdd, shrinks through delete taps, and is sent on submit, after which resetState
 * reloads everything.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.school.MySubscribeActivity;
import cn.seltenix.app.act.school.SchoolPageActivity;
import cn.seltenix.app.adapter.FragmentViewPageAdapter;
import cn.seltenix.app.adapter.school.SchoolListAdapter;
import cn.seltenix.app.adapter.school.SchoolListAdapter.SchoolItemListener;
import cn.seltenix.app.adapter.school.SchoolTypeAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.groups.GroupsPageFragment;
import cn.seltenix.app.fragment.school.SchoolPageFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.school.AskSchoolInfo;
import cn.seltenix.app.model.school.SchoolType;
import cn.seltenix.app.model.school.SubscribeQueryResp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.list.XXListView.XXListViewListener;

import com.google.gson.reflect.TypeToken;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageLoader;

public class AskSchoolsActivity extends BaseActivity implements SchoolItemListener, XXListViewListener {

	private XXListView listView;
	private SchoolListAdapter schoolAdapter;

	/**
	 * Null means the next querySchools asks for page 1; otherwise it holds the page data from the
	 * last list reply and supplies nextPageNo.
	 */
	private PageInfo pageInfo;

	private ViewPager pager;
	private TabPageIndicator indicator;
	private FragmentViewPageAdapter pageAdapter;

	private EditText searchEdit;

	private View loadingLayout;
	private View loadingTopLayout;
	private View defaultLayout;
	private View addSubscribeLayout;
	private FrameLayout.LayoutParams defaultLayoutParams;
	private TextView tipText;
	/**
	 * Subscribed schools from the 4002 reply, after ListUtils.filterList; each one becomes a tab
	 * in showSchoolPages.
	 */
	private List<AskSchoolInfo> subscribeSchools;
	private List<AskSchoolInfo> schoolList;

	private View typeListLayout;
	private ListView typeListView;

	/**
	 * Last search text submitted from the keyboard; onLoadMore and onRefresh reuse it, and only a
	 * 4003 reply clears it.
	 */
	private String keyword;
	private TextView schoolTypeText;
	/**
	 * -1 stands for the "全部" entry, and querySchools sends schoolType only for other values.
	 */
	private Long schoolTypeId = -1L;
	/**
	 * Index i here matches row i of the type picker, because addAllSchoolType puts the -1 entry at
	 * index 0 and the picker's names are built from this list.
	 */
	private List<SchoolType> schoolTypes;

	private View bottomLayout;
	private LinearLayout selSchoolLayout;
	/**
	 * Kept in the same order as the child views of selSchoolLayout, so index i in this list
	 * addresses child view i in the layout.
	 */
	private List<AskSchoolInfo> selectedSchools = new ArrayList<AskSchoolInfo>();
	private Button submitButton;

	/**
	 * Drops the picked school from both the bottom bar and the list, matching by XueXiaoID value,
	 * then clears that school's add flag in the adapter so its row can be picked again.
	 */
	private void removeSelectedSchool(AskSchoolInfo sc) {
		if (typeListLayout != null)
			typeListLayout.setVisibility(View.GONE);
		if (selectedSchools.size() == 0)
			return;
		for (int i = 0; i < selectedSchools.size(); i++) {
			if (selectedSchools.get(i).getXueXiaoID().longValue() == sc.getXueXiaoID().longValue()) {
				// Removing the view and the list entry at the same index keeps the two in step.
				selSchoolLayout.removeViewAt(i);
				selectedSchools.remove(i);
				break;
			}
		}
		
		// Only the first adapter row with the same id is unflagged; if the school is not on the
		// loaded page, nothing changes besides the bottom bar.
		for (int i = 0; i < schoolAdapter.getCount(); i++) {
			if (schoolAdapter.getItem(i).getXueXiaoID().longValue() == sc.getXueXiaoID().longValue()) {
				schoolAdapter.getItem(i).setAdd(false);
				break;
			}
		}
		schoolAdapter.notifyDataSetChanged();
	}

	private void addSelectedSchool(AskSchoolInfo sc, int position) {
		if (typeListLayout != null)
			typeListLayout.setVisibility(View.GONE);
		if (selSchoolLayout == null)
			return;
		ImageView logoImage;
		LinearLayout delLayout;
		// On the first pick, any views already inside selSchoolLayout are cleared so that the view
		// indexes start at zero together with selectedSchools.
		if (selectedSchools.size() == 0)
			selSchoolLayout.removeAllViews();
		selectedSchools.add(sc);
		View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.list_groups_imgs_with_del_item, null);
		// Each picked logo is a 60dp square with 5dp margins on every side, converted to pixels
		// for the device.
		int width = DeviceUtils.dpToPx(AppUtils.getContext(), 60.0F);
		int margin = DeviceUtils.dpToPx(AppUtils.getContext(), 5.0F);
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(width, width);
		logoParams.setMargins(margin, margin, margin, margin);
		view.setLayoutParams(logoParams);
		logoImage = (ImageView) view.findViewById(R.id.img);
		delLayout = (LinearLayout) view.findViewById(R.id.delLayout);
		ImageLoader.loadImage(logoImage, sc.getLogo());
		// The tag carries the school itself, so the shared click handler below knows which entry
		// to remove.
		delLayout.setTag(sc);
		selSchoolLayout.addView(view);
		bottomLayout.setVisibility(View.VISIBLE);
		
		// position is the adapter row the user tapped, and flagging it lets the adapter mark that
		// row as added.
		schoolAdapter.getItem(position).setAdd(true);
		schoolAdapter.notifyDataSetChanged();

		delLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AskSchoolInfo tag = (AskSchoolInfo) v.getTag();
				removeSelectedSchool(tag);
				// Once the last pick is removed, the submit bar is hidden.
				if (selectedSchools.size() == 0) {
					bottomLayout.setVisibility(View.GONE);
					selectedSchools.clear();
				}
			}
		});
	}

	/**
	 * Returns early only when the name is blank and schoolTypeId is null; with the default of -1 a
	 * blank search still runs, listing every type.
	 */
	private void querySchools(final String schoolName) {
		if ((schoolName == null || schoolName.trim().length() == 0) && schoolTypeId == null)
			return;
		Type type = new TypeToken<RespDataBase<SubscribeQueryResp>>() {
		}.getType();

		Map<String, Object> params = new HashMap<String, Object>();
		// Example: with no pageInfo it asks for page 1; after a reply, it asks for whatever
		// nextPageNo gives.
		params.put("curPage", pageInfo == null ? 1 : pageInfo.nextPageNo());
		if (schoolName != null && schoolName.trim().length() > 0)
			params.put("schoolName", schoolName);
		if (schoolTypeId != null && schoolTypeId.longValue() != -1L)
			params.put("schoolType", schoolTypeId);

		// Replies come back as code 4004, which onRequestResult handles together with 4003.
		sendRequest(false, ReqApi.SchoolApi.SCHOOLLIST, params, type, 4004);
	}

	/**
	 * true shows the school-list view (addSubscribeLayout) and hides the subscribed tabs; false
	 * does the reverse. Both loading overlays are always hidden.
	 */
	private void updateLayoutVisibility(boolean findView) {
		loadingTopLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		if (findView) {
			defaultLayout.setVisibility(View.GONE);
			addSubscribeLayout.setVisibility(View.VISIBLE);
		} else {
			defaultLayout.setVisibility(View.VISIBLE);
			addSubscribeLayout.setVisibility(View.GONE);
		}
		listView.setVisibility(View.VISIBLE);
	}

	private void loadSubscribeList() {
		Type type = new TypeToken<RespDataBase<SubscribeQueryResp>>() {
		}.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		sendRequest(false, ReqApi.SchoolApi.SUBSCRIBE_LIST, params, type, 4002);
	}

	/**
	 * Builds one SchoolPageFragment per subscribed school, titled with its school name, and hands
	 * the set to a new pager adapter and the tab indicator.
	 */
	private void showSchoolPages() {
		List<BaseFragment> fs = new ArrayList<BaseFragment>();
		List<String> tps = new ArrayList<String>();
		for (int i = 0; i < subscribeSchools.size(); i++) {
			SchoolPageFragment schoolFragment = new SchoolPageFragment();
			schoolFragment.setSchoolInfo(subscribeSchools.get(i));
			fs.add(schoolFragment);
			tps.add(subscribeSchools.get(i).getSchoolName());
		}
		// The old adapter's fragments are cleared before it is replaced by the new one.
		if (pageAdapter != null)
			pageAdapter.setFragments(null);
		pageAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), fs);
		pageAdapter.setPageTitles(tps);
		pager.setAdapter(pageAdapter);
		indicator.setViewPager(pager, true);
		updateLayoutVisibility(false);
	}

	/**
	 * Goes through loadWithCache with key 1007 and reply code 4003; the runnable requests page 1
	 * with needType set, and the 4003 branch reads school types from getObj.
	 */
	private void loadSchoolList() {
		final Type type = new TypeToken<RespDataBase<SubscribeQueryResp>>() {
		}.getType();
		loadWithCache(1007, type, 4003, new Runnable() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("curPage", 1);
				params.put("needType", true);
				sendRequest(false, ReqApi.SchoolApi.SCHOOLLIST, params, type, 4003);
			}
		});

	}

	/**
	 * Inserts the "全部" (-1) entry at index 0, creating the list first if there is none.
	 */
	private void addAllSchoolType() {
		if (schoolTypes == null)
			schoolTypes = new ArrayList<SchoolType>();
		SchoolType t = new SchoolType();
		t.setTypeId(-1l);
		t.setTypeName("全部");
		schoolTypes.add(0, t);
	}

	/**
	 * Returns the screen to its first state: loading overlays shown, picks, types, filter, search
	 * text and paging all cleared, and then loadData runs again.
	 */
	private void resetState() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingTopLayout.setVisibility(View.VISIBLE);
		defaultLayout.setVisibility(View.GONE);
		addSubscribeLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		selectedSchools.clear();
		if (schoolTypes != null)
			schoolTypes.clear();
		schoolTypeText.setText("全部");
		schoolTypeId = -1l;
		searchEdit.setText("");
		pageInfo = null;
		loadData();
	}

	@Override
	public int getNextRequestCode(String findUrl, RespDataBase resp, int requestCode) {
		if (requestCode == 4003) {
			return 1007;
		}
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestResult(RespDataBase resp, boolean curUser, int biz) {
		if (biz == 4002) {
			if (resp == null || resp.getDatas() == null)
				return;
			subscribeSchools = ((SubscribeQueryResp) resp.getDatas()).getList();
			subscribeSchools = ListUtils.filterList(subscribeSchools);
			// A logged-in user with no subscriptions is sent to the school list, starting from
			// page 1.
			if (subscribeSchools == null || subscribeSchools.size() == 0) {
				pageInfo = null;
				loadSchoolList();
				return;
			}
			showSchoolPages();
		} else if (biz == 4004 || biz == 4003) {
			// Only the unfiltered first load clears the keyword. Search and paging results keep it,
			// so later onLoadMore or onRefresh calls stay filtered by name.
			if (biz == 4003) {
				keyword = null;
				searchEdit.setText("");
			}
			updateLayoutVisibility(true);
			// A reply with no data shows the tip text instead of the list.
			if (resp == null || resp.getDatas() == null) {
				listView.setVisibility(View.GONE);
				tipText.setVisibility(View.VISIBLE);
				return;
			}
			listView.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.GONE);
			pageInfo = ((SubscribeQueryResp) resp.getDatas()).getPage();

			schoolList = ((SubscribeQueryResp) resp.getDatas()).getList();

			List<SchoolType> tps = ((SubscribeQueryResp) resp.getDatas()).getObj();
			// Types are replaced only when the reply carries some, so a search reply without types
			// keeps the picker's current entries.
			if (tps != null && tps.size() > 0) {
				schoolTypes = ((SubscribeQueryResp) resp.getDatas()).getObj();
				addAllSchoolType();
			}

			if (schoolList == null || schoolList.size() == 0) {
				listView.setVisibility(View.GONE);
				tipText.setVisibility(View.VISIBLE);
				return;
			}
			listView.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.GONE);

			// Merges the current picks into the fresh page with ListUtils before it is shown.
			schoolList = ListUtils.mergeSelected(schoolList, selectedSchools);

			if (schoolAdapter == null) {
				schoolAdapter = new SchoolListAdapter(AppUtils.getContext(), schoolList);
				schoolAdapter.setListener(this);
				listView.setAdapter(schoolAdapter);
			} else {
				// A first-page reply (or one with no page data) replaces the rows, and any later
				// page is appended. For example, onLoadMore with nextPageNo 2 appends page 2 below
				// page 1.
				if (pageInfo == null || pageInfo.isFirstPage()) {
					schoolAdapter.setList(schoolList);
				} else {
					schoolAdapter.appendList(schoolList);
				}
			}
			listView.setPageInfo(pageInfo);
		} else if (biz == 4005) {
			// Successful subscription: the server message is shown, the groups page is flagged to
			// refresh, and the whole screen is rebuilt through resetState.
			DialogUtils.showToast(resp.getMessage());
			selectedSchools.clear();
			pageInfo = null;
			AppUtils.getApp().addRefreshFlag(GroupsPageFragment.class);
			resetState();
		}
	}

	@Override
	public void onSchoolClick(AskSchoolInfo sc) {
		if (sc == null)
			return;
		if (typeListLayout != null)
			typeListLayout.setVisibility(View.GONE);
		Intent intent = new Intent(AppUtils.getContext(), SchoolPageActivity.class);
		intent.putExtra("school", sc);
		AppUtils.startActivity(intent);
	}

	@Override
	public void onSchoolAdd(AskSchoolInfo sc, int position) {
		if (typeListLayout != null)
			typeListLayout.setVisibility(View.GONE);
		BaoMingApp app = AppUtils.getApp();
		if (app == null)
			return;
		if (!app.checkLogin())
			return;
		addSelectedSchool(sc, position);
	}

	@Override
	public void initViews() {
		loadingLayout = findViewById(R.id.loadingLayout);
		loadingTopLayout = findViewById(R.id.loadingTopLayout);
		defaultLayout = findViewById(R.id.defaultLayout);
		defaultLayoutParams = (FrameLayout.LayoutParams) defaultLayout.getLayoutParams();
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		pager = (ViewPager) findViewById(R.id.pager);
		addSubscribeLayout = findViewById(R.id.addSubscribeLayout);

		schoolTypeText = (TextView) findViewById(R.id.schoolType);
		searchEdit = (EditText) findViewById(R.id.search);

		listView = (XXListView) findViewById(R.id.listView);
		listView.setXXListViewListener(this);
		listView.setPullLoadEnable(false);
		tipText = (TextView) findViewById(R.id.tip);

		bottomLayout = findViewById(R.id.bottomLayout);
		selSchoolLayout = (LinearLayout) findViewById(R.id.selSchoolLayout);
		submitButton = (Button) findViewById(R.id.submitBtn);

		typeListLayout = findViewById(R.id.typeListLayout);
		if (typeListLayout != null)
			typeListView = (ListView) typeListLayout.findViewById(R.id.typeListView);

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action runs a query; it restarts paging at page 1 with the
				// trimmed text.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					AppUtils.hideSoftInput(searchEdit);
					keyword = searchEdit.getText().toString().trim();
					pageInfo = null;
					querySchools(keyword);
					return true;
				}
				return false;
			}
		});

		searchEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (typeListLayout != null)
					typeListLayout.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void loadData() {
		BaoMingApp app = AppUtils.getApp();
		if (app == null)
			return;
		// Login state chooses the first request: subscriptions (4002) or the school list (4003).
		if (app.isLogin()) {
			loadSubscribeList();
		} else
			loadSchoolList();
	}

	@Override
	public void onRefresh() {
		// Clearing pageInfo makes the following query ask for page 1 again with the same keyword
		// and type.
		pageInfo = null;
		onLoadMore();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ask_schools);
		setTitleText("招办");
	}

	@Override
	public String getTitleText() {
		return "招办";
	}

	@Override
	public void onLoadMore() {
		querySchools(keyword);
	}

	@Override
	public boolean onClick(View view) {
		// The base class handles the views it knows about first; any other click also closes the
		// type picker.
		if (super.onClick(view))
			return true;
		int v_id = view.getId();

		if (typeListLayout != null)
			typeListLayout.setVisibility(View.GONE);

		if (v_id == R.id.right_layout || v_id == R.id.rightView) {
			AppUtils.startActivity(new Intent(AppUtils.getContext(), MySubscribeActivity.class));
		} else if (v_id == R.id.errorHttpReqLayout) {
			loadData();
		} else if (v_id == R.id.submitBtn) { // 提交
			if (selectedSchools == null || selectedSchools.size() == 0) {
				DialogUtils.showToast("您尚未选择院校");
				return true;
			}

			// While a request is still loading, another submit tap is ignored.
			if (isloading)
				return true;

			// The ids go into a Set, so the request carries each school id only once.
			Set<Long> schoolIds = ListUtils.getSchoolIds(selectedSchools);

			Map<String, Object> reqParams = new HashMap<String, Object>();
			reqParams.put("list", schoolIds);
			sendRequest(false, ReqApi.SchoolApi.SUBSCRIBE_ADD, reqParams, null, 4005);
		} else if (v_id == R.id.topRightBtn) {
			AppUtils.startActivity(new Intent(AppUtils.getContext(), MySubscribeActivity.class));
		} else if (v_id == R.id.schoolType) {
			if (typeListLayout == null)
				return true;

			if (schoolTypes == null)
				return true;

			final List<String> typeNames = ListUtils.toNameList(schoolTypes);
			if (typeNames == null)
				return true;

			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
			}

			typeListLayout.setVisibility(View.VISIBLE);
			SchoolTypeAdapter adapter = new SchoolTypeAdapter(AppUtils.getContext(), typeNames);
			typeListView.setAdapter(adapter);
			typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (typeNames == null)
						return;
					if (typeNames.size() <= position)
						return;
					String typeName = typeNames.get(position);
					String oldTypeName = schoolTypeText.getText().toString();
					// The type id is saved before the name check, so picking the same name only
					// closes the picker and runs no new query.
					schoolTypeId = schoolTypes.get(position).getTypeId();
					typeListLayout.setVisibility(View.GONE);
					if (oldTypeName.equals(typeName))
						return;
					// A new type restarts paging at page 1 and reuses the current keyword.
					loadingLayout.setVisibility(View.VISIBLE);
					loadingTopLayout.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					schoolTypeText.setText(typeName);
					pageInfo = null;
					querySchools(keyword);
				}
			});

		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Another screen can set a refresh flag for this class, and the screen is rebuilt when it
		// comes back to the front.
		if (AppUtils.getApp().checkRefreshFlag(this.getClass())) {
			resetState();
		}
	}
}
