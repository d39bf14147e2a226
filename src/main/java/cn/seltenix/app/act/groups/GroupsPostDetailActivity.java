/*
 * Shows one group post above its paged reply list, with a bottom bar for sending text or voice
 * replies. initViews inflates the post header into the list and wires the input widgets. initData
 * then resolves the post from the intent, binds what it already has, and requests the full detail
 * with code 4008; that success rebinds the header and calls onRefresh for the first reply page
 * (4001). Each doPost/doUpload call carries a numeric request code, and httpReqSuccess and
 * httpReqDataError branch on it. beReplyUserId and reviewParentId hold the current reply target
 * across clicks, and pendingAction keeps the last send so it can run again after a group join
 * succeeds.
 */
package cn.seltenix.app.act.groups;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.adapter2.PostReplyAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.fragment.groups.GroupsPageFragment;
import cn.seltenix.app.fragment.groups.PostListFragment;
import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.YksHashMap;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostObj;
import cn.seltenix.app.model.groups.PostReplyInfo;
import cn.seltenix.app.model.groups.PostReplyResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.profile.CarePostFragment;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.AdUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.EmojiHelper;
import cn.seltenix.app.utils.GroupsCacheUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.NetworkUtils;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.utils.PraiseHelper;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.badge.YssAccountCheck;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.widget.MyGridView;
import cn.seltenix.app.widget.audio.AudioPlayer;
import cn.seltenix.app.widget.audio.AudioRecordButton;
import cn.seltenix.app.widget.list.XXListView;
import permissions.dispatcher.PermissionRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * As XXListViewListener it supplies onRefresh and onLoadMore for the reply list; as
 * ReplyActionListener it supplies onReplyClicked, onReplyLongClicked and playVoice for adapter
 * rows.
 */
public class GroupsPostDetailActivity extends BaseActivity implements XXListView.XXListViewListener, PostReplyAdapter.ReplyActionListener {
    private AudioRecordButton recordButton;
    public ImageView labelLogo1;
    public ImageView labelLogo2;
    public ImageView labelLogo3;
    public ImageView labelLogo4;
    public ImageView labelLogo5;
    public ImageView userPostLogoView;
    private XXListView listView;
    private View headerView;
    private PostReplyAdapter replyAdapter;
    private ImageView keyboardImgView;
    /**
     * Null means the reply goes to the post itself. It is set by onReplyClicked, or by initData
     * when a nickName extra is present, where it defaults to -1 if the extra is missing. While it
     * is non-null, initData and the emoji branch keep the voice button hidden.
     */
    Long beReplyUserId;
    /**
     * Parent review ID for a nested reply, set and cleared together with beReplyUserId.
     */
    Long reviewParentId;
    /**
     * Null makes the next onLoadMore ask for page 1; otherwise it is the page info from the latest
     * 4001 response and drives append-versus-replace there.
     */
    private PageInfo pageInfo;
    private View loadingLayout;
    private ImageView logoView;
    private ImageView vipView;
    private TextView schoolNameView;
    private TextView userFlagView;
    private ImageView postFlagView;
    private TextView nameView;
    private TextView groupNameView;
    private TextView contentView;
    private LinearLayout voiceContentLayout;
    private TextView timeView;
    private ImageView img1View;
    private MyGridView imageGrid;
    private TextView timestampView;
    private View locationLayout;
    private TextView locationView;
    private TextView attentNumView;
    private TextView commentNumView;
    private TextView likeNumView;
    private ImageView likeImgView;
    private View shadowView;
    private View adLayout;
    private TextView adCloseView;
    private ImageView adImgView;
    private FrameLayout bottomLayout;
    public View labelLogoLayout;
    private UserExtendDO userExtendInfo;
    private View likeLayout;
    private ImageView voiceImgView;
    private TextView reviewNumView;
    private ImageView userFestivalLogoView;
    EditText replyEditText;
    Button sendButton;
    /**
     * True until the first reply page arrives; playHeaderAnimation clears it, so the animation
     * plays at most once per activity instance.
     */
    private boolean headerAnimationPending = true;
    /**
     * Built in initViews with the same limit as the length filter (350 or 240). The emoji click
     * calls hide() and every other click calls show().
     */
    EmojiHelper inputLimiter;
    /**
     * From the "onlyId" extra. When true, bindPostInfo skips exactly one bind (the early one in
     * initData) and clears the flag, so the header is first filled from the 4008 detail response.
     */
    private boolean onlyIdFlag;
    // 是否显示输入法
    private boolean showKeyboard = false;
    /**
     * Trimmed text captured when send is pressed. On 4002 success it is saved to prefs for the
     * duplicate check and then set back to null.
     */
    String replyText = null;
    // 帖子类型
    private GroupPostType postType = GroupPostType.OTHER;
    // 判断是否群主
    boolean isGroupOwner = false;

    // 语音
    boolean voicePlaying = false;
    /**
     * Play/pause icon of the post's own voice attachment; onClick swaps its background, and
     * onResume resets it to the play icon.
     */
    View voiceAnimeView;
    // 录音时长(秒)
    private float recordDurationValue = 0.0F;

    /**
     * Holds the ReplyPostTask from the last send. A 4011 join success runs it once more and clears
     * it; 4002 and 4003 successes also clear it.
     */
    private Runnable pendingAction;

    /**
     * After initData returns without finishing this is never null; a 4008 response replaces it
     * with the server's full object.
     */
    PostInfo postInfo;

    /**
     * 数据请求子方法
     */
    private void loadPostDetail() {
        // This Type pairs with the PostObj cast in the 4008 branch of httpReqSuccess; the two must
        // change together.
        PostObjTypeToken typeToken = new PostObjTypeToken(this);
        Type type = typeToken.getType();

        Map<String, Object> map = new HashMap<>();
        map.put("postID", postInfo.getPostID());
        // Code 4008 is handled on success by binding the header and loading replies, and on
        // failure by closing the page with a toast.
        doPost(false, ReqApi.GroupApi.POST_DETAIL, map, type, 4008);
    }

    /**
     * 设置/取消帖子精华
     */
    final void requestFineToggle() {
        // The menu can trigger this before detail arrives, so it is a no-op without a post.
        if (postInfo == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("postID", postInfo.getPostID());
        // No response type is passed; the 4012 branch uses only the message and flips the local
        // fineFlag.
        doPost(false, ReqApi.GroupApi.SETFINEPOST, map, null, 4012);
    }

    /**
     * 初始化输入框和录音按钮的监听
     */
    private void initListener() {
        // initViews calls this at its end, so replyEditText and recordButton are already assigned
        // here.
        replyEditText.addTextChangedListener(new PostDetailReplyTextWatcher(this));
        replyEditText.setOnTouchListener(new PostTouchListener(this));
        UiHelper.addFocusClearListener(replyEditText);

        recordButton.setAudioFinishRecorderListener(new AudioRecordListener(this));
        recordButton.setOnClickListener(new PostAuthCheckClickListener(this));
    }

    void showStoragePermissionDeniedToast() {
        DialogUtils.showToast("sd\u5361\u8bfb\u5199\u3001\u5f55\u97f3\u7b49\u6743\u9650\u88ab\u5173\u95ed\uff0c\u5982\u60a8\u9700\u8981\u6253\u5f00\u8bf7\u5230\u8bbe\u7f6e--\u5e94\u7528\u7ba1\u7406\u4e2d\u627e\u5230\u827a\u672f\u5347\u624b\u52a8\u6253\u5f00");
    }

    @Override
    public Map<String, Object> getPageParams() {
        if (postInfo == null) {
            return null;
        }
        YksHashMap params = new YksHashMap();
        params.put("postID", postInfo.getPostID());
        return params;
    }

    /**
     * 功  能: http请求数据错误回调
     */
    @Override
    public boolean httpReqDataError(int reqCode, String errorCode, String errorMsg) {
        // 未加入圈子时提示加入
        if (reqCode == 4002 || reqCode == 4003) {
            // Only this error code on a reply request gets the dialog. Its positive button runs
            // PostDetailJoinGroupRunnable, and super is not called.
            if (errorCode.equals("hlq-my-018")) {
                DialogUtils.showDialog("\u63d0\u793a", errorMsg, "\u6682\u4e0d\u52a0\u5165", "\u7acb\u5373\u52a0\u5165", null, new PostDetailJoinGroupRunnable(this));
                return false;
            }
        } else if (reqCode == 4008) {
            // A detail failure leaves nothing to show, so the page closes before the server
            // message is toasted.
            finish();
            DialogUtils.showToast(errorMsg);
            return false;
        }
        // All other codes fall through to the base handling, including other error codes on
        // 4002/4003.
        return super.httpReqDataError(reqCode, errorCode, errorMsg);
    }

    /**
     * 功  能: 处理帖子详情和评论列表加载结果
     */
    @Override
    public void httpReqSuccess(RespDataBase baseObj, boolean cached, int reqCode) {
        // 4001 is a reply page from onLoadMore, parsed with GroupsPostDetailReplyType.
        if (reqCode == 4001) {
            if (baseObj != null && baseObj.getDatas() != null) {
                // These casts rely on the request having used GroupsPostDetailReplyType.
                pageInfo = ((PostReplyResp) baseObj.getDatas()).getPage();
                List listData = ((PostReplyResp) baseObj.getDatas()).getList();
                // Runs on every reply page, but only the first call animates.
                playHeaderAnimation();
                // 如果没有评论信息,添加空评论提示项
                if (listData == null || listData.size() == 0) {
                    // Only an empty first page gets the placeholder row (reviewType 99). For
                    // example, a first page with no replies becomes a one-item list, while an
                    // empty later page passes null or an empty list to addData.
                    if (pageInfo != null && pageInfo.isFirstPage()) {
                        listData = new ArrayList<>();

                        PostReplyInfo createInfo = new PostReplyInfo();
                        createInfo.setReviewType(99);
                        listData.add(createInfo);
                    }
                }

                // The adapter and both listeners are set up only on the first 4001 response. Later
                // pages reuse the adapter and take the else branch.
                if (replyAdapter == null) {
                    replyAdapter = new PostReplyAdapter(this, listData);
                    replyAdapter.setPostInfo(postInfo);
                    replyAdapter.setReplyActionListener(this);
                    listView.setAdapter(replyAdapter);
                    listView.setXXListViewListener(this);
                } else {
                    // A later page appends; a null pageInfo or a first page replaces all rows,
                    // which is how onRefresh clears old replies.
                    if (pageInfo != null && !pageInfo.isFirstPage()) {
                        replyAdapter.addData(listData);
                    } else {
                        replyAdapter.setData(listData);
                    }
                }
                listView.setPageInfo(pageInfo);
            }
        } else if (reqCode == 4008) { // 详情
            if (baseObj != null && baseObj.getDatas() != null) {
                // getObj() can be null even when getDatas() is not, hence the separate finish
                // below.
                postInfo = ((PostObj) baseObj.getDatas()).getObj();
                if (postInfo == null) {
                    finish();
                    DialogUtils.showToast("\u7cfb\u7edf\u672a\u77e5\u9519\u8bef");
                    return;
                }

                // This bind replaces the intent-only header with server data, unless onlyIdFlag
                // made the initData bind return early, in which case this is the first real bind.
                bindPostInfo(postInfo);

                // 绑定广告
                AdInfo adInfo = ((PostObj) baseObj.getDatas()).getCenterAD();
                if (adInfo != null) {
                    AdUtils.bindAdCard(adLayout, adImgView, adCloseView, adInfo);
                }

                // Replies are requested only after detail succeeds, so the list always follows a
                // valid post.
                onRefresh();
            } else {
                finish();
                DialogUtils.showToast("\u7cfb\u7edf\u672a\u77e5\u9519\u8bef");
            }
        } else if (reqCode == 4002) {
            // Text reply succeeded: the input goes back to replying to the post itself and the
            // retry action is dropped.
            replyEditText.setText("");
            replyEditText.setHint(R.string.reply_input_hint);
            beReplyUserId = null;
            reviewParentId = null;
            pendingAction = null;

            // The sent text and its send time feed the 30-minute duplicate check in the sendBtn
            // branch.
            AppPrefs.putPref(this, "last_send_post_reply", replyText);
            AppPrefs.putPref(this, "last_send_post_reply_time", ("" + System.currentTimeMillis()));

            replyText = null;
            DialogUtils.showToast(baseObj.getMessage());
            // 更新评论数
            reviewNumView.setText(getResources().getString(R.string.reply_title_format, "" + postInfo.getReviewNumPlus()));
            // onRefresh nulls pageInfo and replaces the list with page 1, so it runs only when the
            // user has not loaded past page 1.
            if (pageInfo == null || pageInfo.isFirstPage()) {
                onRefresh();
            }
        } else if (reqCode == 4003) { // 语音
            // Voice reply succeeded. Resetting the duration means a stale value cannot pass the
            // check in the 5000 branch.
            recordDurationValue = 0.0F;
            beReplyUserId = null;
            reviewParentId = null;
            replyText = null;
            pendingAction = null;
            DialogUtils.showToast(baseObj.getMessage());
            if (pageInfo == null || pageInfo.isFirstPage()) {
                onRefresh();
            }
        } else if (reqCode == 5000) { // 上传录音
            if (baseObj != null && baseObj.getDatas() != null) {
                // 5000 is the audio upload started by uploadVoice; its URL becomes a reviewType 3
                // reply sent as 4003.
                String audioLongUrl = ((UploadResp) baseObj.getDatas()).getLongUrl();
                // A null URL, or one of three or fewer trimmed characters, ends the flow with no
                // reply and no message.
                if (audioLongUrl != null && audioLongUrl.trim().length() > 3) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("postID", postInfo.getPostID());
                    map.put("content", audioLongUrl);
                    map.put("reviewType", 3);

                    // Sub-second recordings are dropped even after upload. A 4.7 s recording
                    // passes and is sent as radioDuration 4, because the cast truncates.
                    if (recordDurationValue < 1) {
                        return;
                    }

                    map.put("radioDuration", (int) recordDurationValue);
                    doPost(true, ReqApi.GroupApi.ADD_POST_REVIEW, map, null, 4003);
                }
            }
        } else if (reqCode == 4006) {// 关注/收藏帖子
            // Collection state changes only locally; the menu reads getColletion() the next time
            // it opens.
            postInfo.setColletion(true);
            // 帖子收藏成功
            DialogUtils.showToast(baseObj.getMessage());
            BaoMingApp app = (BaoMingApp) getApplication();
            app.registerClass(CarePostFragment.class);
        } else if (reqCode == 4007) {// 取消
            postInfo.setColletion(false);
            // 帖子取消收藏成功
            DialogUtils.showToast(baseObj.getMessage());
            BaoMingApp app = (BaoMingApp) getApplication();
            app.registerClass(CarePostFragment.class);
        } else if (reqCode == 4009) {
            // 删除评论/回复成功之后简单回调
            DialogUtils.showToast(baseObj.getMessage());
            onRefresh();
        } else if (reqCode == 4010) {
            // 删除帖子成功之后简单回调
            DialogUtils.showToast(baseObj.getMessage());
            BaoMingApp app = (BaoMingApp) getApplication();
            app.registerClass(PostListFragment.class);

            // 帖子删除后关闭此Activity
            finish();
        } else if (reqCode == 4011) {
            // 申请加入圈子成功
            // 首先更新一次缓存
            GroupsCacheUtils.fetchGroups(true, null, null, null);
            BaoMingApp app = (BaoMingApp) getApplication();
            if (app != null) {
                app.registerClass(GroupsPageFragment.class);
                app.registerClass(GroupsActivity.class);
                app.registerClass(GroupsDetailActivity.class);
                app.registerClass(GroupsListActivity.class);
            }

            // 重新执行之前想做的工作
            if (pendingAction != null) {
                pendingAction.run();
                pendingAction = null;
            }
        } else if (reqCode == 4012) { // 加精/取消操作
            if (postInfo == null) {
                return;
            }
            DialogUtils.showToast(baseObj.getMessage());
            // 设置帖子加精标记
            Integer fineFlag = postInfo.getFineFlag();
            if (fineFlag != null && fineFlag == 1) {
                postInfo.setFineFlag(2);
            } else {
                postInfo.setFineFlag(1);
            }
        }
    }

    /**
     * 功  能: 解析前一页面传递过来的帖子信息并请求帖子详情数据
     */
    @Override
    public void initData() {
        // 获取参数
        Intent intent = getIntent();
        // Without an intent there is no post to identify, so the page closes.
        if (intent == null) {
            finish();
            return;
        }

        // 优先使用传入的帖子对象,否则按帖子ID构造
        postInfo = (PostInfo) intent.getSerializableExtra("postInfo");
        if (postInfo == null) {
            Long id = null;
            try {
                // getLongExtra returns the default -1 when "postID" is missing or not stored as a
                // long, so a string extra falls through to parsing below. For example, "12345" as
                // a string becomes 12345, and "abc" keeps -1 and closes the page.
                id = intent.getLongExtra("postID", -1);
            } catch (Exception e) {
            }
            if (id == null || id < 1) {
                String param = intent.getStringExtra("postID");
                if (param == null || param.length() < 1) {
                    finish();
                    return;
                } else {
                    try {
                        id = Long.parseLong(param);
                    } catch (Exception e) {
                    }
                    if (id == null || id < 1) {
                        finish();
                        return;
                    }
                }
            }
            // Only the ID is known here. bindPostInfo is still called with this mostly empty
            // object unless onlyIdFlag skips it.
            postInfo = new PostInfo();
            postInfo.setPostID(id);
        }

        GetuiMsgDispatcher.handleNotificationIntent(intent);

        // 获取postType类型
        postType = (GroupPostType) intent.getSerializableExtra("groupPostType");
        if (postType == null || postType != GroupPostType.SHOWBOTH_1) {
            postType = GroupPostType.SHOWBOTH_1;
        }
        // Chooses the group-owner action sheet in the rightView branch of onClick.
        isGroupOwner = intent.getBooleanExtra("isGroupOwner", false);
        onlyIdFlag = intent.getBooleanExtra("onlyId", false);

        showKeyboard = intent.getBooleanExtra("showKeyboard", false);
        // 不显示输入法
        showKeyboard = false;

        // A nickName extra opens the page already replying to a specific user, with that user's ID
        // and parent review ID read from the intent.
        nickName = intent.getStringExtra("nickName");
        if (nickName != null && nickName.length() > 0) {
            replyEditText.setHint("\u56de\u590d" + nickName + ":");

            beReplyUserId = intent.getLongExtra("beReplayUser", -1);
            reviewParentId = intent.getLongExtra("reviewParentID", -1);
        }

        if (showKeyboard) {
            // 弹出输入法
            DeviceUtils.focusAndShowKeyboard(replyEditText);
        }

        BaoMingApp app = (BaoMingApp) getApplication();
        // The voice button, and the permission request with it, appear only for a logged-in,
        // identified user who is replying to the post itself.
        boolean bindLogo = UserInfoCache.isIdentified();
        boolean hasLogin = app.isLoggedIn();
        if (hasLogin && bindLogo && beReplyUserId == null) {
            voiceImgView.setVisibility(View.VISIBLE);
            GroupsPostDetailPermissions.requestStoragePermissions(this);
        } else {
            voiceImgView.setVisibility(View.GONE);
        }

        // Binds whatever the intent supplied so the header is not blank while detail loads.
        bindPostInfo(postInfo);

        // With network type 0 the page shows only the empty-reply row and never requests detail.
        if (NetworkUtils.getNetworkType() == 0) {
            // 网络不可用状态下,显示空白评论列表
            showEmptyReplyList();
            return;
        }

        loadPostDetail();
    }

    /**
     * 功  能: 初始化帖子详情页控件,绑定控件事件
     */
    @Override
    public void initViews() {
        loadingLayout = findViewById(R.id.loadingLayout);

        ImageView rightView = (ImageView) findViewById(R.id.rightView);
        rightView.setImageResource(R.mipmap.ic_more_style_2);

        listView = (XXListView) findViewById(R.id.listView);
        // Removing any earlier header keeps exactly one header if initViews runs again.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_groups_post_detail_header, null);
        // Added as non-selectable, so the header never acts as a list item on click.
        listView.addHeaderView(headerView, null, false);
        listView.setHeaderDividersEnabled(false);
        listView.setPullLoadEnable(false);
        // 去掉selector
        listView.setSelector(new ColorDrawable(0));

        // 绑定headerView
        logoView = (ImageView) headerView.findViewById(R.id.logo);
        vipView = (ImageView) headerView.findViewById(R.id.vip);
        schoolNameView = (TextView) headerView.findViewById(R.id.schoolName);
        userFlagView = (TextView) headerView.findViewById(R.id.userFlag);
        postFlagView = (ImageView) headerView.findViewById(R.id.postFlag);
        nameView = (TextView) headerView.findViewById(R.id.name);
        groupNameView = (TextView) headerView.findViewById(R.id.groupName);
        contentView = (TextView) headerView.findViewById(R.id.content);
        // Long posts are capped at 20 visible lines in the header.
        contentView.setMaxLines(20);
        // 使帖子的超链接生效
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        voiceContentLayout = (LinearLayout) headerView.findViewById(R.id.voiceContentLayout);
        voiceAnimeView = headerView.findViewById(R.id.v_anime);

        timeView = (TextView) headerView.findViewById(R.id.time);
        img1View = (ImageView) headerView.findViewById(R.id.img1);
        imageGrid = (MyGridView) headerView.findViewById(R.id.imgLayout);
        adLayout = headerView.findViewById(R.id.adLayout);
        adCloseView = (TextView) headerView.findViewById(R.id.adCloseView);
        adImgView = (ImageView) headerView.findViewById(R.id.adImg);
        timestampView = (TextView) headerView.findViewById(R.id.timestamp);
        locationLayout = headerView.findViewById(R.id.locationLayout);
        locationView = (TextView) headerView.findViewById(R.id.location);
        attentNumView = (TextView) headerView.findViewById(R.id.attentNum);
        commentNumView = (TextView) headerView.findViewById(R.id.commentNum);
        likeNumView = (TextView) headerView.findViewById(R.id.likeNum);
        likeImgView = (ImageView) headerView.findViewById(R.id.likeImg);
        likeLayout = headerView.findViewById(R.id.likeLayout);
        reviewNumView = (TextView) headerView.findViewById(R.id.reviewNum);
        userFestivalLogoView = (ImageView) headerView.findViewById(R.id.userFestivalLogo);

        voiceImgView = (ImageView) findViewById(R.id.voiceImg);
        keyboardImgView = (ImageView) findViewById(R.id.keyboardImg);
        recordButton = (AudioRecordButton) findViewById(R.id.recordBtn);
        replyEditText = (EditText) findViewById(R.id.replyContent);

        // 添加emoji表情输入控制器,按账号类型限制输入长度
        if (YssAccountCheck.isYssAccount()) {
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(350)};
            replyEditText.setFilters(filters);
            inputLimiter = new EmojiHelper(replyEditText, 350);
        } else {
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(240)};
            replyEditText.setFilters(filters);
            inputLimiter = new EmojiHelper(replyEditText, 240);
        }

        sendButton = (Button) findViewById(R.id.sendBtn);
        // The send button starts disabled.
        sendButton.setEnabled(false);

        shadowView = findViewById(R.id.shadow);
        bottomLayout = (FrameLayout) findViewById(R.id.bottomLayout);

        labelLogoLayout = findViewById(R.id.labelLogoLayout);
        labelLogo1 = (ImageView) findViewById(R.id.labelLogo1);
        labelLogo2 = (ImageView) findViewById(R.id.labelLogo2);
        labelLogo3 = (ImageView) findViewById(R.id.labelLogo3);
        labelLogo4 = (ImageView) findViewById(R.id.labelLogo4);
        labelLogo5 = (ImageView) findViewById(R.id.labelLogo5);
        // userPostLogoView comes from the header, while the five label logos come from the
        // activity layout.
        userPostLogoView = (ImageView) headerView.findViewById(R.id.userPostLogo);
        initListener();
    }

    /**
     * 功  能: 用于登陆过期处理
     */
    @Override
    public boolean loginStateInvalidHandle(int reqCode) {
        if (reqCode == 4002) {
            // 如果登陆过期,则调到登陆页面
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("loadExt", true);
            startActivity(intent);
            finish();
            return false;
        }

        return super.loginStateInvalidHandle(reqCode);
    }

    @Override
    public boolean onClick(View view) {
        // Views the base class handles stop here.
        if (super.onClick(view)) {
            return true;
        }

        int viewId = view.getId();
        // Emoji button: switches to text input with the emoji helper hidden. The voice icon
        // follows the same login, identity and reply-target rule as initData.
        if (viewId == R.id.emoji) {
            if (!UiHelper.canPostDefault()) {
                return true;
            }

            inputLimiter.hide();
            recordButton.setVisibility(View.GONE);
            replyEditText.setVisibility(View.VISIBLE);

            keyboardImgView.setVisibility(View.GONE);
            BaoMingApp app = (BaoMingApp) getApplication();
            boolean bindLogo = UserInfoCache.isIdentified();
            boolean logined = app.isLoggedIn();
            if (logined && bindLogo && beReplyUserId == null) {
                voiceImgView.setVisibility(View.VISIBLE);
            } else {
                voiceImgView.setVisibility(View.GONE);
            }
            sendButton.setVisibility(View.VISIBLE);
            return false;
        }

        // Every click other than the emoji button calls show() before the branches below.
        inputLimiter.show();

        // Switches to recording mode: the record button replaces the text field, and the keyboard
        // icon offers the way back.
        if (viewId == R.id.voiceImg) {
            if (!UiHelper.canPostDefault()) {
                return true;
            }

            recordButton.setVisibility(View.VISIBLE);
            replyEditText.setVisibility(View.GONE);

            keyboardImgView.setVisibility(View.VISIBLE);
            voiceImgView.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            return false;
        } else if (viewId == R.id.keyboardImg) {
            if (!UiHelper.canPostDefault()) {
                return true;
            }

            recordButton.setVisibility(View.GONE);
            replyEditText.setText("");
            replyEditText.setVisibility(View.VISIBLE);

            keyboardImgView.setVisibility(View.GONE);
            voiceImgView.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);

            DeviceUtils.focusAndShowKeyboard(replyEditText);
            return false;
        }

        // Tapping the post area cancels a pending reply-to-user only while the input is empty,
        // returning the bar to replying to the post. Voice is offered without a beReplyUserId
        // check because it was just cleared.
        if (viewId == R.id.listPostItem || viewId == R.id.postHeaderLayout || viewId == R.id.content) {
            // 输入框为空时,恢复为回复帖子状态
            String contentText = replyEditText.getText().toString().trim();
            if (contentText == null || contentText.length() == 0) {
                replyEditText.setHint(R.string.reply_input_hint);
                beReplyUserId = null;
                reviewParentId = null;
                BaoMingApp app = (BaoMingApp) getApplication();
                boolean bindLogo = UserInfoCache.isIdentified();
                boolean actLogined = app.isLoggedIn();
                if (actLogined && bindLogo) {
                    voiceImgView.setVisibility(View.VISIBLE);
                    keyboardImgView.setVisibility(View.GONE);
                    recordButton.setVisibility(View.GONE);
                    replyEditText.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.VISIBLE);
                }
                return true;
            }
            return true;
        } else if (viewId == R.id.voiceContentLayout) {
            if (!UiHelper.canPostDefault()) {
                return true;
            }
            // 判断客户端连接状态
            if (NetworkUtils.getNetworkType() == 0) {
                return true;
            }

            if (postInfo == null) {
                return true;
            }

            // 播放录音或暂停播放
            String audioURL = postInfo.getAttachmentJSON();
            if (audioURL == null || audioURL.trim().length() <= 0) {
                return true;
            }

            try {
                // A second tap stops playback only when the player is playing and this page
                // started it; otherwise playback starts or restarts. voicePlaying is not reset on
                // stop in this branch.
                if (AudioPlayer.isPlaying() && voicePlaying) {
                    AudioPlayer.stop();
                    voiceAnimeView.setBackgroundResource(R.mipmap.ic_record_play);
                    return true;
                }

                voicePlaying = true;
                voiceAnimeView.setBackgroundResource(R.mipmap.ic_record_pause);
                AudioPlayer.play(audioURL, new PostDetailPlayerCompletionListener(this));
            } catch (Exception e) {
                voicePlaying = false;
                voiceAnimeView.setBackgroundResource(R.mipmap.ic_record_play);
                DialogUtils.showToast("\u8bed\u97f3\u64ad\u653e\u51fa\u73b0\u95ee\u9898\uff0c\u8bf7\u786e\u8ba4\u76f8\u5173\u6743\u9650\u662f\u5426\u6253\u5f00");
            }
            return true;
        } else if (viewId == R.id.shadow) {
            // The shadow overlay is visible only when logged out (see onResume), so tapping it
            // offers the login dialog.
            DialogUtils.showDialog("\u63d0\u793a", "\u60a8\u5c1a\u672a\u767b\u5f55", "\u53d6\u6d88", "\u53bb\u767b\u9646", null, new OpenLoginTask(this));
            return true;
        } else if (viewId == R.id.groupName) {
            if (postInfo == null) {
                return true;
            }

            AnalyticsHelper.trackGroup("hlq_post_detail_onclick", postInfo.getGroupID(), postInfo.getGroupName());

            Intent intent = new Intent(this, GroupsDetailActivity.class);
            intent.putExtra("groupID", postInfo.getGroupID());
            startActivity(intent);
            return true;
        } else if (viewId == R.id.rightView || viewId == R.id.right_layout) {
            if (postInfo == null) {
                return true;
            }

            // 隐藏帖子时去掉菜单第一项
            final int HIDESHARE_1 = 1;
            int specialSwitch = 0;

            // The menu needs the current user ID to tell author from member, so nothing opens
            // without one.
            Long userID = YksUserBaseModel.getInstance().getUserId();
            if (userID == null) {
                return true;
            }

            // 是否已是精华帖
            Integer fineFlag = postInfo.getFineFlag();
            String[] items = null;
            int[] imageResID = null;

            // Three sets exist: group owner, author (createdUser equals the current user), and
            // other member. Only the owner set has the fine label at index 2; all three use index
            // 1 for the collect label. Cloning keeps these label edits off the shared arrays in
            // ActionSheetItems.
            if (isGroupOwner) {
                items = ActionSheetItems.groupOwnerItems.clone();

                imageResID = ActionSheetItems.groupOwnerIcons.clone();
                if (fineFlag != null && fineFlag == 1) {
                    items[2] = "\u53d6\u6d88\u7cbe\u534e";
                } else {
                    items[2] = "\u8bbe\u7f6e\u7cbe\u534e";
                }
            } else if (postInfo.getCreatedUser() != null && userID.longValue() == postInfo.getCreatedUser().longValue()) {
                items = ActionSheetItems.authorItems.clone();

                imageResID = ActionSheetItems.authorIcons.clone();
            } else {
                items = ActionSheetItems.memberItems.clone();

                imageResID = ActionSheetItems.memberIcons.clone();
            }

            if (postInfo.getColletion()) {
                items[1] = "\u53d6\u6d88\u6536\u85cf";
            } else {
                items[1] = "\u6536\u85cf";
            }

            // Both arrays drop index 0 and shift left by one. For example, five labels become
            // four, and the old items[1] becomes items[0]. The boolean passed to
            // PostDetailMenuListener is true exactly when this removal happened, and fineFlag is
            // the value read before the menu opened.
            if (postInfo.getHideFlag() == HIDESHARE_1) {
                // 复制一份
                String[] itemsCopy = new String[items.length - 1];
                for (int i = 1; i < items.length; i++) {
                    itemsCopy[i - 1] = items[i];
                }

                // 复制一份
                int[] imageResIDCopy = new int[imageResID.length - 1];
                for (int i = 1; i < imageResID.length; i++) {
                    imageResIDCopy[i - 1] = imageResID[i];
                }

                items = itemsCopy;
                imageResID = imageResIDCopy;
                specialSwitch = HIDESHARE_1;
            }
            DialogUtils.showPopuMenu(imageResID, items, new PostDetailMenuListener(this, specialSwitch == HIDESHARE_1, fineFlag));
            return true;
        } else if (viewId == R.id.sendBtn) {
            // A send while isloading is set is ignored.
            if (isloading) {
                return true;
            }

            replyText = replyEditText.getText().toString().trim();
            if (replyText == null || replyText.length() == 0) {
                DialogUtils.showToast("\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a\u54e6");
                return true;
            }

            BaoMingApp app = (BaoMingApp) getApplication();
            // A logged-out send goes to login and closes this page, which drops the typed text.
            if (!app.isLoggedIn()) {
                // 未登录则跳到登陆页面
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("loadExt", true);
                startActivity(intent);
                finish();
                return true;
            }
            if (!UiHelper.canPostDefault()) {
                return true;
            }

            boolean phoneNum = false;
            // Only non-YSS accounts are checked. Text containing a phone number or an external URL
            // is silently not sent; no toast is shown here.
            if (!YssAccountCheck.isYssAccount()) {
                phoneNum = StringUtils.containsPhoneNumber(replyText);
                if (phoneNum) {
                    DialogUtils.closeProgress();
                    return true;
                }

                boolean textFlag = StringUtils.isExternalUrl(replyText);
                if (textFlag) {
                    DialogUtils.closeProgress();
                    return true;
                }
            }

            // 30分钟内重复提交相同内容时不再请求
            String lastSendReply = AppPrefs.getStringPref(this, "last_send_post_reply");
            String lastSendReplyTime = AppPrefs.getStringPref(this, "last_send_post_reply_time");
            long currTime = System.currentTimeMillis();
            long lastTime = 0;
            try {
                lastTime = Long.parseLong(lastSendReplyTime);
            } catch (NumberFormatException e) {
            }
            long timeDif = currTime - lastTime;
            boolean contains = false;
            if (lastSendReply != null && lastSendReply.trim().length() >= 8 && replyText != null && replyText.trim().length() >= 8) {
                if (timeDif < 1000 * 60 * 30 && (replyText.equals(lastSendReply) || replyText.contains(lastSendReply) || lastSendReply.contains(replyText))) {
                    contains = true;
                }
            }

            // A duplicate gets a fixed message toast and the input is reset, but nothing is sent.
            if (contains) {
                DialogUtils.showToast("\u64cd\u4f5c\u6210\u529f");
                replyEditText.setText("");
                replyEditText.setHint(R.string.reply_input_hint);
                beReplyUserId = null;
                reviewParentId = null;
                return true;
            }

            // Kept in pendingAction so a 4011 join success can rerun the same send.
            pendingAction = new ReplyPostTask(this);
            pendingAction.run();
            return true;
        } else if (viewId == R.id.likeLayout) {
            if (postInfo == null) {
                return true;
            }

            BaoMingApp app = (BaoMingApp) getApplication();
            // requireLogin returning false stops the praise toggle.
            if (!app.requireLogin()) {
                return true;
            }

            PraiseHelper.togglePraise(likeLayout, likeImgView, likeNumView, postInfo);
            return true;
        } else if (viewId == R.id.medalLayout1 || viewId == R.id.medalLayout2) {
            // The medal views open the share URL for the poster's user ID, and only when extended
            // info is present.
            if (userExtendInfo != null && userExtendInfo.getUserID() != null) {
                YksLinkRouter.openShareUrl(userExtendInfo.getUserID().toString());
            }
            return true;
        }
        return false;
    }

    /**
     * 功  能: 页面栈进入处理
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the content view is set here.
        setContentView(R.layout.act_groups_post_detail);
    }

    /**
     * 功  能: 评论列表加载
     */
    @Override
    public void onLoadMore() {
        // Builds the page request. With no pageInfo it sends curPage "1" as a string. Otherwise it
        // sends lastID when known, and curPage only while another page exists. For example, on the
        // last page only postID and possibly lastID are sent.
        GroupsPostDetailReplyType typeToken = new GroupsPostDetailReplyType(this);
        Type type = typeToken.getType();

        Map<String, Object> map = new HashMap<>();
        map.put("postID", postInfo.getPostID());
        if (pageInfo != null) {
            if (pageInfo.getLastID() != null) {
                map.put("lastID", pageInfo.getLastID());
            }

            // 处理普通分页
            if (pageInfo.hasNextPage()) {
                map.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            map.put("curPage", "1");
        }

        doPost(false, ReqApi.GroupApi.POST_REVIEW_WATERFALL, map, type, 4001);
    }

    /**
     * 功  能: 评论列表刷新
     */
    @Override
    public void onRefresh() {
        // Clearing pageInfo makes onLoadMore request page 1, and the 4001 branch then replaces the
        // rows instead of appending.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to GroupsPostDetailPermissions after the base class sees them.
        GroupsPostDetailPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * 功  能: 重新出现时,更新语音播放状态和登录遮罩
     */
    @Override
    public void onResume() {
        super.onResume();

        BaoMingApp app = (BaoMingApp) getApplication();

        // When removePageCache reports true for the "voice" key, the post's voice icon goes back
        // to play.
        if (app != null && app.removePageCache(GroupsPostDetailActivity.class, "voice")) {
            if (voiceAnimeView != null) {
                voiceAnimeView.setBackgroundResource(R.mipmap.ic_record_play);
            }
        }

        // The login overlay is re-evaluated on each resume, so returning from login hides it.
        if (app != null && app.isLoggedIn()) {
            shadowView.setVisibility(View.GONE);
        } else {
            shadowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Drops focus from the reply field when the page leaves the screen.
        replyEditText.clearFocus();
    }

    /**
     * 播放header动画
     */
    public void playHeaderAnimation() {
        if (headerAnimationPending) {
            // The loading layout and list move down by 48 dp (converted to pixels) and back over
            // 2000 ms. Keyframes 0, d, d, 0 mean move down, hold, then return, each segment about
            // 667 ms.
            int deltaPx = DensityUtils.dpToPx(this, 48.0F);

            ObjectAnimator progressBarAni = ObjectAnimator.ofFloat(loadingLayout, "TranslationY", 0, deltaPx, deltaPx, 0);
            ObjectAnimator listViewAni = ObjectAnimator.ofFloat(listView, "TranslationY", 0, deltaPx, deltaPx, 0);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(progressBarAni, listViewAni);
            set.setDuration(2000);
            set.start();

            headerAnimationPending = false;
        }
    }

    void showStoragePermissionRequestRejected() {
        DialogUtils.showToast("sd\u5361\u8bfb\u5199\u3001\u5f55\u97f3\u7b49\u6743\u9650\u7533\u8bf7\u88ab\u62d2\u7edd");
    }

    /**
     * Used when offline. The adapter is created only if none exists, and without the reply-action
     * and list listeners the 4001 path attaches.
     */
    public void showEmptyReplyList() {
        List listData = new ArrayList<>();

        // 添加空评论提示项
        PostReplyInfo createInfo = new PostReplyInfo();
        createInfo.setReviewType(99);
        listData.add(createInfo);

        if (replyAdapter == null) {
            replyAdapter = new PostReplyAdapter(this, listData);
            replyAdapter.setPostInfo(postInfo);
            listView.setAdapter(replyAdapter);
        }
    }

    @Override
    public void onReplyClicked(ReplyInfo info) {
        // Replies to a reply are blocked on hidden posts, when login via dialog fails, or when
        // posting is not allowed.
        if (info == null) {
            return;
        }
        if (postInfo != null && postInfo.getHideFlag() == 1) {
            return;
        }

        if (!((BaoMingApp) getApplication()).requireLoginWithDialog()) {
            return;
        }

        if (!UiHelper.canPostDefault()) {
            return;
        }

        inputLimiter.show();

        // 点击评论回复其他人
        replyEditText.setHint("\u56de\u590d" + info.getNickName() + ":");
        // 暂时记录评论者
        beReplyUserId = info.getReviewer();
        // 回复评论的父ID
        reviewParentId = info.getReviewID();
        DeviceUtils.focusAndShowKeyboard(replyEditText);

        // In recording mode the bar switches back to text. The voice icon stays hidden either way
        // because a reply target is now set.
        if (recordButton.getVisibility() == View.VISIBLE) {
            keyboardImgView.setVisibility(View.GONE);
            replyEditText.setVisibility(View.VISIBLE);

            recordButton.setVisibility(View.GONE);
            voiceImgView.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        } else {
            if (voiceImgView.getVisibility() == View.VISIBLE) {
                voiceImgView.setVisibility(View.GONE);
            }
        }
    }

    void uploadVoice(float duration, String fileLocalUrl) {
        // The duration is stored before the check so the 5000 branch sees the same value.
        // Recordings under one second are never uploaded.
        recordDurationValue = duration;
        if (duration < 1) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        Type type = new UploadRespTypeToken(this).getType();
        // Upload code 5000 leads to the review request in httpReqSuccess.
        doUpload(ReqApi.FileApi.UPLOADFILE, map, type, "", fileLocalUrl, 5000);
    }

    /**
     * 绑定帖子内容
     */
    private void bindPostInfo(PostInfo postInfo) {
        // Skips exactly one call, then clears the flag so the next bind from the 4008 detail runs.
        if (onlyIdFlag) {
            onlyIdFlag = false;
            return;
        }

        // 此帖子被屏蔽,隐藏底部输入区域
        if (postInfo.getHideFlag() == 1) {
            bottomLayout.setVisibility(View.GONE);
        }

        // 用户基本信息
        PostHelper.bindPostHeader(true, true, logoView, vipView, nameView, userFlagView, schoolNameView, postInfo);
        // 帖子置顶和精标志
        PostHelper.showPostFlags(postFlagView, postInfo.getTopFlag(), postInfo.getFineFlag(), postType);
        // 圈子名称
        groupNameView.setText("#" + postInfo.getGroupName());
        // 帖子内容
        String postDesc = postInfo.getContent();
        if (postDesc != null && postDesc.trim().length() > 0) {
            contentView.setVisibility(View.VISIBLE);
            CharSequence sequence = EmojiHelper.toEmojiText(postDesc, true);
            contentView.setText(sequence);
            PostHelper.setCopyOnLongClick(contentView, postInfo.getContent());
        } else {
            contentView.setVisibility(View.GONE);
        }
        // 图片列表
        if (postInfo.getPostType() == 1) {
            PostHelper.bindPostImages(img1View, imageGrid, voiceContentLayout, postInfo, ImageLoader.WATERMARK_W600, true);
        } else if (postInfo.getPostType() == 3) {
            img1View.setVisibility(View.GONE);
            imageGrid.setVisibility(View.GONE);
            voiceContentLayout.setVisibility(View.VISIBLE);
            // Shown as seconds with a double-prime suffix, for example 12''.
            timeView.setText(postInfo.getRadioDuration() + "''");
        }

        // 发帖时间
        String date = postInfo.getCreatedOn();
        timestampView.setText(DateUtils.formatRelativeDate(date));
        // An empty or blank location hides the row and clears its text.
        if (postInfo.getLocation() != null && postInfo.getLocation().trim().length() > 0) {
            locationLayout.setVisibility(View.VISIBLE);
            locationView.setText(postInfo.getLocation());
        } else {
            locationLayout.setVisibility(View.GONE);
            locationView.setText("");
        }
        // 统计信息
        PostHelper.bindNewsStats(attentNumView, commentNumView, null, likeNumView, likeImgView, postInfo);
        // 评论数
        if (postInfo.getReviewNum() == null) {
            reviewNumView.setText(getResources().getString(R.string.reply_title_format, "--"));
        } else {
            reviewNumView.setText(getResources().getString(R.string.reply_title_format, "" + postInfo.getReviewNum()));
        }

        // Saved for the medal click in onClick; a null value leaves the label, post logo and
        // festival logo views untouched.
        userExtendInfo = postInfo.getUserExtendInfo();
        if (userExtendInfo != null) {
            PostHelper.bindImageList(userExtendInfo.getLabelLogo(), labelLogoLayout, labelLogo1, labelLogo2, labelLogo3, labelLogo4, labelLogo5);
            ImageLoader.loadPostLogo(userPostLogoView, userExtendInfo.getUserPostLogo());
            String logo = userExtendInfo.getUserLogo();
            ImageLoader.loadImageOrHide(userFestivalLogoView, logo);
        }
    }

    @Override
    public void onReplyLongClicked(ReplyInfo info) {
        // The delete task is built for this reply and handed to PostHelper along with the reply.
        PostHelper.showReplyMenuIfOwner(info, new DeleteReplyTask(this, info));
    }

    @Override
    public void playVoice(View view, String attachmentJSON) {
        // A null view or a blank attachment does nothing; otherwise the completion listener gets
        // the row's view.
        if (view == null || attachmentJSON == null || attachmentJSON.trim().length() == 0) {
            return;
        }
        AudioPlayer.play(attachmentJSON, new AudioCompletionListener(this, view));
    }

    void joinGroup(Long groupID) {
        // Joining needs a group ID and a logged-in user. Success arrives as 4011, which may rerun
        // pendingAction.
        if (groupID == null) {
            return;
        }

        // 需要用户登录
        if (!((BaoMingApp) getApplication()).requireLogin()) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("groupID", groupID);
        doPost(true, ReqApi.GroupApi.ADD_GROUP, map, null, 4011);
    }

    public void showRecordRationale(PermissionRequest request) {
        // The negative button cancels the PermissionRequest and the positive one proceeds with it.
        DialogUtils.showDialog("\u63d0\u793a", "\u53d1\u8bed\u97f3\u9700\u8981\u8bfb\u53d6sd\u5361\u3001\u76f8\u673a\u53ca\u5f55\u97f3\u7b49\u7684\u6743\u9650", "\u62d2\u7edd", "\u5141\u8bb8", request::cancel, request::proceed);
    }

    public void onAudioPermissionGranted() {
    }

    /**
     * 功  能: 页面统计名称
     */
    @Override
    public String getPageName() {
        return "\u5e16\u5b50\u8be6\u60c5";
    }

    /**
     * Reply-to nickname from the intent; initData uses it to build the input hint.
     */
    private String nickName;
}
