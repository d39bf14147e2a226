/*
 * Shows one user's profile page: the header, follow and fan counts, signature, an optional gaoKao
 * line, a wall of up to five medal logos, and a two-tab pager of that user's posts and daily
 * drawings. initData reads the "userID" extra, decides whether the page is the viewer's own
 * profile, resets the fields, sends request 1001 and builds the pager. onDataResult sends results
 * for 1001 and 1002 to bindUserInfo, and results for 1003 (follow) and 1004 (unfollow) to
 * onFollowResult, which asks for a 1002 refresh. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy, so profile edits can update the page while it is open.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseFrgActivity;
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
 * As a GroupPostAdapter.OnPostActionListener, the activity opens GroupsPostDetailActivity for
 * openPostDetail and ignores onPostInfoSelected.
 */
@SuppressWarnings("deprecation")
public class UserIndexActivity5 extends BaseFrgActivity implements GroupPostAdapter.OnPostActionListener {

    private static final String tag = UserIndexActivity5.class.getSimpleName();
    private ScrollView scrollLayout;
    private View loadingView;
    private ImageView headerBgImage;
    private ImageView logoImage;
    private ImageView vipImage;
    private TextView nameText;
    private TextView userFlagText;
    private View editView;
    private TextView schoolNameText;
    private TextView fansText;
    private TextView careText;

    private View bottomLayout;
    private View careLayout;
    private TextView careStateText;
    private ImageView careStateImage;
    private TextView chatText;
    
    
    private TextView signText;
    private TextView gaoKaoLineText;
    private TextView gaoKaoText;

    private View medalWallLayout;
    private View noMedalWallLayout;
    private TextView noMedalText;
    private ImageView logo1Image;
    private ImageView logo2Image;
    private ImageView logo3Image;
    private ImageView logo4Image;
    private ImageView logo5Image;
    private View logoBg1Layout;
    private View logoBg2Layout;
    private View logoBg3Layout;
    private View logoBg4Layout;
    private View logoBg5Layout;
    private LinearLayout pagerLayout;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    
    /**
     * Id of the profile on screen. It stays null until initData accepts an intent. It is compared
     * by value with the stored "yks_userId" to detect the viewer's own page, and it is kept across
     * instance-state saves.
     */
    private Long userId;
    private String nickName;
    /**
     * Profile from the last 1001 or 1002 result. It is reset to null when userId changes, and the
     * avatar and medal-wall click handlers read it.
     */
    private UserExtendDO userExtend;
    /**
     * Whether the viewer follows this user. It is set from getJoin on each bind, set directly
     * after a follow or unfollow succeeds, and reverted when one fails.
     */
    private boolean followed;
    private int defaultTabIndex=1;

    /**
     * Tab to select after each pager build. It comes from the "currentItem" extra and defaults to
     * 0, the posts tab.
     */
    private int currentItem=0;
    /**
     * When true, the next bound profile rebuilds the pager. initData sets it back to true whenever
     * userId changes.
     */
    private boolean firstLoad=true;
    private FragmentViewPageAdapter pagerAdapter;
    private GroupsPostFragment groupsPostFragment;
    private GroupsUserIndexDailyFragment groupsDailyFragment;
    
    private int vipColor = AppUtils.getColor(R.color.post_vip_color);
    private int defaultSchoolColor = AppUtils.getColor(R.color.post_sch_default_color);
    
    /**
     * Set in initData. It gates ProfileUpdateEvent handling and becomes the "isShare" extra for
     * the medal wall.
     */
    private boolean isOwnProfile=false;
    
    /**
     * A null credential hides the slot with INVISIBLE, so the slot keeps its space in the row. A
     * credential with an empty logo shows the slot but leaves its image unchanged.
     */
    private void showCredential(View layoutView, ImageView imageView, CredentialsInfo credentialsInfo) {
		if (credentialsInfo != null) {
			layoutView.setVisibility(View.VISIBLE);
			String logo = credentialsInfo.getSchoolLogo();
			if (StringUtils.isNotEmpty(logo)) {
				ImageLoader.loadImage(imageView, credentialsInfo.getSchoolLogo());
			}
		} else {
			layoutView.setVisibility(View.INVISIBLE);
		}
    }
    
    /**
     * Does nothing when the response, its data or its obj is null. Avatar, header background and
     * VIP badge are bound only for request 1001, so a 1002 refresh after a follow change updates
     * text and counts without reloading images.
     */
    private void bindUserInfo(RespDataBase<UserExdResp> userExdResp,int requestId) {
        if(userExdResp != null && userExdResp.getDatas() != null){
            userExtend = userExdResp.getDatas().getObj();
            if(userExtend != null){
            	followed = userExtend.getJoin();
            	// The icon and label chosen here are also the state that the careLayout click
            	// handler compares against.
            	if(followed){
            		careStateImage.setImageResource(R.mipmap.ic_idx_cared_state);
            		careStateText.setText("已关注");
            	} else {
            		careStateImage.setImageResource(R.mipmap.ic_idx_care_state);
            		careStateText.setText("关注");
            	}
                PostHelper.showUserFlag(userExtend.getUserFlag(), null, userFlagText, null);
                String schoolName = userExtend.getSchoolName();
                // The school name is always hidden, although the VIP branch below still sets its
                // colour.
                schoolNameText.setVisibility(View.GONE);
                if(requestId == 1001){
                    String logo = userExtend.getLogo();
                    // A logo shorter than three characters after trimming counts as missing. The
                    // default avatar is then decoded, blurred and used as the header background.
                    if(logo == null || logo.trim().length() < 3){
                    	logoImage.setImageResource(R.mipmap.ic_default_avatar);
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_default_avatar);
                        bitmap = BitmapUtils.blur(bitmap);
                        headerBgImage.setImageBitmap(bitmap);
                    } else {
                        loadLogo(logo);
                    }
                    
                    // Only an identifyFlag of exactly 1 shows the VIP badge and VIP school colour.
                    // A null or any other value hides the badge.
                    Integer identifyFlag = userExtend.getIdentifyFlag();
                    if(vipImage!=null) {
                	    if (identifyFlag!=null&&1==identifyFlag) {
                		    vipImage.setVisibility(View.VISIBLE);
                		    schoolNameText.setTextColor(vipColor);
                        } else {
                            vipImage.setVisibility(View.GONE);
                            schoolNameText.setTextColor(defaultSchoolColor);
                        }
                    }
                }
                nickName = userExtend.getNickName();
                nameText.setText(nickName);
                String remark = userExtend.getRemark();
    			if(StringUtils.isNotEmpty(remark)){
    				signText.setText("签名：" + remark);
    			} else {
                    signText.setText("签名：这家伙很懒，什么都没留下！");
                }
                // Counts are appended to the labels; a getBeNoticedNum of 12, for example, gives
                // "粉丝 12".
                fansText.setText("粉丝 " + userExtend.getBeNoticedNum());
                careText.setText("关注 " + userExtend.getAttentionNum());

                // The gaoKao text and its separator line are always shown or hidden together.
                String gaoKaoSf = userExtend.getGaoKaoSF();
				if (StringUtils.isEmpty(gaoKaoSf)) {
					gaoKaoText.setVisibility(View.GONE);
					gaoKaoLineText.setVisibility(View.GONE);
				} else {
					gaoKaoText.setVisibility(View.VISIBLE);
					gaoKaoLineText.setVisibility(View.VISIBLE);
					gaoKaoText.setText(userExtend.getGaoKaoSF());
				}

				List<CredentialsInfo> credentialsInfos = userExtend
						.getCredentialsList();
				// A null or empty list shows the no-medal layout, whose text initData chose for
				// own or other profile.
				if (CollectionUtils.isEmpty(credentialsInfos)) {
					noMedalWallLayout.setVisibility(View.VISIBLE);
					medalWallLayout.setVisibility(View.GONE);
				} else {
					noMedalWallLayout.setVisibility(View.GONE);
					medalWallLayout.setVisibility(View.VISIBLE);
					int size = credentialsInfos.size();
					// At most five medal slots exist, so only the first five credentials are
					// shown. Slots past the list size are hidden.
					showCredential(logoBg1Layout, logo1Image, null);
					showCredential(logoBg2Layout, logo2Image, null);
					showCredential(logoBg3Layout, logo3Image, null);
					showCredential(logoBg4Layout, logo4Image, null);
					showCredential(logoBg5Layout, logo5Image, null);
					// Worked case with a size of 3: all five slots are first made INVISIBLE, then
					// slots 1 to 3 are filled and slots 4 and 5 stay hidden. A size of 7 fills all
					// five slots from items 0 to 4.
					if (size >= 5) {
						CredentialsInfo credentialsInfo = credentialsInfos
								.get(0);
						showCredential(logoBg1Layout, logo1Image,
								credentialsInfo);
						credentialsInfo = credentialsInfos.get(1);
						showCredential(logoBg2Layout, logo2Image,
								credentialsInfo);
						credentialsInfo = credentialsInfos.get(2);
						showCredential(logoBg3Layout, logo3Image,
								credentialsInfo);
						credentialsInfo = credentialsInfos.get(3);
						showCredential(logoBg4Layout, logo4Image,
								credentialsInfo);
						credentialsInfo = credentialsInfos.get(4);
						showCredential(logoBg5Layout, logo5Image,
								credentialsInfo);
					} else if (size == 4) {
						CredentialsInfo credentialsInfo = credentialsInfos
								.get(0);
						showCredential(logoBg1Layout, logo1Image,
								credentialsInfo);
						credentialsInfo = credentialsInfos.get(1);
						showCredential(logoBg2Layout, logo2Image,
								credentialsInfo);
						credentialsInfo = credentialsInfos.get(2);
						showCredential(logoBg3Layout, logo3Image,
								credentialsInfo);
						credentialsInfo = credentialsInfos.get(3);
						showCredential(logoBg4Layout, logo4Image,
								credentialsInfo);
					} else if (size == 3) {
						CredentialsInfo credentialsInfo = credentialsInfos
								.get(0);
						showCredential(logoBg1Layout, logo1Image,
								credentialsInfo);
						credentialsInfo = credentialsInfos.get(1);
						showCredential(logoBg2Layout, logo2Image,
								credentialsInfo);
						credentialsInfo = credentialsInfos.get(2);
						showCredential(logoBg3Layout, logo3Image,
								credentialsInfo);
					} else if (size == 2) {
						CredentialsInfo credentialsInfo = credentialsInfos
								.get(0);
						showCredential(logoBg1Layout, logo1Image,
								credentialsInfo);
						credentialsInfo = credentialsInfos.get(1);
						showCredential(logoBg2Layout, logo2Image,
								credentialsInfo);
					} else if (size == 1) {
						CredentialsInfo credentialsInfo = credentialsInfos
								.get(0);
						showCredential(logoBg1Layout, logo1Image,
								credentialsInfo);
					}
				}
                // Only the first bound result after a userId change rebuilds the pager. initData
                // also builds the pager directly, so for a new user it is built once at once and
                // once more here.
                if(firstLoad) {
                    firstLoad = false;
                    pagerLayout.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    setupViewPager();
                    loadingView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Creates fresh post and daily fragments for the current userId, which must be non-null
     * because it is unboxed. If an adapter already exists, the ViewPager is detached and re-added
     * with match-parent params so that the replacement pages are laid out.
     */
    private void setupViewPager() {
        List<BaseFragment> pageFragments = new ArrayList<BaseFragment>();
        List<String> titleList = new ArrayList<String>();
        // When the stored id equals the profile id, the first tab gets the own-posts title;
        // otherwise it gets the other-user title.
        if(UserPrefs.getLong("yks_userId").longValue()==userId.longValue()) {
        	titleList.add("我的帖子");
        } else {
        	titleList.add("TA的帖子");
        }
        titleList.add("每日一画");
        boolean update = false;
        // A non-null pagerAdapter means this is a rebuild, so the old pager is removed from
        // pagerLayout first.
        if (pagerAdapter != null) {
            pagerLayout.removeView(viewPager);
            update = true;
        }

        groupsPostFragment = GroupsPostFragment.newInstance(userId, null, null, false, GroupPostType.OTHER,true);
        groupsDailyFragment = new GroupsUserIndexDailyFragment();
        groupsDailyFragment.setUserId(userId);
        pageFragments.add(groupsPostFragment);
        pageFragments.add(groupsDailyFragment);
        pagerAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), pageFragments);
        pagerAdapter.setTitles(titleList);
        viewPager.setAdapter(pagerAdapter);
        if(update) {
            // Re-attach the pager so the new adapter's pages are laid out again
            ViewGroup parent = (ViewGroup) viewPager.getParent();
            if(parent != null){
                parent.removeView(viewPager);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            viewPager.setLayoutParams(lp);
            pagerLayout.addView(viewPager);
        }
        // The indicator is bound only after the adapter is set, and then currentItem picks the
        // starting tab.
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setCurrentItem(currentItem);
        pagerLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Sends the profile id under the key "userID". The requestId comes back in onDataResult, where
     * it decides whether images are rebound (1001) or not (1002).
     */
    private void requestUserInfo(int requestId){
        Type respType = new TypeToken<RespDataBase<UserExdResp>>(){}.getType();
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("userID", this.userId);
        sendRequest(false, ApiConstants.ApiPaths.USER_INDEX_INFO, params, respType, requestId);
    }

    private void loadLogo(String logo) {
    	// The URL is stored as the view tag so that onMessageEvent can skip reloading a logo that
    	// is already shown.
    	logoImage.setTag(logo);
    	ImageLoader.loadImageWithCallback(logoImage, logo,new BitmapLoadCallBack<ImageView>(){

		@Override
		public void onLoadCompleted(ImageView imageView, String img,
				Bitmap bitmap, BitmapDisplayConfig bdc, BitmapLoadFrom from) {
			// The same bitmap fills the avatar and the header, and only the header is blurred
			// afterwards.
			logoImage.setImageBitmap(bitmap);
			headerBgImage.setImageBitmap(bitmap);
			ImageLoader.blur(headerBgImage);
		}
		@Override
		public void onLoadFailed(ImageView imageView, String img,
				Drawable bitmap) {
			// On failure only the avatar view gets the failure image; the header keeps whatever it
			// showed before.
			imageView.setImageResource(R.mipmap.ic_loading_big_fail);
		}
    		
    	});
    }

    /**
     * Runs after a follow (1003) or unfollow (1004) succeeds. It asks for a 1002 refresh and
     * finishes the app's own-profile, fans and care pages so that they reload. The follow flag set
     * here is later replaced by getJoin when the 1002 result is bound.
     */
    private void onFollowResult(int requestId){
        requestUserInfo(1002);
        BaoMingApp app = AppUtils.getApp();
        if(app != null ){
            app.finishPage(MyIndexFragment.class);
            app.finishPage(UserIndexFansActivity.class);
            app.finishPage(UserIndexCareActivity.class);
        }
        if(requestId == 1003){
            followed = true;
        } else {
            followed = false;
        }
    }
    
    @Override
	public void initViews() {
		LogUtils.log(tag, "initViews start");
		scrollLayout = (ScrollView) findViewById(R.id.scrollLayout);
		loadingView = findViewById(R.id.loading);
		headerBgImage=(ImageView) findViewById(R.id.headerBg);
		editView = findViewById(R.id.edit);
		logoImage = (ImageView) findViewById(R.id.logo);
		vipImage=(ImageView) findViewById(R.id.vip);
		nameText = (TextView) findViewById(R.id.name);
		userFlagText = (TextView) findViewById(R.id.userFlag);
		schoolNameText = (TextView) findViewById(R.id.schoolName);
		fansText = (TextView) findViewById(R.id.fans);
		careText = (TextView) findViewById(R.id.care);
		
		bottomLayout = findViewById(R.id.bottomLayout);
		// careLayout is looked up inside bottomLayout rather than the whole window.
		careLayout = bottomLayout.findViewById(R.id.careLayout);
		careStateText = (TextView) findViewById(R.id.careState);
		careStateImage = (ImageView) findViewById(R.id.careStateImg);
		chatText = (TextView) findViewById(R.id.chat);
		
		signText = (TextView) findViewById(R.id.sign);
		gaoKaoLineText = (TextView) findViewById(R.id.gaoKaoLine);
		gaoKaoText = (TextView) findViewById(R.id.gaoKao);

		
		medalWallLayout = findViewById(R.id.medalWallLayout);
		noMedalWallLayout = findViewById(R.id.nomedalWallLayout);
		noMedalText=(TextView) findViewById(R.id.noMedalText);
		logo1Image=(ImageView) findViewById(R.id.logo1);
		logo2Image=(ImageView) findViewById(R.id.logo2);
		logo3Image=(ImageView) findViewById(R.id.logo3);
		logo4Image=(ImageView) findViewById(R.id.logo4);
		logo5Image=(ImageView) findViewById(R.id.logo5);
		logoBg1Layout=findViewById(R.id.logoBg1Layout);
		logoBg2Layout=findViewById(R.id.logoBg2Layout);
		logoBg3Layout=findViewById(R.id.logoBg3Layout);
		logoBg4Layout=findViewById(R.id.logoBg4Layout);
		logoBg5Layout=findViewById(R.id.logoBg5Layout);
		pagerLayout = (LinearLayout) findViewById(R.id.pagerLayout);
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		LogUtils.log(tag, "initViews end");
	}

	/**
	 * A null argument falls back to the activity's intent. Without an intent or a "userID" extra
	 * the activity finishes. On the viewer's own page the edit button shows and the bottom follow
	 * and chat bar is hidden.
	 */
	public void initData(Intent intent) {
		if (intent == null) {
			intent = this.getIntent();
		}
		LogUtils.log(tag, "initData start");
		if (intent == null) {
			this.finish();
		} else {
			// The extra must be a Serializable Long; any other type makes this cast throw
			// ClassCastException.
			Long userId = (Long) intent.getSerializableExtra("userID");
			if (userId == null) {
				this.finish();
			} else {
				// currentItem and the own-profile views are updated even when the same user is
				// opened again.
				this.currentItem = intent.getIntExtra("currentItem", 0);
                if(UserPrefs.getLong("yks_userId").longValue()==userId.longValue()){
                	editView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    this.noMedalText.setText("您还没有获得勋章！");
                    this.isOwnProfile=true;
                } else {
                	editView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    this.noMedalText.setText("TA还没有获得勋章！");
                    this.isOwnProfile=false;
                }
				// Opening user 5 again while user 5 is shown leaves the loaded data alone. Opening
				// user 8 instead clears the name, sets the counts to 0, sends 1001 and rebuilds
				// the pager.
				if (this.userId == null || this.userId.longValue() != userId.longValue()) {
					this.userId = userId;
					userExtend = null;
					nameText.setText("");
					fansText.setText("粉丝 0");
					careText.setText("关注 0");
                    firstLoad = true;
                    requestUserInfo(1001);
                    setupViewPager();
					LogUtils.log(tag, "initData end");
				}
			}
		}
	}
	
	@Override
	public void onDataResult(RespDataBase respBase, boolean cachedData,int requestId) {
		if (requestId == 1001
				|| requestId == 1002) {
			RespDataBase<UserExdResp> dataResp = (RespDataBase<UserExdResp>) respBase;
			bindUserInfo(dataResp,requestId);
		} else if (requestId == 1003 || requestId == 1004) {
			onFollowResult(requestId);
		}
	}
	
	@Override
	public boolean onRequestFailed(int requestId, String errMessage) {
		if (requestId == 1003) {
			DialogUtils.showToast("关注失败MSG:" + errMessage);
			careStateText.setText("关注");
			followed = false;
		} else if (requestId == 1004) {
			DialogUtils.showToast("取消关注失败MSG:" + errMessage);
			careStateText.setText("已关注");
			followed = true;
		} else {
			return super.onRequestFailed(requestId, errMessage);
		}
		return false;
	}

	@Override
	public boolean onRequestError(int requestId, String errMessage, String exceptionMsg) {
		if (requestId == 1003) {
			DialogUtils.showToast("关注失败");
			careStateText.setText("关注");
			followed = false;
		} else if (requestId == 1004) {
			DialogUtils.showToast("取消关注失败");
			careStateText.setText("已关注");
			followed = true;
		} else {
			DialogUtils.showDialog(exceptionMsg, new Runnable() {

				@Override
				public void run() {
					UserIndexActivity5.this.finish();
				}
			});
		}
		return false;

	}

	@Override
	public void onTextReceived(String message) {
	}

	@Override
	public String getPageTitle() {
		return "个人主页";
	}
	
	@Override
	public void openPostDetail(PostInfo postInfo, int position,
			boolean showKeyboard) {
		Intent intent = new Intent(AppUtils.getContext(),
				GroupsPostDetailActivity.class);
		intent.putExtra("postInfo", postInfo);
		if (showKeyboard) {
			intent.putExtra("showKeyboard", true);
		}
		startActivity(intent);
	}
	
	@Override
	public void onPostInfoSelected(PostInfo postInfo) {
	}

	@Override
	public boolean onClick(View v) {
		if(super.onClick(v)) {
			return true;
		} else {
			int id = v.getId();
			if(id==R.id.edit) {
				startActivity(new Intent(this, ProfileActivity.class));
				return true;
			} else if (id == R.id.logo) {
				// Tapping the avatar does nothing until a profile is bound with a non-empty logo
				// URL.
				if (userExtend == null) {
					return true;
				} else {
					String logo = userExtend.getLogo();
					if (logo == null || logo.length() == 0) {
						return true;
					} else {
						Intent intent = new Intent(this,
								ImagesShowActivity.class);
						intent.putExtra("imgUrl", logo);
						startActivity(intent);
						return true;
					}
				}
			} else if (id == R.id.fans) {
				Intent intent = new Intent(this, UserIndexFansActivity.class);
				// The fans and care pages receive the id as a String, while this activity reads
				// "userID" as a Long.
				intent.putExtra("userID", userId.toString());

				startActivity(intent);
				return true;
			} else if (id == R.id.care) {
				Intent intent = new Intent(this, UserIndexCareActivity.class);
				intent.putExtra("userID", userId.toString());
				// "isUser" is false on the viewer's own care list and true otherwise. It is left
				// out when no id is stored.
				Long userIdLocal = UserPrefs.getLong("yks_userId");
				if (userIdLocal != null) {
					if (userIdLocal.longValue() == userId.longValue()) {
						intent.putExtra("isUser", false);
					} else {
						intent.putExtra("isUser", true);
					}
				}
				startActivity(intent);
				return true;
			} else if (id == R.id.careLayout) {
				// While requesting is true, taps on the follow button are ignored so that a second
				// follow or unfollow is not queued.
				if (requesting) {
					return true;
				} else {
					// The action needs both the flag and the visible label to agree. With followed
					// true and the label "已关注" it unfollows (1004); with followed false and the
					// label "关注" it follows (1003). Any mismatch does nothing.
					if (followed
							&& careStateText.getText().toString().trim()
									.equals("已关注")) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("toUser", userId);
						sendRequest(false, ApiConstants.ApiPaths.UNFOLLOW_USER, params, null, 1004);
						return true;
					} else if (!followed
							&& careStateText.getText().toString().trim()
									.equals("关注")) {
						// A toast appears when the stored id string equals the profile id.
						if (UserPrefs.getString("yks_userId").equals(
								userId.toString())) {
							DialogUtils.showToast("不能关注自己哦");
						}
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("toUser", userId);
						sendRequest(false, ApiConstants.ApiPaths.FOLLOW_USER, params, null, 1003);
						return true;
					} else {
						return true;
					}

				}
			} else if (id == R.id.chat) {
				// Chat opens only for a followed user who is not the viewer. It passes the Long id
				// and the bound nickname.
				if (!followed) {
					DialogUtils.showToast("未关注不能私聊");
					return true;
				} else if (UserPrefs.getString("yks_userId").equals(
						userId.toString())) {
					return true;
				}
				Intent intent = new Intent(this,
						MyLetterDetailActivity.class);
				intent.putExtra("userID", userId);
				intent.putExtra("userName", nickName);
				AppUtils.startIntent(intent);
				return true;
			} else if (id == R.id.medalMore
					|| id == R.id.medalWallLayout) {
				// The medal-wall URL is built from userExtend's getDesUserId, so this branch
				// depends on a bound profile.
				Intent intent = new Intent(this,
						WebShareActivity.class);
				intent.putExtra("url",
						String.format(ApiConstants.ApiPaths.MEDAL_WALL_URL, userExtend.getDesUserId()));
				intent.putExtra("isShare", isOwnProfile);
				startActivity(intent);
				return true;
			}
		}
		return false;

	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log(tag, "onCreate start");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.act_user_index_5);
        this.initData(this.getIntent());
        LogUtils.log(tag, "onCreate end");
    }

	@Override
    protected void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessageEvent(ProfileUpdateEvent profileUpdateEvent) {
    	LogUtils.log(tag, "收到消息");
    	if(!isOwnProfile) {
    		return;
    	}
    	if(nameText!=null&&!nameText.getText().toString().equals(profileUpdateEvent.getNickName())) {
    		nameText.setText(profileUpdateEvent.getNickName());
    	}
    	if(signText!=null&&!signText.getText().toString().equals(profileUpdateEvent.getRemark())&&!"签名：这家伙很懒，什么都没留下！".equals(signText.getText().toString())) {
    		signText.setText("签名："+profileUpdateEvent.getRemark());
    	}
    	if(logoImage!=null&&(logoImage.getTag()==null||!logoImage.getTag().equals(profileUpdateEvent.getLogo()))) {
    		loadLogo(profileUpdateEvent.getLogo());
    	}
    }
	
	@Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.initData(intent);
    }
	
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null && userId == null){
            userId = savedInstanceState.getLong("userID");
        }
    }
	
	@Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) this.getApplication();
        if (app != null && app.isPageRefreshNeeded(this.getClass())) {
            requestUserInfo(1001);
        }
    }
	
	
	@Override
    public void onSaveInstanceState(Bundle outState){
        if(outState != null && userId != null){
            outState.putLong("userID", userId);
        }
        super.onSaveInstanceState(outState);
    }
}
