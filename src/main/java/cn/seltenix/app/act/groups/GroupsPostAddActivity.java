/*
 * Composes a group post with text, up to nine photos or one recorded voice clip, and an optional
 * location. Pressing send runs submitPost, which validates the input, prunes stale upload results
 * and then either uploads the photos one at a time, uploads the voice file, or posts directly.
 * Each upload reply reaches httpReqSuccess, which starts the next step, and sendPost finally
 * builds the request. State is shared through fields: photoPaths with its trailing null add-cell
 * entry, the uploadedUrls cache keyed by local path, and the chosen group. A server error asking
 * the user to join the group can lead to a join request, and its success resubmits the post.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter2.ImageListAdapter;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.act.other.ListSelectActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.fragment.groups.GroupsPageFragment;
import cn.seltenix.app.fragment.groups.PostListFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.discover.PictureScanInfo;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.web.PostAddJsonModel;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.AudioUtils;
import cn.seltenix.app.utils.CommonDialogUtils;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.EmojiHelper;
import cn.seltenix.app.utils.GroupsCacheUtils;
import cn.seltenix.app.utils.ImageCacheUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.ModelListUtils;
import cn.seltenix.app.utils.PickerImageEngine;
import cn.seltenix.app.utils.QrCodeUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.badge.YssAccountCheck;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import permissions.dispatcher.PermissionRequest;
import cn.seltenix.app.utils.file.FileUtils;

/**
 * Implements ImageListAdapter.ImageListener so that add, view and delete taps in the grid come
 * back to onImageClick and onImageDelete. Implements View.OnLayoutChangeListener so that
 * onLayoutChange can detect the soft keyboard from shifts of the root view's bottom edge.
 */
public class GroupsPostAddActivity extends BaseActivity implements ImageListAdapter.ImageListener, View.OnLayoutChangeListener {
    private static final String TAG = "GroupsPostAddActivity";


    /**
     * Request codes: 9002 for the group picker, 909 and 188 for camera and gallery results, 4002
     * and 4003 for the post and join requests, 5000 plus the image index for photo uploads and
     * 5500 for the voice upload. The handlers test the range 5000 to 5009, so no other code may
     * fall inside it.
     */
    private static final int GET_GROUPS_REQUEST = 9002;
    private static final int GET_PERMISSION_FOR_CAM_RESULT = 909;
    private static final int GET_PERMISSION_FOR_GAL_RESULT = 188;
    /**
     * Preference keys for the last successfully posted text and its send time, stored as a
     * millisecond string; sendPost reads both for its 30-minute duplicate check.
     */
    private static final String LAST_SEND_POST = "last_send_post";
    private static final String LAST_SEND_POST_TIME = "last_send_post_time";
    private static final int REQUEST_ADD_GROUPS_FOR_POST = 4003;
    private static final int REQUEST_ADD_POST = 4002;
    private static final int REQUEST_UPLOAD_FILE_CODE = 5000;
    private static final int REQUEST_UPLOAD_FILE_VOICE_CODE = 5500;
    private LinearLayout bottomLayout;
    TextView limitTipView;
    EditText contentInput;
    EmojiHelper emojiInputHelper;
    private View groupsSelLayout;
    private ImageView groupsLogoView;
    private TextView groupsNameView;
    private TextView changeGroupsView;
    CheckBox optionCheckBox;
    EditText locationEdit;
    private String groupName;
    private GridView photoGrid;
    private LinearLayout emojiLayout;
    private ImageView emojiButton;
    Long groupId;
    private View voiceLayout;
    private View rootView;
    /**
     * Set in onCreate. The threshold is a third of the display height, so 1920 px gives 640 px.
     * onLayoutChange treats a bottom-edge shift larger than that as the keyboard opening or
     * closing.
     */
    private int screenHeight = 0;
    private int keyboardThreshold = 0;
    private ImageView voiceAnimView;
    private TextView voiceTimeView;
    private GroupsInfo selectedGroup;
    private TextView sendButton;
    private ImageListAdapter photoAdapter;
    /**
     * Local paths of the picked images in display order, plus at most one null entry that the
     * adapter shows as the add cell. The null is kept last and is removed when the list reaches
     * ten entries, which is nine images plus the placeholder.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Remote URL for each uploaded local path. It is created on the first upload reply and kept
     * across sends, so a retried submit skips images that already have a URL.
     */
    private Map<String, String> uploadedUrls;
    private int voiceDuration;
    String voicePath;
    private String voiceUrl;
    /**
     * Input length limit, 160 by default. onCreate may raise it, and initViews applies it to the
     * input filter, the counter text and EmojiHelper.
     */
    int maxLength = 160;
    /**
     * Remote image URLs in photo order. They are set just before sendPost and joined with
     * semicolons into attachmentJSON.
     */
    private List<String> attachmentUrls;
    /**
     * Trimmed post text as last read by sendPost, possibly wrapped in a link tag. After a
     * successful post it is saved as the last post and then cleared.
     */
    private String contentText;
    /**
     * Size limit passed to each photo upload; submitPost resets it to 4 MB or 3 MB before the
     * chain starts.
     */
    private int uploadSizeLimit;
    /**
     * Optional model from the launching intent. It supplies the group, the initial content, and
     * the url and keyword used by appendLinkTag.
     */
    private PostAddJsonModel jsonModel;

    /**
     * Wraps the post text in a link tag when the model carries a URL. If the keyword occurs in the
     * text, only its first occurrence is wrapped: url u, keyword kw and text see kw now give see
     * <tag type='link' value='u'>kw</tag> now. Otherwise the whole text is wrapped. An empty URL
     * or empty text leaves contentText unchanged.
     */
    private void appendLinkTag() {
        String url = null, keyword = null;
        PostAddJsonModel model = jsonModel;
        if (model != null) {
            url = model.getUrl();
            keyword = model.getKeyword();
        }
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(contentText)) {
            if (!TextUtils.isEmpty(keyword) && contentText.contains(keyword)) {
                int idx = contentText.indexOf(keyword);
                contentText = contentText.substring(0, idx) + "<tag type='link' value='" + url + "'>"
                        + keyword + "</tag>" + contentText.substring(idx + keyword.length());
            } else {
                contentText = "<tag type='link' value='" + url + "'>" + contentText + "</tag>";
            }
        }
    }

    /**
     * Walks photoPaths in order and looks up each path's remote URL, so the result follows display
     * order rather than map order. A URL already added is not added again, and paths with no
     * cached upload are skipped.
     */
    private List<String> collectUploadUrls() {
        List<String> urls = new ArrayList<>();
        for (String localSrc : photoPaths) {
            for (String origin : uploadedUrls.keySet()) {
                if (origin.equals(localSrc)) {
                    String remoteSrc = uploadedUrls.get(origin);
                    if (remoteSrc != null && !urls.contains(remoteSrc)) {
                        urls.add(remoteSrc);
                    }
                }
            }
        }
        return urls;
    }

    /**
     * Moves the null placeholder to the end after new paths were appended behind it. For example,
     * [a, null] plus camera path b becomes [a, null, b] and then [a, b, null]. A list with fewer
     * than two entries or with no null is left as it is.
     */
    private void keepPlaceholderLast() {
        if (photoPaths.size() >= 2 && photoPaths.contains(null)) {
            if (photoPaths.indexOf(null) != photoPaths.size() - 1) {
                photoPaths.remove(null);
                photoPaths.add(photoPaths.size(), null);
            }
        }
    }

    /**
     * Each listener helper is constructed with this activity, which lets it act on the input, the
     * counter and the check box.
     */
    private void initListener() {
        contentInput.addTextChangedListener(new ContentTextWatcher(this));
        contentInput.setOnTouchListener(new PostAddTouchListener(this));
        contentInput.setOnClickListener(new PostAddClickListener(this));
        optionCheckBox.setOnCheckedChangeListener(new PostAddCheckedListener(this));
    }

    /**
     * Ensures an empty list shows at least the add cell. The adapter is created once; later calls
     * hand it the same list again.
     */
    private void refreshPhotoGrid() {
        if (photoPaths.size() == 0) {
            photoPaths.add(null);
        }
        if (photoAdapter == null) {
            photoAdapter = new ImageListAdapter(this, photoPaths);
            photoAdapter.setListener(this);
            photoGrid.setAdapter(photoAdapter);
        } else {
            photoAdapter.setData(photoPaths);
        }
    }

    /**
     * Sends the join request only when the application's login check passes. The reply arrives as
     * REQUEST_ADD_GROUPS_FOR_POST in httpReqSuccess, which resubmits the post.
     */
    void requestJoinGroup(Long groupId) {
        if (groupId == null) {
            return;
        }
        if (((BaoMingApp) getApplication()).requireLogin()) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("groupID", groupId);
            doPost(true, ReqApi.GroupApi.ADD_GROUP, params, null, REQUEST_ADD_GROUPS_FOR_POST);
        }
    }

    /**
     * Shows an action sheet of photo sources; PostAddPickerListener, built with this activity,
     * handles the chosen item.
     */
    private void showImageSourcePicker() {
        DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES, new PostAddPickerListener(this));
    }

    /**
     * Uploads one image. Its request code is 5000 + position, and the response handlers accept
     * 5000..5009, which covers the nine possible images. Placeholder entries and images that
     * already have a remote URL are skipped, and no request is made for them; the chain then
     * moves on, or sends the post once every image has a URL.
     */
    private void uploadPhoto(int position) {
        if (photoPaths.size() <= position) {
            return;
        }
        String key = photoPaths.get(position);
        if (key == null) {
            return;
        }
        // The count compares the whole cache size with the photoPaths size. For example, [a, b,
        // null] with two cached URLs meets the second condition, because 2 >= 3 - 1 and the last
        // entry is null.
        if (uploadedUrls != null && uploadedUrls.get(key) != null) {
            int count = uploadedUrls.size();
            if (count >= photoPaths.size() || (count >= photoPaths.size() - 1 && photoPaths.get(photoPaths.size() - 1) == null)) {
                attachmentUrls = collectUploadUrls();
                sendPost(true, false);
            } else {
                uploadPhoto(position + 1);
            }
            return;
        }
        Map<String, Object> fileParams = new HashMap<>();
        fileParams.put("topicPhoto", key);
        Type uploadType = new PostAddUploadToken(this).getType();
        // The sequence code is a compact timestamp followed by the 1-based position, so position 0
        // appends 1.
        String compactDate = DateUtils.currentCompactTimestamp();
        String seqCode = compactDate + (position + 1);
        int requestCode = 5000 + position;
        doUpload(
                false,
                ReqApi.FileApi.UPLOADFILE,
                fileParams,
                uploadType,
                seqCode,
                photoPaths.get(position),
                this.uploadSizeLimit,
                requestCode
        );
    }

    /**
     * Uploads the recorded voice file under request code 5500 with no extra parameters. A duration
     * under one second stops here. The reply in httpReqSuccess sends a voice post.
     */
    private void uploadVoice(String path) {
        if (voiceDuration < 1) {
            return;
        }
        Map<String, Object> voiceParams = new HashMap<>();
        Type uploadType = new PostAddUploadResultToken(this).getType();
        doUpload(
                ReqApi.FileApi.UPLOADFILE,
                voiceParams,
                uploadType,
                "",
                path,
                5500
        );
    }

    /**
     * Entry point for the send button and for resubmitting after a group join. It refuses while a
     * request is in flight, when no group is chosen, or when the trimmed text is shorter than four
     * characters and no voice clip is shown. It then disables the send button, shows the progress
     * dialog and picks the upload path.
     */
    private void submitPost() {
        if (isloading) {
            return;
        }
        if (groupId == null || groupName == null) {
            DialogUtils.showToast("选择您的圈子");
            return;
        }
        String content = contentInput.getText().toString().trim();
        boolean hasVoice = voiceLayout.getVisibility() == View.VISIBLE;
        if ((content == null || content.length() < 4) && !hasVoice) {
            DialogUtils.showToast("帖子内容不得少于4个字");
            return;
        }
        if (groupId == null) {
            DialogUtils.showToast("请选择所属圈子");
            return;
        }
        // From here the send button stays disabled until an error handler, the success handler or
        // one of sendPost's content checks enables it again.
        sendButton.setEnabled(false);
        DialogUtils.showProgressDialog();
        // Drop cached uploads whose local image is no longer selected
        if (uploadedUrls != null && uploadedUrls.size() > 0) {
            // idx advances only when the key at idx is kept; after a removal, the same idx reads
            // the next key from a fresh snapshot. For example, keys [a, x, b] with photos [a, b,
            // null]: a is kept and idx becomes 1, x is removed, and idx 1 of the new snapshot is
            // the next remaining key.
            for (int idx = 0; idx < uploadedUrls.keySet().size(); ) {
                Set<String> keys = uploadedUrls.keySet();
                if (keys.size() <= idx) {
                    break;
                }
                List<String> indexKeys = new ArrayList<>();
                indexKeys.addAll(keys);
                String padString = indexKeys.get(idx);
                // A null key is removed without advancing idx.
                if (padString == null) {
                    uploadedUrls.remove(padString);
                    continue;
                }
                boolean isFound = false;
                for (String item : photoPaths) {
                    if (item == null) {
                        continue;
                    }
                    if (padString.equals(item)) {
                        isFound = true;
                        break;
                    }
                }
                if (isFound) {
                    ++idx;
                } else {
                    uploadedUrls.remove(padString);
                }
            }
        }
        // Cleared so that a text-only post carries no attachments from an earlier attempt.
        attachmentUrls = null;
        // The default limit is 4 MB (4194304 bytes). With more than five entries in photoPaths,
        // placeholder included, it drops to 3 MB (3145728 bytes).
        uploadSizeLimit = 4 * 1024 * 1024;
        if (photoPaths.size() > 0) {
            // A list holding only the placeholder has no images, so the post goes out as text.
            if (photoPaths.size() == 1 && photoPaths.get(0) == null) {
                sendPost(true, false);
            } else {
                if (photoPaths.size() > 5) {
                    uploadSizeLimit = 3 * 1024 * 1024;
                }
                uploadPhoto(0);
            }
        } else {
            // An empty list is the voice-mode case, because initData skips refreshPhotoGrid there.
            // The voice file is uploaded only with a non-blank path and a positive duration.
            if (hasVoice && voicePath != null && voicePath.trim().length() > 0 && voiceDuration > 0) {
                uploadVoice(voicePath);
            } else {
                sendPost(true, false);
            }
        }
    }

    /**
     * The join-group error keeps the progress dialog open and offers to join; declining closes it.
     * A successful join calls submitPost again.
     */
    @Override
    public boolean httpReqDataError(int code, String errorCode, String errorMessage) {
        // Every data error re-enables sending so the user can retry.
        sendButton.setEnabled(true);
        if (errorCode.equals("hlq-my-018")) {
            String title = "提示";
            String negative = "暂不加入";
            String positive = "立即加入";
            DialogUtils.showDialog(
                    title,
                    errorMessage,
                    negative,
                    positive,
                    () -> DialogUtils.closeProgress(),
                    new PostAddJoinGroupRunnable(this)
            );
            return false;
        }
        DialogUtils.closeProgress();
        // A photo upload failure ends the chain with a toast. URLs already cached stay in
        // uploadedUrls, so a retry uploads only the remaining images.
        if (code >= REQUEST_UPLOAD_FILE_CODE && code <= REQUEST_UPLOAD_FILE_CODE + 9) {
            DialogUtils.showToast("上传失败，请稍后再试 ！");
            return false;
        } else if (code == REQUEST_ADD_POST && "hlq-base-002".equals(errorCode)) {
            DialogUtils.showToast(errorMessage);
            return false;
        }
        return super.httpReqDataError(code, errorCode, errorMessage);
    }

    @Override
    public boolean httpReqError(int code, String errorMessage) {
        // Network-level failures re-enable sending, close the progress dialog and show a toast for
        // photo uploads and for the post. The voice upload code 5500 lies outside 5000 to 5009 and
        // goes to the base class.
        sendButton.setEnabled(true);
        DialogUtils.closeProgress();
        if (code >= REQUEST_UPLOAD_FILE_CODE && code <= REQUEST_UPLOAD_FILE_CODE + 9) {
            DialogUtils.showToast("上传失败，请稍后再试！ MSG:" + errorMessage);
            return false;
        } else if (code == REQUEST_ADD_POST) {
            DialogUtils.showToast("帖子发送失败，请稍后再试！ MSG:" + errorMessage);
            return false;
        }
        return super.httpReqError(code, errorMessage);
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean hasMore, int reqCode) {
        // Post success saves the sent text and its time for the duplicate check, records a
        // preference flag when a voice post was sent, clears the text and voice fields, then
        // closes the screen with the server message.
        if (reqCode == REQUEST_ADD_POST) {
            BaoMingApp app = (BaoMingApp) getApplication();
            app.registerClass(GroupsDetailActivity.class);
            app.registerClass(PostListFragment.class);
            app.addPageCache(GroupsPageFragment.class, "reqNoLogin");
            sendButton.setEnabled(true);
            // The stored text is contentText after appendLinkTag, so it may include link markup.
            AppPrefs.putPref(this, LAST_SEND_POST, contentText);
            AppPrefs.putPref(this, LAST_SEND_POST_TIME, System.currentTimeMillis() + "");
            if (voiceLayout.getVisibility() == View.VISIBLE && voicePath != null && voicePath.trim().length() > 0 && voiceDuration > 0) {
                AppPrefs.putPref(this, "user_voice_add", true);
            }
            contentText = null;
            voicePath = null;
            voiceDuration = 0;
            finish();
            DialogUtils.showToast(resp.getMessage());
        } else if (reqCode == REQUEST_ADD_GROUPS_FOR_POST) {
            // After joining, the group cache is refreshed and several screens are registered with
            // the application before the post is submitted again.
            GroupsCacheUtils.fetchGroups(true, null, null, null);
            BaoMingApp app = (BaoMingApp) getApplication();
            if (app != null) {
                app.registerClass(GroupsPageFragment.class);
                app.registerClass(GroupsActivity.class);
                app.registerClass(GroupsDetailActivity.class);
                app.registerClass(GroupsListActivity.class);
            }
            submitPost();
        } else if (reqCode >= REQUEST_UPLOAD_FILE_CODE && reqCode <= REQUEST_UPLOAD_FILE_CODE + 9) {
            if (uploadedUrls == null) {
                uploadedUrls = new HashMap<>();
            }
            // The position comes from the request code, so 5003 maps to photoPaths index 3. A
            // reply for an index past the current list stores nothing but still advances the
            // chain.
            int position = reqCode - REQUEST_UPLOAD_FILE_CODE;
            if (position < photoPaths.size()) {
                String key = photoPaths.get(position);
                // A reply without data stores nothing, so the cache does not grow and the next
                // position is uploaded.
                if (resp.getDatas() != null) {
                    uploadedUrls.put(key, ((UploadResp) resp.getDatas()).getLongUrl());
                }
            }
            // Same completion rule as uploadPhoto: every entry has a URL, or every entry but a
            // trailing placeholder. For [a, b, null], the reply to 5000 leaves one cached URL, and
            // since 1 < 2 position 1 uploads; after 5001 there are two, and the post is sent.
            if (uploadedUrls.size() >= photoPaths.size()) {
                attachmentUrls = collectUploadUrls();
                sendPost(true, false);
            } else if (uploadedUrls.size() >= photoPaths.size() - 1 && photoPaths.get(photoPaths.size() - 1) == null) {
                attachmentUrls = collectUploadUrls();
                sendPost(true, false);
            } else {
                uploadPhoto(position + 1);
            }
        } else if (reqCode == REQUEST_UPLOAD_FILE_VOICE_CODE) {
            if (resp != null && resp.getDatas() != null) {
                voiceUrl = ((UploadResp) resp.getDatas()).getLongUrl();
                // voiceUrl holds the remote URL while voicePath keeps the local file. Passing
                // useText false skips the duplicate check.
                sendPost(false, true);
            }
        }
    }

    /**
     * Reads the launch extras: group, voice file path and duration, and initial text. A preset
     * group locks the selector. A voice path longer than three characters switches to voice mode.
     * Otherwise the grid starts with its placeholder and the audio cache is cleared.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            jsonModel = (PostAddJsonModel) intent.getSerializableExtra("jsonModel");
            selectedGroup = (GroupsInfo) intent.getSerializableExtra("groups");
            voicePath = intent.getStringExtra("voiceFilePath");
            voiceDuration = intent.getIntExtra("time", 0);
            String content = intent.getStringExtra("content");
            // jsonModel takes precedence: its group and content replace the extras read above,
            // even when they are null.
            if (jsonModel != null) {
                selectedGroup = jsonModel.getGroupsInfo();
                content = jsonModel.getContent();
            }
            contentInput.setText(content);
        }
        if (selectedGroup != null) {
            String logo = selectedGroup.getIconURL();
            ImageLoader.loadThumbnailW75(groupsLogoView, logo);
            groupsNameView.setText(selectedGroup.getGroupName());
            // With a group supplied by the caller, the selector is not clickable and the change
            // label is hidden, so the group cannot be changed here.
            groupsSelLayout.setClickable(false);
            changeGroupsView.setVisibility(View.GONE);
            groupId = selectedGroup.getGroupID();
            groupName = selectedGroup.getGroupName();
        }
        if (voicePath != null && voicePath.trim().length() > 3) {
            photoGrid.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.VISIBLE);
            // The duration is shown followed by two apostrophes, so 12 becomes 12''.
            voiceTimeView.setText(voiceDuration + "''");
        } else {
            refreshPhotoGrid();
            FileUtils.clearAudioCache();
        }
    }

    @Override
    public void initViews() {
        sendButton = (TextView) findViewById(R.id.rightView);
        sendButton.setText("发送");
        sendButton.setTextColor(getResources().getColorStateList(R.color.send_button_text_color));
        contentInput = (EditText) findViewById(R.id.content);
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(maxLength)};
        contentInput.setFilters(inputFilters);
        limitTipView = (TextView) findViewById(R.id.textLimitTip);
        limitTipView.setText("0/" + maxLength);
        photoGrid = (GridView) findViewById(R.id.recyclerView);
        groupsSelLayout = findViewById(R.id.groupsSelLayout);
        groupsLogoView = (ImageView) findViewById(R.id.groupsLogo);
        groupsNameView = (TextView) findViewById(R.id.groupsName);
        changeGroupsView = (TextView) findViewById(R.id.changeGroups);
        optionCheckBox = (CheckBox) findViewById(R.id.checkBox);
        optionCheckBox.setChecked(true);
        locationEdit = (EditText) findViewById(R.id.location);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        emojiLayout = (LinearLayout) bottomLayout.findViewById(R.id.emojiLayout);
        emojiButton = (ImageView) emojiLayout.findViewById(R.id.emoji);
        voiceLayout = findViewById(R.id.voiceContentLayout);
        voiceAnimView = (ImageView) findViewById(R.id.v_anime);
        voiceTimeView = (TextView) findViewById(R.id.time);
        emojiInputHelper = new EmojiHelper(contentInput, maxLength);
        boolean isScholar = Integer.valueOf(LoginInfoCache.getInstance().getPostAuth()).intValue() == 1 || FeatureFlags.isOfflineCacheEnabled() == true;
        if (isScholar) {
            locationEdit.setEnabled(true);
        } else {
            locationEdit.setEnabled(false);
        }
        // A saved address from the loc_addr preference is shown as it is. Otherwise the field
        // shows a placeholder starting with the same prefix that sendPost replaces with an empty
        // location.
        String savedLocation = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "loc_addr");
        if (savedLocation != null && savedLocation.length() > 0) {
            locationEdit.setText(savedLocation);
        } else {
            locationEdit.setText("定位中…");
            PostAddPermissions.requestLocationPermission(this);
        }
        initListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data is handled; cancelled pickers change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == GET_GROUPS_REQUEST) {
            // The name comes from defaultSelName and the id from selectItem. If either is missing
            // or the name is blank, the selector falls back to its unselected icon and label,
            // while groupName and groupId keep the values just assigned.
            String defaultSelectName = data.getStringExtra("defaultSelName");
            groupName = defaultSelectName;
            selectedGroup = (GroupsInfo) data.getSerializableExtra("selectItem");
            if (selectedGroup != null) {
                groupId = selectedGroup.getGroupID();
            }
            if (groupId == null || groupName == null || groupName.trim().length() == 0) {
                groupsLogoView.setImageResource(R.mipmap.ic_groups_sel);
                changeGroupsView.setText("选择圈子  ");
                return;
            }
            if (selectedGroup != null) {
                String logo = selectedGroup.getIconURL();
                ImageLoader.loadThumbnailW75(groupsLogoView, selectedGroup.getIconURL());
                groupsNameView.setText(selectedGroup.getGroupName());
                changeGroupsView.setText("重新选择  ");
            }
        } else if (requestCode == GET_PERMISSION_FOR_CAM_RESULT) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            // A camera result supplies a single image, so only the first entry is read.
            LocalMedia media = localMedia.get(0);
            String path;
            // A cropped but uncompressed image uses the crop path, any compressed image uses the
            // compressed path, and otherwise the original path is used.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            if (TextUtils.isEmpty(path)) {
                DialogUtils.showDialog("拍照异常，请重试", new PostAddNoopRunnable(this));
                return;
            }
            if (QrCodeUtils.isNonAppQrImage(path)) {
                Log.d(TAG, "相机拍摄照片中存在二维码"+path);
                DialogUtils.showToast("不能上传二维码图片");
                return;
            }
            photoPaths.add(path);
            // Ten entries means nine images plus the placeholder, so the add cell is removed.
            if (photoPaths.size() == 10) {
                photoPaths.remove(null);
            }
            keepPlaceholderLast();
            refreshPhotoGrid();
        } else if (requestCode == GET_PERMISSION_FOR_GAL_RESULT) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (ListUtils.isEmpty(localMedia)) {
                return;
            }
            // QR-code images are skipped one by one and reported with a single toast after the
            // loop.
            boolean containsQr = false;
            for (LocalMedia media : localMedia) {
                if (media == null) {
                    continue;
                }
                String path = null;
                if (media.isCut() && !media.isCompressed()) {
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                if (QrCodeUtils.isNonAppQrImage(path)) {
                    containsQr = true;
                    Log.d(TAG, "图片中存在二维码"+path);
                    continue;
                }
                photoPaths.add(path);
            }
            if (containsQr) {
                DialogUtils.showToast("不能上传二维码图片");
            }
            // For example, [a, null] plus eight gallery images gives ten entries, so the null is
            // dropped and nine images remain.
            if (photoPaths.size() == 10) {
                photoPaths.remove(null);
            }
            keepPlaceholderLast();
            refreshPhotoGrid();
        }
    }

    @Override
    public void onBackPressed() {
        // The form counts as non-empty when it has text or more than one photoPaths entry, that
        // is, at least one image beside the placeholder.
        boolean hasTextContent = contentInput.getText().toString().trim().length() > 0 || photoPaths.size() > 1;
        boolean hasVoiceContent = voiceLayout.getVisibility() == View.VISIBLE;
        if (hasVoiceContent) {
            // In the voice dialog the exit button runs PostAddAudioStopRunnable and the stay
            // button has no action.
            DialogUtils.showDialog("提示", "好不容易录好的语音，就这么放弃了么", "退出", "暂不退出", new PostAddAudioStopRunnable(this), null);
        } else if (!hasTextContent) {
            super.onBackPressed();
        } else {
            CommonDialogUtils.showCommonDialog("提示", "好不容易打完的字，就这么放弃了么", "退出", new FinishPostAddRunnable(this), "暂不退出", null, false);
        }
    }

    @Override
    public boolean onClick(View v) {
        int id = v.getId();
        DialogUtils.cancelToast();
        DeviceUtils.hideKeyboard(v);
        if (id == R.id.back_layout || id == R.id.btn_back) {
            onBackPressed();
            return true;
        }
        if (id == R.id.emoji) {
            // The tag is the Integer 0 or 1 written here and in onLayoutChange. A tag of 0 calls
            // hide and stores 1; any other value calls show, refocuses the input with the keyboard
            // and stores 0.
            Integer currentState = (Integer) emojiButton.getTag();
            if (currentState.intValue() == 0) {
                emojiInputHelper.hide();
                emojiButton.setTag(1);
            } else {
                emojiInputHelper.show();
                DeviceUtils.focusAndShowKeyboard(contentInput);
                emojiButton.setTag(0);
            }
            return true;
        }

        emojiInputHelper.show();
        emojiLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        if (id == R.id.groupsSelLayout) {
            Intent intent = new Intent(this, ListSelectActivity.class);
            intent.putExtra("title", "选择圈子");
            intent.putExtra("showSearch", true);
            // The type and the current group name go to ListSelectActivity; its result returns
            // under GET_GROUPS_REQUEST.
            intent.putExtra("type", 2011);
            intent.putExtra("defaultSelName", groupName);
            startActivityForResult(intent, GET_GROUPS_REQUEST);
            return true;
        }

        if (id == R.id.rightView || id == R.id.right_layout) {
            submitPost();
            return true;
        }
        if (id == R.id.voiceContentLayout) {
            AudioUtils.togglePlayback(voicePath, voiceAnimView);
            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UiHelper.canPostDefault()) {
            finish();
            return;
        }
        int maxLen = YksSysKeyValues.getPostInputMaxLen();
        if (YssAccountCheck.isYssAccount()) {
            maxLength = 360;
        }
        if (maxLen > maxLength) {
            maxLength = maxLen;
        }
        setContentView(R.layout.act_groups_post_add);
        ImageCacheUtils.clearCache();
        rootView = findViewById(R.id.act_groups_add);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyboardThreshold = screenHeight / 3;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press while the emoji bar is shown only hides the bar; otherwise it runs
        // onBackPressed's confirmation logic. The method returns false in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                emojiLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                return false;
            } else {
                onBackPressed();
            }
        }
        return false;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms from a first layout are ignored. A shrink beyond the threshold means the
        // keyboard opened: the bar appears with the emoji icon and tag 0. For example, with a 640
        // px threshold, a bottom moving from 1800 to 1000 counts as opening.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
            emojiButton.setImageResource(R.mipmap.ic_emoji);
            emojiButton.setTag(0);
            emojiLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
            Object tag = emojiButton.getTag();
            Integer currentTag = null;
            if (tag != null) {
                // A tag that fails to parse leaves currentTag null, and the bar is hidden.
                try {
                    currentTag = Integer.parseInt(tag.toString());
                } catch (Exception e) {
                }
            }
            if (currentTag != null && currentTag != 0) {
                emojiLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                emojiButton.setImageResource(R.mipmap.ic_keyboard);
                emojiButton.setTag(1);
            } else {
                emojiLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new launch into this instance re-enables sending and clears the group and voice
        // fields. Views, the photo list and the upload cache are not touched here.
        super.onNewIntent(intent);
        sendButton.setEnabled(true);
        if (selectedGroup != null) {
            selectedGroup = null;
        }
        if (groupId != null) {
            groupId = null;
        }
        if (groupName != null) {
            groupName = null;
        }
        if (voiceDuration != 0) {
            voiceDuration = 0;
        }
        if (voicePath != null) {
            voicePath = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to PostAddPermissions together with this activity.
        PostAddPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the group and voice fields only where this instance has no value yet, so fields
        // already filled are kept.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        if (selectedGroup == null) {
            selectedGroup = (GroupsInfo) savedInstanceState.getSerializable("groupsInfo");
        }
        if (groupId == null) {
            groupId = savedInstanceState.getLong("selectGroups");
        }
        if (groupName == null) {
            groupName = savedInstanceState.getString("selectGroupsName");
        }
        if (voiceDuration == 0) {
            voiceDuration = savedInstanceState.getInt("time");
        }
        if (voicePath == null) {
            voicePath = savedInstanceState.getString("voiceFilePath");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        rootView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the selected group, its id and its name, each only when it is non-null.
        if (outState != null) {
            if (selectedGroup != null) {
                outState.putSerializable("groupsInfo", selectedGroup);
            }
            if (groupId != null) {
                outState.putLong("selectGroups", groupId);
            }
            if (groupName != null) {
                outState.putString("selectGroupsName", groupName);
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows the placeholder again and asks the application for a new location;
     * PostAddLocationListener receives the result.
     */
    public void relocate() {
        locationEdit.setText("定位中…");
        requestLocation();
    }

    public void startCamera() {
        // Opens the picker's camera for one image, with compression and no crop; the result
        // returns under GET_PERMISSION_FOR_CAM_RESULT.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(new PickerImageEngine())
                .theme(R.style.picture_white_style)
                .enableCrop(false)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(GET_PERMISSION_FOR_CAM_RESULT);
    }

    void showCameraRequestRefused() {
        DialogUtils.showToast("相机权限申请被拒绝");
    }

    void showStorageRequestRefused() {
        DialogUtils.showToast("sd读写权限申请被拒绝");
    }

    void showLocationRequestRefused() {
        DialogUtils.showToast("定位权限申请被拒绝");
        // The refusal text also starts with the prefix that sendPost replaces with an empty
        // location.
        locationEdit.setText("定位被拒绝");
    }

    // Accessor for the private join request
    static void access$7500(GroupsPostAddActivity activity, Long groupId) {
        activity.requestJoinGroup(groupId);
    }

    /**
     * Builds and sends the post request. useText enables the duplicate check against the last sent
     * text. useVoice selects postType 3 with the voice URL and duration; otherwise postType 1 is
     * used with the image URLs. The input field is read again on every call.
     */
    private void sendPost(boolean useText, boolean useVoice) {
        if (isloading) {
            return;
        }
        contentText = contentInput.getText().toString().trim();
        if (useText) {
            // Treat the same text sent again within 30 minutes as already posted
            String lastContent = AppPrefs.getStringPref(GroupsPostAddActivity.this, LAST_SEND_POST);
            String lastTime = AppPrefs.getStringPref(this, LAST_SEND_POST_TIME);
            long currentTime = System.currentTimeMillis();
            long savedTime;
            try {
                savedTime = Long.parseLong(lastTime);
            } catch (NumberFormatException e) {
                savedTime = 0;
            }
            // A missing or unparsable saved time counts as 0, so the difference exceeds the
            // window. The window is 30 * 60 * 1000 = 1800000 ms, and both texts must be at least
            // eight characters. Equal text, or either text containing the other, finishes the
            // screen with a success toast and sends no request.
            long timeDiff = currentTime - savedTime;
            if (lastContent != null && lastContent.trim().length() >= 8 && contentText != null
                    && contentText.trim().length() >= 8 && timeDiff < 30 * 60 * 1000) {
                if (contentText.equals(lastContent) || contentText.contains(lastContent) || lastContent.contains(contentText)) {
                    finish();
                    DialogUtils.showToast("操作成功");
                    return;
                }
            }
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupID", groupId);
        if (contentText != null && contentText.trim().length() > 0) {
            // Text with a phone number or an external URL is not sent for ordinary accounts. Only
            // the progress dialog is closed, a toast is shown and the send button is enabled again.
            if (!YssAccountCheck.isYssAccount()) {
                if (StringUtils.containsPhoneNumber(contentText)) {
                    DialogUtils.closeProgress();
                    sendButton.setEnabled(true);
                    DialogUtils.showToast("帖子内容不能包含手机号码");
                    return;
                }
                if (StringUtils.isExternalUrl(contentText)) {
                    DialogUtils.closeProgress();
                    sendButton.setEnabled(true);
                    DialogUtils.showToast("帖子内容不能包含外部链接");
                    return;
                }
            }
            // Link tagging runs after the checks, so the phone and URL tests see the raw text.
            appendLinkTag();
            params.put("content", contentText);
        }
        if (useVoice) {
            params.put("postType", 3);
            params.put("attachmentJSON", voiceUrl);
            params.put("radioDuration", voiceDuration);
        } else {
            params.put("postType", 1);
            if (attachmentUrls != null) {
                // URLs are joined with semicolons and the trailing one is removed, so [x, y] gives
                // x;y. An empty list gives an empty string.
                StringBuilder urlBuilder = new StringBuilder();
                for (String url : attachmentUrls) {
                    urlBuilder.append(url + ";");
                }
                if (urlBuilder.length() > 0) {
                    urlBuilder.deleteCharAt(urlBuilder.length() - 1);
                }
                params.put("attachmentJSON", urlBuilder.toString());
            }
        }
        String locationText = null;
        // Location is sent only when the field is visible. Placeholder texts starting with the
        // locating prefix are sent as an empty string.
        if (locationEdit != null && locationEdit.getVisibility() == View.VISIBLE) {
            locationText = locationEdit.getText().toString().trim();
        }
        if (locationText != null && locationText.startsWith("定位")) {
            locationText = "";
        }
        if (locationText != null) {
            params.put("location", locationText);
        }
        // Sent under REQUEST_ADD_POST; the success and error callbacks above handle the reply and
        // re-enable the button.
        doPost(false, ReqApi.GroupApi.ADDPOST, params, null, REQUEST_ADD_POST);
    }

    /**
     * In the rationale dialogs for location, camera and gallery, the negative button cancels the
     * pending permission request and the positive button proceeds with it.
     */
    public void showLocationRationale(PermissionRequest request) {
        String title = "提示";
        String positive = "允许";
        String negative = "拒绝";
        DialogUtils.showDialog(
                title,
                "发帖时获取到您的定位可以展示出来哦",
                negative,
                positive,
                () -> request.cancel(),
                () -> request.proceed()
        );
    }

    public void showCameraRationale(PermissionRequest request) {
        String title = "提示";
        String positive = "允许";
        String negative = "拒绝";
        DialogUtils.showDialog(
                title,
                "拍照时需要获取到相机权限",
                negative,
                positive,
                () -> request.cancel(),
                () -> request.proceed()
        );
    }

    public void showGalleryRationale(PermissionRequest request) {
        String title = "提示";
        String positive = "允许";
        String negative = "拒绝";
        DialogUtils.showDialog(
                title,
                "从相册选取图片需要读取sd卡的权限",
                negative,
                positive,
                () -> request.cancel(),
                () -> request.proceed()
        );
    }

    /**
     * The application delivers the location result to PostAddLocationListener, built with this
     * activity.
     */
    private void requestLocation() {
        BaoMingApp app = (BaoMingApp) getApplication();
        app.requestLocation(new PostAddLocationListener(this));
    }

    void showCameraDenied() {
        DialogUtils.showToast("相机权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    void showStorageDenied() {
        DialogUtils.showToast("sd卡读写权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    void showLocationDenied() {
        DialogUtils.showToast("定位权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    @Override
    public boolean closeProgressWhenSuccess(int reqCode) {
        if (reqCode >= REQUEST_UPLOAD_FILE_CODE && reqCode <= REQUEST_UPLOAD_FILE_CODE + 9) {
            return false;
        }
        return true;
    }


    @Override
    public String getPageName() {
        return "发表帖子";
    }

    @Override
    public void onImageClick(List<String> paths, int position) {
        if (paths == null || paths.size() == 0 || position < 0) {
            return;
        }
        emojiInputHelper.show();
        emojiLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        if (paths.size() < 9 && position == paths.size() - 1) {
            showImageSourcePicker();
            return;
        }
        if (paths.size() == 9 && position == paths.size() - 1 && paths.get(8) == null) {
            showImageSourcePicker();
            return;
        }
        List<String> picturePaths = new ArrayList<String>();
        picturePaths.addAll(paths);
        if (picturePaths.get(paths.size() - 1) == null) {
            picturePaths.remove(paths.size() - 1);
        }
        List<PictureScanInfo> pictureScanList = ModelListUtils.toPictureScanInfosFromUrls(picturePaths);
        Intent intent = new Intent(this, ImagesShowActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("online", false);
        intent.putExtra("hideMenu", true);
        intent.putExtra("list", (Serializable) pictureScanList);
        ActivityLauncher.launch(intent);
    }

    @Override
    public void onImageDelete(List<String> paths, int position) {
        if (position < 0 || position >= paths.size()) {
            return;
        }
        emojiInputHelper.show();
        emojiLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        photoPaths.remove(position);
        if (photoPaths.size() == 8 && !photoPaths.contains(null)) {
            photoPaths.add(photoPaths.size(), null);
        }
        refreshPhotoGrid();
    }

    /**
     * Allows only as many picks as fill nine images. The list size includes the placeholder, so 9
     * - size + 1 counts the free slots: [a, b, null] gives 7.
     */
    public void openGalleryPicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new PickerImageEngine())
                .theme(R.style.picture_white_style)
                .selectionMode(2)
                .maxSelectNum(9 - photoPaths.size() + 1)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(GET_PERMISSION_FOR_GAL_RESULT);
    }
}
