/*
 * Shows the photos or videos of one album in a grid and lets the user pick up to a maximum count.
 * Inputs arrive in a PhotoSelVo under the "selectphoto" extra. The grid adapter is handed
 * selectedPaths and reports selection changes back, which drives the label and enabled state of
 * the submit button. Submitting stores the selection in that PhotoSelVo and returns it as the
 * activity result.
 */
package cn.seltenix.app.act.image;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.image.ImageItem;
import cn.seltenix.app.image.PhotoGridAdapter;
import cn.seltenix.app.image.PhotoSelVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册相片列表
 */
public class PicAlbumPhotosActivity extends BaseActivity {
	
	// 图片列表控件
	private GridView gridView;
	
	// 提交按扭
	private Button submitButton;
	
	// 图片适配器
	private PhotoGridAdapter photoAdapter;
	
	// 图片相册
	private List<ImageItem> images;
	
	// 选择的图片
	private List<String> selectedPaths = null;
	
	// 最大选择数
	private int maxSelect = 1;
	
	// 媒体类型
	private int mediaType = 0;
	
	private PhotoSelVo selVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(null == intent) {
			finish();
			return ;
		}
		selVo = (PhotoSelVo) intent.getSerializableExtra("selectphoto");
		if(selVo != null) {
			images = selVo.getList();
			// Without a PhotoSelVo the defaults apply: at most one item, image mode and no album
			// contents.
			maxSelect = selVo.getMaxSel();
			mediaType = selVo.getType();
			selectedPaths = selVo.getPhotos();
		}
		setContentView(R.layout.act_image_album_photos);
		// 初始化处理
        try {
        	// Errors while building the views are only logged, which can leave the page partly set
        	// up.
        	setupViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	// 消息 0：超出最大选择数
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(mediaType == 0) {
					Toast.makeText(getBaseContext(), "最多选择"+maxSelect+"张图片", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getBaseContext(), "最多选择"+maxSelect+"个视频", Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};

	@Override
	public String getPageName() {
		return "图片相册内容";
	}

	/**
	 * 设置视图
	 */
	public void setupViews() {
		if(mediaType == 0) {
			setTopTitle("图片相册");
		} else {
			setTopTitle("视频相册");
		}
		if(selectedPaths == null) {
			selectedPaths = new ArrayList<String>();
		}
		gridView = (GridView) findViewById(R.id.gridView);
		// A transparent selector hides the default highlight on tapped cells.
		gridView.setSelector(new ColorDrawable(0));
		photoAdapter = new PhotoGridAdapter(this, images, handler);
		photoAdapter.setMediaType(mediaType);
		photoAdapter.setMaxSelect(maxSelect);
		photoAdapter.setSelectedPaths(selectedPaths);
		gridView.setAdapter(photoAdapter);
		photoAdapter.setOnPhotoSelectListener(new PhotoGridAdapter.OnPhotoSelectListener() {
			@Override
			public void onSelectChanged(int num) {
				int count = selectedPaths.size();
				// 末尾的空项不计入
				if(count > 0
						&& selectedPaths.get(count-1) == null) {
					count--;
				}
				if(count > 0) {
					submitButton.setEnabled(true);
					submitButton.setText("完成(" + count + ")");
				} else {
					submitButton.setEnabled(false);
					submitButton.setText("完成");
				}
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                //每次选择图片的时候，更新
                photoAdapter.notifyDataSetChanged();
			}
		});
		
		submitButton=(Button)findViewById(R.id.submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = selectedPaths.size();
				// 去掉末尾的空项
				if(count > 0 && selectedPaths.get(count-1) == null) {
					// Only the trailing null is dropped before returning; the result intent goes
					// back to the caller through setResult.
					selectedPaths.remove(count-1);
				}
				selVo.setSelPhotos(selectedPaths);
				Intent mIntent = new Intent(getBaseContext(),PicAlbumSelActivity.class);
				mIntent.putExtra("selphoto", selVo);
				setResult(RESULT_OK, mIntent);
				finish();
			}
		});

		// Uses the same count rule as the listener, so a preselected list opens with the button
		// already enabled and an empty one keeps it disabled.
		int count = selectedPaths.size();
		if(count > 0 && selectedPaths.get(count-1) == null) {
			count--;
		}
		if(count > 0) {
			//如果选中图片数量大于0时，才能点击按钮，事件处理，防止空点
			submitButton.setEnabled(true);
			submitButton.setText("完成(" + count + ")");
		} else {
			submitButton.setEnabled(false);
			submitButton.setText("完成");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the list that was shared with the adapter.
		if(selectedPaths != null) {
			selectedPaths.clear();
			selectedPaths = null;
		}
	}
}
