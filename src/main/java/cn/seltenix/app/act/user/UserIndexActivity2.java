/*
 * Shows a user's profile page: it reads a user ID from the launching intent, requests that user's
 * extended info, and fills the header, follow state, medal wall and a two-tab pager of the user's
 * posts and daily drawings. Requests go out through sendRequest with integer codes and come back
 * through onRequestResult, onRequestFailed and onRequestError: 1001 loads the profile, 1002
 * reloads it after a follow change, 1003 follows and 1004 unfollows. The isCared field and the
 * text of the follow label together hold the follow state, and onClick checks both before it sends
 * 1003 or 1004. initData uses the views that initViews binds, and a ProfileUpdateEvent from the
 * event bus patches the name, signature and avatar in place.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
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
import cn.seltenix.app.config.ApiConstants;
import cn.seltenix.app.config.UserPrefs;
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
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.BitmapUtils;
import cn.seltenix.app.utils.DialogUtils;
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
 * 个人主页
 */
public class UserIndexActivity2 extends BaseFrgActivity implements GroupPostAdapter.Callback {

    private static final String TAG = UserIndexActivity2.class.getSimpleName();

    /**
     * Null until initData accepts an intent; it is compared with the logged-in ID from UserPrefs
     * to choose between own-profile and other-profile behaviour.
     */
    private Long userId; // 点击进去用户的userId
    /**
     * Taken from the last profile reply and passed to the private-letter screen as userName.
     */
    private String nickName;

    /**
     * Last profile reply. It is null before the first reply and after a user change, and the click
     * handlers that need it return early while it is null.
     */
    private UserExtendDO userInfo;

    private TextView careStateView; // 关注状态
    private ImageView careStateImg;
    private TextView chatView; // 私聊跳转
    private TextView signView; // 签名
    private TextView gaoKaoView;
    private TextView gaoKaoLineView;

    /**
     * Container that setupViewPager removes the ViewPager from and adds it back to when it
     * rebuilds the tabs.
     */
    private LinearLayout pagerLayout;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private FragmentViewPageAdapter pagerAdapter;

    private View loadingView;
    private ImageView headerBg;
    private View editView, bottomLayout, careLayout;
    private ImageView logoView, vipView;
    private TextView nameView, userFlagView, schoolNameView;
    private TextView fansView, careView;
    private View medalWallLayout, noMedalWallLayout; // 勋章墙
    private TextView noMedalText;
    private View logoBg1Layout, logoBg2Layout, logoBg3Layout, logoBg4Layout, logoBg5Layout; // 勋章背景
    private ImageView credentialLogo1, credentialLogo2, credentialLogo3, credentialLogo4, credentialLogo5; // 勋章

    private ScrollView scrollView;
    private GroupsPostFragment postFragment;// 帖子
    private GroupsUserIndexDailyFragment dailyFragment;// 每日一画

    /**
     * Whether the viewer follows this user. It is set from the reply's join flag, flipped by
     * follow results and put back by follow failures.
     */
    private boolean isCared;
    private int pageIndex = 1;
    /**
     * Tab to select, taken from the intent's currentItem extra. Index 0 is posts and 1 is daily
     * drawings, following the fragment order in setupViewPager.
     */
    private int currentItem = 0;
    /**
     * True until the first profile reply for the current user has been applied; that reply
     * rebuilds the pager once.
     */
    private boolean firstLoad = true;
    /**
     * School-name text colors: vipColor when identifyFlag is 1, defaultSchoolColor otherwise.
     */
    private int vipColor = AppUtils.getColor(R.color.post_vip_color);
    private int defaultSchoolColor = AppUtils.getColor(R.color.post_sch_default_color);

    /**
     * Passed to the medal-wall web page. initData sets it true when the page opens on the
     * logged-in user's own profile.
     */
    private boolean isShare = false;

    /**
     * Shows one medal slot when a credential is given and loads its school logo if that URL is
     * non-empty. With null the slot becomes INVISIBLE rather than GONE, so later slots keep their
     * positions in the row.
     */
    private void bindCredential(View bgLayout, ImageView logoImageView, CredentialsInfo credential) {
        if (credential != null) {
            bgLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(credential.getSchoolLogo())) {
                ImageLoader.loadImage(logoImageView, credential.getSchoolLogo());
            }
        } else {
            bgLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo(int requestCode) {
        // The anonymous TypeToken subclass captures the generic reply type, so the response is
        // parsed as a RespDataBase holding a UserExdResp, which onRequestResult casts back.
        Type type = new TypeToken<RespDataBase<UserExdResp>>() {
        }.getType();
        Map<String, Object> param = new HashMap<>();
        // The caller's request code decides in onRequestResult whether the avatar and VIP block
        // are refreshed (1001) or skipped (1002).
        param.put("userID", userId);
        sendRequest(false, ApiConstants.Urls.USER_EXTEND_INFO, param, type, requestCode);
    }

    private void loadHeaderLogo(final String logoUrl) {
        // The URL is kept as the view's tag so that onMessageEvent can skip the reload when an
        // update carries the same avatar.
        logoView.setTag(logoUrl);
        ImageLoader.load(logoView, logoUrl, new BitmapLoadCallBack<ImageView>() {

            @Override
            public void onLoadCompleted(ImageView imageView, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                // One loaded bitmap feeds both the avatar and the header background, and the
                // background then fades in.
                logoView.setImageBitmap(bitmap);
                headerBg.setImageBitmap(bitmap);
                ImageLoader.fadeIn(headerBg);
            }

            @Override
            public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                // On failure only the avatar shows the failure image; the header background keeps
                // whatever it already had.
                container.setImageResource(R.mipmap.ic_loading_big_fail);
            }
        });
    }

    /**
     * 调试滚动嵌套
     */
    private void setupTouchLogging() {
        // Logs every touch action on the scroll view and on the pager to trace nested scrolling.
        // Both listeners return false, so each event still reaches the view's own touch handling.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtils.log(TAG, "ScrollView：" + motionEvent.getAction());
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.log(TAG, "ScrollView " + "ACTION_DOWN.............");
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtils.log(TAG, "ScrollView " + "ACTION_UP.............");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtils.log(TAG, "ScrollView " + "ACTION_MOVE.............");
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        LogUtils.log(TAG, "ScrollView " + "ACTION_CANCEL.............");
                        break;
                }
                return false;
            }
        });
        // Same logging for the pager, tagged "Pager".
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtils.log(TAG, "Pager：" + motionEvent.getAction());
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.log(TAG, "Pager " + "ACTION_DOWN.............");
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtils.log(TAG, "Pager " + "ACTION_UP.............");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtils.log(TAG, "Pager " + "ACTION_MOVE.............");
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        LogUtils.log(TAG, "Pager " + "ACTION_CANCEL.............");
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 页面绑定
     */
    private void setupViewPager() {
        // Each call builds a new posts fragment and a new daily-drawing fragment for the current
        // userId, so a user change or a first reply gets fresh tabs instead of the old ones.
        List<BaseFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        boolean notFirst = false;
        // The first tab title depends on whether the profile is the logged-in user's: 我的帖子 (my
        // posts) or TA的帖子 (their posts).
        if (UserPrefs.getLong("yks_userId").longValue() == userId.longValue()) {
            titles.add("我的帖子");
        } else {
            titles.add("TA的帖子");
        }
        titles.add("每日一画");

        // A non-null adapter means the pager was already set up once, so the pager is detached
        // here and re-added after the new adapter is set.
        if (pagerAdapter != null) {
            notFirst = true;
            pagerLayout.removeView(viewPager);
        }
        // The posts tab lists this user's posts with GroupPostType.OTHER.
        postFragment = GroupsPostFragment.newInstance(userId, null, null, false, GroupPostType.OTHER, true);
        dailyFragment = new GroupsUserIndexDailyFragment();
        dailyFragment.setUserId(userId);

        fragments.add(postFragment);
        fragments.add(dailyFragment);

        // The list order fixes the tab indexes that currentItem refers to: 0 is posts, 1 is daily
        // drawings.
        pagerAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        viewPager.setAdapter(pagerAdapter);

        // On a rebuild the pager is removed from any parent it still has and added back to
        // pagerLayout.
        if (notFirst) {
            ViewGroup parent = (ViewGroup) viewPager.getParent();
            if (parent != null) {
                parent.removeView(viewPager);
            }

            // -1 is MATCH_PARENT, so the re-added pager fills pagerLayout in both width and
            // height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            viewPager.setLayoutParams(layoutParams);
            pagerLayout.addView(viewPager);
        }
        // 设置viewpager和指示器的联系
        tabIndicator.setViewPager(viewPager);
        // This binding comes after setAdapter because the indicator builds its tabs from the
        // pager's adapter; the tab requested by the intent is then selected.
        tabIndicator.setCurrentItem(currentItem);

        // Shows the tabs again; onRequestResult hides them while the first reply rebuilds the
        // pager.
        pagerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {
        // Only looks up and stores views from the layout set in onCreate; no data is bound here.
        LogUtils.log(TAG, "initViews start");

        scrollView = (ScrollView) findViewById(R.id.scrollLayout);
        loadingView = findViewById(R.id.loading);
        headerBg = (ImageView) findViewById(R.id.headerBg);
        editView = findViewById(R.id.edit);
        logoView = (ImageView) findViewById(R.id.logo);
        vipView = (ImageView) findViewById(R.id.vip);
        nameView = (TextView) findViewById(R.id.name);
        userFlagView = (TextView) findViewById(R.id.userFlag);
        schoolNameView = (TextView) findViewById(R.id.schoolName);
        fansView = (TextView) findViewById(R.id.fans);
        careView = (TextView) findViewById(R.id.care);
        bottomLayout = findViewById(R.id.bottomLayout);
        // careLayout is looked up inside bottomLayout, the follow and chat bar that initData hides
        // on the user's own profile.
        careLayout = bottomLayout.findViewById(R.id.careLayout);
        careStateView = (TextView) findViewById(R.id.careState);
        careStateImg = (ImageView) findViewById(R.id.careStateImg);
        chatView = (TextView) findViewById(R.id.chat);
        signView = (TextView) findViewById(R.id.sign);
        gaoKaoLineView = (TextView) findViewById(R.id.gaoKaoLine);
        gaoKaoView = (TextView) findViewById(R.id.gaoKao);
        medalWallLayout = findViewById(R.id.medalWallLayout);
        noMedalWallLayout = findViewById(R.id.nomedalWallLayout);
        noMedalText = (TextView) findViewById(R.id.noMedalText);

        // Five medal images and their background layouts, which onRequestResult fills in list
        // order.
        credentialLogo1 = (ImageView) findViewById(R.id.logo1);
        credentialLogo2 = (ImageView) findViewById(R.id.logo2);
        credentialLogo3 = (ImageView) findViewById(R.id.logo3);
        credentialLogo4 = (ImageView) findViewById(R.id.logo4);
        credentialLogo5 = (ImageView) findViewById(R.id.logo5);
        logoBg1Layout = findViewById(R.id.logoBg1Layout);
        logoBg2Layout = findViewById(R.id.logoBg2Layout);
        logoBg3Layout = findViewById(R.id.logoBg3Layout);
        logoBg4Layout = findViewById(R.id.logoBg4Layout);
        logoBg5Layout = findViewById(R.id.logoBg5Layout);

        pagerLayout = (LinearLayout) findViewById(R.id.pagerLayout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);

        LogUtils.log(TAG, "initViews end");
    }

    /**
     * Handles both the launching intent and later intents from onNewIntent; a null argument falls
     * back to getIntent().
     */
    public void initData(Intent bundle) {
        if (bundle == null) {
            bundle = getIntent();
        }

        LogUtils.log(TAG, "initData start");
        // Without an intent or a userID extra there is nothing to show, so the activity finishes.
        if (bundle == null) {
            finish();
        } else {
            // userID must be a serialized Long. This local shadows the field until the comparison
            // below decides whether to adopt it.
            Long userId = (Long) bundle.getSerializableExtra("userID");
            if (userId == null) {
                finish();
            } else {
                currentItem = bundle.getIntExtra("currentItem", 0);
                // Own profile: show the edit button, hide the follow and chat bar, and set
                // isShare. Any other profile: the reverse, with the no-medal text phrased for
                // another person.
                if (UserPrefs.getLong("yks_userId").longValue() == userId.longValue()) {
                    editView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    noMedalText.setText("您还没有获得勋章！");
                    isShare = true;
                } else {
                    editView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    noMedalText.setText("TA还没有获得勋章！");
                }

                // The reset and loading run only when the user changes; a new intent for the same
                // user just stores the new currentItem and refreshes the own/other views, with no
                // reload.
                if (this.userId == null || this.userId.longValue() != userId.longValue()) {
                    // 初始化全局变量
                    this.userId = userId;
                    // Clearing userInfo keeps the click handlers from acting on the previous
                    // user's data until the new reply arrives.
                    this.userInfo = null;
                    nameView.setText("");
                    fansView.setText("粉丝 " + 0);
                    careView.setText("关注 " + 0);
                    // Re-arming firstLoad makes the first reply for this user rebuild the pager
                    // once more.
                    firstLoad = true;
                    // Installed again on each user change; setOnTouchListener replaces the earlier
                    // listeners rather than adding to them.
                    setupTouchLogging();
                    // Requests the full profile with 1001 and sets up the pager right away,
                    // without waiting for the reply.
                    loadUserInfo(1001);
                    setupViewPager();
                    LogUtils.log(TAG, "initData end");
                }
            }
        }
    }

    @Override
    public void onRequestResult(RespDataBase resp, boolean isFromCache, int requestCode) {
        UserExtendDO userInfo;
        // 1001 and 1002 both carry a profile reply; 1002 only skips the avatar, header background
        // and VIP block.
        if ((requestCode == 1001) || requestCode == 1002) {
            // A null reply or null datas leaves the page unchanged.
            if (resp != null && resp.getDatas() != null) {
                userInfo = ((UserExdResp) resp.getDatas()).getObj();
                this.userInfo = userInfo;
                if (userInfo != null) {
                    // join tells whether the viewer follows this user. The icon and the label text
                    // set here are what onClick compares against later.
                    isCared = userInfo.getJoin();
                    if (isCared) {
                        careStateImg.setImageResource(R.mipmap.ic_idx_cared_state);
                        careStateView.setText("已关注");
                    } else {
                        careStateImg.setImageResource(R.mipmap.ic_idx_care_state);
                        careStateView.setText("关注");
                    }

                    // 用户认证标记
                    PostHelper.showUserFlag(userInfo.getUserFlag(), null, userFlagView, null);

                    // A null, empty or whitespace-only school name hides the view.
                    String schoolName = userInfo.getSchoolName();
                    if (schoolName == null || schoolName.trim().length() == 0) {
                        schoolNameView.setVisibility(View.GONE);
                    } else {
                        schoolNameView.setVisibility(View.VISIBLE);
                        schoolNameView.setText(schoolName);
                    }

                    // 头像
                    if (requestCode == 1001) {
                        String logo = userInfo.getLogo();
                        // A logo shorter than three characters after trimming counts as missing:
                        // the default avatar is shown, and a blurred copy of it becomes the header
                        // background.
                        if (logo == null || logo.trim().length() < 3) {
                            logoView.setImageResource(R.mipmap.ic_default_avatar);
                            // 加载背景
                            Bitmap bitmap = BitmapUtils.blur(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_default_avatar));
                            headerBg.setImageBitmap(bitmap);
                        } else {
                            loadHeaderLogo(logo);
                        }
                        // VIP标识
                        Integer identifyFlag = userInfo.getIdentifyFlag();
                        // VIP is shown only when identifyFlag is exactly 1; null or any other
                        // value hides the badge and uses the default school color.
                        if (vipView != null) {
                            if (identifyFlag != null && identifyFlag == 1) {
                                vipView.setVisibility(View.VISIBLE);
                                schoolNameView.setTextColor(vipColor);
                            } else {
                                vipView.setVisibility(View.GONE);
                                schoolNameView.setTextColor(defaultSchoolColor);
                            }
                        }
                    }

                    nickName = userInfo.getNickName();
                    nameView.setText(nickName);
                    String remark = userInfo.getRemark();
                    // A null or empty remark shows a fixed placeholder signature, and
                    // onMessageEvent checks for this exact text.
                    if (StringUtils.isNotEmpty(remark)) {
                        signView.setText("签名：" + remark);
                    } else {
                        signView.setText("签名：这家伙很懒，什么都没留下！");
                    }
                    fansView.setText("粉丝 " + userInfo.getBeNoticedNum());
                    careView.setText("关注 " + userInfo.getAttentionNum());
                    // An empty or null gaoKaoSF hides both the value view and its separator line.
                    if (StringUtils.isEmpty(userInfo.getGaoKaoSF())) {
                        gaoKaoView.setVisibility(View.GONE);
                        gaoKaoLineView.setVisibility(View.GONE);
                    } else {
                        gaoKaoView.setVisibility(View.VISIBLE);
                        gaoKaoLineView.setVisibility(View.VISIBLE);
                        gaoKaoView.setText(userInfo.getGaoKaoSF());
                    }

                    List<CredentialsInfo> credentialsInfos = userInfo.getCredentialsList();
                    // A null or empty list shows the no-medal panel; otherwise the wall is shown
                    // and filled below.
                    if (CollectionUtils.isEmpty(credentialsInfos)) {
                        noMedalWallLayout.setVisibility(View.VISIBLE);
                        medalWallLayout.setVisibility(View.GONE);
                    } else {
                        noMedalWallLayout.setVisibility(View.GONE);
                        medalWallLayout.setVisibility(View.VISIBLE);
                        // At most five medals are shown. All slots are hidden first, so slots past
                        // the list size do not keep an earlier reply's medals.
                        bindCredential(logoBg1Layout, credentialLogo1, null);
                        bindCredential(logoBg2Layout, credentialLogo2, null);
                        bindCredential(logoBg3Layout, credentialLogo3, null);
                        bindCredential(logoBg4Layout, credentialLogo4, null);
                        bindCredential(logoBg5Layout, credentialLogo5, null);
                        // Example: a list of 3 takes the size-3 branch, so slots 1 to 3 get items
                        // 0 to 2 and slots 4 and 5 stay invisible. A list of 7 takes the first
                        // branch, and items 5 and 6 are not shown.
                        if (credentialsInfos.size() >= 5) {
                            bindCredential(logoBg1Layout, credentialLogo1, credentialsInfos.get(0));
                            bindCredential(logoBg2Layout, credentialLogo2, credentialsInfos.get(1));
                            bindCredential(logoBg3Layout, credentialLogo3, credentialsInfos.get(2));
                            bindCredential(logoBg4Layout, credentialLogo4, credentialsInfos.get(3));
                            bindCredential(logoBg5Layout, credentialLogo5, credentialsInfos.get(4));
                        } else if (credentialsInfos.size() == 4) {
                            bindCredential(logoBg1Layout, credentialLogo1, credentialsInfos.get(0));
                            bindCredential(logoBg2Layout, credentialLogo2, credentialsInfos.get(1));
                            bindCredential(logoBg3Layout, credentialLogo3, credentialsInfos.get(2));
                            bindCredential(logoBg4Layout, credentialLogo4, credentialsInfos.get(3));
                        } else if (credentialsInfos.size() == 3) {
                            bindCredential(logoBg1Layout, credentialLogo1, credentialsInfos.get(0));
                            bindCredential(logoBg2Layout, credentialLogo2, credentialsInfos.get(1));
                            bindCredential(logoBg3Layout, credentialLogo3, credentialsInfos.get(2));
                        } else if (credentialsInfos.size() == 2) {
                            bindCredential(logoBg1Layout, credentialLogo1, credentialsInfos.get(0));
                            bindCredential(logoBg2Layout, credentialLogo2, credentialsInfos.get(1));
                        } else if (credentialsInfos.size() == 1) {
                            bindCredential(logoBg1Layout, credentialLogo1, credentialsInfos.get(0));
                        }
                    }

                    // On the first reply for a user the tabs are hidden, the loading view is shown
                    // and the pager is rebuilt; setupViewPager makes pagerLayout visible again.
                    if (firstLoad) {
                        firstLoad = false;
                        pagerLayout.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        setupViewPager();
                    }
                }
            }
        } else if (requestCode == 1003 || requestCode == 1004) { // 关注 or 取消关注
            // After a successful follow or unfollow the profile is fetched again with 1002, so the
            // counts and the follow label update without reloading the avatar.
            loadUserInfo(1002);
            BaoMingApp app = AppUtils.getApp();
            if (app != null) {
                // Marks the own-profile fragment and the fans and following screens invalid.
                // onResume here shows how that mark leads a screen to reload.
                app.setInvalid(MyIndexFragment.class);
                app.setInvalid(UserIndexFansActivity.class);
                app.setInvalid(UserIndexCareActivity.class);
            }
            // isCared is flipped at once, before the 1002 reply sets it again from join.
            if (requestCode == 1003) {
                isCared = true;
            } else {
                isCared = false;
            }
        }
    }

    @Override
    public void onPostClick(PostInfo post) {
        // 已没什么根需要处理的了
    }

    /**
     * Opens the post detail screen with the post as an extra; when focous2Pl is true, the
     * showKeyboard extra is added as well.
     */
    @Override
    public void openPostDetail(PostInfo post, int position, boolean focous2Pl) {
        Intent intent = new Intent(AppUtils.getContext(), GroupsPostDetailActivity.class);
        intent.putExtra("postInfo", post);
        if (focous2Pl) {
            intent.putExtra("showKeyboard", true);
        }
        startActivity(intent);
    }

    /**
     * For follow (1003) and unfollow (1004), the label and isCared go back to their state before
     * the click, and a toast shows the server message. Other codes go to the base handler.
     */
    @Override
    public boolean onRequestFailed(int requestCode, String message) {
        if (requestCode == 1003) {
            DialogUtils.showToast("关注失败MSG:" + message);
            careStateView.setText("关注");
            isCared = false;
            return false;
        } else if (requestCode == 1004) {
            DialogUtils.showToast("取消关注失败MSG:" + message);
            careStateView.setText("已关注");
            isCared = true;
            return false;
        } else {
            return super.onRequestFailed(requestCode, message);
        }
    }

    /**
     * Applies the same rollback for 1003 and 1004, without a server message. Any other error, such
     * as a failed profile load, shows errMessage in a dialog whose Runnable finishes the activity.
     */
    @Override
    public boolean onRequestError(int requestCode, String message, String errMessage) {
        if (requestCode == 1003) {
            DialogUtils.showToast("关注失败");
            careStateView.setText("关注");
            isCared = false;
            return false;
        } else if (requestCode == 1004) {
            DialogUtils.showToast("取消关注失败");
            careStateView.setText("已关注");
            isCared = true;
            return false;
        } else {
            DialogUtils.showDialog(errMessage, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
            return false;
        }
    }

    @Override
    public void onFilterChanged(String filter) {
        // 已没什么根需要处理的了
    }

    @Override
    public String getTitleText() {
        return "个人主页";
    }

    /**
     * The base class gets the click first. Returning true means handled; the default case returns
     * false so the click passes on.
     */
    @Override
    public boolean onClick(View v) {
        if (super.onClick(v))
            return true;

        switch (v.getId()) {
            case R.id.edit:// 编辑
                startActivity(new Intent(this, ProfileActivity.class));// 编辑页面
                break;
            // Enlarging the avatar needs a loaded profile with a non-empty logo URL; otherwise the
            // click is consumed and nothing opens.
            case R.id.logo:// 头像放大
                if (userInfo == null)
                    return true;

                String logo = userInfo.getLogo();
                if (logo == null || logo.length() == 0) {
                    return true;
                }

                Intent logoIntent = new Intent(this, ImagesShowActivity.class);
                logoIntent.putExtra("imgUrl", logo);
                startActivity(logoIntent);
                break;
            case R.id.fans:// 粉丝
                Intent fansIntent = new Intent(this, UserIndexFansActivity.class);
                // The fans and following screens get userID as a String, while the letter screen
                // below gets the Long.
                fansIntent.putExtra("userID", userId.toString());
                startActivity(fansIntent);
                break;
            case R.id.care:// 关注
                Intent careIntent = new Intent(this, UserIndexCareActivity.class);
                careIntent.putExtra("userID", userId.toString());
                // isUser is false when viewing one's own following list and true otherwise; a null
                // logged-in ID leaves the extra unset.
                Long loginUserId = UserPrefs.getLong("yks_userId");
                if (null != loginUserId) {
                    if (loginUserId.longValue() == userId.longValue()) {
                        careIntent.putExtra("isUser", false);
                    } else {
                        careIntent.putExtra("isUser", true);
                    }
                }
                startActivity(careIntent);
                break;
            case R.id.careLayout:// 关注 or 取消关注

                // isRequesting is inherited; while it is set, further taps are consumed without
                // sending anything.
                if (isRequesting) {
                    return true;
                }

                // The flag and the visible label must agree. Both saying followed (已关注) sends
                // unfollow 1004, both saying not followed (关注) sends follow 1003, and nothing is
                // sent if they disagree.
                if (isCared && careStateView.getText().toString().trim().equals("已关注")) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("toUser", userId);
                    sendRequest(false, ApiConstants.Urls.ATTENTION_CANCEL, param, null, 1004);
                } else if (!isCared && careStateView.getText().toString().trim().equals("关注")) {
                    if (UserPrefs.getString("yks_userId").equals(userId.toString())) {
                        DialogUtils.showToast("不能关注自己哦");
                    }
                    Map<String, Object> param = new HashMap<>();
                    param.put("toUser", userId);
                    sendRequest(false, ApiConstants.Urls.ATTENTION_ADD, param, null, 1003);
                }
                break;
            case R.id.chat:// 私聊
                // Private letters need the viewer to follow this user and do not open to the
                // viewer's own profile.
                if (!isCared) {
                    DialogUtils.showToast("未关注不能私聊");
                    return true;
                }

                if (UserPrefs.getString("yks_userId").equals(userId.toString())) {
                    return true;
                }

                Intent intent = new Intent(this, MyLetterDetailActivity.class);
                intent.putExtra("userID", userId);
                intent.putExtra("userName", nickName);
                AppUtils.startActivity(intent);
                break;

            case R.id.medalMore:// 获得的勋章
            // Both the medal-more button and the wall itself open a web page whose URL is
            // MEDAL_WALL formatted with getDesUserId() from the reply.
            case R.id.medalWallLayout:
                if (userInfo == null)
                    return true;
                Intent webIntent = new Intent(this, WebShareActivity.class);
                webIntent.putExtra("url", String.format(ApiConstants.Urls.MEDAL_WALL, userInfo.getDesUserId()));
                webIntent.putExtra("isShare", isShare);
                startActivity(webIntent);
                break;
            // Unhandled IDs return false so the click is reported as not consumed.
            default:
                return false;
        }

        return true;
    }

    /**
     * Registers for ProfileUpdateEvent only if not already registered, sets the layout, then loads
     * from the launching intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log(TAG, "onCreate start");

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setContentView(R.layout.act_user_index_2);
        initData(getIntent());

        LogUtils.log(TAG, "onCreate end");
    }

    @Override
    protected void onDestroy() {
        // Unregisters before destruction so the event bus holds no reference to this finished
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread when a profile edit is posted. Each field changes only if it
     * differs, the signature is left alone while it shows the placeholder, and the avatar reloads
     * when the tag set by loadHeaderLogo is missing or differs from the event's logo URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileUpdateEvent event) {
        LogUtils.log(TAG, "收到消息");
        if (nameView != null && !nameView.getText().toString().equals(event.getNickName())) {
            nameView.setText(event.getNickName());
        }
        if (signView != null && !signView.getText().toString().equals(event.getRemark()) && !"签名：这家伙很懒，什么都没留下！".equals(signView.getText().toString())) {
            signView.setText("签名：" + event.getRemark());
        }
        if (logoView != null && (logoView.getTag() == null || !logoView.getTag().equals(event.getLogo()))) {
            loadHeaderLogo(event.getLogo());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for a running instance goes through initData; for the same user it only
        // updates the tab index and the own/other views.
        initData(intent);
    }

    /**
     * userId is restored only if still null; Bundle.getLong returns 0 when the key is absent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (null == this.userId) {
                this.userId = savedInstanceState.getLong("userID");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        BaoMingApp app = (BaoMingApp) getApplication();
        // When the application has marked this class invalid, the profile is reloaded with 1001,
        // which also refreshes the avatar and VIP block.
        if (app != null && app.isInvalid(this.getClass())) {
            loadUserInfo(1001);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // userID is saved only when it is set, and onRestoreInstanceState reads it back.
        if (outState != null) {
            if (null != this.userId) {
                outState.putLong("userID", this.userId);
            }
        }
        super.onSaveInstanceState(outState);
    }

}
