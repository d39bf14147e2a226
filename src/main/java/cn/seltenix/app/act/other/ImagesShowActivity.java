/*
 * Full-screen image viewer. handleIntent runs on the first data load and again for each
 * onNewIntent, rebuilding the URL list and the pager adapter from the extras: either one "imgUrl",
 * or a serializable "list" of PictureScanInfo opened at "position". A counter title shows only
 * when there are several images. The right menu offers download and share for the current page's
 * URL through ImageActionListener. The first time several images are shown, a full-screen tip
 * appears once, remembered by the "scan_picture" pref.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.discover.PictureScanInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.StatusBarUtils2;
import cn.seltenix.app.widget.gallery.GalleryWidget.GalleryViewPager;
import cn.seltenix.app.widget.gallery.GalleryWidget.ImagePagerAdapter;
import cn.seltenix.app.widget.viewpager.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

/** 图片浏览 */
public class ImagesShowActivity extends BaseActivity {
	
	private View rightLayout;
	private String content;
	private View loadingView;
	TextView titleView;
	private View contentLayout;
	private TextView contentView;
	/**
	 * Set to -1 when the "position" extra is missing; in list mode that makes handleIntent return
	 * before the pager is built.
	 */
	private int position = 0;//打开图片的位置
	private List<String> urls;
	List<PictureScanInfo> pictureList;
	private ImagePagerAdapter imageAdapter;
	private GalleryViewPager pager;
	private boolean online;
	boolean watermark;

	@Override
	public void initViews() {
		rightLayout = findViewById(R.id.right_layout);
		loadingView = findViewById(R.id.loading);
		titleView = (TextView) findViewById(R.id.title);
		contentLayout = findViewById(R.id.contentLayout);
		contentView = (TextView) findViewById(R.id.content);
		pager = (GalleryViewPager) findViewById(R.id.pager);
	}

	@Override
	public boolean onClick(View v) {
		if (super.onClick(v)) return true;
		switch (v.getId()) {
		case R.id.right_layout:
		case R.id.rightView:
			// The menu can be tapped before the pager is built or after handleIntent returned
			// early with an empty list, so those cases are ignored.
			if(imageAdapter==null || urls==null || urls.size()==0) return true;
			int viewPos = imageAdapter.getCurrentPosition();
			// Bounds check against the URL list, because the adapter's position comes from the
			// pager, not from urls.
			if(viewPos >= urls.size()) return true;
			String url = urls.get(viewPos);
			if(url==null || url.trim().length()==0) return true;
			DialogUtils.actionSheet("", new String[]{"下载图片","分享图片"}, new ImageActionListener(this, url));
	        return true;
		}
		return false;
	}
	
	@Override
	public String getPageName() {
		return "大图浏览";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_images_show);
		StatusBarUtils2.setStatusBarColorRes(R.color.black);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	public void initData() {
		handleIntent(getIntent());
	}

	@SuppressWarnings("unchecked")
	private void handleIntent(Intent intent) {
		if (intent == null) {
			finish();
			return;
		}
		this.position = intent.getIntExtra("position", -1);
		this.online = intent.getBooleanExtra("online", false);
		// Watermarking is on unless the caller explicitly passes false.
		watermark = intent.getBooleanExtra("watermark", true);
		this.content = intent.getStringExtra("content");
		if(content!=null && content.trim().length()>0){
			contentLayout.setVisibility(View.VISIBLE);
			contentView.setText(content);
		} else {
			contentLayout.setVisibility(View.GONE);
		}
		// The list is rebuilt for every intent, so a new intent replaces the images instead of
		// adding to them.
		this.urls = new ArrayList<String>();
		String singleUrl = intent.getStringExtra("imgUrl");
		// A single URL takes precedence, and any "list" extra is then ignored.
		if (singleUrl != null && singleUrl.length() > 0) {
			urls.add(singleUrl);
		} else {
			pictureList = (List<PictureScanInfo>) intent.getSerializableExtra("list");
			// Either early return leaves the loading view showing and the pager unset; urls stays
			// empty, so menu taps do nothing.
			if (position == -1) {
				return;
			}
			if (pictureList == null || pictureList.size() < 1) {
				return;
			}
			for (PictureScanInfo picture : pictureList) {
				urls.add(picture.getUrl());
			}
			// The counter is 1-based: opening position 0 of a five-picture list shows "1/5".
			titleView.setText((position + 1) + "/" + pictureList.size());
		}
		if (urls.size() == 1) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
		}
		if (intent.getBooleanExtra("hideMenu", false)) rightLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		pager.setVisibility(View.VISIBLE);
		//设置翻页效果
		pager.setPageTransformer(true, new ScalePageTransformer());
		// A fresh adapter is made per intent, and imageAdapter keeps it so the menu can ask for
		// the current page.
		ImagePagerAdapter adapter = new ImagePagerAdapter(this, urls, online);
		adapter.setWatermark(watermark);
		imageAdapter = adapter;
		pager.setAdapter(adapter);
		//点击事件监听
		pager.setOnItemClickListener(new ImagesShowTapListener(this));
		// Called after setAdapter so the pager already has pages to move to.
		pager.setCurrentItem(position);
		// The tip needs the pref still at 0 and more than one image; showScanTip then sets it to
		// 1, so it appears only once.
		int scaned = AppPrefs.getIntPref("scan_picture", 0);
		if (scaned == 0 && urls.size() > 1) {//提示
			showScanTip();
		}
		//页面改变监听
		pager.setOnPageChangeListener(new ImagesShowPageChangeListener(this));
	}
	
	private void showScanTip() {
		View contentView = LayoutInflater.from(ImagesShowActivity.this).inflate(R.layout.fullscreen_dialog_tip, null);
		contentView.setClickable(true);
		DialogUtils.showFullScreenDialog(contentView);
		contentView.setOnClickListener(new ImagesCloseDialogListener(this));
		// Saved as soon as the tip is shown, not when it is dismissed.
		AppPrefs.putPref(ImagesShowActivity.this, "scan_picture", 1);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
	}
}
