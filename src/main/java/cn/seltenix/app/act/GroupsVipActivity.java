/*
 * Shows up to six recommended groups and up to six recommended users fetched from the server, and
 * lets the user tick the ones not yet joined or followed and submit them. loadData starts
 * requestVipData, whose reply comes back through onDataResult with event code 4000 and is laid out
 * by showVipData into fixed slot views through bindGroupItem and bindDoyenItem. submitSelection
 * gathers the checked, enabled, unjoined entries by slot position and sends them with code 4001,
 * and that reply leads to goToIndex. groupList, doyenList and the two hasUnjoined flags are shared
 * between binding, submission and click handling. showVipData and onClick dereference the view
 * fields, so initViews must have resolved them first.
 */
package cn.seltenix.app.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.config.ApiPaths;
import cn.seltenix.app.model.GroupsVipObj;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.LogUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.widget.RoundAngleImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 推荐圈子和达人
 */
public class GroupsVipActivity extends BaseFrgActivity {

	private static final String TAG = GroupsVipActivity.class.getSimpleName();
	private View groupLayout;
	private View userLayout;
	/**
	 * Group check boxes, one per slot; a box that is checked and still enabled marks a group to
	 * submit, and each box carries its group ID as its tag.
	 */
	private CheckBox groupOneCheck;
	private CheckBox groupTwoCheck;
	private CheckBox groupThreeCheck;
	private CheckBox groupFourCheck;
	private CheckBox groupFiveCheck;
	private CheckBox groupSixCheck;
	private CheckBox doyenOneCheck;
	private CheckBox doyenTwoCheck;
	private CheckBox doyenThreeCheck;
	private CheckBox doyenFourCheck;
	private CheckBox doyenFiveCheck;
	private CheckBox doyenSixCheck;
	/**
	 * VIP badges for the user slots, shown by bindDoyenItem only when the user's identify flag
	 * equals 1.
	 */
	private ImageView doyenOneVip;
	private ImageView doyenTwoVip;
	private ImageView doyenThreeVip;
	private ImageView doyenFourVip;
	private ImageView doyenFiveVip;
	private ImageView doyenSixVip;
	
	/**
	 * Server lists from the last 4000 reply; slot n shows entry n-1, and collectCheckedGroups,
	 * collectCheckedDoyens, openGroupDetail and openUserDetail all read them by that slot index.
	 */
	private List<GroupsInfo> groupList;
	private List<UserExtendDO> doyenList;

	/**
	 * Set to true by the bind methods when any bound entry is not yet joined; nothing shown here
	 * resets them to false, so once set they stay set for the life of the activity.
	 */
	private boolean hasUnjoinedGroup=false;
	private boolean hasUnjoinedDoyen=false;

	private View groupOneLayout;
	private View groupTwoLayout;
	private View groupThreeLayout;
	private View groupFourLayout;
	private View groupFiveLayout;
	private View groupSixLayout;

	private RoundAngleImageView groupOneLogo;
	private RoundAngleImageView groupTwoLogo;
	private RoundAngleImageView groupThreeLogo;
	private RoundAngleImageView groupFourLogo;
	private RoundAngleImageView groupFiveLogo;
	private RoundAngleImageView groupSixLogo;

	private TextView groupOneName;
	private TextView groupTwoName;
	private TextView groupThreeName;
	private TextView groupFourName;
	private TextView groupFiveName;
	private TextView groupSixName;

	private View doyenOneLayout;
	private View doyenTwoLayout;
	private View doyenThreeLayout;
	private View doyenFourLayout;
	private View doyenFiveLayout;
	private View doyenSixLayout;


	/**
	 * Wrappers around each user avatar, hidden until bindDoyenItem shows them.
	 */
	private View doyenOneLogoLayout;
	private View doyenTwoLogoLayout;	
	private View doyenThreeLogoLayout;
	private View doyenFourLogoLayout;
	private View doyenFiveLogoLayout;
	private View doyenSixLogoLayout;
	
	private RoundAngleImageView doyenOneLogo;
	private RoundAngleImageView doyenTwoLogo;	
	private RoundAngleImageView doyenThreeLogo;
	private RoundAngleImageView doyenFourLogo;
	private RoundAngleImageView doyenFiveLogo;
	private RoundAngleImageView doyenSixLogo;
	
	private TextView doyenOneName;
	private TextView doyenTwoName;
	private TextView doyenThreeName;
	private TextView doyenFourName;
	private TextView doyenFiveName;
	private TextView doyenSixName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_groups_vip);
	}

	@Override
	public void initViews() {
		groupLayout=findViewById(R.id.groupLayout);
		groupLayout.setVisibility(View.GONE);
		userLayout=findViewById(R.id.userLayout);		
		userLayout.setVisibility(View.GONE);
		
		groupOneLayout=findViewById(R.id.groupOneLayout);
		groupTwoLayout=findViewById(R.id.groupTwoLayout);
		groupThreeLayout=findViewById(R.id.groupThreeLayout);
		groupFourLayout=findViewById(R.id.groupFourLayout);
		groupFiveLayout=findViewById(R.id.groupFiveLayout);
		groupSixLayout=findViewById(R.id.groupSixLayout);
		
		groupOneCheck=(CheckBox) findViewById(R.id.groupOneCheck);
		groupTwoCheck=(CheckBox) findViewById(R.id.groupTwoCheck);
		groupThreeCheck=(CheckBox) findViewById(R.id.groupThreeCheck);
		groupFourCheck=(CheckBox) findViewById(R.id.groupFourCheck);
		groupFiveCheck=(CheckBox) findViewById(R.id.groupFiveCheck);
		groupSixCheck=(CheckBox) findViewById(R.id.groupSixCheck);
		groupOneCheck.setVisibility(View.GONE);
		groupTwoCheck.setVisibility(View.GONE);
		groupThreeCheck.setVisibility(View.GONE);
		groupFourCheck.setVisibility(View.GONE);
		groupFiveCheck.setVisibility(View.GONE);
		groupSixCheck.setVisibility(View.GONE);
		
		groupOneLogo=(RoundAngleImageView) findViewById(R.id.groupOneLogo);
		groupTwoLogo=(RoundAngleImageView) findViewById(R.id.groupTwoLogo);
		groupThreeLogo=(RoundAngleImageView) findViewById(R.id.groupThreeLogo);
		groupFourLogo=(RoundAngleImageView) findViewById(R.id.groupFourLogo);
		groupFiveLogo=(RoundAngleImageView) findViewById(R.id.groupFiveLogo);
		groupSixLogo=(RoundAngleImageView) findViewById(R.id.groupSixLogo);
		groupOneLogo.setVisibility(View.GONE);
		groupTwoLogo.setVisibility(View.GONE);
		groupThreeLogo.setVisibility(View.GONE);
		groupFourLogo.setVisibility(View.GONE);
		groupFiveLogo.setVisibility(View.GONE);
		groupSixLogo.setVisibility(View.GONE);
		
		groupOneName=(TextView) findViewById(R.id.groupOneName);
		groupTwoName=(TextView) findViewById(R.id.groupTwoName);
		groupThreeName=(TextView) findViewById(R.id.groupThreeName);
		groupFourName=(TextView) findViewById(R.id.groupFourName);
		groupFiveName=(TextView) findViewById(R.id.groupFiveName);
		groupSixName=(TextView) findViewById(R.id.groupSixName);
		groupOneName.setVisibility(View.GONE);
		groupTwoName.setVisibility(View.GONE);
		groupThreeName.setVisibility(View.GONE);
		groupFourName.setVisibility(View.GONE);
		groupFiveName.setVisibility(View.GONE);
		groupSixName.setVisibility(View.GONE);
		
		doyenOneLayout=findViewById(R.id.doyenOneLayout);
		doyenTwoLayout=findViewById(R.id.doyenTwoLayout);
		doyenThreeLayout=findViewById(R.id.doyenThreeLayout);
		doyenFourLayout=findViewById(R.id.doyenFourLayout);
		doyenFiveLayout=findViewById(R.id.doyenFiveLayout);
		doyenSixLayout=findViewById(R.id.doyenSixLayout);
		
		doyenOneLogoLayout=findViewById(R.id.doyenOneLogoLayout);
		doyenTwoLogoLayout=findViewById(R.id.doyenTwoLogoLayout);
		doyenThreeLogoLayout=findViewById(R.id.doyenThreeLogoLayout);
		doyenFourLogoLayout=findViewById(R.id.doyenFourLogoLayout);
		doyenFiveLogoLayout=findViewById(R.id.doyenFiveLogoLayout);
		doyenSixLogoLayout=findViewById(R.id.doyenSixLogoLayout);
		doyenOneLogoLayout.setVisibility(View.GONE);
		doyenTwoLogoLayout.setVisibility(View.GONE);
		doyenThreeLogoLayout.setVisibility(View.GONE);
		doyenFourLogoLayout.setVisibility(View.GONE);
		doyenFiveLogoLayout.setVisibility(View.GONE);
		doyenSixLogoLayout.setVisibility(View.GONE);
		
		doyenOneLogo=(RoundAngleImageView) findViewById(R.id.doyenOneLogo);
		doyenTwoLogo=(RoundAngleImageView) findViewById(R.id.doyenTwoLogo);
		doyenThreeLogo=(RoundAngleImageView) findViewById(R.id.doyenThreeLogo);
		doyenFourLogo=(RoundAngleImageView) findViewById(R.id.doyenFourLogo);
		doyenFiveLogo=(RoundAngleImageView) findViewById(R.id.doyenFiveLogo);
		doyenSixLogo=(RoundAngleImageView) findViewById(R.id.doyenSixLogo);
		
		doyenOneCheck=(CheckBox) findViewById(R.id.doyenOneCheck);
		doyenTwoCheck=(CheckBox) findViewById(R.id.doyenTwoCheck);
		doyenThreeCheck=(CheckBox) findViewById(R.id.doyenThreeCheck);
		doyenFourCheck=(CheckBox) findViewById(R.id.doyenFourCheck);
		doyenFiveCheck=(CheckBox) findViewById(R.id.doyenFiveCheck);
		doyenSixCheck=(CheckBox) findViewById(R.id.doyenSixCheck);
		doyenOneCheck.setVisibility(View.GONE);
		doyenTwoCheck.setVisibility(View.GONE);
		doyenThreeCheck.setVisibility(View.GONE);
		doyenFourCheck.setVisibility(View.GONE);
		doyenFiveCheck.setVisibility(View.GONE);
		doyenSixCheck.setVisibility(View.GONE);
		
		doyenOneVip=(ImageView) findViewById(R.id.doyenOneVip);
		doyenTwoVip=(ImageView) findViewById(R.id.doyenTwoVip);
		doyenThreeVip=(ImageView) findViewById(R.id.doyenThreeVip);
		doyenFourVip=(ImageView) findViewById(R.id.doyenFourVip);
		doyenFiveVip=(ImageView) findViewById(R.id.doyenFiveVip);
		doyenSixVip=(ImageView) findViewById(R.id.doyenSixVip);
		
		doyenOneName=(TextView) findViewById(R.id.doyenOneName);
		doyenTwoName=(TextView) findViewById(R.id.doyenTwoName);
		doyenThreeName=(TextView) findViewById(R.id.doyenThreeName);
		doyenFourName=(TextView) findViewById(R.id.doyenFourName);
		doyenFiveName=(TextView) findViewById(R.id.doyenFiveName);
		doyenSixName=(TextView) findViewById(R.id.doyenSixName);
		
		doyenOneName.setVisibility(View.GONE);
		doyenTwoName.setVisibility(View.GONE);
		doyenThreeName.setVisibility(View.GONE);
		doyenFourName.setVisibility(View.GONE);
		doyenFiveName.setVisibility(View.GONE);
		doyenSixName.setVisibility(View.GONE);
	}


	
	@Override
	public void onDataResult(RespDataBase result,boolean flag,int eventCode) {
		if(eventCode==4000){
			showVipData(result);
		}else if(eventCode==4001){
			// Navigates home for any 4001 reply, whatever its content.
			goToIndex();	
		}
	}

	/**
	 * Fills both sections from a 4000 reply and closes the page when there is nothing to act on.
	 */
	private void showVipData(RespDataBase result){
		LogUtils.log(TAG,""+AppPrefs.getStringPref(null, "groups_vip_flag"));
		// The preference is written before the null check, so it becomes true even when the reply
		// carries no data.
		AppPrefs.putPref(AppUtils.getContext(), "groups_vip_flag", true);
		if(result==null||result.getDatas()==null){
			return;
		}
		// The cast relies on the reply having been parsed with the RespDataBase<GroupsVipObj> type
		// given in requestVipData.
		GroupsVipObj vipObj=(GroupsVipObj) result.getDatas();
		groupList=vipObj.getGroupDOs();
		doyenList=vipObj.getUserExtendDOs();
		
		if(CollectionUtils.isEmpty(groupList) && CollectionUtils.isEmpty(doyenList)){
			//如果既没有推荐圈，也没有推荐达人直接跳转首页
			startActivity(new Intent(this, IndexActivity.class));
			finish();
			return;
		}
		// Each section is hidden first and shown only when its list has entries, so an empty list
		// leaves that section hidden.
		groupLayout.setVisibility(View.GONE);
		// Each slot's check box is hidden, then shown and bound only if the list reaches that
		// slot; with four groups, slots one to four are bound and slots five and six keep hidden
		// check boxes, while entries beyond the sixth are never shown.
		if(CollectionUtils.isNotEmpty(groupList)){
			groupLayout.setVisibility(View.VISIBLE);
			groupOneCheck.setVisibility(View.GONE);
			if(groupList.size()>=1){
				groupOneCheck.setVisibility(View.VISIBLE);
				bindGroupItem(groupList.get(0),groupOneLayout,groupOneCheck,groupOneLogo,groupOneName);
			}
			groupTwoCheck.setVisibility(View.GONE);
			if(groupList.size()>=2){
				groupTwoCheck.setVisibility(View.VISIBLE);
				bindGroupItem(groupList.get(1), groupTwoLayout, groupTwoCheck, groupTwoLogo, groupTwoName);
			}
			groupThreeCheck.setVisibility(View.GONE);
			if(groupList.size()>=3){
				groupThreeCheck.setVisibility(View.VISIBLE);
				bindGroupItem(groupList.get(2), groupThreeLayout, groupThreeCheck, groupThreeLogo, groupThreeName);
			}
			groupFourCheck.setVisibility(View.GONE);
			if(groupList.size()>=4){
				groupFourCheck.setVisibility(View.VISIBLE);
				bindGroupItem(groupList.get(3), groupFourLayout, groupFourCheck, groupFourLogo, groupFourName);
			}
			groupFiveCheck.setVisibility(View.GONE);
			if(groupList.size()>=5){
				groupFiveCheck.setVisibility(View.VISIBLE);
				bindGroupItem(groupList.get(4), groupFiveLayout, groupFiveCheck, groupFiveLogo, groupFiveName);
			}
			groupSixCheck.setVisibility(View.GONE);
			if(groupList.size()>=6){
				groupSixCheck.setVisibility(View.VISIBLE);
				bindGroupItem(groupList.get(5), groupSixLayout, groupSixCheck, groupSixLogo, groupSixName);
			}
			
		}
		
		userLayout.setVisibility(View.GONE);
		// Same slot scheme as the groups, except the avatar wrapper is hidden alongside the check
		// box until the slot is bound.
		if(CollectionUtils.isNotEmpty(doyenList)){
			userLayout.setVisibility(View.VISIBLE);
			doyenOneCheck.setVisibility(View.GONE);
			doyenOneLogoLayout.setVisibility(View.GONE);
			if(doyenList.size()>=1){
				doyenOneCheck.setVisibility(View.VISIBLE);
				bindDoyenItem(doyenList.get(0), doyenOneLayout, doyenOneCheck, doyenOneLogoLayout, doyenOneLogo, doyenOneVip, doyenOneName);
			}
			
			doyenTwoCheck.setVisibility(View.GONE);
			doyenTwoLogoLayout.setVisibility(View.GONE);
			if(doyenList.size()>=2){
				doyenTwoCheck.setVisibility(View.VISIBLE);
				bindDoyenItem(doyenList.get(1), doyenTwoLayout, doyenTwoCheck, doyenTwoLogoLayout, doyenTwoLogo, doyenTwoVip, doyenTwoName);
			}
			
			doyenThreeCheck.setVisibility(View.GONE);
			doyenThreeLogoLayout.setVisibility(View.GONE);
			if(doyenList.size()>=3){
				doyenThreeCheck.setVisibility(View.VISIBLE);
				bindDoyenItem(doyenList.get(2), doyenThreeLayout, doyenThreeCheck, doyenThreeLogoLayout, doyenThreeLogo, doyenThreeVip, doyenThreeName);
			}
			
			doyenFourCheck.setVisibility(View.GONE);
			doyenFourLogoLayout.setVisibility(View.GONE);
			if(doyenList.size()>=4){
				doyenFourCheck.setVisibility(View.VISIBLE);
				bindDoyenItem(doyenList.get(3), doyenFourLayout, doyenFourCheck, doyenFourLogoLayout, doyenFourLogo, doyenFourVip, doyenFourName);
			}
			
			doyenFiveCheck.setVisibility(View.GONE);
			doyenFiveLogoLayout.setVisibility(View.GONE);
			if(doyenList.size()>=5){
				doyenFiveCheck.setVisibility(View.VISIBLE);
				bindDoyenItem(doyenList.get(4), doyenFiveLayout, doyenFiveCheck, doyenFiveLogoLayout, doyenFiveLogo, doyenFiveVip, doyenFiveName);
			}
			
			doyenSixCheck.setVisibility(View.GONE);
			doyenSixLogoLayout.setVisibility(View.GONE);
			if(doyenList.size()>=6){
				doyenSixCheck.setVisibility(View.VISIBLE);
				bindDoyenItem(doyenList.get(5), doyenSixLayout, doyenSixCheck, doyenSixLogoLayout, doyenSixLogo, doyenSixVip, doyenSixName);
			}
		}
		//如果推荐的圈子都已经加入且推荐的达人都已经关注，直接关闭本页
		if(!hasUnjoinedGroup&&!hasUnjoinedDoyen){
			finish();
		}
	}

	/**
	 * The groupLayout parameter shadows the field and refers to the single slot's layout, not the
	 * section container.
	 */
	private void bindGroupItem(final GroupsInfo group,View groupLayout,CheckBox groupCheck,final RoundAngleImageView logo,TextView groupName){
		if(group==null){
			groupLayout.setVisibility(View.GONE);
		}else{
			groupLayout.setVisibility(View.VISIBLE);
			logo.setVisibility(View.VISIBLE);
			// A missing icon URL shows the failure placeholder at once; otherwise the image loads
			// asynchronously, and the callbacks put either the bitmap or the same placeholder into
			// the view.
			if(group.getIconURL()==null){
				logo.setImageResource(R.mipmap.ic_loading_big_fail);
			}else{
				ImageLoader.loadImage(logo, group.getIconURL(),new BitmapLoadCallBack<ImageView>() {
					@Override
					public void onLoadCompleted(ImageView container,
						String uri, Bitmap bitmap,
						BitmapDisplayConfig config,
						BitmapLoadFrom from) {
						logo.setImageBitmap(bitmap);
					}
			
					@Override
					public void onLoadFailed(ImageView container,
						String uri, Drawable drawable) {
						container
								.setImageResource(R.mipmap.ic_loading_big_fail);
					}
				});
			}
			
			// The name is hidden unless it is non-empty, so a blank name leaves no empty text in
			// the slot.
			groupName.setVisibility(View.GONE);
			if(StringUtils.isNotEmpty(group.getGroupName())){
				groupName.setVisibility(View.VISIBLE);
				groupName.setText(group.getGroupName());
			}
			
			groupCheck.setTag(group.getGroupID());
			// Already joined groups are shown checked and disabled so that collectCheckedGroups
			// skips them; unjoined groups start checked, which preselects them for submission, and
			// raise hasUnjoinedGroup.
			if(group.getJoin()){
				groupCheck.setChecked(true);
				groupCheck.setEnabled(false);
			}else{
				hasUnjoinedGroup=true;
				groupCheck.setChecked(true);
			}
		}
	}
	/**
	 * Adds the group ID only when the group is not yet joined, a second filter on top of the
	 * enabled test in collectCheckedGroups.
	 */
	private void addUnjoinedGroup(GroupsInfo groupInfo,List<Long> list){
		if(!groupInfo.getJoin()){
			list.add(groupInfo.getGroupID());
		}
	}
	/**
	 * Mirrors bindGroupItem for a user slot; userLayout shadows the field and means the slot's
	 * layout, a missing logo shows the default avatar, and a failed load shows the group failure
	 * placeholder.
	 */
	private void bindDoyenItem(final UserExtendDO doyen,View userLayout,CheckBox userCheck,View userLogoLayout,final RoundAngleImageView userLogo,ImageView userVip,TextView userName){
		if(doyen==null){
			userLayout.setVisibility(View.GONE);
		}else{
			userLayout.setVisibility(View.VISIBLE);
			userLogoLayout.setVisibility(View.VISIBLE);
			if(doyen.getLogo()==null){
				userLogo.setImageResource(R.mipmap.ic_default_avatar);
			}else{
				LogUtils.log(TAG, doyen.getLogo());
				ImageLoader.loadImage(userLogo, doyen.getLogo(),new BitmapLoadCallBack<ImageView>() {
					@Override
					public void onLoadCompleted(ImageView container,
						String uri, Bitmap bitmap,
						BitmapDisplayConfig config,
						BitmapLoadFrom from) {
						userLogo.setImageBitmap(bitmap);
					}
			
					@Override
					public void onLoadFailed(ImageView container,
						String uri, Drawable drawable) {
						container
								.setImageResource(R.mipmap.ic_loading_big_fail);
					}
				});
			}
			
			userVip.setVisibility(View.GONE);
			// The null test guards the unboxing in the comparison, so a missing flag simply leaves
			// the badge hidden.
			if(doyen.getIdentifyFlag()!=null&&1==doyen.getIdentifyFlag()){
				userVip.setVisibility(View.VISIBLE);
			}
			
			
			userName.setVisibility(View.GONE);
			if(StringUtils.isNotEmpty(doyen.getNickName())){
				userName.setVisibility(View.VISIBLE);
				userName.setText(doyen.getNickName());
			}
			
			userCheck.setTag(doyen.getUserID());
			// Followed users are shown checked and disabled; unfollowed ones start checked and
			// raise hasUnjoinedDoyen.
			if(doyen.getJoin()){
				userCheck.setChecked(true);
				userCheck.setEnabled(false);
			}else{
				hasUnjoinedDoyen=true;
				userCheck.setChecked(true);
			}
		}
	}
	
	/**
	 * Adds the user ID only when isJoin reports the user as not yet followed.
	 */
	private void addUnjoinedDoyen(UserExtendDO doyen,List<Long> list){
		if(!doyen.isJoin()){
			list.add(doyen.getUserID());
		}
	}

	/**
	 * Slot n reads doyenList.get(n-1), so each checked and enabled box must belong to a slot that
	 * was bound; the IDs come out in slot order.
	 */
	private void collectCheckedDoyens(List<Long> selectionUsers){
		if(doyenOneCheck.isChecked()&&doyenOneCheck.isEnabled()){
			addUnjoinedDoyen(doyenList.get(0), selectionUsers);
		}
		if(doyenTwoCheck.isChecked()&&doyenTwoCheck.isEnabled()){
			addUnjoinedDoyen(doyenList.get(1), selectionUsers);
		}
		if(doyenThreeCheck.isChecked()&&doyenThreeCheck.isEnabled()){
			addUnjoinedDoyen(doyenList.get(2), selectionUsers);
		}
		if(doyenFourCheck.isChecked()&&doyenFourCheck.isEnabled()){
			addUnjoinedDoyen(doyenList.get(3), selectionUsers);
		}
		if(doyenFiveCheck.isChecked()&&doyenFiveCheck.isEnabled()){
			addUnjoinedDoyen(doyenList.get(4), selectionUsers);
		}
		if(doyenSixCheck.isChecked()&&doyenSixCheck.isEnabled()){
			addUnjoinedDoyen(doyenList.get(5), selectionUsers);
		}
	}
	/**
	 * Same slot-to-index scheme for groups; disabled boxes belong to joined groups and are
	 * skipped.
	 */
	private void collectCheckedGroups(List<Long> selectionGroups){
		if(groupOneCheck.isChecked()&&groupOneCheck.isEnabled()){
			addUnjoinedGroup(groupList.get(0), selectionGroups);
		}
		if(groupTwoCheck.isChecked()&&groupTwoCheck.isEnabled()){
			addUnjoinedGroup(groupList.get(1), selectionGroups);
		}
		if(groupThreeCheck.isChecked()&&groupThreeCheck.isEnabled()){
			addUnjoinedGroup(groupList.get(2), selectionGroups);
		}
		if(groupFourCheck.isChecked()&&groupFourCheck.isEnabled()){
			addUnjoinedGroup(groupList.get(3), selectionGroups);
		}
		if(groupFiveCheck.isChecked()&&groupFiveCheck.isEnabled()){
			addUnjoinedGroup(groupList.get(4), selectionGroups);
		}
		if(groupSixCheck.isChecked()&&groupSixCheck.isEnabled()){
			addUnjoinedGroup(groupList.get(5), selectionGroups);
		}
	}

	/**
	 * Opens the detail page for the group in slot position (0 to 5, from onClick); an empty list
	 * or a null entry does nothing, and the position is expected to be below the list size.
	 */
	private void openGroupDetail(int position){
		if(CollectionUtils.isEmpty(groupList)){
			return;
		}
		GroupsInfo group=groupList.get(position);
		if(group==null){
			return;
		}
		Intent i=new Intent(this, GroupsDetailActivity.class);
		i.putExtra("groupID", group.getGroupID());
		startActivity(i);
	}
	
	/**
	 * Opens the profile of the user in slot position, with the same empty and null guards as
	 * openGroupDetail.
	 */
	private void openUserDetail(int position){
		if(CollectionUtils.isEmpty(doyenList)){
			return ;
		}

		UserExtendDO doyen=doyenList.get(position);
		if(doyen==null){
			return ;
		}
		Intent i=new Intent(this, UserIndexActivity.class);
		i.putExtra("userID", doyen.getUserID());
		startActivity(i);
	}

	/**
	 * Runs after the join reply; starts the home screen through AppUtils and closes this page.
	 */
	private void goToIndex(){
		AppUtils.startActivity(new Intent(this, IndexActivity.class));
		finish();
	}

	@Override
	public void loadData() {
		requestVipData();
	}
	/**
	 * The TypeToken subclass keeps the generic type so the reply parses into
	 * RespDataBase<GroupsVipObj>, and code 4000 lets onDataResult route it to showVipData; no
	 * parameters are sent.
	 */
	public void requestVipData(){
		Type type=new TypeToken<RespDataBase<GroupsVipObj>>(){}.getType();
		sendRequest(false, ApiPaths.Urls.GROUPS_VIP_LIST, null, type, 4000);
	}

	/**
	 * With nothing to submit the page just closes, with no request and no navigation; otherwise
	 * both ID lists are sent even if one is empty. For example, with group slots one and three
	 * checked and unjoined and slot two already joined, groupIDList is [id1, id3] and userIDList
	 * is [], and the 4001 reply then leads to goToIndex.
	 */
	public void submitSelection(){
		// The wildcard type is enough because the reply body is never read.
		Type type=new TypeToken<RespDataBase<?>>(){}.getType();
		Map<String,Object> params=new HashMap<String,Object>();
		List<Long> selectionGroups=new ArrayList<Long>();
		collectCheckedGroups(selectionGroups);
		List<Long> selectionUsers=new ArrayList<Long>();
		collectCheckedDoyens(selectionUsers);
		if(CollectionUtils.isEmpty(selectionGroups)&&CollectionUtils.isEmpty(selectionUsers)){
			finish();
		}else{
			Log.d(TAG, new Gson().toJson(selectionGroups));
			Log.d(TAG, new Gson().toJson(selectionUsers));
			params.put("groupIDList", selectionGroups);
			params.put("userIDList", selectionUsers);
			sendRequest(false, ApiPaths.Urls.GROUPS_VIP_JOIN, params, type, 4001);
		}
	}
	@Override
	public String getPageTitle() {
		return "推荐圈子和达人";
	}

	@Override
	public boolean onClick(View v) {
		boolean flag=true;
		// The superclass gets the first chance, so any view it handles never reaches the branches
		// below.
		if(super.onClick(v)){
			return true;
		}else{
			int viewID=v.getId();
			if(viewID==R.id.attention){
				submitSelection();
			}else if(viewID==R.id.beginHome){
				startActivity(new Intent(this, IndexActivity.class));
				finish();
			}
			else if(viewID==R.id.groupOneLogo||viewID==R.id.groupOneName){
				openGroupDetail(0);
			}else if(viewID==R.id.groupTwoLogo||viewID==R.id.groupTwoName){
				openGroupDetail(1);
			}else if(viewID==R.id.groupThreeLogo||viewID==R.id.groupThreeName){
				openGroupDetail(2);
			}else if(viewID==R.id.groupFourLogo||viewID==R.id.groupFourName){
				openGroupDetail(3); 
			}else if(viewID==R.id.groupFiveLogo||viewID==R.id.groupFiveName){
				openGroupDetail(4);
			}else if(viewID==R.id.groupSixLogo||viewID==R.id.groupSixName){
				openGroupDetail(5);
			}else if(viewID==R.id.doyenOneLogo||viewID==R.id.doyenOneName){
				openUserDetail(0);
			}else if(viewID==R.id.doyenTwoLogo||viewID==R.id.doyenTwoName){
				openUserDetail(1);
			}else if(viewID==R.id.doyenThreeLogo||viewID==R.id.doyenThreeName){
				openUserDetail(2);
			}else if(viewID==R.id.doyenFourLogo||viewID==R.id.doyenFourName){
				openUserDetail(3);
			}else if(viewID==R.id.doyenFiveLogo||viewID==R.id.doyenFiveName){
				openUserDetail(4);
			}else if(viewID==R.id.doyenSixLogo||viewID==R.id.doyenSixName){
				openUserDetail(5);
			}
			else{
				flag=false;
			}
		}
		return flag;

	}



}
