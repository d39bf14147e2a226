/*
 * Shows one group post with its author details, pictures, credentials, an optional ad and a paged
 * list of replies, and lets the user reply, like, collect, report or delete. initData reads the
 * post or its id from the intent, binds what it already has and then requests the full detail; the
 * 4007 branch of onResponse binds that detail and calls refreshReplies, whose 4001 response fills
 * the reply list. Each network request carries an integer tag, and onResponse branches on that tag
 * to apply the result. postInfo, pageInfo and the pair replyToUserId/replyParentId are shared
 * across these steps, and initData uses views that initViews has already looked up.
 */
package cn.seltenix.app.act.groups;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.my.MyPostActivity;
import cn.seltenix.app.act.other.ComplaintsActivity;
import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.act.other.WebShareActivity;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.ad.AdBannerUtils;
import cn.seltenix.app.adapter.EditTypeAdapter;
import cn.seltenix.app.adapter.groups.ImageGridAdapter;
import cn.seltenix.app.adapter.groups.ReplyListAdapter;
import cn.seltenix.app.config.ApiConstants;
import cn.seltenix.app.config.UserPrefs;
import cn.seltenix.app.event.LikeEvents;
import cn.seltenix.app.utils.EmojiHelper;
import cn.seltenix.app.fragment.care.MyCarePostFragment;
import cn.seltenix.app.fragment.groups.GroupsIndexHotItemFragment;
import cn.seltenix.app.fragment.groups.GroupsIndexLastItemFragment;
import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.discover.PictureScanInfo;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostObj;
import cn.seltenix.app.model.groups.PostReplyInfo;
import cn.seltenix.app.model.groups.PostReplyResp;
import cn.seltenix.app.model.user.CredentialsInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ClipboardUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.LikeUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.PostEditTypes;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.widget.MyGridView;
import cn.seltenix.app.widget.PopupMenuDialog;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import cn.seltenix.app.utils.PostHelper;

/**
 * Gets reply taps and long presses from ReplyListAdapter. It registers itself as the XXListView
 * listener once the first reply page arrives, and the paging calls come back through
 * refreshReplies and loadReplies.
 */
public class GroupsPostDetailActivity2 extends BaseActivity implements ReplyListAdapter.ReplyActionListener, XXListView.OnListViewListener {

    /**
     * medalLayout1 is the row of up to three credential logos (logoBg1-3 and logo1-3).
     * medalLayout2 is the row of eight (logo2Bg1-8 and logo2Item1-8), used when there are more
     * than three.
     */
    private View medalLayout1;
    private View medalLayout2;

    private View logoBg1Layout;
    private View logoBg2Layout;
    private View logoBg3Layout;

    private ImageView logo1View;
    private ImageView logo2View;
    private ImageView logo3View;

    private View logo2Bg1Layout;
    private View logo2Bg2Layout;
    private View logo2Bg3Layout;
    private View logo2Bg4Layout;
    private View logo2Bg5Layout;
    private View logo2Bg6Layout;
    private View logo2Bg7Layout;
    private View logo2Bg8Layout;

    private ImageView logo2Item1View;
    private ImageView logo2Item2View;
    private ImageView logo2Item3View;
    private ImageView logo2Item4View;
    private ImageView logo2Item5View;
    private ImageView logo2Item6View;
    private ImageView logo2Item7View;
    private ImageView logo2Item8View;

    /**
     * These colours stay 0 until initViews loads them from resources. bindPost colours the school
     * name with vipColor or schoolDefaultColor, so it must not run earlier.
     */
    private int vipColor = 0;
    private int defaultColor = 0;
    private int schoolDefaultColor = 0;

    private TextView timestampView, attentNumView, commentNumView, likeNumView;
    private ImageView likeImageView;
    private EditText replyInput;
    private TextView replyCountView;
    private XXListView listView;

    private ImageView rightView;
    private Button sendButton;

    /**
     * null means no reply page has been loaded yet, and loadReplies then asks for page 1.
     * Otherwise it holds the paging info of the last 4001 response.
     */
    private PageInfo pageInfo;

    private ReplyListAdapter replyAdapter;
    private List<PostReplyInfo> replyList;

    private PostInfo postInfo;
    /**
     * The reviewer and review ids of the reply being answered. Both null means the next reply goes
     * to the post itself; the send branch adds them to the request only when replyToUserId is set.
     */
    private Long replyToUserId;
    private Long replyParentId;
    private String nickName;

    /**
     * When set from the intent, the first bindPost call only clears this flag and binds nothing.
     * The placeholder post built from a bare id is then never shown, and the screen is filled by
     * the later bind after the detail loads.
     */
    private boolean onlyIdMode;
    private EmojiHelper emojiHelper;

    private View headerView;


    private TextView userNameView;
    private TextView groupNameView;
    private TextView userFlagView;
    private TextView contentView;
    private ImageView img1View;
    private MyGridView imageGridView;

    private TextView schoolNameView;

    private ImageView avatarView;
    private ImageView postFlagView;
    private TextView locationView;
    private TextView adCloseView;
    private ImageView adImageView;
    private View adLayout;
    private View loadingView;

    private View locationLayout;
    private View vipView;
    private View listDividerView;
    private View likeLayout;
    private UserExtendDO userExtendInfo;

    private boolean showKeyboard = false;
    /**
     * Holds the trimmed text of the reply being sent. The 4002 branch saves it to preferences as
     * the last reply, for the duplicate check in onClick.
     */
    private String pendingReply = null;

    /**
     * Passed to PostHelper.showPostFlags. initData replaces a missing intent extra with OTHER.
     */
    private GroupPostType postType = GroupPostType.OTHER;
    private boolean detailPageMode = false;

    /**
     * A present credential makes its slot visible, and the logo is loaded only when the school
     * logo URL is non-empty, so the ImageView keeps its old image otherwise. A null credential
     * hides the slot.
     */
    private void showCredentialLogo(View logoBgLayout, ImageView logoView, CredentialsInfo credentialsInfo) {
        if (credentialsInfo != null) {
            logoBgLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(credentialsInfo.getSchoolLogo())) {
                ImageLoader.loadImage(logoView, credentialsInfo.getSchoolLogo());
            }
        } else {
            logoBgLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the header views from a post: author, VIP mark, flags, group name, emoji-converted
     * content, pictures, time, location, stats, reply count and credential rows. It is called from
     * initData with the intent's post and again from the 4007 branch with the full detail.
     */
    private void bindPost(final PostInfo post) {
        // With onlyIdMode the first call only resets the flag, so the second call, with the loaded
        // detail, does the actual binding.
        if (onlyIdMode) {
            onlyIdMode = false;
        } else {

            userExtendInfo = post.getUserExtendInfo();

            // A null userExtendInfo leaves the URL null, so displayWithDefault falls back to the
            // default avatar. Name and school text are then left untouched.
            String url = userExtendInfo != null ? userExtendInfo.getLogo() : null;
            ImageLoader.displayWithDefault(avatarView, url, R.mipmap.ic_default_avatar);
            if (userExtendInfo != null) {
                userNameView.setText(userExtendInfo.getNickName());

                schoolNameView.setText(userExtendInfo.getSchoolName());
            }

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (post != null) {
                        Intent intent = new Intent(getBaseContext(), UserIndexActivity.class);
                        intent.putExtra("userID", post.getCreatedUser());
                        startActivity(intent);
                    }
                }
            });

            // Only identifyFlag == 1 counts as VIP; null or any other value takes the default
            // school colour. The check is skipped when the vip view was not found.
            Integer vipFlag = post.getIdentifyFlag();
            if (vipView != null) {
                if (vipFlag != null && vipFlag == 1) {
                    //会员显示V标志并专属会员颜色显示
                    vipView.setVisibility(View.VISIBLE);
                    schoolNameView.setTextColor(vipColor);
                } else {
                    vipView.setVisibility(View.GONE);
                    schoolNameView.setTextColor(schoolDefaultColor);
                }
            }

            PostHelper.showUserFlag(post.getUserFlag(), null, userFlagView, null);
            PostHelper.showPostFlags(postFlagView, post.getTopFlag(), post.getFineFlag(), postType);
            groupNameView.setText("#" + post.getGroupName());

            // The content is turned into emoji-rendered text before display. Links inside it are
            // clickable because initViews set LinkMovementMethod.
            CharSequence text = EmojiHelper.toEmojiText(post.getContent(), true);
            contentView.setText(text);
            contentView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // The popup's list height is 51dp times the number of menu entries, so every
                    // row is visible without scrolling. For example, 2 entries give 102dp
                    // converted to pixels.
                    List<String> list = PostEditTypes.CONTENT_MENU;
                    Context context = AppUtils.getContext();
                    int height = DensityUtils.dp2px(context, 51) * list.size();

                    View layout = View.inflate(context, R.layout.layout_groups_post_edit_type, null);
                    ListView listView = (ListView) layout.findViewById(R.id.listView);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
                    params.height = height;
                    listView.setLayoutParams(params);
                    EditTypeAdapter adapter = new EditTypeAdapter(context, list);
                    listView.setAdapter(adapter);

                    DialogUtils.showWrapLayoutDialog(layout);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            DialogUtils.closeDialog();
                            // Whichever entry is tapped, the dialog closes and the trimmed post
                            // content is copied to the clipboard.
                            ClipboardUtils.copy(post.getContent().trim());
                        }
                    });
                    // Returning false leaves the long press unconsumed, so the view's own
                    // long-click handling still runs.
                    return false;
                }
            });

            // With one picture it goes to the single image view, sized after loading. With two or
            // more it goes to the grid adapter. With none, or when parsing gives null, both views
            // are hidden.
            List<PictureScanInfo> pictureList = ListUtils.parsePictureList(post.getAttachmentJSON());
            if (pictureList != null && pictureList.size() != 0) {
                if (pictureList.size() == 1) {
                    imageGridView.setVisibility(View.GONE);
                    img1View.setVisibility(View.VISIBLE);

                    PictureScanInfo picture = pictureList.get(0);
                    // The URL gets the screen-width size suffix, so the image fetched for the
                    // single view is sized for the screen.
                    String surl = picture.getUrl() + ImageLoader.SUFFIX_SCREEN_WIDTH;
                    ImageLoader.displayWithCallback(img1View, surl, true, new BitmapLoadCallBack() {

                        public void onImageLoaded(ImageView view, String url, Bitmap bitmap, BitmapDisplayConfig cc, BitmapLoadFrom from) {
                            if (bitmap == null) {
                                view.setImageResource(R.mipmap.ic_loading_big_fail);
                            } else {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();

                                // The target box edge dw is two thirds of the screen width. On a
                                // 1080px-wide screen, dw = 2160 / 3 = 720.
                                int dw = AppUtils.getScreenSize()[0] * 2;
                                dw = dw / 3;

                                // The width is scaled so that the height equals dw. A 400x800
                                // bitmap gives w = 720*400/800 = 360, which fits, so the view
                                // becomes 360x720.
                                int w = dw * width / height;
                                int h = 0;
                                // A wide image would exceed the box, so the width is capped at dw
                                // and the height follows the aspect ratio. A 1000x500 bitmap gives
                                // w = 1440, capped to 720, and h = 720*500/1000 = 360.
                                if (w > dw) {
                                    w = dw;
                                    h = dw * height / width;
                                } else {
                                    h = dw;
                                }
                                // If both scaled sides are larger than the bitmap, it is shown at
                                // its own size instead of being enlarged. Only tiny images under
                                // 50px on both sides are doubled: 30x40 first scales to 540x720,
                                // then falls back to 30x40, then doubles to 60x80.
                                if (w > width && h > height) {
                                    w = width;
                                    h = height;
                                    if (w < 50 && h < 50) {
                                        w *= 2;
                                        h *= 2;
                                    }
                                }

                                // Fresh LinearLayout params replace the old ones, with 10dp
                                // margins on the left, top and right and none at the bottom.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
                                int px10 = DensityUtils.dp2px(GroupsPostDetailActivity2.this, 10);
                                params.setMargins(px10, px10, px10, 0);
                                view.setLayoutParams(params);
                                view.setImageBitmap(bitmap);
                            }
                        }

                        public void onImageFailed(ImageView view, String url, Drawable drawable) {
                            view.setImageResource(R.mipmap.ic_loading_big_fail);
                        }

                        @Override
                        public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                            onImageLoaded((ImageView) container, uri, bitmap, config, from);
                        }

                        @Override
                        public void onLoadFailed(View container, String uri, Drawable failedDrawable) {
                            onImageFailed((ImageView) container, uri, failedDrawable);
                        }
                    });
                } else {
                    // The grid adapter gets the whole picture list parsed from the attachment
                    // JSON.
                    img1View.setVisibility(View.GONE);
                    imageGridView.setVisibility(View.VISIBLE);

                    ImageGridAdapter iadapter = new ImageGridAdapter(this, R.layout.list_groups_imgs_item, pictureList);
                    imageGridView.setAdapter(iadapter);
                }
            } else {
                imageGridView.setVisibility(View.GONE);
                img1View.setVisibility(View.GONE);
            }

            timestampView.setText(post.getCreatedOnStr());

            // The location row shows only when the text is non-blank after trimming. Otherwise it
            // is hidden and its text cleared.
            if (post.getLocation() != null && post.getLocation().trim().length() > 0) {
                locationLayout.setVisibility(View.VISIBLE);
                locationView.setText(post.getLocation());
            } else {
                locationLayout.setVisibility(View.GONE);
                locationView.setText("");
            }

            // Attention, comment and like counts and the like icon are set by PostHelper. The
            // reply heading is formatted from the post's review count.
            PostHelper.bindNewsStats(attentNumView, commentNumView, null, likeNumView, likeImageView, post);
            replyCountView.setText(getResources().getString(R.string.reply_title_format, "" + post.getReviewNum()));

            if (userExtendInfo != null) {
                //显示证书
                List<CredentialsInfo> credentialsInfos = userExtendInfo.getCredentialsList();
                // An empty or null credential list hides both medal rows.
                if (CollectionUtils.isEmpty(credentialsInfos)) {
                    medalLayout1.setVisibility(View.GONE);
                    medalLayout2.setVisibility(View.GONE);
                } else {
                    // One to three credentials use the three-slot row, filled from the front in
                    // list order.
                    if (credentialsInfos.size() <= 3) {
                        medalLayout1.setVisibility(View.VISIBLE);
                        medalLayout2.setVisibility(View.GONE);
                        if (credentialsInfos.size() == 3) {
                            //3张
                            showCredentialLogo(logoBg1Layout, logo1View, credentialsInfos.get(0));
                            showCredentialLogo(logoBg2Layout, logo2View, credentialsInfos.get(1));
                            showCredentialLogo(logoBg3Layout, logo3View, credentialsInfos.get(2));
                        } else if (credentialsInfos.size() == 2) {
                            //2张
                            showCredentialLogo(logoBg1Layout, logo1View, credentialsInfos.get(0));
                            showCredentialLogo(logoBg2Layout, logo2View, credentialsInfos.get(1));
                        } else if (credentialsInfos.size() == 1) {
                            //1张
                            showCredentialLogo(logoBg1Layout, logo1View, credentialsInfos.get(0));
                        }
                    }

                    // More than three credentials switch to the eight-slot row. Lists of eight or
                    // more show only their first eight entries.
                    if (credentialsInfos.size() > 3) {
                        medalLayout1.setVisibility(View.GONE);
                        medalLayout2.setVisibility(View.VISIBLE);
                        if (credentialsInfos.size() >= 8) {
                            //8张及以上
                            showCredentialLogo(logo2Bg1Layout, logo2Item1View, credentialsInfos.get(0));
                            showCredentialLogo(logo2Bg2Layout, logo2Item2View, credentialsInfos.get(1));
                            showCredentialLogo(logo2Bg3Layout, logo2Item3View, credentialsInfos.get(2));
                            showCredentialLogo(logo2Bg4Layout, logo2Item4View, credentialsInfos.get(3));
                            showCredentialLogo(logo2Bg5Layout, logo2Item5View, credentialsInfos.get(4));
                            showCredentialLogo(logo2Bg6Layout, logo2Item6View, credentialsInfos.get(5));
                            showCredentialLogo(logo2Bg7Layout, logo2Item7View, credentialsInfos.get(6));
                            showCredentialLogo(logo2Bg8Layout, logo2Item8View, credentialsInfos.get(7));
                        } else if (credentialsInfos.size() == 7) {
                            //7张
                            showCredentialLogo(logo2Bg1Layout, logo2Item1View, credentialsInfos.get(0));
                            showCredentialLogo(logo2Bg2Layout, logo2Item2View, credentialsInfos.get(1));
                            showCredentialLogo(logo2Bg3Layout, logo2Item3View, credentialsInfos.get(2));
                            showCredentialLogo(logo2Bg4Layout, logo2Item4View, credentialsInfos.get(3));
                            showCredentialLogo(logo2Bg5Layout, logo2Item5View, credentialsInfos.get(4));
                            showCredentialLogo(logo2Bg6Layout, logo2Item6View, credentialsInfos.get(5));
                            showCredentialLogo(logo2Bg7Layout, logo2Item7View, credentialsInfos.get(6));
                        } else if (credentialsInfos.size() == 6) {
                            //6张
                            showCredentialLogo(logo2Bg1Layout, logo2Item1View, credentialsInfos.get(0));
                            showCredentialLogo(logo2Bg2Layout, logo2Item2View, credentialsInfos.get(1));
                            showCredentialLogo(logo2Bg3Layout, logo2Item3View, credentialsInfos.get(2));
                            showCredentialLogo(logo2Bg4Layout, logo2Item4View, credentialsInfos.get(3));
                            showCredentialLogo(logo2Bg5Layout, logo2Item5View, credentialsInfos.get(4));
                            showCredentialLogo(logo2Bg6Layout, logo2Item6View, credentialsInfos.get(5));
                        } else if (credentialsInfos.size() == 5) {
                            //5张
                            showCredentialLogo(logo2Bg1Layout, logo2Item1View, credentialsInfos.get(0));
                            showCredentialLogo(logo2Bg2Layout, logo2Item2View, credentialsInfos.get(1));
                            showCredentialLogo(logo2Bg3Layout, logo2Item3View, credentialsInfos.get(2));
                            showCredentialLogo(logo2Bg4Layout, logo2Item4View, credentialsInfos.get(3));
                            showCredentialLogo(logo2Bg5Layout, logo2Item5View, credentialsInfos.get(4));

                        } else if (credentialsInfos.size() == 4) {
                            //4张
                            showCredentialLogo(logo2Bg1Layout, logo2Item1View, credentialsInfos.get(0));
                            showCredentialLogo(logo2Bg2Layout, logo2Item2View, credentialsInfos.get(1));
                            showCredentialLogo(logo2Bg3Layout, logo2Item3View, credentialsInfos.get(2));
                            showCredentialLogo(logo2Bg4Layout, logo2Item4View, credentialsInfos.get(3));
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the same height-fitted list dialog as the content menu, using the given entries, for
     * a reply the current user wrote.
     */
    private void showReplyMenu(List<String> list, final ReplyInfo reply) {
        Context context = AppUtils.getContext();
        int height = DensityUtils.dp2px(context, 51) * list.size();

        View layout = View.inflate(context, R.layout.layout_groups_post_edit_type, null);
        ListView listView = (ListView) layout.findViewById(R.id.listView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.height = height;

        listView.setLayoutParams(params);
        EditTypeAdapter adapter = new EditTypeAdapter(context, list);
        listView.setAdapter(adapter);
        DialogUtils.showWrapLayoutDialog(layout);
        // Whichever row is tapped, the dialog closes and a delete request for the reply's reviewID
        // is sent with tag 4008. The 4008 branch then reloads the replies from page 1.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtils.closeDialog();
                Map<String, Object> params = new HashMap<>();
                params.put("reviewID", reply.getReviewID());
                sendRequest(ApiConstants.ApiPaths.REPLY_DELETE, params, null,
                        4008);
            }
        });
    }

    @Override
    public void onReplyLongPress(ReplyInfo reply) {
        // The menu is offered only when checkLogin passes and the stored yks_userId equals the
        // reply's reviewer. A missing stored id shows nothing.
        if (reply != null && ((BaoMingApp) getApplication()).checkLogin()) {
            Long userId = UserPrefs.getLong("yks_userId");
            if (userId != null && userId.longValue() == reply.getReviewer().longValue()) {
                showReplyMenu(PostEditTypes.REPLY_MENU, reply);
            }
        }
    }

    @Override
    public void onResponse(RespDataBase resp, boolean fromCache, int flag) {
        // Tag 4001 carries a reply page. It sets pageInfo and replyList, and then either creates
        // the adapter or appends or resets its data.
        if (flag == 4001) {
            //评论列表
            if (resp != null && resp.getDatas() != null) {
                pageInfo = ((PostReplyResp) resp.getDatas()).getPage();
                replyList = ((PostReplyResp) resp.getDatas()).getList();

                loadingView.setVisibility(View.GONE);
                // An empty first page is replaced by a list holding one PostReplyInfo of type 2,
                // which the adapter receives in place of replies.
                if (CollectionUtils.isEmpty(replyList) && pageInfo != null && pageInfo.isFirstPage()) {
                    replyList = new ArrayList<>();
                    PostReplyInfo replyInfo = new PostReplyInfo();
                    replyInfo.setType(2);
                    replyList.add(replyInfo);
                }
                // The adapter and the list listener are set up only on the first response. Later
                // pages are appended, while a first page (or a null pageInfo) replaces the whole
                // list.
                if (replyAdapter == null) {
                    replyAdapter = new ReplyListAdapter(this, replyList);
                    replyAdapter.setReplyActionListener(this);
                    listView.setAdapter(replyAdapter);
                    listView.setXXListViewListener(this);
                } else {
                    if (pageInfo != null && !pageInfo.isFirstPage()) {
                        replyAdapter.appendList(replyList);
                    } else {
                        replyAdapter.resetList(replyList);
                    }
                }

                // stopLoading gets true after a later page and false after the first page.
                // Pull-to-load stays enabled only while the server reports a next page.
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    listView.stopLoading(true);
                } else
                    listView.stopLoading(false);

                if (pageInfo != null && pageInfo.hasNextPage()) {

                    listView.setPullLoadEnable(true);
                } else
                    listView.setPullLoadEnable(false);
            }
        } else if (flag == 4007) {
            // Tag 4007 carries the post detail. A missing body or a null post closes the screen
            // with an error toast.
            if (resp != null && resp.getDatas() != null) {
                postInfo = ((PostObj) resp.getDatas()).getObj();
                if (postInfo == null) {
                    finish();
                    DialogUtils.showToast("系统未知错误");
                } else {

                    // The group-name click opens the group using the loaded postInfo's group id.
                    groupNameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(GroupsPostDetailActivity2.this, GroupsDetailActivity.class);
                            intent.putExtra("groupID", postInfo.getGroupID());
                            startActivity(intent);
                        }
                    });

                    bindPost(postInfo);
                    // The ad is shown only when the detail response includes a centre ad. Replies
                    // are loaded only after the detail has arrived, so loadReplies always has a
                    // post id.
                    AdInfo centerAD = ((PostObj) resp.getDatas()).getCenterAD();
                    if (centerAD != null) {
                        AdBannerUtils.showAd(adLayout, adImageView, adCloseView, centerAD);
                    }

                    refreshReplies();
                }
            } else {
                finish();
                DialogUtils.showToast("系统未知错误");
            }
        } else if (flag == 4002) {
            //发表回复
            replyInput.setText("");
            // After a successful send the input, its hint and the reply target are reset, so the
            // next reply goes to the post itself.
            replyInput.setHint(R.string.reply_input_hint);
            replyToUserId = null;
            replyParentId = null;
            // 缓存最近一次回复的内容
            AppPrefs.putPref(this, "last_send_post_reply", pendingReply);
            // The reply text and its send time in milliseconds are stored together as strings. The
            // send branch of onClick reads them back for its 30-minute duplicate check.
            AppPrefs.putPref(this, "last_send_post_reply_time", System.currentTimeMillis() + "");
            pendingReply = null;

            DialogUtils.showToast(resp.getMessage());
            // Replies are reloaded only when the list is on its first page or has none. A user who
            // has paged further keeps the current list.
            if (pageInfo == null || pageInfo.isFirstPage()) {
                refreshReplies();
            }
        } else if (flag == 4003) {
            // Tags 4003 and 4004 raise like and unlike events of type 2 for this post id.
            LikeEvents.liked(2, postInfo.getPostID());
        } else if (flag == 4004) {
            LikeEvents.unliked(2, postInfo.getPostID());
        } else if (flag == 4005) {
            //收藏
            postInfo.setColletion(true);
            DialogUtils.showToast(resp.getMessage());
            // After collecting or uncollecting, the post's flag is updated and the three listed
            // fragments are marked for refresh, so they reload when shown.
            BaoMingApp baoMingApp = AppUtils.getApp();
            baoMingApp.markNeedRefresh(MyCarePostFragment.class);
            baoMingApp.markNeedRefresh(GroupsIndexHotItemFragment.class);
            baoMingApp.markNeedRefresh(GroupsIndexLastItemFragment.class);
        } else if (flag == 4006) {
            //取消收藏
            postInfo.setColletion(false);
            DialogUtils.showToast(resp.getMessage());
            BaoMingApp baoMingApp = AppUtils.getApp();
            baoMingApp.markNeedRefresh(MyCarePostFragment.class);
            baoMingApp.markNeedRefresh(GroupsIndexHotItemFragment.class);
            baoMingApp.markNeedRefresh(GroupsIndexLastItemFragment.class);
        } else if (flag == 4008) {
            // Tag 4008 follows a reply deletion. The message is shown and replies reload from page
            // 1.
            DialogUtils.showToast(resp.getMessage());
            refreshReplies();
        } else if (flag == 4009) {
            DialogUtils.showToast(resp.getMessage());
            // Tag 4009 follows a post deletion. The lists that may contain the post are marked for
            // refresh before the screen closes.
            BaoMingApp myApplication = (BaoMingApp) getApplication();
            if (myApplication != null) {
                myApplication.markNeedRefresh(GroupsIndexHotItemFragment.class);
                myApplication.markNeedRefresh(GroupsIndexLastItemFragment.class);
                myApplication.markNeedRefresh(MyPostActivity.class);
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the layout is set here. Looking up the views and loading the data happen in
        // initViews and initData.
        setContentView(R.layout.act_groups_post_detail2);
    }

    @Override
    public void initViews() {
        // The colours are read before any binding, because bindPost uses them.
        vipColor = AppUtils.getColor(R.color.post_vip_color);
        schoolDefaultColor = AppUtils.getColor(R.color.post_sch_default_color);
        defaultColor = AppUtils.getColor(R.color.post_default_color);

        loadingView = findViewById(R.id.loading);
        rightView = (ImageView) findViewById(R.id.rightView);
        rightView.setImageResource(R.mipmap.ic_more);
        listView = (XXListView) findViewById(R.id.listView);
        // Removing an earlier header first keeps a repeated initViews from stacking two headers in
        // the list.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_groups_post_detail_header, null);
        // The header is added as not selectable, and with the transparent selector tapping it
        // gives no highlight.
        listView.addHeaderView(headerView, null, false);
        listView.setHeaderDividersEnabled(false);
        listView.setPullLoadEnable(false);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        avatarView = (ImageView) headerView.findViewById(R.id.logo);
        vipView = headerView.findViewById(R.id.vip);
        schoolNameView = (TextView) headerView.findViewById(R.id.schoolName);
        userFlagView = (TextView) findViewById(R.id.userFlag);
        postFlagView = (ImageView) findViewById(R.id.postFlag);
        userNameView = (TextView) findViewById(R.id.userName);
        groupNameView = (TextView) findViewById(R.id.groupName);
        contentView = (TextView) findViewById(R.id.content);
        // The content is limited to 20 lines. Links inside it respond to taps.
        contentView.setMaxLines(20);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        img1View = (ImageView) headerView.findViewById(R.id.img1);
        imageGridView = (MyGridView) headerView.findViewById(R.id.imgLayout);

        adLayout = headerView.findViewById(R.id.adLayout);
        adCloseView = (TextView) headerView.findViewById(R.id.adCloseView);
        adImageView = (ImageView) headerView.findViewById(R.id.adImg);

        timestampView = (TextView) findViewById(R.id.timestamp);
        locationLayout = findViewById(R.id.locationLayout);
        locationView = (TextView) findViewById(R.id.location);
        attentNumView = (TextView) findViewById(R.id.attentNum);
        commentNumView = (TextView) findViewById(R.id.commentNum);
        likeNumView = (TextView) findViewById(R.id.likeNum);
        likeImageView = (ImageView) findViewById(R.id.likeImg);

        likeLayout = findViewById(R.id.likeLayout);

        listDividerView = findViewById(R.id.listDivider);
        listDividerView.setVisibility(View.GONE);
        replyCountView = (TextView) findViewById(R.id.replayNum);
        replyInput = (EditText) findViewById(R.id.replyContent);
        // The reply length is capped at 240 characters, both by the input filter and by the limit
        // passed to EmojiHelper.
        InputFilter[] filters = {new InputFilter.LengthFilter(240)};
        replyInput.setFilters(filters);
        emojiHelper = new EmojiHelper(replyInput, 240);


        sendButton = (Button) findViewById(R.id.sendBtn);
        // Send starts disabled. The text watcher enables it only while the trimmed input is
        // non-empty.
        sendButton.setEnabled(false);


        medalLayout1 = findViewById(R.id.medalLayout1);
        medalLayout2 = findViewById(R.id.medalLayout2);

        logoBg1Layout = findViewById(R.id.logoBg1Layout);
        logoBg2Layout = findViewById(R.id.logoBg2Layout);
        logoBg3Layout = findViewById(R.id.logoBg3Layout);


        logo1View = (ImageView) findViewById(R.id.logo1);
        logo2View = (ImageView) findViewById(R.id.logo2);
        logo3View = (ImageView) findViewById(R.id.logo3);

        logo2Bg1Layout = findViewById(R.id.logo2Bg1Layout);
        logo2Bg2Layout = findViewById(R.id.logo2Bg2Layout);
        logo2Bg3Layout = findViewById(R.id.logo2Bg3Layout);
        logo2Bg4Layout = findViewById(R.id.logo2Bg4Layout);
        logo2Bg5Layout = findViewById(R.id.logo2Bg5Layout);
        logo2Bg6Layout = findViewById(R.id.logo2Bg6Layout);
        logo2Bg7Layout = findViewById(R.id.logo2Bg7Layout);
        logo2Bg8Layout = findViewById(R.id.logo2Bg8Layout);

        logo2Item1View = (ImageView) findViewById(R.id.logo21);
        logo2Item2View = (ImageView) findViewById(R.id.logo22);
        logo2Item3View = (ImageView) findViewById(R.id.logo23);
        logo2Item4View = (ImageView) findViewById(R.id.logo24);
        logo2Item5View = (ImageView) findViewById(R.id.logo25);
        logo2Item6View = (ImageView) findViewById(R.id.logo26);
        logo2Item7View = (ImageView) findViewById(R.id.logo27);
        logo2Item8View = (ImageView) findViewById(R.id.logo28);

        setupInputListeners();
    }

    private void setupInputListeners() {
        replyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only whitespace counts as empty, so a reply made of spaces keeps Send disabled.
                String str = replyInput.getText().toString().trim();
                sendButton.setEnabled(false);
                if (str.length() > 0)
                    sendButton.setEnabled(true);
            }
        });

        replyInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (emojiHelper != null)
                    emojiHelper.show();
                // Returning false lets the EditText still handle the touch after the emoji helper
                // is shown.
                return false;
            }
        });
    }

    /**
     * Requests the full post by id with tag 4007. postInfo must already hold an id, which initData
     * makes sure of.
     */
    private void loadPostDetail() {
        Type respType = new TypeToken<RespDataBase<PostObj>>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("postID", postInfo.getPostID());
        request(false, ApiConstants.ApiPaths.POST_DETAIL, params, respType, 4007);
    }

    @Override
    public boolean onClick(View view) {
        // When the base class handles the click, true is returned at once. Otherwise clicks on
        // anything but the emoji control first show the emoji helper.
        if (!super.onClick(view)) {
            int id = view.getId();
            if (id == R.id.emoji) {
                emojiHelper.hide();
            } else {
                emojiHelper.show();

                // Tapping the post area resets the reply target to the post, but only when the
                // trimmed input is empty, so a half-written reply keeps its target.
                if (id == R.id.listPostItem
                        || id == R.id.postHeaderLayout
                        || id == R.id.content) {
                    String str = replyInput.getText().toString().trim();
                    if (str == null || str.length() == 0) {
                        replyInput.setHint(R.string.reply_input_hint);
                        replyToUserId = null;
                        replyParentId = null;
                    }
                } else if (id == R.id.topLayout) {
                    // Here the length is checked untrimmed, so input made only of spaces keeps the
                    // reply target.
                    if (replyInput.getText().toString().length() == 0) {
                        replyInput.setHint(R.string.reply_input_hint);
                        replyToUserId = null;
                        replyParentId = null;
                    }
                } else if (id == R.id.rightView || id == R.id.right_layout) {
                    //更多
                    String[] menu = null;
                    // The owner gets OWNER_MORE_MENU, comparing the stored user id string with the
                    // creator id. The array is cloned so that setting entry 0 does not change the
                    // shared menu constant.
                    if (UserPrefs.getString("yks_userId").equals(postInfo.getCreatedUser().toString())) {
                        menu = (String[]) PostEditTypes.OWNER_MORE_MENU.clone();
                    } else {
                        menu = (String[]) PostEditTypes.MORE_MENU.clone();
                    }

                    // Entry 0 is labelled uncollect or collect from the post's current collection
                    // state.
                    if (postInfo.getColletion()) {
                        menu[0] = "取消收藏";
                    } else {
                        menu[0] = "收藏";
                    }

                    DialogUtils.showPopuMenu(menu,
                            new PopupMenuDialog.OnMenuItemClickListener() {

                                @Override
                                public void onMenuItemClick(int position, String txt) {
                                    if (position == 0) {
                                        // Entry 0 is ignored while isloading is set. It does not
                                        // require a login check, unlike entries 1 and 2.
                                        if (isloading) {
                                            return;
                                        }
                                        // Both requests send the post id with collectionType 2.
                                        // They differ only in the endpoint and in the tag (4006
                                        // cancels, 4005 adds).
                                        if (postInfo.getColletion()) {
                                            //取消收藏
                                            Map<String, Object> params = new HashMap<>();
                                            params.put("collectionID", postInfo.getPostID());
                                            params.put("collectionType", 2);
                                            request(false, ApiConstants.ApiPaths.COLLECTION_CANCEL, params,
                                                    null, 4006);
                                        } else {
                                            Map<String, Object> params = new HashMap<>();
                                            params.put("collectionID", postInfo.getPostID());
                                            params.put("collectionType", 2);
                                            request(false, ApiConstants.ApiPaths.COLLECTION_ADD, params,
                                                    null, 4005);
                                        }
                                    }

                                    // With a login, entry 1 opens the complaint screen with
                                    // complainFlag 2 and the post id, and entry 2 sends the post
                                    // delete request tagged 4009.
                                    if (((BaoMingApp) getApplication()).checkLogin()) {
                                        if (position == 1) {
                                            Intent intent = new Intent(getBaseContext(), ComplaintsActivity.class);
                                            intent.putExtra("complainFlag", 2);
                                            intent.putExtra("contentID", postInfo.getPostID());
                                            AppUtils.startActivity(intent);
                                        }

                                        if (position == 2) {
                                            Map<String, Object> params = new HashMap<>();
                                            params.put("postID", postInfo.getPostID());
                                            sendRequest(ApiConstants.ApiPaths.POST_DELETE, params, null, 4009);
                                        }
                                    }
                                }

                            });

                } else if (id == R.id.logo) {
                    Intent intent = new Intent(GroupsPostDetailActivity2.this, UserIndexActivity.class);
                    // Opens the author's page with the user id from the loaded post's extended
                    // info.
                    intent.putExtra("userID", postInfo.getUserExtendInfo().getUserID());
                    startActivity(intent);
                } else if (id == R.id.sendBtn) {
                    // A send tap while a request is in flight is consumed and ignored.
                    if (isloading) {
                        return true;
                    }
                    pendingReply = replyInput.getText().toString().trim();
                    // Whitespace-only input shows the empty-reply tip and sends nothing.
                    if (pendingReply == null || pendingReply.length() == 0) {
                        DialogUtils.showToast(getResources().getString(R.string.reply_input_empty_tip));
                    } else {
                        String lastReply = AppPrefs.getStringPref(this, "last_send_post_reply");
                        String lastReplyTimeStr = AppPrefs.getStringPref(this, "last_send_post_reply_time");
                        long nowTime = System.currentTimeMillis();
                        // If the stored time is missing or not a number, it stays 0, so the time
                        // window check fails and the reply is sent.
                        long lastReplyTime = 0;
                        try {
                            lastReplyTime = Long.parseLong(lastReplyTimeStr);
                        } catch (NumberFormatException e) {
                        }
                        // 当前时间距上次回复时间30分钟内,并且回复内容类似，则提示”操作成功“，起到过滤功能
                        if (lastReply != null && lastReply.trim().length() >= 8 && pendingReply != null && pendingReply.trim().length() >= 8 && nowTime - lastReplyTime < 1 * 30 * 60 * 1000
                                && (pendingReply.equals(lastReply)
                                || pendingReply.contains(lastReply)
                                || lastReply.contains(pendingReply))) {
                            // Reached when both the last and the new reply are at least 8 trimmed
                            // characters, fewer than 1,800,000 ms (30 minutes) apart, and equal or
                            // one contains the other. For example, "see you all tomorrow" followed
                            // by "see you all tomorrow!" shows the success toast and clears the
                            // input without any request.
                            DialogUtils.showToast("操作成功");
                            replyInput.setText("");
                            replyInput.setHint(R.string.reply_input_hint);
                            replyToUserId = null;
                            replyParentId = null;
                        } else {
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("postID", postInfo.getPostID());
                            params.put("content", pendingReply);
                            // The reply target is added only for a reply to a reply. A plain reply
                            // sends just the post id and content, with tag 4002.
                            if (replyToUserId != null) {
                                params.put("beReplayUser", replyToUserId);
                                params.put("reviewParentID", replyParentId);
                            }
                            request(true, ApiConstants.ApiPaths.REPLY_ADD, params,
                                    null, 4002);
                        }
                    }
                } else if (id == R.id.img1) {
                    // The picture viewer opens at index 0 with the full parsed attachment list in
                    // online mode.
                    List<PictureScanInfo> pictures = ListUtils.parsePictureList(postInfo.getAttachmentJSON());

                    Intent intent = new Intent(GroupsPostDetailActivity2.this, ImagesShowActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("online", true);
                    intent.putExtra("list", (Serializable) pictures);
                    AppUtils.startActivity(intent);
                } else if (id == R.id.likeLayout) {
                    //点赞
                    if (postInfo != null && ((BaoMingApp) getApplication()).checkLogin()) {
                        // Liking needs a loaded postInfo and a login, and LikeUtils toggles the
                        // icon and count for type 2.
                        LikeUtils.toggleLike(GroupsPostDetailActivity2.this.likeLayout, likeImageView, likeNumView, 2,
                                postInfo);
                    }
                } else if (id == R.id.medalLayout1 || id == R.id.medalLayout2) {
                    //显示我的证书
                    String userId = AppPrefs.getStringPref(this, "yks_userId");
                    // The share URL is built from the desUserId of the post author's extended
                    // info.
                    Intent intent = new Intent(this, WebShareActivity.class);
                    intent.putExtra("url", String.format(ApiConstants.ApiPaths.CREDENTIALS_SHARE_URL, userExtendInfo.getDesUserId()));
                    // isShare is true only when the stored user id matches the author's user id,
                    // that is, when users view their own credentials.
                    if (StringUtils.isNotEmpty(userId) && userExtendInfo != null && userExtendInfo.getUserID().equals(Long.valueOf(userId))) {
                        //本人分享
                        intent.putExtra("isShare", true);
                    } else {
                        intent.putExtra("isShare", false);
                    }
                    startActivity(intent);
                    // This branch and unknown ids return false, meaning not handled. Every other
                    // handled id falls through to return true.
                    return false;
                } else {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    @Override
    public void onReplyClick(ReplyInfo reply) {
        // After login is confirmed, the hint names the reply's author, the next send targets that
        // review, and the keyboard is shown.
        if (reply != null && ((BaoMingApp) getApplication()).checkLogin()) {
            emojiHelper.show();

            replyInput.setHint("回复" + reply.getNickName() + ":");
            replyToUserId = reply.getReviewer();
            replyParentId = reply.getReviewID();
            AppUtils.showKeyboard(replyInput);
        }
    }

    @Override
    public void onReplyItemTap(ReplyInfo reply) {
    }

    @Override
    public void initData() {
        // A missing intent closes the screen. Otherwise a post object or a usable post id must be
        // found, or the screen closes.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            postInfo = (PostInfo) intent.getSerializableExtra("postInfo");

            if (postInfo == null) {
                // getLongExtra gives -1 when the extra is absent, so the value is never null here,
                // and only ids below 1 go on to the string form.
                Long id = intent.getLongExtra("postID", -1);
                if (id == null || id < 1) {

                    // Some callers pass postID as a string. A null or empty string closes the
                    // screen.
                    String idStr = intent.getStringExtra("postID");
                    if (idStr == null || idStr.length() < 1) {
                        finish();
                        return;
                    } else {
                        try {
                            // A parse failure leaves id at -1, so the check below closes the
                            // screen.
                            id = Long.parseLong(idStr);
                        } catch (Exception e) {
                        }
                        if (id == null || id < 1) {
                            finish();
                            return;
                        }
                    }
                }

                // Only the id is known, so a bare PostInfo carries it until loadPostDetail fills
                // in the rest.
                postInfo = new PostInfo();
                postInfo.setPostID(id);
            }

            postType = (GroupPostType) intent.getSerializableExtra("groupPostType");
            if (postType == null) {
                postType = GroupPostType.OTHER;
            }

            // The current field value serves as the default, so a missing isDetailPage extra
            // leaves it false.
            detailPageMode = intent.getBooleanExtra("isDetailPage", detailPageMode);
            onlyIdMode = intent.getBooleanExtra("onlyId", false);
            showKeyboard = intent.getBooleanExtra("showKeyboard", false);

            nickName = intent.getStringExtra("nickName");
            // A caller can open the screen ready to answer a reply. The nickname sets the hint,
            // and missing target ids become -1, not null.
            if (nickName != null && nickName.length() > 0) {
                replyInput.setHint("回复" + nickName + ":");
                replyToUserId = intent.getLongExtra("beReplayUser", -1);
                replyParentId = intent.getLongExtra("reviewParentID", -1);
            }
            if (showKeyboard) {
                AppUtils.showKeyboard(replyInput);
            }
            // The post is bound before the detail is requested, so a passed-in post shows at once
            // unless onlyIdMode skips this first bind.
            bindPost(postInfo);
            loadPostDetail();
        }
    }

    @Override
    public String getPageTitle() {
        return "帖子详情";
    }

    @Override
    public void refreshReplies() {
        // Clearing pageInfo makes loadReplies ask for page 1. It is used after the detail loads,
        // after sending, and after a reply deletion.
        pageInfo = null;
        loadReplies();
    }

    @Override
    public void loadReplies() {
        Type respType = new TypeToken<RespDataBase<PostReplyResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("postID", postInfo.getPostID());
        // For later pages the last id is sent when known, and the next page number only while a
        // next page exists.
        if (pageInfo != null) {
            if (pageInfo.getLastID() != null) {
                params.put("lastID", pageInfo.getLastID());
            }
            if (pageInfo.hasNextPage()) {
                params.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            // The first page number is sent as the string "1", not as a number.
            params.put("curPage", "1");
        }
        // Tag 4001 sends the result to the reply-list branch of onResponse.
        request(false, ApiConstants.ApiPaths.REPLY_LIST, params, respType, 4001);
    }

}
