/*
 * Shows and edits a student's family-member list, taken from a serialized StdInfo in the launching
 * intent, and limits additions to three entries. Adding and editing both open
 * StdParentAddActivity, with request codes 9009 and 9010, and onActivityResult folds the returned
 * entry into familyList, refreshes the adapter and sets dataChanged. Completing requires at least
 * one entry, writes the list back into stdInfo and forwards it to BMProvincePaperActivity.
 * finish() asks for confirmation when entries changed and the data was not marked uploaded.
 */
package cn.seltenix.app.act.bm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.bm.FamilyItemListener;
import cn.seltenix.app.adapter.bm.FamilyListAdapter;
import cn.seltenix.app.model.bm.StdFamilyInfo;
import cn.seltenix.app.model.bm.StdInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

import java.util.ArrayList;
import java.util.List;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * 
 * 家庭成员信息列表（最多三条）
 *
 */
public class StdParentsActivity2 extends BaseActivity implements FamilyItemListener {

	/**
	 * Read from the intent; when true, finish() closes at once, even if entries changed.
	 */
	private boolean dataUploaded;
	private boolean dataChanged = false;
	private StdInfo stdInfo;
	private String idTypeName;
	private String provinceId;
	private XXListView listView;
	List<StdFamilyInfo> familyList ;
	private FamilyListAdapter adapter;
	private View emptyView ; //listView数据为空时显示的view
	
	private TextView addButton;
	/**
	 * Index of the row being edited, or -1 for none; editFamilyMember sets it and the 9010 result
	 * uses it to replace that row.
	 */
	private int editPosition = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_std_parents_2);
	}
	@Override
	public void initViews() {
		addButton =(TextView) findViewById(R.id.bar_op_left);
		addButton.setText("添加");
		listView = (XXListView)findViewById(R.id.listview);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		emptyView = findViewById(R.id.empty_view);
	}
	
	@Override
	public void initData() {
		Intent intent = getIntent();
		if(intent == null){
			// Calls super.finish() directly so the confirmation logic in the overridden finish()
			// is skipped when the required extras are missing.
			super.finish();
			return ;
		}
		stdInfo = (StdInfo)intent.getSerializableExtra("stdInfo");
		if(stdInfo == null){
			super.finish();
			return ;
		}
		familyList = stdInfo.getFamilyList();
		idTypeName = intent.getStringExtra("idTypeName");
		provinceId =intent.getStringExtra("provinceID");
		dataUploaded = intent.getBooleanExtra("dataUploaded", false);
		adapter = new FamilyListAdapter(this, familyList);
		adapter.setItemListener(this);
		listView.setAdapter(adapter);
		// A null or empty list shows emptyView in place of the list.
		if(familyList==null || familyList.size() == 0){
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}else{
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onClick(View v) {
		if(super.onClick(v)){
			return true;
		}
		switch (v.getId()) {
		case R.id.bar_op_left:
		case R.id.bar_op_left2:
			// A null list counts as empty; with two entries the add screen opens, with three a
			// toast is shown instead.
			if(familyList == null || familyList.size() < 3){
				startActivityForResult(new Intent(this, StdParentAddActivity.class),9009);
			}else{
				DialogUtils.showToast("最多添加三条家庭成员信息");
			}
			break;
		case R.id.completeBtn:
			// Completing needs at least one entry, so a null or empty list only shows a toast.
			if(familyList != null && familyList.size() >=1){
				goToProvincePaper();
			}else{
				DialogUtils.showToast("至少需要添加一条家庭成员信息");
			}
			break;
		default:
			return false;
		}
		return true;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			switch(requestCode){
			case 9009:
				// A list that arrived as null is created here and handed to the adapter through
				// updateData.
				if(familyList == null){
					familyList = new ArrayList<StdFamilyInfo>();
				}
				StdFamilyInfo info = (StdFamilyInfo)data.getSerializableExtra("familyInfo");
				if(info!=null){
					dataChanged = true;
					familyList.add(info);
					adapter.updateData(familyList);
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}
				break;
			case 9010:
				info = (StdFamilyInfo)data.getSerializableExtra("familyInfo");
				boolean edited = data.getBooleanExtra("dataChanged",false);
				// The row is replaced only when the edit screen reports a change and a row index
				// was recorded.
				if(edited&&editPosition != -1){
					dataChanged = true;
					familyList.set(editPosition, info);
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

	@Override
	public void removeFamilyMember(int position) {
		// Positions outside the current list are ignored, so a stale index removes nothing.
		if(position >= 0 && position < familyList.size()){
			familyList.remove(position);
			dataChanged = true;
			adapter.updateData(familyList);
			// Removing the last entry switches back to the empty view.
			if(familyList.size() == 0){
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void editFamilyMember(int position, StdFamilyInfo info) {
		if(position >= 0 && info != null){
			editPosition = position;
			Intent intent = new Intent(this, StdParentAddActivity.class);
			intent.putExtra("familyInfo", info);
			startActivityForResult(intent, 9010);
		}
	}

	private void goToProvincePaper(){
		Intent intent = new Intent(this,BMProvincePaperActivity.class);
		// Writes the current list into stdInfo before it is serialized into the next intent.
		stdInfo.setFamilyList(familyList);
		intent.putExtra("stdInfo", stdInfo);
		intent.putExtra("idTypeName", idTypeName);
		intent.putExtra("provinceID", provinceId);
		startActivity(intent);
	}
	@Override
	public void finish() {
		if(dataUploaded){
			super.finish();
		}else{
			if(dataChanged){
				Activity activity = DeviceUtils.getActivity();
				// Neither closes nor shows a dialog unless DeviceUtils.getActivity() returns this
				// activity.
				if(activity != this)return ;
				DialogUtils.showDialog("温馨提示", "您修改了家庭成员信息，是否确定退出？", "否", "是", null, new StdParentsExitListener(this));
			}else{
				super.finish();
			}
		}
	}
	
	@Override
	public String getTitleText() {
		return "家庭成员信息";
	}
}
