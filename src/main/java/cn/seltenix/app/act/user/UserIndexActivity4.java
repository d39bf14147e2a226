/*
 * Shows a user's profile page: an avatar over a blurred copy of it, follower and following counts,
 * signature, school, up to five medal slots, and a pager with the user's posts and daily drawings.
 * initData takes the user id from the intent and compares it with the stored "yks_userId" to pick
 * the own-profile or visitor layout. When the id is new, it resets the header, adds the app bar
 * listener, requests profile data with code 1001 and rebuilds the pager. Every request's result
 * returns through onDataResult, onStatusChanged or onFailure, keyed by the same request code.
 * Follow and unfollow (1003/1004) re-request the profile with 1002 on success and roll back the
 * label and joined flag on failure. While the page is the user's own, ProfileUpdateEvents received
 * between onCreate and onDestroy patch the name, signature and avatar in place.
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

public class UserIndexActivity4 extends BaseAppCompatActivity implements GroupPostAdapter.Callback {

    private static final String TAG = UserIndexActivity4.class.getSimpleName();

    private AppBarLayout appBarLayout;
    private Toolbar defaultToolbar, nonoToolbar;
    private View backButton, backButton2;
    private View editView, editView2;
    private ImageView headerBg, logo, vipIcon;
    private TextView nameText, userFlagText, schoolNameText, fansText, careText, chatText;
    private View bottomLayout, careLayout;
    private TextView careStateText;
    private ImageView careStateImg;

    private TextView signText;
    private TextView gaoKaoText;
    private TextView gaoKaoLine;

    private View noMedalWallLayout, medalWallLayout;
    private TextView noMedalText;
    private ImageView logo1, logo2, logo3, logo4, logo5;
    private View logoBg1Layout, logoBg2Layout, logoBg3Layout, logoBg4Layout, logoBg5Layout;

    /**
     * Null until initData accepts an id from an intent. It is written to and read from the saved
     * instance state, and every request and launched screen uses it.
     */
    private Long userId;
    private String nickName;
    /**
     * Whether the signed-in user follows the shown user. Each profile response sets it from the
     * server, follow results set it after success, and failures restore the previous value. The
     * follow toggle and chat both check it.
     */
    private boolean joined;
    /**
     * Last profile response. It is cleared when switching to another user, so avatar and
     * medal-wall taps are ignored until the new data arrives.
     */
    private UserExtendDO userExtend;
    /**
     * Tab index from the intent extra "currentItem", default 0. It is applied only when the pager
     * is built.
     */
    private int currentItem = 0;
    private FragmentViewPageAdapter pagerAdapter;

    private boolean firstLoad = true;

    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private GroupsPostFragment postFragment;
    private GroupsUserIndexDailyFragment dailyFragment;

    /**
     * Colours for the school name: vipColor when the identify flag is 1, defaultColor otherwise.
     */
    private int vipColor = AppUtils.getColor(R.color.post_vip_color);
    private int defaultColor = AppUtils.getColor(R.color.post_sch_default_color);
    /**
     * True only when the stored id equals the shown id. It gates profile-update events and is
     * passed to the medal wall as "isShare".
     */
    private boolean isSelf = false;

    // 透明度变化方向：true 表示从默认标题栏渐变到收起后的标题栏
    boolean alphaForward = true;

    /**
     * initData runs again for each new user delivered through onNewIntent, so this flag keeps the
     * offset listener from being added twice.
     */
    private boolean appBarListenerAdded = false;

    /**
     * A null medal makes the slot INVISIBLE rather than GONE, so the remaining slots keep their
     * positions. A medal with an empty school logo shows the slot without loading a new image.
     */
    private void showCredential(View layout, ImageView imageView, CredentialsInfo medal) {
        if (medal != null) {
            layout.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(medal.getSchoolLogo())) {
                ImageLoader.loadImage(imageView, medal.getSchoolLogo());
            }
        } else {
            layout.setVisibility(View.INVISIBLE);
        }
    }

    private void loadHeader(String imgUrl) {

        // The URL kept as a tag lets onMessageEvent skip a reload when the avatar URL has not
        // changed.
        logo.setTag(imgUrl);

        // On success the same bitmap fills the avatar and the header background, and only the
        // background is then blurred. On failure only the avatar gets the fail image and the
        // background keeps its previous image.
        ImageLoader.loadImage(logo, imgUrl, new BitmapLoadCallBack<ImageView>() {

            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                        BitmapDisplayConfig config, BitmapLoadFrom from) {
                logo.setImageBitmap(bitmap);
                headerBg.setImageBitmap(bitmap);
                ImageLoader.blur(headerBg);
            }

            @Override
            public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                container.setImageResource(R.mipmap.ic_loading_big_fail);
            }
        });
    }

    /**
     * The TypeToken makes the response parse as RespDataBase<UserExdResp>. reqCode tells
     * onDataResult whether to reload the avatar and V icon (1001) or skip them (1002).
     */
    private void requestUserInfo(int reqCode) {

        Type type = new TypeToken<RespDataBase<UserExdResp>>() {
        }.getType();
        Map<String, Object> par = new HashMap<>();
        par.put("userID", userId);

        requestData(false, ApiConstants.ApiPaths.USER_EXTEND_INFO, par, type, reqCode);
    }

    private void initAppBarListener() {
        if (appBarListenerAdded) {
            return;
        }
        appBarListenerAdded = true;

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //滚动偏移比例
                float alpha = (float) ((int) (Math.abs(i) / (appBarLayout.getTotalScrollRange() * 0.01)) * 0.01);

                //如果偏移为0，完全显示标题栏
                if (i == 0) {
                    // Fully expanded: only the default toolbar shows, and every background is
                    // reset to opaque so the next fade starts from full strength.
                    defaultToolbar.setVisibility(View.VISIBLE);
                    nonoToolbar.setVisibility(View.GONE);
                    defaultToolbar.getBackground().setAlpha(255);
                    backButton.getBackground().setAlpha(255);
                    if (editView.getVisibility() == View.VISIBLE) {
                        editView.getBackground().setAlpha(255);
                    }
                    nonoToolbar.getBackground().setAlpha(255);
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {

                    // Fully collapsed: only the second toolbar shows, and its back and edit
                    // backgrounds are made opaque.
                    defaultToolbar.setVisibility(View.GONE);
                    nonoToolbar.setVisibility(View.VISIBLE);
                    defaultToolbar.getBackground().setAlpha(255);
                    nonoToolbar.getBackground().setAlpha(255);
                    backButton2.getBackground().setAlpha(255);
                    if (editView2.getVisibility() == View.VISIBLE) {
                        editView2.getBackground().setAlpha(255);
                    }

                } else {

                    //在两种不同的状态之间切换，切换时更新动画运行方向
                    if (nonoToolbar.getVisibility() == View.GONE) {
                        // The direction is fixed by whichever toolbar was hidden last. Coming from
                        // expanded it is forward, and coming from collapsed it is reverse. While
                        // both toolbars are visible, neither branch matches, so the direction
                        // holds through the whole drag.
                        alphaForward = true;
                    } else if (defaultToolbar.getVisibility() == View.GONE) {
                        alphaForward = false;
                    }

                    defaultToolbar.setVisibility(View.VISIBLE);
                    nonoToolbar.setVisibility(View.VISIBLE);

                    // Forward with alpha 0.32: the default toolbar gets (int) (255 * 0.68) = 173
                    // and the second toolbar gets (int) (255 * 0.32) = 81. The edit views are
                    // touched only when visible, because they are hidden on other users' pages.
                    if (alphaForward) {
                        defaultToolbar.getBackground().setAlpha((int) (255 * (1 - alpha)));
                        backButton.getBackground().setAlpha((int) (255 * (1 - alpha)));
                        if (editView.getVisibility() == View.VISIBLE) {
                            editView.getBackground().setAlpha((int) (255 * (1 - alpha)));
                        }

                        nonoToolbar.getBackground().setAlpha((int) (255 * alpha));
                        backButton2.getBackground().setAlpha((int) (255 * alpha));
                        if (editView2.getVisibility() == View.VISIBLE) {
                            editView2.getBackground().setAlpha((int) (255 * alpha));
                        }
                    } else {
                        // Reverse swaps the mapping: with alpha 0.32 the default toolbar gets 81
                        // and the second toolbar gets 173.
                        defaultToolbar.getBackground().setAlpha((int) (255 * alpha));
                        backButton.getBackground().setAlpha((int) (255 * alpha));
                        if (editView.getVisibility() == View.VISIBLE) {
                            editView.getBackground().setAlpha((int) (255 * alpha));
                        }

                        nonoToolbar.getBackground().setAlpha((int) (255 * (1 - alpha)));
                        backButton2.getBackground().setAlpha((int) (255 * (1 - alpha)));
                        if (editView2.getVisibility() == View.VISIBLE) {
                            editView2.getBackground().setAlpha((int) (255 * (1 - alpha)));
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a new adapter with two fragments each time it is called, which happens once per newly
     * shown user. The first tab title depends on whether the page is the user's own.
     */
    private void initViewPager() {
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();

        List<String> titles = new ArrayList<>();

        // Both sides are unboxed. A missing stored id would throw here unless UserPrefs returns a
        // non-null default.
        if (UserPrefs.getLong("yks_userId").longValue() == userId) {
            titles.add("我的帖子");
        } else {
            titles.add("TA的帖子");
        }
        titles.add("每日一画");


        if (pagerAdapter != null) {
        }
        postFragment = GroupsPostFragment.newInstance(userId, null, null, false, GroupPostType.OTHER, false);
        dailyFragment = new GroupsUserIndexDailyFragment();
        dailyFragment.setUserId(userId);

        fragments.add(postFragment);
        fragments.add(dailyFragment);

        pagerAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        viewPager.setAdapter(pagerAdapter);
        // The indicator must be bound to the pager before setCurrentItem, so the intent's tab
        // index selects a real page.
        tabIndicator.setViewPager(viewPager);

        tabIndicator.setCurrentItem(currentItem);

    }

    @Override
    public void onDataResult(RespDataBase resp, boolean isCache, int reqCode) {

        // Only 1001 and 1002 carry a UserExdResp. The 1003 and 1004 requests are sent with a null
        // type and handled further down.
        if (reqCode == 1001 || reqCode == 1002) {
            if (resp != null && resp.getDatas() != null) {

                userExtend = ((UserExdResp) resp.getDatas()).getObj();

                if (userExtend != null) {

                    // The server value overrides whatever the follow result handlers set locally.
                    joined = userExtend.getJoin();

                    if (joined) {
                        careStateImg.setImageResource(R.mipmap.ic_idx_cared_state);
                        careStateText.setText("已关注");
                    } else {
                        careStateImg.setImageResource(R.mipmap.ic_idx_care_state);
                        careStateText.setText("关注");
                    }

                    // 显示用户标签
                    PostHelper.showUserFlag(userExtend.getUserFlag(), null, userFlagText, null);

                    // A null or whitespace-only school name hides the view instead of showing
                    // blank space.
                    String schoolName = userExtend.getSchoolName();
                    if (schoolName == null || schoolName.trim().length() == 0) {
                        schoolNameText.setVisibility(View.GONE);
                    } else {
                        schoolNameText.setVisibility(View.VISIBLE);
                        schoolNameText.setText(schoolName);
                    }

                    // The avatar and V icon are reloaded only on the initial load. A 1002 refresh
                    // after a follow change leaves them as they are.
                    if (reqCode == 1001) {
                        String logoUrl = userExtend.getLogo();
                        // URLs shorter than three characters count as absent. The default avatar
                        // then fills both views, blurred for the background, and the logo tag is
                        // not updated on this path.
                        if (logoUrl == null || logoUrl.trim().length() < 3) {
                            logo.setImageResource(R.mipmap.ic_default_avatar);
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_default_avatar);
                            Bitmap lomoBmp = BitmapUtils.blur(bmp);
                            headerBg.setImageBitmap(lomoBmp);
                        } else {
                            loadHeader(logoUrl);
                        }
                        // V图标
                        Integer identifyFlag = userExtend.getIdentifyFlag();
                        if (vipIcon != null) {
                            // Only an identify flag of exactly 1 shows the V icon. A null flag or
                            // any other value hides it.
                            if (identifyFlag != null && identifyFlag == 1) {
                                vipIcon.setVisibility(View.VISIBLE);
                                schoolNameText.setTextColor(vipColor);
                            } else {
                                vipIcon.setVisibility(View.GONE);
                                schoolNameText.setTextColor(defaultColor);
                            }
                        }
                    }

                    nickName = userExtend.getNickName();
                    nameText.setText(nickName);

                    String remark = userExtend.getRemark();
                    // A null or empty remark shows the placeholder text, and onMessageEvent checks
                    // for that exact string.
                    if (StringUtils.isNotEmpty(remark)) {
                        signText.setText("签名：" + remark);
                    } else {
                        signText.setText("签名：这家伙很懒，什么都没留下！");
                    }

                    fansText.setText("粉丝 " + userExtend.getBeNoticedNum());
                    careText.setText("关注 " + userExtend.getAttentionNum());

                    // The gaoKao label and its separator line are shown or hidden together.
                    if (StringUtils.isEmpty(userExtend.getGaoKaoSF())) {
                        gaoKaoText.setVisibility(View.GONE);
                        gaoKaoLine.setVisibility(View.GONE);
                    } else {
                        gaoKaoText.setVisibility(View.VISIBLE);
                        gaoKaoLine.setVisibility(View.VISIBLE);
                        gaoKaoText.setText(userExtend.getGaoKaoSF());
                    }

                    List<CredentialsInfo> medalList = userExtend.getCredentialsList();

                    // A null or empty list shows the no-medal message instead of the slots.
                    if (CollectionUtils.isEmpty(medalList)) {
                        noMedalWallLayout.setVisibility(View.VISIBLE);
                        medalWallLayout.setVisibility(View.GONE);
                    } else {
                        noMedalWallLayout.setVisibility(View.GONE);
                        medalWallLayout.setVisibility(View.VISIBLE);

                        // At most five medal slots exist, so extra medals are not shown. All
                        // slots are hidden first, so slots beyond the list size stay hidden.
                        showCredential(logoBg1Layout, logo1, null);
                        showCredential(logoBg2Layout, logo2, null);
                        showCredential(logoBg3Layout, logo3, null);
                        showCredential(logoBg4Layout, logo4, null);
                        showCredential(logoBg5Layout, logo5, null);
                        if (medalList.size() >= 5) {
                            showCredential(logoBg1Layout, logo1, medalList.get(0));
                            showCredential(logoBg2Layout, logo2, medalList.get(1));
                            showCredential(logoBg3Layout, logo3, medalList.get(2));
                            showCredential(logoBg4Layout, logo4, medalList.get(3));
                            showCredential(logoBg5Layout, logo5, medalList.get(4));
                        } else if (medalList.size() == 4) {
                            showCredential(logoBg1Layout, logo1, medalList.get(0));
                            showCredential(logoBg2Layout, logo2, medalList.get(1));
                            showCredential(logoBg3Layout, logo3, medalList.get(2));
                            showCredential(logoBg4Layout, logo4, medalList.get(3));

                        } else if (medalList.size() == 3) {
                            showCredential(logoBg1Layout, logo1, medalList.get(0));
                            showCredential(logoBg2Layout, logo2, medalList.get(1));
                            showCredential(logoBg3Layout, logo3, medalList.get(2));

                        } else if (medalList.size() == 2) {
                            showCredential(logoBg1Layout, logo1, medalList.get(0));
                            showCredential(logoBg2Layout, logo2, medalList.get(1));

                        } else if (medalList.size() == 1) {
                            showCredential(logoBg1Layout, logo1, medalList.get(0));
                        }

                    }

                    // Cleared only after a response with a non-null profile, so a failed or empty
                    // first load leaves it true.
                    if (firstLoad) {
                        firstLoad = false;
                    }
                }
            }
        } else if (reqCode == 1003 || reqCode == 1004) {
            // 关注信息刷新
            requestUserInfo(1002);

            //更新
            BaoMingApp app = AppUtils.getApp();
            // Marks the own index page and the fan and following lists as stale, so they reload,
            // since follower counts have changed.
            if (app != null) {
                app.markNeedRefresh(MyIndexFragment.class);

                app.markNeedRefresh(UserIndexFansActivity.class);

                app.markNeedRefresh(UserIndexCareActivity.class);
            }

            // 1003 is follow and 1004 is unfollow, so the flag matches the action that just
            // succeeded.
            if (reqCode == 1003) {
                joined = true;
            } else {
                joined = false;
            }
        }
    }

    @Override
    public String getPageTitle() {
        return "个人主页";
    }

    @Override
    public void initViews() {
        LogUtils.log(TAG, "initViews start");

        headerBg = (ImageView) findViewById(R.id.headerBg);
        editView = findViewById(R.id.edit);
        editView2 = findViewById(R.id.edit2);
        logo = (ImageView) findViewById(R.id.logo);
        vipIcon = (ImageView) findViewById(R.id.vip);
        nameText = (TextView) findViewById(R.id.name);
        userFlagText = (TextView) findViewById(R.id.userFlag);
        schoolNameText = (TextView) findViewById(R.id.schoolName);
        fansText = (TextView) findViewById(R.id.fans);
        careText = (TextView) findViewById(R.id.care);
        bottomLayout = findViewById(R.id.bottomLayout);
        // careLayout is looked up inside bottomLayout, so bottomLayout must be bound first.
        careLayout = bottomLayout.findViewById(R.id.careLayout);
        careStateText = (TextView) findViewById(R.id.careState);
        careStateImg = (ImageView) findViewById(R.id.careStateImg);
        chatText = (TextView) findViewById(R.id.chat);

        signText = (TextView) findViewById(R.id.sign);
        gaoKaoLine = (TextView) findViewById(R.id.gaoKaoLine);
        gaoKaoText = (TextView) findViewById(R.id.gaoKao);

        medalWallLayout = findViewById(R.id.medalWallLayout);
        noMedalWallLayout = findViewById(R.id.nomedalWallLayout);
        noMedalText = (TextView) findViewById(R.id.noMedalText);
        logo1 = (ImageView) findViewById(R.id.logo1);
        logo2 = (ImageView) findViewById(R.id.logo2);
        logo3 = (ImageView) findViewById(R.id.logo3);
        logo4 = (ImageView) findViewById(R.id.logo4);
        logo5 = (ImageView) findViewById(R.id.logo5);

        logoBg1Layout = findViewById(R.id.logoBg1Layout);
        logoBg2Layout = findViewById(R.id.logoBg2Layout);
        logoBg3Layout = findViewById(R.id.logoBg3Layout);
        logoBg4Layout = findViewById(R.id.logoBg4Layout);
        logoBg5Layout = findViewById(R.id.logoBg5Layout);

        viewPager = (ViewPager) findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);

        // These views are used by the offset listener that initData adds, so they must be bound
        // before initData runs.
        appBarLayout = (AppBarLayout) this.findViewById(R.id.appbarlayout);
        defaultToolbar = (Toolbar) this.findViewById(R.id.toolbarDefaultLayout);
        nonoToolbar = (Toolbar) this.findViewById(R.id.toolbarNonoLayout);
        backButton = findViewById(R.id.btn_back);
        backButton2 = findViewById(R.id.btn_back2);

        LogUtils.log(TAG, "initViews end");
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the first chance to handle the click. Returning true marks the click
        // as handled, and unrecognized ids fall through to false.
        if (super.onClick(v)) {
            return true;
        }
        int resId = v.getId();
        if (resId == R.id.edit || resId == R.id.edit2) {

            startActivity(new Intent(this, ProfileActivity.class));

        } else if (resId == R.id.logo) {

            // Ignored until profile data exists or when the avatar URL is empty. Otherwise it
            // opens the full-size image viewer.
            if (userExtend == null) {
                return true;
            }
            String bigImageUrl = userExtend.getLogo();
            if (bigImageUrl == null || bigImageUrl.length() == 0) {
                return true;
            }

            Intent intent = new Intent(this, ImagesShowActivity.class);

            intent.putExtra("imgUrl", bigImageUrl);

            startActivity(intent);

        } else if (resId == R.id.fans) {

            Intent intent = new Intent(this, UserIndexFansActivity.class);

            intent.putExtra("userID", userId.toString());
            startActivity(intent);

        } else if (resId == R.id.care) {

            Intent intent = new Intent(this, UserIndexCareActivity.class);

            intent.putExtra("userID", userId.toString());

            // "isUser" is false when viewing one's own following list and true otherwise. It is
            // left unset when no id is stored.
            Long _userId = UserPrefs.getLong("yks_userId");
            if (_userId != null) {
                if (_userId.longValue() == userId) {
                    intent.putExtra("isUser", false);
                } else {
                    intent.putExtra("isUser", true);
                }
            }

            startActivity(intent);

        } else if (resId == R.id.careLayout) {

            // While a request is in flight, repeated taps are ignored.
            if (loading) {
                return true;
            }

            // Both the flag and the visible label must agree. If they disagree, the tap is
            // swallowed and no request is sent.
            if (joined && careStateText.getText().toString().trim().equals("已关注")) {
                //取消关注
                Map<String, Object> par = new HashMap<>();
                par.put("toUser", userId);
                requestData(false, ApiConstants.ApiPaths.CANCEL_CARE, par, null, 1004);

            } else if (!joined && careStateText.getText().toString().trim().equals("关注")) {

                if (UserPrefs.getString("yks_userId").equals(userId.toString())) {
                    DialogUtils.showToast("不能关注自己哦");
                }

                Map<String, Object> par = new HashMap<>();
                par.put("toUser", userId);
                requestData(false, ApiConstants.ApiPaths.ADD_CARE, par, null, 1003);

            } else {
                return true;
            }

        } else if (resId == R.id.chat) {

            // Chat requires following the user and is blocked on the user's own page.
            if (!joined) {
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

        } else if (resId == R.id.medalMore || resId == R.id.medalWallLayout) {

            if (userExtend == null) {
                return true;
            }

            Intent intent = new Intent(this, WebShareActivity.class);

            // The medal wall URL uses the server-supplied desUserId, not userId, and sharing is
            // offered only on the user's own page.
            intent.putExtra("url", String.format(ApiConstants.ApiPaths.MEDAL_WALL, userExtend.getDesUserId()));
            intent.putExtra("isShare", isSelf);

            startActivity(intent);

        } else {
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log(TAG, "onCreate start");

        // EventBus registration comes first so profile updates are not missed. It is undone in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setContentView(R.layout.act_user_index_4);

        // initData writes to views found in initViews, so those fields must be bound before it
        // runs.
        initData(getIntent());

        LogUtils.log(TAG, "onCreate end");
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because it updates views directly. Events are ignored unless
     * the page is the user's own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileUpdateEvent event) {
        LogUtils.log(TAG, "收到消息");

        if (!isSelf) {
            return;
        }

        if (nameText != null) {
            if (!nameText.getText().toString().equals(event.getNickName())) {
                nameText.setText(event.getNickName());
            }
        }

        if (signText != null) {
            // When the placeholder signature is showing, an update leaves it unchanged.
            if (!signText.getText().toString().equals(event.getRemark())
                    && !"签名：这家伙很懒，什么都没留下！".equals(signText.getText().toString())) {
                signText.setText("签名：" + event.getRemark());
            }
        }

        if (logo != null) {
            // 默认头像时未设置过 tag
            if (logo.getTag() == null || !logo.getTag().equals(event.getLogo())) {
                // The avatar reloads only when the new URL differs from the stored tag, which also
                // covers a tag that was never set.
                loadHeader(event.getLogo());
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With the same user id, only the self/visitor layout and currentItem are updated, and no
        // request is sent.
        initData(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // userId is filled only if initData has not set it. Bundle.getLong yields 0 when the key
        // is absent.
        if (savedInstanceState != null && userId == null) {
            userId = savedInstanceState.getLong("userID");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        BaoMingApp app = (BaoMingApp) getApplication();
        // Another screen can mark this class stale, which triggers a full reload, avatar included.
        if (app != null && app.isNeedRefresh(this.getClass())) {
            requestUserInfo(1001);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && userId != null) {
            // Saved so that onRestoreInstanceState can recover the id.
            outState.putLong("userID", userId);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * A null argument falls back to the activity's own intent. The activity finishes if neither an
     * intent nor a "userID" extra exists.
     */
    public void initData(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }

        LogUtils.log(TAG, "initData start");

        if (intent == null) {
            this.finish();
            return;
        }

        // The extra must be stored as a Long, because the cast fails for other types.
        Long tmpUserId = (Long) intent.getSerializableExtra("userID");
        if (tmpUserId == null) {
            this.finish();
            return;
        }

        currentItem = intent.getIntExtra("currentItem", 0);

        // On the user's own page the edit buttons show and the follow/chat bar is hidden. For
        // others it is the reverse.
        if (UserPrefs.getLong("yks_userId").longValue() == tmpUserId) {
            editView.setVisibility(View.VISIBLE);
            editView2.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            noMedalText.setText("您还没有获得勋章！");
            isSelf = true;
        } else {
            editView.setVisibility(View.GONE);
            editView2.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            noMedalText.setText("TA还没有获得勋章！");
            isSelf = false;
        }

        // Runs only for a first or changed id: it clears the old header, adds the listener once,
        // requests profile data with 1001 and rebuilds the tabs.
        if (userId == null || userId.longValue() != tmpUserId.longValue()) {
            this.userId = tmpUserId;
            this.userExtend = null;
            nameText.setText("");
            fansText.setText("粉丝 0");
            careText.setText("关注 0");
            firstLoad = true;

            initAppBarListener();

            requestUserInfo(1001);

            initViewPager();

            LogUtils.log(TAG, "initData end");
            return;
        }

    }

    @Override
    public boolean onStatusChanged(int reqCode, String msg) {

        // A rejected follow or unfollow restores the label and flag to their state before the tap.
        // Other codes go to the base class.
        if (reqCode == 1003) {
            DialogUtils.showToast("关注失败MSG:" + msg);
            careStateText.setText("关注");
            joined = false;
        } else if (reqCode == 1004) {
            DialogUtils.showToast("取消关注失败MSG:" + msg);
            careStateText.setText("已关注");
            joined = true;
        } else {
            return super.onStatusChanged(reqCode, msg);
        }

        return false;
    }

    @Override
    public boolean onFailure(int reqCode, String msg, String desc) {
        // Follow failures roll back as in onStatusChanged. Any other failure, such as the profile
        // load, shows a dialog that closes the page when confirmed.
        if (reqCode == 1003) {
            DialogUtils.showToast("关注失败");
            careStateText.setText("关注");
            joined = false;
        } else if (reqCode == 1004) {
            DialogUtils.showToast("取消关注失败");
            careStateText.setText("已关注");
            joined = true;
        } else {
            DialogUtils.showDialog(desc, new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            });
        }
        return false;
    }

    @Override
    public void onPostClick(PostInfo item) {

    }

    @Override
    public void onPostItemClick(PostInfo item, int index, boolean showKeyboard) {
        // Opens the post detail for the tapped item. The keyboard flag is added only when true, so
        // its absence means no keyboard.
        Intent intent = new Intent(AppUtils.getContext(), GroupsPostDetailActivity.class);
        intent.putExtra("postInfo", item);
        if (showKeyboard) {
            intent.putExtra("showKeyboard", true);
        }
        startActivity(intent);
    }

    @Override
    public void onInputSubmit(String content) {

    }
}
