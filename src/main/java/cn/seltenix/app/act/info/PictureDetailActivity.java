/*
 * Shows one picture-type info item. It reads the item passed in the launching intent, requests its
 * detail, and fills two list header rows with the cover image, counts, recommended items and ads,
 * while reviews form the list body. Each network call goes out through the base request method
 * with a numeric flag, and onResponse dispatches on that flag. The detail response replaces
 * infoItem, which the later collection, review and like requests then read. Reply-target fields
 * are shared by replyTo, the send button and the title tap, and pageInfo drives review paging.
 */
package cn.seltenix.app.act.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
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
import cn.seltenix.app.act.other.ComplaintsActivity;
import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.adapter.reply.ReviewAdapterEvents;
import cn.seltenix.app.adapter.info.ReviewAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.callback2.AdInfoCallback;
import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.info.InfoDetailResp;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoReviewResp;
import cn.seltenix.app.model.info.ReviewInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AdClickReporter;
import cn.seltenix.app.utils.AppState;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.EmojiHelper;
import cn.seltenix.app.utils.LikeHelper;
import cn.seltenix.app.utils.LoginGuard;
import cn.seltenix.app.utils.ShareUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.callbacks.UserTasks;
import cn.seltenix.app.widget.menu.PopupMenuListener;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.guidebuy.InfoReadUtils;
import cn.seltenix.app.utils.ImageLoader;

public class PictureDetailActivity extends BaseActivity implements ReviewAdapterEvents.ReviewActionListener, XXListView.XXListViewListener {

	/**
	 * Wraps the reply box with the same 240-character limit. show() runs when the box is touched
	 * and on any click that is not the emoji button; hide() runs on the emoji button.
	 */
	private EmojiHelper inputLimiter;
	//评论列表
	private XXListView listView;
	private View listHeaderView;
	private ReviewAdapter reviewAdapter;
	//评论分页信息
	private PageInfo pageInfo;

	/**
	 * Starts as the "info" extra from the intent and is replaced by the server copy once the
	 * detail loads. Its collection flag is flipped only by the success responses for adding or
	 * cancelling a collection.
	 */
	private InfoListItem infoItem;
	/**
	 * Raw detail content: one or more image URLs joined by ';'. A null or empty value closes the
	 * screen instead of binding the detail.
	 */
	private String contentText;

	//图片详情内容图片URL数组
	private String[] imageUrls;

	//评论
	private FrameLayout bottomInputLayout;
	private EditText replyEditText;
	private Button sendButton;
	/**
	 * Set together by replyTo and cleared together after a publish or on a title tap. When
	 * replyToUserId is non-null, both values go out with the next review so it is posted as a
	 * reply.
	 */
	private Long replyParentId;
	private Long replyToUserId;

	/**
	 * Read from the "showKeyboard" extra; when true, the soft keyboard opens for the reply box as
	 * soon as the data is initialised.
	 */
	private boolean showKeyboard = false;

	private TextView titleView;

	private TextView contentView;

	//详情内容图
	private ImageView coverImage;

	//浏览次数标题行

	private View replyNumHeaderView;

	private TextView browseNumView;

	//喜欢、不喜欢

	private View likeLayout;

	private ImageView likeImage;

	private TextView likeNumView;

	//热点资讯推荐

	private View recommendLayout;

	private LinearLayout recommendListLayout;

	/**
	 * Recommended items from the detail response; each becomes one row added to
	 * recommendListLayout.
	 */
	private List<InfoListItem> recommendInfos;

	//详情页内广告
	private View adLayout;

	private TextView adCloseView;

	private ImageView adImage;

	//详情页底部广告

	private View bottomAdLayout;

	private TextView bottomAdCloseView;

	private ImageView bottomAdImage;

	//评论列表标题行

	private View replyTitleLayout;

	//评论列表标题文本

	private TextView reviewNumView;

	//加载视图

	private View loadingView;

	@Override
	public void initViews() {
		// 加载视图
		loadingView = findViewById(R.id.loading);
		// 重写右角图标
		ImageView rightImageView = (ImageView) findViewById(R.id.rightView);
		rightImageView.setImageResource(R.mipmap.ic_more_style_1);
		// 详情内容列表
		listView = (XXListView) findViewById(R.id.listView);
		// 不允许分页加载，刷新
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// 设置加载监听器
		listView.setXXListViewListener(this);
		// 如果已添加标题行和热点资讯推荐，先移除
		if ( this.listHeaderView != null ) {
			listView.removeHeaderView(listHeaderView);
			listHeaderView = null;
		}
		if ( this.replyNumHeaderView != null ) {
			listView.removeHeaderView(this.replyNumHeaderView);
			replyNumHeaderView = null;
		}
		// 创建标题行头
		listHeaderView = View.inflate(this, R.layout.layout_picture_info_header, null);
		listView.addHeaderView(listHeaderView);
		// 标题文本
		titleView = (TextView) listHeaderView.findViewById(R.id.title);
		titleView.setVisibility(View.GONE);
		// 标题说明
		contentView = (TextView) listHeaderView.findViewById(R.id.content);
		// 详情内容图
		coverImage = (ImageView) listHeaderView.findViewById(R.id.img);
		// 创建统计行
		replyNumHeaderView = View.inflate(this, R.layout.layout_info_reply_num_header, null);
		listView.addHeaderView(replyNumHeaderView);
		// 浏览次数行
		browseNumView = (TextView) replyNumHeaderView.findViewById(R.id.attentNum);
		likeLayout = replyNumHeaderView.findViewById(R.id.likeLayout);
		likeImage = (ImageView) replyNumHeaderView.findViewById(R.id.likeImg);
		// 喜欢数量
		likeNumView = (TextView) replyNumHeaderView.findViewById(R.id.likeNum);
		// 热点资讯推荐
		recommendLayout = replyNumHeaderView.findViewById(R.id.recommendInfoLayout);
		recommendListLayout = (LinearLayout) replyNumHeaderView.findViewById(R.id.recommendInfoListLayout);
		//详情页内广告
		adLayout = replyNumHeaderView.findViewById(R.id.adLayout);
		adCloseView = (TextView) replyNumHeaderView.findViewById(R.id.adCloseView);
		adImage = (ImageView) replyNumHeaderView.findViewById(R.id.adImg);
		//详情页尾广告
		bottomAdLayout = findViewById(R.id.bottomAdLayout);
		bottomAdCloseView = (TextView) findViewById(R.id.adCloseView);
		bottomAdImage = (ImageView) findViewById(R.id.adImg);
		//评论列表标题行
		replyTitleLayout = replyNumHeaderView.findViewById(R.id.replayTitleLayout);
		reviewNumView = (TextView) replyNumHeaderView.findViewById(R.id.reviewNum);
		// 发表评论输入框和发送按钮
		bottomInputLayout = (FrameLayout) findViewById(R.id.btmInputLayout);
		replyEditText = (EditText) findViewById(R.id.replyContent);
		sendButton = (Button) findViewById(R.id.sendBtn);
		// The filter caps typed and pasted text at 240 characters; EmojiHelper is given the
		// same limit, so change both numbers together.
		InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(240)};
		replyEditText.setFilters(filters);
		inputLimiter = new EmojiHelper(replyEditText, 240);
		replyEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The send button is enabled only when the trimmed text is non-empty, so a draft
				// of only spaces leaves it disabled.
				String content = replyEditText.getText().toString().trim();
				sendButton.setEnabled(false);
				if ( content.length() > 0 ) {
					sendButton.setEnabled(true);
				}
			}
		});
		// 触摸输入框时收起表情
		replyEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ( inputLimiter != null ) {
					inputLimiter.show();
				}
				// Returning false lets the EditText still handle the touch, so cursor placement
				// and focus work normally after the emoji panel state changes.
				return false;
			}
		});
		UiHelper.addFocusClearListener(replyEditText);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// A missing intent closes the screen. A missing "info" extra returns early, so no detail
		// request is ever made.
		if ( intent == null ) {
			finish();
			return;
		}
		// 接收参数
		infoItem = (InfoListItem) intent.getSerializableExtra("info");
		if ( infoItem == null ) {
			return;
		}
		showKeyboard = intent.getBooleanExtra("showKeyboard", false);
		if ( showKeyboard ) {
			AppUtils.showSoftInput(replyEditText);
		}
		// 标题
		String typeName = intent.getStringExtra("typeName");
		// A null or blank typeName falls back to a fixed header title.
		if ( typeName == null || typeName.trim().length() <= 0 ) {
			typeName = "图片详情";
		}
		setHeaderTitle(typeName);
		// 请求详情
		requestDetail();
	}

	@Override
	public String getTitleText() {
		return "资讯图片详情";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_info_pic_detail);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 隐藏键盘
		replyEditText.clearFocus();
	}

	/* ----------------------------------------------------------------
	 * 网络请求方法
	 */

	//请求详情
	private void requestDetail() {
		// The TypeToken keeps the generic type so the response parses as RespDataBase of
		// InfoDetailResp; the result returns through onResponse under LOAD_DETAIL.
		Type type = new TypeToken<RespDataBase<InfoDetailResp>>() {
		}.getType();
		Map<String, Object> params = new HashMap<>();
		params.put("infoID", infoItem.getInfoID());
		super.request(false, ReqApi.InfoApi.INFODETAIL, params, type, LOAD_DETAIL);
	}

	/* ----------------------------------------------------------------
	 * 基类方法
	 */

	@Override
	public boolean onClick(View v) {
		// Clicks the base class handles win. Returning true here means the click was consumed and
		// no further branch runs.
		if ( super.onClick(v) ) return true;
		int viewId = v.getId();
		// 表情点击事件
		if ( viewId == R.id.emoji ) {
			inputLimiter.hide();
			return true;
		}
		// 收起表情事件
		inputLimiter.show();
		// 右角图标
		if ( viewId == R.id.rightView || viewId == R.id.right_layout ) {
			if ( infoItem.getColletion() ) {
				// moreMenuItems lives in AppState, so this label persists until the next writer
				// changes it; it is rewritten on every open to match the current collection state.
				AppState.moreMenuItems[1] = "取消收藏";
			} else {
				AppState.moreMenuItems[1] = "收藏";
			}
			// Menu index 0 shares, index 1 toggles the collection, and index 2 opens the complaint
			// screen with complainFlag 1 and the item id. An item without an id ignores every
			// choice.
			DialogUtils.showPopuMenu(AppState.moreMenuItems, new PopupMenuListener() {
				@Override
				public void onItemClick(int index, String itemText) {
					Long itemId = infoItem.getInfoID();
					if ( itemId == null ) {
						return;
					}
					if ( index == 0 ) {//分享
						String title = infoItem.getTitle();
						if ( title == null || title.length() == 0 ) {
							return;
						}
						// 分享标题
						String shareTitle = infoItem.getTitle();
						if ( shareTitle == null ) {
							shareTitle = title;
						}
						// 分享图片
						String shareImg = infoItem.getPictureURL();
						// The picture field can hold several URLs joined by ';', and only the
						// first is shared; for example "a.jpg;b.jpg" shares "a.jpg". A value of
						// three characters or fewer is passed on unchanged.
						if ( shareImg != null && shareImg.length() > 3 ) {
							String[] imgs = shareImg.split(";");
							shareImg = imgs[0];
						}
						String shareUrl = ReqApi.WebApi.INFO_SHARE + infoItem.getInfoID();
						ShareUtils.share(shareUrl, title, shareTitle, shareImg);
					} else if ( index == 1 ) {//收藏
						if ( infoItem.getColletion() ) {
							//取消收藏
							Map<String, Object> params = new HashMap<>();
							params.put("collectionID", itemId);
							params.put("collectionType", 1);
							// Collection type 1 is sent for both add and cancel. The local flag
							// changes only in onResponse, so the menu label stays unchanged until
							// the server answers.
							request(false, ReqApi.InfoApi.COLLECTION_CANCEL, params, null, CANCEL_COLLECTION);
						} else {
							//增加收藏
							Map<String, Object> params = new HashMap<>();
							params.put("collectionID", itemId);
							params.put("collectionType", 1);
							request(false, ReqApi.InfoApi.COLLECTION_ADD, params, null, ADD_COLECTION);
						}
					} else if ( index == 2 ) {//举报
						Intent intent = (new Intent(getBaseContext(), ComplaintsActivity.class));
						intent.putExtra("complainFlag", 1);
						intent.putExtra("contentID", itemId);
						AppUtils.startActivity(intent);
					}
				}
			});
			return true;
		}
		// 标题和总评论
		if ( viewId == R.id.titleLayout || viewId == R.id.headerTotalReplyLayout ) {
			// A title or total-review tap makes the next review a top-level one again. If text is
			// already typed, the tap is ignored so the draft keeps its reply target.
			String content = replyEditText.getText().toString().trim();
			if ( content != null && content.length() != 0 ) {
				return true;
			}
			replyEditText.setHint(R.string.reply_input_hint);
			replyToUserId = null;
			replyParentId = null;
			return true;
		}
		// 喜欢
		if ( viewId == R.id.likeLayout ) {
			if ( infoItem == null ) {
				return true;
			}
			LikeHelper.toggleLike(likeLayout, likeImage, likeNumView, 1, infoItem);
			return true;
		}
		// 发表评论
		if ( viewId == R.id.sendBtn ) {
			// isloading blocks a second publish while a request is still in flight.
			if ( isloading ) {
				return true;
			}
			if ( infoItem.getCommentFlag() != null && infoItem.getCommentFlag() == 2 ) {
				DialogUtils.showToast("该帖子不允许评论");
				return true;
			}
			String content = replyEditText.getText().toString().trim();
			if ( content == null || content.length() == 0 ) {
				DialogUtils.showToast(getResources().getString(R.string.reply_input_empty_tip));
				return true;
			}
			Map<String, Object> params = new HashMap<>();
			params.put("infoID", infoItem.getInfoID());
			params.put("content", content);
			// Only a reply to a review carries beReplayUser and reviewParentID. Without a reply
			// target, the content posts as a top-level review.
			if ( replyToUserId != null ) {
				params.put("beReplayUser", replyToUserId);
				params.put("reviewParentID", replyParentId);
			}
			request(false, ReqApi.InfoApi.INFO_REVIEW_PUBLISH, params, null, PUBLISH_REVIEW);
			return true;
		}
		// 资讯图片
		if ( viewId == R.id.img ) {
			// Tapping the cover opens the image viewer on the first URL from bindDetail, the same
			// image the cover shows.
			if ( imageUrls == null ) {
				return true;
			}
			if ( imageUrls[0] != null ) {
				Intent intent = (new Intent(this, ImagesShowActivity.class));
				intent.putExtra("imgUrl", imageUrls[0]);
				startActivity(intent);
			}
			return true;
		}
		return false;
	}

	// 处理网络返回
	@Override
	public void onResponse(RespDataBase resp, boolean cached, int reqFlag) {
		// Both collection branches trust the response as success: they show its message and set
		// the flag that the menu label is built from.
		if ( reqFlag == ADD_COLECTION ) {//添加收藏成功
			DialogUtils.showToast(resp.getMessage());
			infoItem.setColletion(true);
			return;
		}
		if ( reqFlag == CANCEL_COLLECTION ) {//取消收藏成功
			DialogUtils.showToast(resp.getMessage());
			infoItem.setColletion(false);
			return;
		}
		if ( reqFlag == LOAD_DETAIL ) {//详情加载完成
			// The loading view is hidden and the list shown before the null checks, so an empty
			// response still reveals the list.
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if ( resp == null || resp.getDatas() == null ) {
				return;
			}
			InfoDetailResp respObj = (InfoDetailResp) resp.getDatas();
			InfoListItem respItem = respObj.getObj();
			if ( respItem == null ) {
				return;
			}
			infoItem = respItem;
			// Note that contentText is assigned inside the condition. Content is required: without
			// it the page finishes instead of showing an empty detail.
			if ( (contentText = infoItem.getContentDO().getContent()) == null || contentText.length() == 0 ) {
				finish();
				return;
			}
			bindDetail();
			//资讯推荐
			recommendInfos = ((InfoDetailResp) resp.getDatas()).getList();
			if ( recommendInfos == null || recommendInfos.size() == 0 ) {
				recommendLayout.setVisibility(View.GONE);
			} else {
				recommendLayout.setVisibility(View.VISIBLE);
				recommendListLayout.removeAllViews();
				// Rows are rebuilt from scratch each time because removeAllViews runs first. Each
				// row's click opens its own captured item.
				for (final InfoListItem info : recommendInfos) {
					String img = info.getPictureURL();
					//是否图文
					View itemView = null;
					// A non-blank URL selects the text-and-image layout. The image itself is
					// loaded only when the trimmed URL has at least three characters; otherwise
					// the app icon is shown.
					if ( img != null && img.trim().length() > 0 ) {
						itemView = View.inflate(this, R.layout.list_index_news_items_txtimg, null);
					} else {
						itemView = View.inflate(this, R.layout.list_index_news_items_text, null);
					}
					ImageView logo = (ImageView) itemView.findViewById(R.id.logo);
					TextView title = (TextView) itemView.findViewById(R.id.title);
					TextView pubTime = (TextView) itemView.findViewById(R.id.time);
					TextView author = (TextView) itemView.findViewById(R.id.author);
					TextView line = (TextView) itemView.findViewById(R.id.line);
					// 标题图
					if ( logo != null ) {
						//有图
						if ( img != null && img.trim().length() >= 3 ) {
							ImageLoader.loadImage(logo, img + ImageLoader.SUFFIX_W240);
						} else {
							//没图
							logo.setImageResource(R.mipmap.icon);
						}
						//图片拉伸
						logo.setScaleType(ImageView.ScaleType.FIT_XY);
					}
					// 标题
					if ( title != null ) {
						String mainTitle = info.getTitle();
						if ( mainTitle == null || mainTitle.length() == 0 ) {
							title.setVisibility(View.GONE);
						} else {
							title.setVisibility(View.VISIBLE);
							title.setText(mainTitle);
						}
					}
					// 日期
					if ( pubTime != null ) {
						String time = info.getPublishDateStr();
						// Only the first 10 characters of the date are kept; for example
						// "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd". Shorter strings are shown as
						// they are.
						if ( time != null && time.length() > 10 ) {
							time = time.substring(0, 10);//只取年月日
						}
						pubTime.setText(time);
					}
					// 作者
					if ( author != null ) {
						String authorStr = info.getAuthor();
						// A null or blank author falls back to a fixed display name.
						if ( authorStr == null || StringUtils.isBlank(authorStr) ) {
							authorStr = "艺术升";
						}
						author.setText(authorStr);
					}
					// 上下间隔线
					if ( line != null ) {
						line.setHeight(1);
					}
					//设置点击事件
					itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							InfoReadUtils.open(info);
						}
					});
					recommendListLayout.addView(itemView);
				}
			}
			//详情内容页内广告
			UserTasks.loadWithCallback(new AdInfoCallback() {
				@Override
				public void onAdLoaded(final AdInfo data) {
					// 显示广告位
					adLayout.setVisibility(View.VISIBLE);
					adImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AdClickReporter.reportAdClick(data, 2, false);
							YksLinkRouter.handleHttpLink(data.getOpenUrl());
						}
					});
					ImageLoader.loadBitmapWithPlaceholder(adImage, data.getAdvertiseUrl(), true, null);
					//关闭广告
					adCloseView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							adLayout.setVisibility(View.GONE);
						}
					});
				}
			}, 4, null);
			//详情页底部广告，当没有评论权限时，不显示尾广告
			if ( infoItem.getCommentFlag() == null || infoItem.getCommentFlag() != 2 ) {
				UserTasks.loadWithCallback(new AdInfoCallback() {

					@Override
					public void onAdLoaded(final AdInfo data) {
						if ( bottomAdLayout != null ) {
							bottomAdLayout.setVisibility(View.VISIBLE);
						}
						if ( bottomAdImage != null ) {
							//广告点击事件
							bottomAdImage.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									AdClickReporter.reportAdClick(data, 2, false);
							YksLinkRouter.handleHttpLink(data.getOpenUrl());
								}
							});
							//加载广告图片
							ImageLoader.loadBitmapWithPlaceholder(bottomAdImage, data.getAdvertiseUrl(), true, null);
						}
						if ( bottomAdCloseView != null ) {
							//关闭
							bottomAdCloseView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									bottomAdLayout.setVisibility(View.GONE);
								}
							});
						}
					}
				}, 5, null);
			}
			// Reviews are requested only after a detail has bound, because loadReviews reads
			// infoItem's id.
			loadReviews();
			//请求评论
			//当没有评论权限时，隐藏“评论”标题和发表评论框
			if ( infoItem.getCommentFlag() != null && infoItem.getCommentFlag() == 2 ) {
				bottomInputLayout.setVisibility(View.GONE);
				replyTitleLayout.setVisibility(View.GONE);
			} else {
				bottomInputLayout.setVisibility(View.VISIBLE);
				replyTitleLayout.setVisibility(View.VISIBLE);
			}
			return;
		}
		// Paging state comes from each response. Pull-to-load is enabled only while the server
		// reports a next page.
		if ( reqFlag == LOAD_REVIEWS ) {//评论列表
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if ( resp == null || resp.getDatas() == null ) {
				return;
			}
			pageInfo = ((InfoReviewResp) resp.getDatas()).getPage();
			if ( pageInfo == null || !pageInfo.hasNextPage() ) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			List<ReviewInfo> lists = ((InfoReviewResp) resp.getDatas()).getList();
			// The adapter is created once, on the first review response. An empty first result
			// gets a single ReviewInfo of type 99, so the adapter has one row to show.
			if ( reviewAdapter == null ) {
				// 列表为空则显示缺省列表
				if ( lists == null || lists.size() == 0 ) {
					lists = new ArrayList<>();
					ReviewInfo empty = new ReviewInfo();
					empty.setReviewType(99);
					lists.add(empty);
				}
				reviewAdapter = new ReviewAdapter(this, lists);
				reviewAdapter.setReviewListener(this);
				listView.setAdapter(reviewAdapter);
			} else {
				// 第一页替换列表，后续页追加
				if ( pageInfo == null || pageInfo.isFirstPage() ) {
					reviewAdapter.setData(lists);
				} else {
					reviewAdapter.addData(lists);
				}
			}
			return;
		}
		// After a publish, the reply state is cleared and the reviews reload from page one so that
		// the new review appears.
		if ( reqFlag == PUBLISH_REVIEW ) {//评论发表成功，更新评论列表
			replyEditText.setText("");
			replyEditText.setHint(R.string.reply_input_hint);
			replyToUserId = null;
			replyParentId = null;
			DialogUtils.showToast(resp.getMessage());
			//刷新评论列表
			resetReviewPage();
			return;
		}
		//赞评论成功
		if ( reqFlag == LIKE_REVIEW ) {
			DialogUtils.showToast(resp.getMessage());
			//重置评论，首页
			resetReviewPage();
			return;
		}
	}

	/**
	 * Splits contentText on ';' and loads the first URL as the cover. For example, "x.jpg;y.jpg"
	 * shows x.jpg, and a tap on the cover then opens x.jpg.
	 */
	private void bindDetail() {
		if ( contentText == null ) {
			return;
		}
		imageUrls = contentText.split(";");
		//显示第一张图片
		if ( imageUrls != null && imageUrls[0] != null ) {
			//加载详情资讯标题图
			ImageLoader.loadImageWithPlaceholder(coverImage, imageUrls[0], true);
		}
		//浏览次数
		browseNumView.setText(infoItem.getBrowseNum() + "");
		//赞
		if ( infoItem.getPraise() != null && infoItem.getPraise() ) {
			likeImage.setImageResource(R.mipmap.ic_like_pressed_style_2);
		} else {
			likeImage.setImageResource(R.mipmap.ic_like_normal);
		}
		likeNumView.setText(infoItem.getPraiseNum() + "");
		//内容标题
		titleView.setText(infoItem.getTitle());
		//内容说明
		String description = infoItem.getSubTitle();
		// The description view is hidden when the subtitle is null or empty.
		if ( description == null || description.length() <= 0 ) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setText(description);
		}
		//评论条数
		reviewNumView.setText(getResources().getString(R.string.reply_title_format, infoItem.getReviewNum() + ""));
	}

	/**
	 * With no pageInfo, it asks for curPage "1". With pageInfo, it sends lastID when one is known,
	 * and sends curPage as nextPageNo only when hasNextPage is true; otherwise curPage is left
	 * out.
	 */
	@Override
	public void loadReviews() {
		Map<String, Object> params = new HashMap<>();
		//是否是第一个
		Object pageNo;
		if ( pageInfo != null ) {
			//设置id过滤上一页已加载的评论
			if ( pageInfo.getLastID() != null ) {
				params.put("lastID", pageInfo.getLastID());
			}
			if ( pageInfo.hasNextPage() ) {//加载下一页
				pageNo = pageInfo.nextPageNo();
				params.put("curPage", pageNo);
			}
		} else {//加载第一页
			pageNo = "1";
			params.put("curPage", pageNo);
		}
		params.put("infoID", infoItem.getInfoID());
		Type type = new TypeToken<RespDataBase<InfoReviewResp>>() {
		}.getType();
		request(false, ReqApi.InfoApi.INFO_REVIEW_LIST, params, type, LOAD_REVIEWS);
	}

	@Override
	public void resetReviewPage() {
		this.pageInfo = null;//第一页
		loadReviews();
	}

	/* ----------------------------------------------------------------
	 * 回调函数
	 */

	@Override
	public void onViewAction(View view, String action) {

	}

	/**
	 * 评论回复点击事件
	 *
	 * @param data
	 */
	@Override
	public void replyTo(ReplyInfo data) {
		// A reply needs a non-null review, a logged-in user, and canPostDefault to pass; if any
		// check fails, the reply target is left unchanged.
		if ( data == null ) {
			return;
		}
		// 未登录不能回复
		if ( !((BaoMingApp) getApplication()).isLogin() ) {
			return;
		}
		if ( !UiHelper.canPostDefault() ) {
			return;
		}
		inputLimiter.show();
		// The hint shows whom the reply targets, and the reviewer and review id become the target
		// that the send button attaches.
		replyEditText.setHint("回复" + data.getNickName() + ":");
		replyToUserId = data.getReviewer();
		replyParentId = data.getReviewID();
		//弹出键盘
		AppUtils.showSoftInput(replyEditText);
	}

	@Override
	public void likeReview(final ReplyInfo data) {
		// 赞评论，登录验证
		LoginGuard.guard(data, new Runnable() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<>();
				params.put("reviewID", data.getReviewID());
				sendRequest(ReqApi.InfoApi.REVIEW_PRAISE, params, null, LIKE_REVIEW);
			}
		});
	}

	/**
	 * Flags passed with each request and matched in onResponse. Each value must stay distinct so
	 * that responses are not handled by the wrong branch.
	 */
	private static final int LOAD_REVIEWS = 4002;
	private static final int PUBLISH_REVIEW = 4004;
	private static final int LIKE_REVIEW = 4006;
	private static final int LOAD_DETAIL = 4001;
	private static final int ADD_COLECTION = 4003;
	private static final int CANCEL_COLLECTION = 4005;

}
