/*
 * Shows the private-letter conversation with one user and sends text and image letters to that
 * user. Every server call goes out through doPost or doUpload with a numeric request ID, and the
 * answer comes back through initView, httpReqDataError or httpReqError, which branch on that ID.
 * The IDs are: 4001 loads a page of letters, 4002 sends text, 4004 follows the user, 5001 plus an
 * index uploads one picked image, and 4803 plus the same index sends that image's URL. Picked
 * images are first shown as local entries and all uploaded at once, then sent one at a time in
 * index order. The batch state in pendingImages, uploadUrls and sendResults is reset when the last
 * send answers.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.discover.FamousTeacherActivity;
import cn.seltenix.app.act.discover.FellowActivity;
import cn.seltenix.app.act.discover.SchoolFellowActivity;
import cn.seltenix.app.act.user.UserIndexCareActivity;
import cn.seltenix.app.act.user.UserIndexFansActivity;
import cn.seltenix.app.adapter.letter.LetterAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.db.UnreadChecker;
import cn.seltenix.app.fragment.groups.AttentionPageFragment;
import cn.seltenix.app.fragment.groups.UserRankingFragment;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.user.LetterInfo;
import cn.seltenix.app.model.user.MyLetterResp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.EmojiHelper;
import cn.seltenix.app.widget.ImagePickerLoader;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;

/**
 * Receives taps on letters from LetterAdapter, and the list's pull-refresh and load-more
 * callbacks, both of which load the next page.
 */
public class MyLetterDetailActivity extends BaseActivity implements LetterAdapter.OnLetterClickListener, XXListView.XXListViewListener {
	private View loadingView;
	private XXListView listView;
	private List<LetterInfo> letterList;
	private LetterAdapter adapter;
	private EditText replyEditText;
	private Button sendButton;
	private PageInfo pageInfo;
	/**
	 * The other user's ID, read from the "userID" extra; it is the toUserID for page loads and the
	 * only entry of toUserIDs when sending.
	 */
	public Long userId;
	/**
	 * Static, so every instance shares one picker setup; onCreate builds it only when it is null,
	 * and finish clears it.
	 */
	private static ImagePicker imagePicker;// 图片选择器
	private EmojiHelper inputLimiter;
	private View plusLayout;
	private ImageView plusImage;
	/**
	 * The batch being uploaded and sent. While it is non-empty, picking, resending and closing
	 * without confirmation are blocked. Its size also sets the width of the 5001 and 4803
	 * request-ID ranges.
	 */
	private List<ImageItem> pendingImages = new ArrayList<>();
	/**
	 * Counts upload answers, success or failure; the batch moves on to sending when this reaches
	 * pendingImages.size().
	 */
	private int uploadedCount = 0;
	private int sentCount = 0;
	/**
	 * Maps image index to uploaded URL for uploads that succeeded. A TreeMap keeps the lowest
	 * index first, and an entry is removed once its send answers.
	 */
	private Map<Integer, String> uploadUrls = new TreeMap<>();
	/**
	 * Indexes of images whose send succeeded; only these have their warning cleared at the end of
	 * the batch.
	 */
	private HashMap<Integer, String> sendResults = new HashMap<>();
	/**
	 * Text of the last send, kept so the 4002 failure handlers can add it to the list as a failed
	 * entry.
	 */
	private String pendingText = "";
	private String userName;

	/**
	 * Runs once per send answer, and once directly from onUploadDone when no upload succeeded.
	 * Removing reqID - 4803 drops the image just answered, so the next sendMessage call picks the
	 * next lowest index.
	 */
	private void onSendFinished(int reqID) {
		sentCount++;
		uploadUrls.remove(Integer.valueOf(reqID - 4803));
		// Once every uploaded image has had a send response, uploadUrls is empty and this runs.
		// Otherwise the lowest remaining index in uploadUrls is sent next.
		if (uploadUrls.isEmpty()) {
			int i;
			// The batch's local entries are the last pendingImages.size() items of letterList,
			// because addLocalImages appended them; all of them get the warning first.
			for (i = 0; i < pendingImages.size(); i++) {
				letterList.get(letterList.size() - 1 - i).setShowWarning(true);
			}
			Iterator iterator = sendResults.keySet().iterator();
			while (iterator.hasNext()) {
				i = ((Integer) iterator.next()).intValue();
				// Maps image index i back to its entry. With 10 letters and 3 pending, i = 0 gives
				// 10 - (3 - 0) = 7, the batch's first entry, and i = 2 gives 9, its last.
				letterList.get(letterList.size() - (pendingImages.size() - i)).setShowWarning(false);
			}

			listView.setSelection(letterList.size() - 1);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			// Resetting here ends the batch, which allows picking again and lets finish close
			// without asking. pendingImages is the same list object that was passed to
			// uploadImages, so that list is emptied too.
			pendingImages.clear();
			this.uploadedCount = 0;
			sentCount = 0;
			uploadUrls.clear();
			if (sendResults != null) {
				sendResults.clear();
			}

		} else {
			sendMessage(uploadUrls);

		}
	}

	/**
	 * Shows picked images at once as local type-2 entries from the current user, with the file
	 * path as content. They are appended at the end so that onSendFinished can find them by
	 * position.
	 */
	private void addLocalImages(List<ImageItem> list) {
		if (list != null && list.size() != 0) {
			if (letterList == null) {
				letterList = new ArrayList<>();
			}

			for (int i = 0; i < list.size(); i++) {
				LetterInfo info = new LetterInfo();

				info.setMessageContent(list.get(i).path);
				info.setFromUserID("" + UserSession.getStoredValue("yks_userId"));
				info.setMessageType(2);
				info.setLocal(true);
				letterList.add(info);
			}

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			if (listView != null) {
				listView.setSelection(letterList.size() - 1);
			}

		}
	}

	@Override
	public void finish() {
		// While a batch is in progress, closing waits for confirmation. The dialog's Runnable
		// calls super.finish directly, so this check does not run again.
		if (pendingImages.size() != 0) {
			DialogUtils.showDialog("提示", "选择发送的图片尚未发送成功，是否确定退出？", "否", "是", new Runnable() {
				@Override
				public void run() {
					MyLetterDetailActivity.super.finish();
				}
			});
			return;
		}
		super.finish();
		// Clearing the static picker makes the next instance set it up again in onCreate.
		if (imagePicker != null) {
			imagePicker = null;
		}

	}

	@Override
	public String getPageName() {
		return "我的私信详情";
	}

	@Override
	public boolean httpReqDataError(int reqID, String code, String msg) {
		// On a text send, hlq-base-002 adds the text as a failed entry flagged as sensitive. Other
		// codes for 4002 fall through to the last else and reach super.
		if (reqID == 4002 && code.equals("hlq-base-002")) {
			if (letterList == null) {
				letterList = new ArrayList<>();
			}

			LetterInfo info = new LetterInfo();

			info.setFromUserID("" + UserSession.getStoredValue("yks_userId"));
			info.setMessageContent(pendingText);
			info.setShowWarning(true);
			info.setShowSensitive(true);
			letterList.add(info);
			// No page of the conversation has shown yet (its load failed or is still on its way).
			if (adapter == null) {
				adapter = new LetterAdapter(this, letterList, userId);
				adapter.setOnLetterClickListener(this);
				listView.setXXListViewListener(this);
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
			listView.setSelection(letterList.size() - 1);
			replyEditText.setText("");
		} else if (reqID == 4004) {
			this.onRefresh();
			if (!"hlq-my-005".equals(code)) {
				return super.httpReqDataError(reqID, code, msg);
			}
		} else {
			// These range checks use pendingImages.size(), so they only match while a batch is in
			// progress. A failed upload still counts toward uploadedCount but adds no URL. A
			// failed send still moves on to the next image but gets no sendResults entry, so its
			// warning stays.
			if (reqID >= 5001 && reqID < pendingImages.size() + 5001) {
				onUploadDone();
				return false;
			} else if (reqID >= 4803 && reqID < pendingImages.size() + 4803) {
				onSendFinished(reqID);
				if (code.equals("hlq-my-017")) {
					DialogUtils.showDialog("提示", msg);
				}
				return false;
			} else {
				return super.httpReqDataError(reqID, code, msg);
			}
		}
		return false;
	}

	@Override
	public boolean httpReqError(int reqID, String msg) {
		// A network failure on a text send adds the text as a failed entry with a warning only,
		// without the sensitive flag that httpReqDataError sets.
		if (reqID == 4002) {
			if (letterList == null) {
				letterList = new ArrayList<>();
			}

			LetterInfo info = new LetterInfo();

			info.setFromUserID("" + UserSession.getStoredValue("yks_userId"));
			info.setMessageContent(pendingText);
			info.setShowWarning(true);
			letterList.add(info);
			if (adapter == null) {
				adapter = new LetterAdapter(this, letterList, userId);
				adapter.setOnLetterClickListener(this);
				listView.setXXListViewListener(this);
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
			listView.setSelection(letterList.size() - 1);
			replyEditText.setText("");
		} else {
			if (reqID >= 5001 && reqID < pendingImages.size() + 5001) {
				onUploadDone();
				return false;
			} else if (reqID >= 4803 && reqID < pendingImages.size() + 4803) {
				onSendFinished(reqID);
				return false;
			} else {
				return super.httpReqError(reqID, msg);
			}
		}
		return false;
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra gives 0; then no title is set and nothing is loaded.
			userId = Long.valueOf(intent.getLongExtra("userID", 0L));
			if ((userId != null) && (userId.longValue() != 0L)) {
				userName = intent.getStringExtra("userName");
				if (userName != null) {
					setTopTitle(userName);
				} else {
					setTopTitle("");
				}

				boolean care = intent.getBooleanExtra("care", false);
				GetuiMsgDispatcher.handleNotificationIntent(intent);

				// With care set, the conversation loads only after the care request answers,
				// either through 4004 in initView or its error in httpReqDataError.
				if (care) {// 关注
					requestCare();
				} else {
					onRefresh();
				}

			}

		}
	}

	private void requestCare() {
		Map<String, Object> param = new HashMap<>();
		param.put("toUser", userId);
		param.put("toUserName", userName);
		String apiLink = ReqApi.UserApi.CARE;

		// The answer arrives as 4004 in initView or in httpReqDataError, and both paths go on to
		// load the conversation.
		doPost(true, apiLink, param, null, 4004);
	}

	@Override
	public void initView(RespDataBase resp, boolean success, int reqID) {

		if (reqID == 4001) {
			if ((resp != null) && (resp.getDatas() != null)) {
				pageInfo = ((MyLetterResp) resp.getDatas()).getPage();
				letterList = ((MyLetterResp) resp.getDatas()).getList();

				loadingView.setVisibility(View.GONE);
				if ((letterList == null) || (letterList.size() == 0)) {
					// An empty page gets an adapter here without the letter-click and list
					// listeners.
					adapter = new LetterAdapter(this, letterList, userId);
					listView.setAdapter(adapter);
					listView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.VISIBLE);
					if (adapter == null) {
						adapter = new LetterAdapter(this, letterList, userId);
						adapter.setOnLetterClickListener(this);
						listView.setXXListViewListener(this);
						listView.setAdapter(adapter);
					} else {
						// A first page, or a response with no page info, replaces the shown list;
						// a later page is passed to addList.
						if ((pageInfo == null) || (pageInfo.isFirstPage())) {
							adapter.setList(letterList);
						} else {
							adapter.addList(letterList);
						}
					}

					listView.setSelection(letterList.size() - 1);
					// Pull-refresh is the only way to fetch further pages, because load-more is
					// disabled in initViews, so it stays enabled only while a next page exists.
					if ((pageInfo != null) && (pageInfo.hasNextPage())) {
						listView.setPullRefreshEnable(true);
					} else {
						listView.setPullRefreshEnable(false);
					}
				}
			}
		} else if (reqID == 4002) {
			replyEditText.setText("");
			BaoMingApp app = (BaoMingApp) getApplication();
			if (app != null) {
				app.markNeedRefresh(MsgReplyActivity.class);
			}
			// Clearing pageInfo makes onLoadMore request page 1, so the reload replaces the list
			// instead of adding to it.
			this.pageInfo = null;

			this.onRefresh();
		} else if (reqID >= 5001 && reqID < pendingImages.size() + 5001) {
			String imgUrl = null;
			if (resp != null && resp.getDatas() != null) {
				imgUrl = ((UploadResp) resp.getDatas()).getLongUrl();
			}

			// A successful upload without a body still stores its index with a null URL, and that
			// null is sent later.
			uploadUrls.put(reqID - 5001, imgUrl);

			onUploadDone();

		} else if (reqID >= 4803 && reqID < pendingImages.size() + 4803) {
			sendResults.put(reqID - 4803, "success");
			onSendFinished(reqID);
		} else if (reqID == 4004) {
			// A successful follow marks these screens for refresh and then loads the conversation.
			BaoMingApp app = (BaoMingApp) getApplication();
			app.markNeedRefresh(UserRankingFragment.class);
			app.markNeedRefresh(AttentionPageFragment.class);
			app.markNeedRefresh(FamousTeacherActivity.class);
			app.markNeedRefresh(FellowActivity.class);
			app.markNeedRefresh(SchoolFellowActivity.class);
			app.markNeedRefresh(MyIndexFragment.class);
			app.markNeedRefresh(UserIndexFansActivity.class);
			app.markNeedRefresh(UserIndexCareActivity.class);
			this.onRefresh();
		}

	}

	@Override
	public void initViews() {
		listView = ((XXListView) findViewById(R.id.listView));
		listView.setAutoLoadEnable(false);
		listView.setPullLoadEnable(false);
		loadingView = findViewById(R.id.loading);
		replyEditText = ((EditText) findViewById(R.id.replyContent));
		// The length filter and EmojiHelper both cap the input at 200.
		InputFilter[] filters = { new InputFilter.LengthFilter(200) };
		replyEditText.setFilters(filters);
		inputLimiter = new EmojiHelper(replyEditText, 200);
		sendButton = ((Button) findViewById(R.id.sendBtn));
		plusLayout = findViewById(R.id.plusLayout);
		plusImage = ((ImageView) findViewById(R.id.plus));
		// The send button replaces the plus button only while the trimmed text is non-empty, so
		// input that is only whitespace cannot be sent.
		replyEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				String changeContent = replyEditText.getText().toString().trim();
				sendButton.setEnabled(false);
				sendButton.setVisibility(View.GONE);
				plusImage.setVisibility(View.VISIBLE);
				if (changeContent.length() > 0) {
					sendButton.setVisibility(View.VISIBLE);
					plusImage.setVisibility(View.GONE);
					sendButton.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
			}
		});
		// Touching the input closes the plus panel. Returning false lets the EditText still handle
		// the touch.
		replyEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (inputLimiter != null) {
					inputLimiter.show();
				}
				if (plusLayout.getVisibility() == View.VISIBLE) {
					plusLayout.setVisibility(View.GONE);
				}
				return false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The plus panel closes for every result.
		plusLayout.setVisibility(View.GONE);
		// RESULT_CODE_ITEMS with request 100 is the result of the gallery grid started in
		// onRequestPermissionsSuccess.
		if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
			if ((data != null) && (requestCode == 100)) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
						.getSerializableExtra("extra_result_items");
				if ((images != null) && (images.size() != 0)) {
					addLocalImages(images);
					uploadImages(images);
				} else {
					DialogUtils.showToast("您没有选择任何照片");
				}
			} else {
				DialogUtils.showToast("您没有选择任何照片");
			}
		} else if ((data != null) && (data.getExtras() != null)) {
			// Any other result with extras, except a back press from the picker, is passed on to
			// this screen's caller if it carries picked items, and then the screen closes.
			if (resultCode != ImagePicker.RESULT_CODE_BACK) {
				if (data.getSerializableExtra("extra_result_items") != null) {
					setResult(ImagePicker.RESULT_CODE_ITEMS, data);
				}
				finish();
			}
		} else if ((resultCode == RESULT_OK) && (requestCode == 1001)) {
			ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
			String path = imagePicker.getTakeImageFile().getAbsolutePath();
			ImageItem item = new ImageItem();
			item.path = path;
			imagePicker.clearSelectedImages();
			imagePicker.addSelectedImageItem(0, item, true);
			if (imagePicker.isCrop()) {
				Intent intent = new Intent(this, ImageCropActivity.class);
				startActivityForResult(intent, 1002);
			} else {
				addLocalImages(imagePicker.getSelectedImages());
				uploadImages(imagePicker.getSelectedImages());
			}
		}
	}

	@Override
	public boolean onClick(View view) {
		// Returns true when the click was handled here or by super.
		boolean isClick = true;
		if (!super.onClick(view)) {
			isClick = true;
			int id = view.getId();
			if (id == R.id.emoji) {
				inputLimiter.hide();
				plusLayout.setVisibility(View.GONE);
			} else {
				inputLimiter.show();
				if (id == R.id.sendBtn) {
					// A second send is ignored while a request is loading.
					if (isloading) {
						return true;
					}

					String text = replyEditText.getText().toString().trim();
					if (text != null && text.length() != 0) {
						Map<String, Object> map = new HashMap<>();
						map.put("messageType", 1);
						map.put("messageContent", text);
						pendingText = text;
						// toUserIDs takes a list; this screen always puts only userId in it.
						List list = new ArrayList<>();
						list.add(userId);
						map.put("toUserIDs", list);
						doPost(false, ReqApi.UserApi.SEND_LETTER, map, null, 4002);
						return true;
					} else {
						DialogUtils.showToast("请输入内容");
						return true;
					}

				} else if (id == R.id.plus) {
					if (plusLayout.getVisibility() == View.VISIBLE) {
						plusLayout.setVisibility(View.GONE);
						return true;
					} else if (plusLayout.getVisibility() == View.GONE) {
						plusLayout.setVisibility(View.VISIBLE);
						return true;
					}
				} else if (id == R.id.galleryLayout) {
					// Picking is refused while a batch is in progress, because uploadImages would
					// replace pendingImages and, with it, the request ranges of the running batch.
					if (pendingImages.size() != 0) {
						DialogUtils.showToast("选择发送的图片尚未发送成功，请等待");
					} else {
						cheackPhotoAlbumRead();
						return true;
					}
				} else if (id == R.id.cameraLayout) {
					if (pendingImages.size() != 0) {
						DialogUtils.showToast("选择发送的图片尚未发送成功，请等待");
					} else {
						cheackCamera();
						return true;
					}
				} else {
					isClick = false;
				}
			}

		}
		return isClick;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_letter_detail);
		if (imagePicker == null) {
			initImagePicker();
		}

	}

	@Override
	public void onLetterClicked(LetterInfo info, int position) {
		if ((info != null) && (position >= 0)) {
			Integer type = info.getMessageType();
			if (type != null) {
				// Type 1 copies the text into the input. Type 2 re-adds the image path as a new
				// local entry and uploads it as a one-image batch, once no other batch is pending.
				if (type.intValue() == 1) {
					String text = info.getMessageContent();
					replyEditText.setText(text);
				} else if (type.intValue() == 2) {
					if (pendingImages.size() != 0) {
						DialogUtils.showToast("选择发送的图片尚未发送成功，请等待");
						return;
					}
					if (imagePicker == null) {
						initImagePicker();
					}

					List<ImageItem> list = new ArrayList<>();
					ImageItem item = new ImageItem();

					item.path = info.getMessageContent();
					list.add(item);
					addLocalImages(list);
					uploadImages(list);
				}

			}
		}
	}

	@Override
	public void onLoadMore() {
		// Requests page 1 when no page has loaded yet or after a text send cleared pageInfo;
		// otherwise it requests the page after the last one loaded. The answer returns as 4001.
		Map map = new HashMap<>();
		Type type = new TypeToken<RespDataBase<MyLetterResp>>() {
		}.getType();
		map.put("toUserID", userId);
		if (pageInfo == null) {
			map.put("curPage", Integer.valueOf(1));
		} else {
			map.put("curPage", Integer.valueOf(pageInfo.nextPageNo()));
		}

		String apiLink = ReqApi.UserApi.LETTER_LIST;
		doPost(false, apiLink, map, type, 4001);
	}

	@Override
	public void onRefresh() {
		// Both the first load and each pull go through onLoadMore, so every pull fetches the next
		// page.
		onLoadMore();
	}

	@Override
	protected void onRequestPermissionsSuccess(int requestCode) {
		// These run after cheackCamera or cheackPhotoAlbumRead succeed. They start the camera
		// (1001) or the gallery grid (100), and onActivityResult handles both results.
		if (requestCode == REQ_PERMISSION_CAMERA) {
			if (imagePicker == null) {
				initImagePicker();
			}
			imagePicker.takePicture(this, 1001);
		} else {
			if (requestCode == REQ_PERMISSION_ALBUM) {
				Intent intent = new Intent(this, ImageGridActivity.class);
				startActivityForResult(intent, 100);
			} else {
				super.onRequestPermissionsSuccess(requestCode);
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// On every resume, clears this conversation's unread count and marks the reply list for
		// refresh.
		UnreadChecker.clearUnread(this, userId.toString());

		BaoMingApp app = (BaoMingApp) getApplication();
		app.markNeedRefresh(MsgReplyActivity.class);
	}

	/**
	 * The request ID is index + 4803, so index 2 gives 4805; this lets the answer be matched to
	 * its image and removed from uploadUrls.
	 */
	private void sendMessage(Integer index, String url) {
		List userIdList = new ArrayList<>();
		userIdList.add(userId);
		Map map = new HashMap<>();
		map.put("messageType", 2);
		map.put("messageContent", url);
		map.put("toUserIDs", userIdList);
		String apiLink = ReqApi.UserApi.SEND_LETTER;
		doPost(false, apiLink, map, null, index.intValue() + 4803);
	}

	// Sends only the first pending image; the next one is sent after its response
	private void sendMessage(Map<Integer, String> map) {
		for (Integer i : map.keySet()) {
			sendMessage(i, map.get(i));
			break;
		}
	}

	private void uploadImages(List<ImageItem> list) {
		// pendingImages must be set before any answer arrives, because the handlers check request
		// IDs against its size. Image i uploads as 5001 + i, so three images use IDs 5001 to 5003.
		pendingImages = list;
		uploadedCount = 0;
		if ((list != null) && (list.size() != 0)) {
			int len = list.size();
			Type type = new TypeToken<RespDataBase<UploadResp>>() {
			}.getType();

			for (int i = 0; i < len; i++) {
				String path = list.get(i).path;
				if ((path != null) && (path.trim().length() != 0)) {
					Map map = new HashMap<>();
					String apiLink = ReqApi.FileApi.UPLOADFILE;
					doUpload(apiLink, map, type, "", path, i + 5001);
				}
			}

		}
	}

	private void onUploadDone() {
		uploadedCount++;
		// Sending starts only after every upload has answered, so sends go out in index order
		// whatever order the uploads finish in. If no URL came back, calling onSendFinished with
		// 4803 ends the batch with every entry flagged.
		if (uploadedCount == pendingImages.size()) {
			if (uploadUrls.isEmpty()) {
				onSendFinished(4803);
			} else {
				sendMessage(uploadUrls);
			}
		}
	}

	/**
	 * The gallery allows up to nine images per pick, with no camera tile in the grid and cropping
	 * turned off.
	 */
	private void initImagePicker() {
		imagePicker = ImagePicker.getInstance();
		imagePicker.setImageLoader(new ImagePickerLoader());
		imagePicker.setMultiMode(true);
		imagePicker.setSelectLimit(9);
		imagePicker.setShowCamera(false);
		imagePicker.setStyle(CropImageView.Style.RECTANGLE);
		imagePicker.setCrop(false);
		imagePicker.setSaveRectangle(true);
	}
}
