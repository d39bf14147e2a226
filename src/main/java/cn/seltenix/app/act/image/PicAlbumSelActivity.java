/*
 * Lists the device's photo or video albums, opens the chosen album in PicAlbumPhotosActivity and
 * relays its result back to this activity's caller. The loader is prepared on a worker thread. The
 * album list is read in onRequestPermissionsSuccess, which posts message 1012 to the handler so
 * the grid is updated on the handler's thread. The selection carried in through the "photosel"
 * extra is copied into selectedPaths and handed on with each album opened.
 */
package cn.seltenix.app.act.image;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.image.AlbumInfo;
import cn.seltenix.app.image.AlbumListAdapter;
import cn.seltenix.app.image.ImageAlbumLoader;
import cn.seltenix.app.image.ImageItem;
import cn.seltenix.app.image.PhotoSelVo;
import cn.seltenix.app.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表，把手机相册分组后展示
 */
public class PicAlbumSelActivity extends BaseActivity {

	// 媒体类型
	private int mediaType = 0;

	// 相册访问器
	private ImageAlbumLoader albumLoader;
	
	// 相册列表
	private List<AlbumInfo> albums;
	// 视图
	private GridView gridView;
	private TextView tipView;
	// 等待视图
	private View loadingView;
	
	// 相册列表适配器
	private AlbumListAdapter albumAdapter;
	
	// 选择的图片
	private List<String> selectedPaths;
	
	private PhotoSelVo selVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(null == intent) {
			finish();
			return ;
		}
		selVo = (PhotoSelVo) intent.getSerializableExtra("photosel");
		if(selVo != null) {
			mediaType = selVo.getType();
			List<String> sels = selVo.getSelPhotos();
			int count = 0;
			if(sels != null) {
				count = sels.size();
			}
			// A trailing null placeholder is removed from the incoming list before the copy, so
			// selectedPaths starts with real paths only.
			if(count > 0) {
				// 去掉末尾的空项
				if(sels.get(count-1) == null) {
					sels.remove(count-1);
				}
			}
			// selectedPaths stays null when no PhotoSelVo was passed.
			selectedPaths = new ArrayList<String>();
			if(sels != null) {
				selectedPaths.addAll(sels);
			}
		}
		setContentView(R.layout.act_image_album);
		gridView = (GridView) findViewById(R.id.gridView);
		tipView = (TextView) findViewById(R.id.tip);
		loadingView = findViewById(R.id.loading);
		loadAlbums();
	}
	
	public void loadAlbums() {
		if(mediaType == 0) {
			setTopTitle("图片相册");
		} else {
			setTopTitle("视频相册");
		}

		DialogUtils.showProgressDialog();
		
		new Thread() {  
			public void run() {
				// 准备手机图片相册
				albumLoader = ImageAlbumLoader.getInstance();
				albumLoader.init(getBaseContext());
				cheackPhotoAlbumRead();
			}  
		}.start();
	}

	// 消息 1012：相册加载完成
    protected Handler handler = new Handler() {  
        // Built as a field, so it is bound to the looper of the thread that creates the activity.
        // Message 1012 closes the progress dialog opened in loadAlbums and shows the albums.
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
				case 1012:
					DialogUtils.closeDialog();
					updateAlbumView(true);
					break;
            }  
        };  
    };

	@Override
	public String getPageName() {
		return "图片相册选择";
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
    	// Any OK result with data is forwarded, whatever its request code, and this activity then
    	// closes; a cancelled pick keeps the album list open.
    	if(resultCode == RESULT_OK && intent != null) {
    		PhotoSelVo photoSel = (PhotoSelVo) intent.getSerializableExtra("selphoto");
    		Intent mIntent = new Intent();
    		mIntent.putExtra("selphoto", photoSel);
    		setResult(RESULT_OK, mIntent);
    		finish();
    	}
    }

	@Override
	protected void onRequestPermissionsSuccess(int requestCode) {
		// 9：读取相册权限
		if (requestCode == REQ_PERMISSION_ALBUM) {
			albums = albumLoader.getAlbums(mediaType, false);
			handler.sendEmptyMessage(1012);
		}
	}

	public void updateAlbumView(boolean hasFolderGened) {

		loadingView.setVisibility(View.GONE);
		// 判断是否有相册
		if(null == albums || albums.size() == 0) {
			tipView.setVisibility(View.VISIBLE);
			if(mediaType == 0) {
				tipView.setText("暂时没有图片相册记录");
			} else {
				tipView.setText("暂时没有视频相册记录");
			}
			gridView.setVisibility(View.GONE);
		} else {
			tipView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
		// The adapter and the click listener are rebuilt on every update.
		albumAdapter = new AlbumListAdapter(this, albums);
		albumAdapter.setMediaType(mediaType);
		gridView.setAdapter(albumAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<ImageItem> photos = albums.get(position).imageList;
				foundPhotosActivity(photos);
			}
		});
	}
    
    /**
     * 查看图片信息
     * 
     * @param photos 相册中的图片
     */
    private void foundPhotosActivity(List<ImageItem> photos) {
    	PhotoSelVo vo = new PhotoSelVo();
    	vo.setType(mediaType);
    	vo.setList(photos);
    	// Without an incoming PhotoSelVo the maximum count is left at PhotoSelVo's own default.
    	if(selVo != null) {
    		vo.setMaxSel(selVo.getMaxSel());
    	}
    	// The same selectedPaths field is passed each time, so the choices carried in apply to
    	// whichever album is opened.
    	vo.setPhotos(selectedPaths);
    	Intent intent = new Intent(getBaseContext(), PicAlbumPhotosActivity.class);
    	intent.putExtra("selectphoto", vo);
    	startActivityForResult(intent,8899);
    }

	@Override
	protected void onDestroy() {
		if(null != albumLoader) {
			albumLoader.clearCache();
			albumLoader.destroy();
		}
		super.onDestroy();
	}
}
