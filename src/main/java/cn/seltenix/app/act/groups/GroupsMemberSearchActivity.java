/*
 * Search screen opened from the member edit screen with the same "type" extra. It shows a
 * non-paging list through MemberSimpleAdapter, starting with no data. Tapping a member opens the
 * share dialog layout in friends mode (2) or a delete confirmation in members mode (1).
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter2.MemberSimpleAdapter;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

// 删除成员、多选分享
//好友列表多选
public class GroupsMemberSearchActivity extends BaseActivity implements MemberSimpleAdapter.MemberListener
{
	/**类型标志，1-圈子成员选择，2-好友列表选择*/
	private int		operationType	= 0;
	
	private XXListView		listView;
	
	private MemberSimpleAdapter	adapter;
	
	@Override
	public void onMemberClick(UserExtendDO member)
	{
		if (member == null)
		{
			// 无用户
			return;
		}
		// 显示对话框
		if (operationType == 2)
		{
			// 分享给好友
			View view = View.inflate(this, R.layout.dialog_groups_share, null);
			// The share layout is shown as inflated, with no group or user data bound.
			DialogUtils.showLayoutDialog(view);
		}
		else if (operationType == 1)
		{
			DialogUtils.showDialog("提示", "确定删除用户？" + member.getNickName() + " 吗？", "否", "是", new GroupsMemberSearchNoopTask(this));
		}
	}
	
	@Override
	public void initData()
	{
		Intent intent = getIntent();
		if (intent == null)
		{
			return;
		}
		
		operationType = intent.getIntExtra("type", 0);
		
		// The adapter starts with a null list and needs listView already found by initViews.
		adapter = new MemberSimpleAdapter(this, null);
		adapter.setListener(this);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void initViews()
	{
		listView = (XXListView) findViewById(R.id.listView);
		// Pull-to-load-more is turned off, so this list never pages.
		listView.setPullLoadEnable(false);
	}
	
	@Override
	public boolean onClick(View v)
	{
		if (super.onClick(v))
		{
			return true;
		}
		
		if (v.getId() == R.id.closeBtn)
		{
			this.finish();
			return true;
		}
		
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_groups_member_search);
	}
	
	@Override
	public String getPageName()
	{
		return "圈子成员删除-分享搜索";
	}
}
