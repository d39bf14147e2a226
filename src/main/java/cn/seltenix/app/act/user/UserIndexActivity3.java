/*
 * Shows a user's profile page: a header with avatar, blurred background, name, signature, counts
 * and up to five medals, a follow and chat bar for other users, and two tabs for that user's posts
 * and daily drawings. The user ID comes from the intent; initData resets the header and calls
 * requestUserInfo with code 1001, and onDataResult fills the views from the response. Follow and
 * unfollow go out as requests 1003 and 1004, whose success triggers a refetch with code 1002 and
 * flags related screens for refresh. ProfileUpdateEvent messages on EventBus update the name,
 * signature and avatar in place. The view fields must be assigned by initViews before initData
 * runs, since initData dereferences them without null checks.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseAppCompatActivity;
import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.act.my.MyLetterDetailActivity;
import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.act.other.WebShareActivity;
import cn.seltenix.app.adapter.FragmentViewPageAdapter;
import cn.seltenix.app.adapter.groups.GroupPostAdapter;
import cn.seltenix.app.common.ApiConstants;
import cn.seltenix.app.common.UserPrefs;
import cn.seltenix.app.event.ProfileUpdateEvent;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.groups.GroupsPostFragment;
import cn.seltenix.app.fragment.groups.GroupsUserIndexDailyFragment;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.user.CredentialsInfo;
import cn.seltenix.app.model.user.UserExdResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.BitmapUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import cn.seltenix.app.utils.PostHelper;

/**
 * 个人主页-3
 *
 */
public class UserIndexActivity3 extends BaseAppCompatActivity implements GroupPostAdapter.Callback {
	private static final String TAG = UserIndexActivity3.class.getSimpleName();

	/**
	 * Index of the tab to show first, read from the "currentItem" intent extra on each initData
	 * call (default 0) and applied only when setupViewPager rebuilds the tabs.
	 */
	private int currentItem = 0;

	/**
	 * Set back to true whenever a different user is loaded and cleared after the first user info
	 * response that carries data.
	 */
	private boolean firstLoad = true;

	/**
	 * Latest profile data for the shown user; null until a response arrives and reset to null when
	 * initData switches users, and the avatar and medal click handlers do nothing while it is
	 * null.
	 */
	private UserExtendDO userExtend;

	private AppBarLayout appBarLayout;

	private Toolbar defaultToolbar;
	private Toolbar nonoToolbar;
	/**
	 * User currently displayed; initData compares each incoming ID with it to decide whether to
	 * reset the page and reload.
	 */
	private Long userId;

	/**
	 * Nickname from the last profile response, passed to the private message screen; null before
	 * the first response.
	 */
	private String nickName;

	/**
	 * Set true in initData when the shown user matches the stored "yks_userId", and sent as
	 * "isShare" when opening the medal wall.
	 */
	private boolean isSelf = false;

	private View backButton;
	private View backButton2;

	private ImageView headerBg;

	private View editButton;
	private View editButton2;

	private ImageView logo;

	private ImageView vipIcon;

	private TextView nameText;

	private TextView userFlagText;

	private TextView schoolNameText;

	private TextView fansText;

	private TextView careText;

	private View bottomLayout;

	private View careLayout;

	private TextView careStateText;

	private ImageView careStateImage;

	private TextView chatText;
	private TextView signText;
	private TextView gaoKaoLine;
	private TextView gaoKaoText;

	/**
	 * Both colors are resolved once when the activity object is created and used to tint the
	 * school name for verified and ordinary users.
	 */
	private int vipColor = AppUtils.getColor(R.color.post_vip_color);

	private int defaultSchoolColor = AppUtils.getColor(R.color.post_sch_default_color);

	/**
	 * Local copy of the follow state; it is set from each profile response and from follow
	 * results, and together with the label text it decides whether a tap follows or unfollows.
	 */
	private boolean joined;//关注否

	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;

	private GroupsPostFragment postFragment;
	private GroupsUserIndexDailyFragment dailyFragment;

	private FragmentViewPageAdapter viewPagerAdapter;

	private View medalWallLayout;
	private View noMedalWallLayout;
	private ImageView credentialLogo1;
	private ImageView credentialLogo2;
	private ImageView credentialLogo3;
	private ImageView credentialLogo4;
	private ImageView credentialLogo5;

	private TextView noMedalText;

	private View logoBg1Layout;
	private View logoBg2Layout;
	private View logoBg3Layout;
	private View logoBg4Layout;
	private View logoBg5Layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// EventBus.register throws if the subscriber is already registered, so the call is guarded
		// by isRegistered.
		super.onCreate(savedInstanceState);
		LogUtils.log(TAG, "onCreate start");

		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}

		setContentView(R.layout.act_user_index_3);

		initData(getIntent());
		LogUtils.log(TAG, "onCreate end");
	}

	@Override
	protected void onDestroy() {
		// Unregistering here stops the default bus from keeping a reference to the destroyed
		// activity and delivering events to it.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final ProfileUpdateEvent event){
		LogUtils.log(TAG,"收到消息");
		if(nameText!=null && !nameText.getText().toString().equals(event.getNickName())){
			nameText.setText(event.getNickName());
		}
		if(signText!=null && !signText.getText().toString().equals(event.getRemark()) && !"签名：这家伙很懒，什么都没留下！".equals(signText.getText().toString())){
			signText.setText("签名："+event.getRemark());
		}

		// 默认头像时没有设置tag
		if(logo != null && (logo.getTag() == null || !logo.getTag().equals(event.getLogo()))){
			// loadAvatar stores the URL as the logo's tag, so an event carrying the same URL skips
			// the reload; the default-avatar path sets no tag, so a null tag always triggers a
			// load.
			loadAvatar(event.getLogo());
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initData(intent);
	}

	/**
	 * A null intent falls back to getIntent; with no intent, or without a Long "userID" extra, the
	 * activity finishes. The self/other controls are switched on every call, but the header reset,
	 * the 1001 request and the tab rebuild happen only when the ID differs from the current one.
	 * Another intent for the same user therefore changes currentItem but not the visible tab.
	 */
	public void initData(Intent intent) {
		if (intent == null) {
			intent = getIntent();
		}

		LogUtils.log(TAG, "initData start");
		if (intent == null) {
			finish();
			return;
		}

		Long userId = (Long) intent.getSerializableExtra("userID");
		if (userId == null) {
			finish();
			return;
		}

		// currentItem
		currentItem = intent.getIntExtra("currentItem", 0);

		// Both IDs are compared as primitive longs, because comparing two Long objects with ==
		// would test identity rather than value.
		if (UserPrefs.getLong("yks_userId").longValue() == userId.longValue()) {// 自己
			editButton.setVisibility(View.VISIBLE);
			editButton2.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			noMedalText.setText("您还没有获得勋章！");
			isSelf = true;
		} else {
			editButton.setVisibility(View.GONE);
			editButton2.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			noMedalText.setText("TA还没有获得勋章！");
		}

		if (this.userId == null || this.userId.longValue() != userId.longValue()) {
			this.userId = userId;

			userExtend = null;

			// 昵称
			nameText.setText("");

			// 对应的数量等信息
			fansText.setText("粉丝 0");
			careText.setText("关注 0");

			firstLoad = true;
			requestUserInfo(1001);

			// The tabs are rebuilt here so the post and drawing fragments are bound to the new
			// user ID.
			setupViewPager();

			LogUtils.log(TAG, "initData end");
		}
	}

	@Override
	public String getPageTitle() {
		return "个人主页";
	}

	@Override
	public boolean onClick(View v) {
		if (super.onClick(v)) {
			return true;
		}

		int id = v.getId();

		if (id == R.id.edit || id == R.id.edit2) {
			Intent intent = new Intent(this, ProfileActivity.class);
			this.startActivity(intent);
			return true;
		} else if (id == R.id.logo) {
			if (userExtend == null) {
				return true;
			}

			String logo = userExtend.getLogo();
			if (logo == null || logo.length() == 0) {
				return true;
			}

			Intent intent = new Intent(this, ImagesShowActivity.class);
			intent.putExtra("imgUrl", logo);
			this.startActivity(intent);

			return true;
		} else if (id == R.id.fans) {
			// 点击粉丝
			Intent intent = new Intent(this, UserIndexFansActivity.class);
			// The user ID is passed as a String here, while the chat screen below receives it as a
			// Long.
			intent.putExtra("userID", this.userId.toString());
			this.startActivity(intent);
			return true;
		} else if (id == R.id.care) {
			// 点击关注
			Intent intent = new Intent(this, UserIndexCareActivity.class);
			intent.putExtra("userID", this.userId.toString());
			Long userIdPref = UserPrefs.getLong("yks_userId");
			if (userIdPref != null) {
				// "isUser" is false when viewing one's own following list and true for someone
				// else's; if no ID is stored the extra is left out entirely.
				if (userIdPref.longValue() == this.userId.longValue()) {// 本人
					intent.putExtra("isUser", false);
				} else {
					// 他人
					intent.putExtra("isUser", true);
				}
			}
			this.startActivity(intent);
			return true;
		} else if (id == R.id.careLayout) {
			// 点击关注
			if (loading) {
				return true;
			}

			// Both the flag and the label must agree; if they disagree, for example while the
			// label is still being updated, the tap falls through to the final return and sends
			// nothing.
			if (joined && careStateText.getText().toString().trim().equals("已关注")) {
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("toUser", this.userId);
				// The response type is null here because only success or failure matters;
				// onDataResult handles 1004 by refetching the profile.
				this.request(false, ApiConstants.ApiPaths.CANCEL_CARE, parms, null, 1004);
				return true;
			} else if (!joined && careStateText.getText().toString().trim().equals("关注")) {// 点击关注
				if (UserPrefs.getString("yks_userId").equals(userId.toString())) {
					DialogUtils.showToast("不能关注自己哦");
				}

				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("toUser", this.userId);
				this.request(false, ApiConstants.ApiPaths.ADD_CARE, parms, null, 1003);
				return true;
			}
			return true;
		} else if (id == R.id.chat) {
			// Private messages are only allowed to followed users, and tapping chat on one's own
			// page does nothing.
			if (!joined) {// 未关注
				DialogUtils.showToast("未关注不能私聊");
				return true;
			}
			if (UserPrefs.getString("yks_userId").equals(userId.toString())) {
				return true;
			}

			// 私聊
			Intent intent = new Intent(this, MyLetterDetailActivity.class);
			intent.putExtra("userID", userId);
			intent.putExtra("userName", nickName);

			AppUtils.startActivity(intent);
			return true;
		}else if(id == R.id.medalMore || id == R.id.medalWallLayout){
			if (userExtend == null) {
				return true;
			}
			Intent intent = new Intent(this, WebShareActivity.class);
			// The medal wall URL is built by formatting the server's desUserId into the
			// MEDAL_WALL_URL template.
			intent.putExtra("url",
					String.format(ApiConstants.ApiPaths.MEDAL_WALL_URL,this.userExtend.getDesUserId()));
			intent.putExtra("isShare", isSelf);
			this.startActivity(intent);
			return true;
		}

		return false;

	}

	@Override
	public void onPostSelected(PostInfo post) {

	}

	@Override
	public void openPostDetail(PostInfo post, int pos, boolean editComment) {
		// The keyboard extra is only added when the post is opened for commenting.
		Intent intent = new Intent(AppUtils.getContext(), GroupsPostDetailActivity.class);
		intent.putExtra("postInfo", post);
		if (editComment) {
			intent.putExtra("showKeyboard", true);
		}
		this.startActivity(intent);

	}

	@Override
	public void onTextChanged(String editContent) {

	}

	@Override
	public boolean onFailure(int reqCode, String errorCode, String errorMessage) {
		if (reqCode == 1003) {
			DialogUtils.showToast("关注失败");
			this.careStateText.setText("关注");
			this.joined = false;
		} else if (reqCode == 1004) {
			DialogUtils.showToast("取消关注失败");
			this.careStateText.setText("已关注");
			this.joined = true;
		} else {
			DialogUtils.showDialog(errorMessage, new Runnable() {
				@Override
				public void run() {
					UserIndexActivity3.this.finish();
				}
			});
		}
		return false;
	}

	@Override
	public boolean onStatusChanged(int reqCode, String errorMessage) {
		if (reqCode == 1003) {
			DialogUtils.showToast("关注失败MSG:" + errorMessage);
			this.careStateText.setText("关注");
			this.joined = false;
		} else if (reqCode == 1004) {
			DialogUtils.showToast("取消关注失败MSG:" + errorMessage);
			this.careStateText.setText("已关注");
			this.joined = true;
		} else {
			return super.onStatusChanged(reqCode, errorMessage);
		}
		return false;
	}

	@Override
	public void onDataResult(RespDataBase result, boolean cached, int reqCode) {
		if (reqCode == 1001 || reqCode == 1002) {
			if (result == null || result.getDatas() == null) {
				return;
			}

			UserExdResp json = (UserExdResp) result.getDatas();
			userExtend = json.getObj();
			if (userExtend == null) {
				return;
			}

			// 关注否
			this.joined = userExtend.getJoin();
			if (this.joined) {
				this.careStateImage.setImageResource(R.mipmap.ic_idx_cared_state);
				this.careStateText.setText("已关注");
			} else {
				this.careStateImage.setImageResource(R.mipmap.ic_idx_care_state);
				this.careStateText.setText("关注");
			}

			// 用户标签
			PostHelper.showUserFlag(userExtend.getUserFlag(), null, userFlagText,null);

			// 学校名
			String schoolName = userExtend.getSchoolName();
			if(schoolName == null || schoolName.trim().length() == 0){
				schoolNameText.setVisibility(View.GONE);
			} else {
				schoolNameText.setVisibility(View.VISIBLE);
				schoolNameText.setText(schoolName);
			}

			if (reqCode == 1001) {
				String avatar = userExtend.getLogo();
				// URLs shorter than three characters after trimming are treated as missing; the
				// default avatar is then blurred and used as the header background too.
				if (avatar == null || avatar.trim().length() < 3) {
					logo.setImageResource(R.mipmap.ic_default_avatar);
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_default_avatar);
					bitmap = BitmapUtils.blur(bitmap);
					headerBg.setImageBitmap(bitmap);
				} else {
					// 头像内容
					loadAvatar(avatar);
				}

				// 认证用户显示VIP标识
				Integer identifyFlag = userExtend.getIdentifyFlag();
				if (vipIcon != null) {
					// Only an identifyFlag of exactly 1 counts as verified; null or any other
					// value shows the ordinary style.
					if (identifyFlag != null && identifyFlag.intValue() == 1) {
						vipIcon.setVisibility(View.VISIBLE);
						schoolNameText.setTextColor(vipColor);
					} else {
						vipIcon.setVisibility(View.GONE);
						schoolNameText.setTextColor(defaultSchoolColor);
					}
				}
			}

			nickName = userExtend.getNickName();
			this.nameText.setText(nickName);

			// 个人签名
			String userRemark = userExtend.getRemark();
			if(StringUtils.isNotEmpty(userRemark)){
				this.signText.setText("签名："+userRemark);
			}else{
				this.signText.setText("签名：这家伙很懒，什么都没留下！");
			}

			// 粉丝数
			this.fansText.setText("粉丝 "+userExtend.getBeNoticedNum());

			// 关注数
			this.careText.setText("关注 "+userExtend.getAttentionNum());

			//高考省份
			if(StringUtils.isEmpty(userExtend.getGaoKaoSF())){
				gaoKaoLine.setVisibility(View.GONE);
				gaoKaoText.setVisibility(View.GONE);
			}else{
				gaoKaoLine.setVisibility(View.VISIBLE);
				gaoKaoText.setVisibility(View.VISIBLE);
				gaoKaoText.setText(userExtend.getGaoKaoSF());
			}

			//勋章展示
			List<CredentialsInfo> credentialsList = userExtend.getCredentialsList();
			if(CollectionUtils.isEmpty(credentialsList)){
				noMedalWallLayout.setVisibility(View.VISIBLE);
				medalWallLayout.setVisibility(View.GONE);
			}else{
				noMedalWallLayout.setVisibility(View.GONE);
				medalWallLayout.setVisibility(View.VISIBLE);

				// At most five medals are shown and entries past the fifth are ignored. With fewer
				// entries the unused slots are hidden, e.g. 2 medals bind slots 1 and 2 only.
				bindCredentialLogo(logoBg1Layout,credentialLogo1,null);
				bindCredentialLogo(logoBg2Layout,credentialLogo2,null);
				bindCredentialLogo(logoBg3Layout,credentialLogo3,null);
				bindCredentialLogo(logoBg4Layout,credentialLogo4,null);
				bindCredentialLogo(logoBg5Layout,credentialLogo5,null);
				if(credentialsList.size() >= 5){
					bindCredentialLogo(logoBg1Layout,credentialLogo1,credentialsList.get(0));
					bindCredentialLogo(logoBg2Layout,credentialLogo2,credentialsList.get(1));
					bindCredentialLogo(logoBg3Layout,credentialLogo3,credentialsList.get(2));
					bindCredentialLogo(logoBg4Layout,credentialLogo4,credentialsList.get(3));
					bindCredentialLogo(logoBg5Layout,credentialLogo5,credentialsList.get(4));
				}else if(credentialsList.size() == 4){
					bindCredentialLogo(logoBg1Layout,credentialLogo1,credentialsList.get(0));
					bindCredentialLogo(logoBg2Layout,credentialLogo2,credentialsList.get(1));
					bindCredentialLogo(logoBg3Layout,credentialLogo3,credentialsList.get(2));
					bindCredentialLogo(logoBg4Layout,credentialLogo4,credentialsList.get(3));
				}else if(credentialsList.size() == 3){
					bindCredentialLogo(logoBg1Layout,credentialLogo1,credentialsList.get(0));
					bindCredentialLogo(logoBg2Layout,credentialLogo2,credentialsList.get(1));
					bindCredentialLogo(logoBg3Layout,credentialLogo3,credentialsList.get(2));
				}else if(credentialsList.size() == 2){
					bindCredentialLogo(logoBg1Layout,credentialLogo1,credentialsList.get(0));
					bindCredentialLogo(logoBg2Layout,credentialLogo2,credentialsList.get(1));
				}else if(credentialsList.size() == 1){
					bindCredentialLogo(logoBg1Layout,credentialLogo1,credentialsList.get(0));
				}
			}

			if (firstLoad) {
				firstLoad = false;
			}
		} else if (reqCode == 1003 || reqCode == 1004) {
			// 重新获取用户数据
			requestUserInfo(1002);

			// 同步界面 1003为：关注，1004为：取消关注
			BaoMingApp appTask = AppUtils.getApp();
			if (appTask != null) {
				// Marks the home fragment and the fans and following screens as stale, so they can
				// reload when shown again.
				appTask.setNeedRefresh(MyIndexFragment.class);//首页

				appTask.setNeedRefresh(UserIndexFansActivity.class);//我的粉丝

				appTask.setNeedRefresh(UserIndexCareActivity.class);//我的关注
			}

			// The flag is set right away; the 1002 response then sets it again from the server's
			// value.
			if (reqCode == 1003) {
				this.joined = true;
			} else {
				this.joined = false;
			}
		}
	}

	/**
	 * A null entry hides the slot with INVISIBLE, so it keeps its space in the row. An entry with
	 * an empty school logo URL shows the slot but leaves the ImageView with whatever image it had
	 * before.
	 */
	private void bindCredentialLogo(View logoBgLayout,ImageView logo,CredentialsInfo credentialsInfo){
		if(credentialsInfo != null){
			logoBgLayout.setVisibility(View.VISIBLE);
			if(StringUtils.isNotEmpty(credentialsInfo.getSchoolLogo())){
				ImageLoader.loadImage(logo, credentialsInfo.getSchoolLogo());
			}
		}else{
			logoBgLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The URL is saved as the view's tag before loading, and the event handler compares against
	 * it. On success the same bitmap fills the avatar and the header background, and the
	 * background is then blurred. On failure only the avatar shows the fail image.
	 */
	private void loadAvatar(String avatar) {
		logo.setTag(avatar);
		ImageLoader.loadImage(logo, avatar, new BitmapLoadCallBack<ImageView>() {
			@Override
			public void onLoadCompleted(ImageView view, String uri, Bitmap bitmap,BitmapDisplayConfig config, BitmapLoadFrom from) {
				logo.setImageBitmap(bitmap);
				headerBg.setImageBitmap(bitmap);
				ImageLoader.blur(headerBg);
			}

			@Override
			public void onLoadFailed(ImageView v, String img, Drawable d) {
				v.setImageResource(R.mipmap.ic_loading_big_fail);
			}
		});
	}

	/**
	 * Fetches the extended profile of the current userId; the TypeToken keeps the generic
	 * RespDataBase<UserExdResp> type so the response can be cast to UserExdResp in onDataResult.
	 * The reqCode passed in (1001 or 1002) decides what onDataResult updates.
	 */
	private void requestUserInfo(int reqCode) {
		Type type = new TypeToken<RespDataBase<UserExdResp>>() {
		}.getType();
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("userID", this.userId);

		this.request(false, ApiConstants.ApiPaths.USER_EXTEND_INFO, parms, type, reqCode);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The saved ID is only used when no user is set yet; getLong returns 0 if the key was
		// never stored.
		if (savedInstanceState != null) {
			if (this.userId == null) {
				this.userId = savedInstanceState.getLong("userID");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// When the app has flagged this activity class as stale, the profile is reloaded with
		// 1001, which also reloads the avatar.
		BaoMingApp appTask = (BaoMingApp) this.getApplication();
		if (appTask != null) {
			Class<?> clazz = this.getClass();
			if (appTask.isNeedRefresh(clazz)) {
				this.requestUserInfo(1001);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The user ID is saved so it can be restored after the activity is recreated.
			if (this.userId != null) {
				savedInstanceState.putLong("userID", this.userId);
			}
		}

		super.onSaveInstanceState(savedInstanceState);
	}


	private void setupViewPager(){
		List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
		List<String> titles = new ArrayList<String>();
		// The first tab title says "my posts" on one's own page and "TA's posts" on another user's
		// page; the second tab is always the daily drawing.
		if (UserPrefs.getLong("yks_userId").longValue() == userId.longValue()) {// 自己
			titles.add("我的帖子");
		} else {
			titles.add("TA的帖子");
		}
		titles.add("每日一画");

		if(viewPagerAdapter != null){

		}

		// New fragments and a new adapter are built for each user. The tabs start at the page
		// requested by currentItem.
		postFragment = GroupsPostFragment.newInstance(userId,null,null,false, GroupPostType.OTHER, false);
		dailyFragment = new GroupsUserIndexDailyFragment();
		dailyFragment.setUserId(userId);
		fragmentList.add(postFragment);
		fragmentList.add(dailyFragment);

		viewPagerAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(),fragmentList);
		viewPagerAdapter.setTitles(titles);
		viewPager.setAdapter(viewPagerAdapter);

		tabIndicator.setViewPager(viewPager);
		tabIndicator.setCurrentItem(currentItem);
	}

	boolean initialized = true;

	@Override
	public void initViews() {
		LogUtils.log(TAG, "initViews start");
		headerBg = this.findViewById(R.id.headerBg);
		editButton = this.findViewById(R.id.edit);
		editButton2 = this.findViewById(R.id.edit2);

		logo = (ImageView) this.findViewById(R.id.logo);
		vipIcon = (ImageView) this.findViewById(R.id.vip);
		nameText = (TextView) this.findViewById(R.id.name);
		userFlagText = (TextView) this.findViewById(R.id.userFlag);
		schoolNameText = (TextView) this.findViewById(R.id.schoolName);

		fansText = (TextView) this.findViewById(R.id.fans);
		careText = (TextView) this.findViewById(R.id.care);

		bottomLayout = this.findViewById(R.id.bottomLayout);
		careLayout = bottomLayout.findViewById(R.id.careLayout);
		careStateText = (TextView) this.findViewById(R.id.careState);
		careStateImage = (ImageView) this.findViewById(R.id.careStateImg);
		chatText = (TextView) this.findViewById(R.id.chat);
		signText = (TextView) this.findViewById(R.id.sign);
		gaoKaoLine = (TextView) this.findViewById(R.id.gaoKaoLine);
		gaoKaoText = (TextView) this.findViewById(R.id.gaoKao);

		medalWallLayout = this.findViewById(R.id.medalWallLayout);
		noMedalWallLayout = this.findViewById(R.id.nomedalWallLayout);
		noMedalText = (TextView) this.findViewById(R.id.noMedalText);

		credentialLogo1 = this.findViewById(R.id.logo1);
		credentialLogo2 = this.findViewById(R.id.logo2);
		credentialLogo3 = this.findViewById(R.id.logo3);
		credentialLogo4 = this.findViewById(R.id.logo4);
		credentialLogo5 = this.findViewById(R.id.logo5);

		logoBg1Layout = this.findViewById(R.id.logoBg1Layout);
		logoBg2Layout = this.findViewById(R.id.logoBg2Layout);
		logoBg3Layout = this.findViewById(R.id.logoBg3Layout);
		logoBg4Layout = this.findViewById(R.id.logoBg4Layout);
		logoBg5Layout = this.findViewById(R.id.logoBg5Layout);

		viewPager = this.findViewById(R.id.pager);
		tabIndicator = this.findViewById(R.id.indicator);

		appBarLayout = this.findViewById(R.id.appbarlayout);

		defaultToolbar = this.findViewById(R.id.toolbarDefaultLayout);
		nonoToolbar = this.findViewById(R.id.toolbarNonoLayout);

		backButton = this.findViewById(R.id.btn_back);
		backButton2 = this.findViewById(R.id.btn_back2);

		LogUtils.log(TAG, "initViews end");
	}
}
