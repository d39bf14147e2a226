/*
 * Shows the applicant's required materials (portrait photo, video, ID photo and art photo) with
 * their review state, lets the user capture or view each one, and drives submission and payment of
 * the attached services. loadRzList asks for the list, and onDataLoaded stores itemList and
 * serviceList. Then refreshItemStatus and updateServiceUi recompute the shared status flags, and
 * updateSubmitButton turns those flags into the button label and enabled state. onClick sends item
 * taps to startCapture and protocol texts to WebActivity. Its submit branch checks the agreement
 * box and missing uploads, then either refreshes an existing order or gathers unpaid services for
 * PayConfirmActivity. Album picks pass through a crop step, and the output file is kept in
 * imageUri across two activity results.
 */
package cn.seltenix.app.act.rz;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.my.MyServicesProtocolActivity;
import cn.seltenix.app.act.other.ImageActivity;
import cn.seltenix.app.act.other.VPlayerActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.api.ApiConfig;
import cn.seltenix.app.api.OrderApi;
import cn.seltenix.app.api.RzApi;
import cn.seltenix.app.http.OnDataLoadedListener;
import cn.seltenix.app.http.OrderRespHandler;
import cn.seltenix.app.listener.OnDialogClickListener;
import cn.seltenix.app.listener.OnSheetClickListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.model.rz.RzListResp;
import cn.seltenix.app.model.rz.RzServiceItemInfo;
import cn.seltenix.app.model.rz.RzServiceListVo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.AppPrefs;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ActionSheetItems;

/**
 * Every response from request or requestWithDialog comes back to onDataLoaded, and the request
 * code given with the call tells the responses apart.
 */
public class RzIndexActivity2 extends BaseActivity implements OnDataLoadedListener {
	
	private List<RzItemInfo> itemList; //艺考资料的各项信息，包括照片、视频等
	private List<RzServiceItemInfo> serviceList; //服务信息
	/**
	 * Replaced by the server value on each list response. True selects the payment flow on submit,
	 * and false selects the free submit or urgent-review flow.
	 */
	private boolean needPay = true; //是否需要交费，默认需要
	/**
	 * A non-null positive id means an order already exists, so submit refreshes that order instead
	 * of collecting services to pay.
	 */
	private Long orderId = null; //订单号
	
	/**
	 * The four item flags below are reset and recomputed by refreshItemStatus on every list
	 * response. The two service flags are recomputed by updateServiceUi, except when the service
	 * list is empty.
	 */
	private boolean needsUpload = false; //是否有必须的资料未上传或审核失败
	private boolean allApproved = false; //必须的资料是否都已上传且都未提交、未审核
	private boolean allPassed = false; //必须的资料是否都审核通过
	private boolean allCommitted = true; //必须的资料是否都已提交
	private boolean protocolPaid = false; //服务 001 是否已支付
	/**
	 * Starts true, and updateServiceUi resets it to true before scanning, so a list with no 002
	 * service counts as paid and never offers urgent review.
	 */
	private boolean urgentServicePaid = true; //加急审核服务（002）是否已支付
	
	//界面控件
	private View footerTop;
	private View footerBottom;
	
	//提交按钮
	private Button submitButton;
	
	private ViewGroup serviceContainer; //服务协议区域的容器
	private TextView protocolText;     //协议显示的文字
	private CheckBox protocolCheckBox; //是否同意协议
	
	/**
	 * Set by startCapture. onActivityResult ignores any result while this is null.
	 */
	private RzItemInfo selectedItem; //点击哪项进行操作，对此项进行拍照/查看等操作
	/**
	 * Sent as the "filename" extra to the camera screens. It is null for the Photo and video
	 * items.
	 */
	private String photoFileName;
	
	//各资料项的标题、状态、备注
	private TextView photoTitle;
	private TextView videoTitle;
	private TextView idPhotoTitle;
	private TextView artPhotoTitle;
	private TextView photoStatus;
	private TextView videoStatus;
	private TextView idPhotoStatus;
	private TextView artPhotoStatus;
	private TextView photoRemark;
	private TextView videoRemark;
	private TextView idPhotoRemark;
	private TextView artPhotoRemark;
	
	/**
	 * 服务弹窗中的其他服务项
	 */
	private ViewGroup serviceRow1;
	private ViewGroup serviceRow2;
	private ViewGroup serviceRow3;
	/**
	 * Rows, boxes and texts 1 to 3 show serviceList indexes 1 to 3, because index 0 is the
	 * protocol service in serviceContainer. They stay null until showServiceDialog inflates the
	 * popup.
	 */
	private CheckBox serviceCheck1;
	private CheckBox serviceCheck2;
	private CheckBox serviceCheck3;
	private TextView serviceText1;
	private TextView serviceText2;
	private TextView serviceText3;
	//状态文字的颜色
	private int colorNotUploaded = 0;		//未上传
	/**
	 * All these colors are 0 until initViews resolves them, so initViews must run before any
	 * status is painted.
	 */
	private int colorUploaded = 0;			//已上传
	private int colorReviewing = 0;			//审核中
	private int colorPassed = 0;			//审核通过、不用拍摄
	private int colorRejected = 0;			//审核失败
	
	private int colorPaid = 0;				//服务已支付
	private int colorUnpaid = 0;			//服务未支付
	private int colorTitle = 0;				//需拍摄项的标题
	

	@Override
	public void initViews() {
		// Binds the fixed views once and hides the submit area until refreshItemStatus shows it
		// after a list arrives.
		photoTitle = (TextView) findViewById(R.id.topic_photo);
		videoTitle = (TextView) findViewById(R.id.topic_video);
		idPhotoTitle = (TextView) findViewById(R.id.topic_idphoto);
		artPhotoTitle = (TextView) findViewById(R.id.photo_title);
		
		photoStatus = (TextView) findViewById(R.id.uploadstatus_photo);
		videoStatus = (TextView) findViewById(R.id.uploadstatus_video);
		idPhotoStatus = (TextView) findViewById(R.id.uploadstatus_idcardphoto);
		artPhotoStatus = (TextView) findViewById(R.id.uploadstatus_photo_du);
		
		photoRemark = (TextView) findViewById(R.id.uploadstatus_photo_remark);
		videoRemark = (TextView) findViewById(R.id.uploadstatus_video_remark);
		idPhotoRemark = (TextView) findViewById(R.id.uploadstatus_idcardphoto_remark);
		artPhotoRemark = (TextView) findViewById(R.id.uploadstatus_photo_du_remark);
		
		footerTop = findViewById(R.id.footer_view);
		footerBottom = findViewById(R.id.linearlayout_buttom);
		
		serviceContainer = (ViewGroup) findViewById(R.id.rz_service_style);
		protocolCheckBox = (CheckBox) serviceContainer.findViewById(R.id.pactcheckBox);
		// Each toggle re-evaluates the button with the checked state as canSubmit, so unchecking
		// always disables it.
		protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateSubmitButton(isChecked);
			}
		});
		protocolText = (TextView) serviceContainer.findViewById(R.id.rz_pact_text);
		
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setVisibility(View.GONE); 
		footerTop.setVisibility(View.GONE); 
		footerBottom.setVisibility(View.GONE); 
		
		colorTitle = DeviceUtils.getColor(R.color.font_black);
		
		colorNotUploaded = DeviceUtils.getColor(R.color.yellow);
		colorUploaded = DeviceUtils.getColor(R.color.green);
		colorReviewing = DeviceUtils.getColor(R.color.orange);
		colorPassed = DeviceUtils.getColor(R.color.light_green);
		colorRejected = DeviceUtils.getColor(R.color.pink);
		
		colorUnpaid = DeviceUtils.getColor(R.color.red);
		colorPaid = DeviceUtils.getColor(R.color.light_blue);
	}
	
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent always triggers a fresh list request, and its response repaints every item
		// and the button.
		loadRzList(); 
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when no request is pending and the application object reports that this
		// screen needs a refresh.
		reloadIfLoggedIn();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rz_index);
		
		// initViews must come before loadRzList because the response handler writes straight into
		// these views.
		initViews();
		//默认需要支付
		needPay = true;
		orderId = null;
		loadRzList();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results only matter while an item is selected. A null data intent (for example a
		// cancelled pick) shows the toast and returns, including for the crop result.
		if (null == this.selectedItem) 
			return;
		if(data == null)
		{
			DialogUtils.showToast("相册图片选择失败");
			return;
		}
		switch(requestCode)
		{
			//相册选择
			case 60011:
				// The picked image URI is the crop source, and the file URI prepared in
				// startImagePicker is the crop output. Result 60012 then passes that file URI on.
				Uri pickedUri = data.getData();
				//进入裁剪
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(pickedUri, "image/*");
				//传入目标uri
				intent.putExtra("output", imageUri);
				// The cropped image is written to imageUri, and the crop screen reports back with
				// code 60012.
				this.startActivityForResult(intent, 60012);
				break;
			case 60012:
				// Hands the cropped file to MyCameraActivity with fromAlbum set. The requestCode
				// extra sent here is always 60012.
				intent = new Intent(this.getBaseContext(), MyCameraActivity.class);
				intent.putExtra("filename", photoFileName);
				intent.putExtra("filepath", imageUri.toString());
				intent.putExtra("rzItem", selectedItem);
				intent.putExtra("requestCode", requestCode);
				intent.putExtra("fromAlbum", true);
				startActivity(intent);
				break;
		}
	}
	
	/**
	 * Set by startImagePicker before the picker opens, and read by both album result branches.
	 */
	private Uri imageUri;
	
	/**
	 * 进入拍摄界面或相册
	 * @param cameraRequestCode
	 */
	@Override
	protected void startCameraAction(int cameraRequestCode) {
		// Code 313 records video, 310 opens a photo camera for the selected item, and 309 opens
		// the album. Any other code does nothing.
		Intent i = null;
		if(cameraRequestCode == 313)
		{
			//视频的录制
			if(AppPrefs.getIntPref("yks_video_record_error", -1) == 1){
				i = new Intent(this, VideoRecordActivity.class);
			}else {
				i = new Intent(this, MyVideoCameraActivity.class);
			}
			//设置当前项
			i.putExtra("rzItem", selectedItem);
            startActivity(i);
			return;
		}else if(cameraRequestCode == 310){
			// With no selected item the 310 path starts nothing.
			if (null != selectedItem) {
				// The Photo item uses the head camera without a file name. Other items choose
				// between the two cameras by ApiConfig.useLegacyCamera and also pass
				// photoFileName.
				if ("Photo".equals(selectedItem.getTypeCode())) {
					i = new Intent(this, MyUHeadCameraActivity.class);
					i.putExtra("rzItem", selectedItem);
					startActivity(i);
				} else {
					if (ApiConfig.useLegacyCamera()) {
						i = new Intent(this.getBaseContext(), CameraActivity.class);
					} else {
						i = new Intent(this.getBaseContext(), MyCameraActivity.class);
					}
					i.putExtra("filename", photoFileName);
					i.putExtra("rzItem", selectedItem);
					startActivity(i);
				}
			}
		}else if(cameraRequestCode == 309) {
			//相册选择
			this.startImagePicker(60011);
		}
	}
	

	/**
	 * 打开图片选择器
	 * @param requestCode
	 */
	private void startImagePicker(int requestCode) {
		// The same file name at the root of external storage is deleted and recreated for every
		// pick. An IOException is only printed, and the URI is still built and used.
		File file = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
		try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //该照片的路径
        imageUri = Uri.fromFile(file);

        // The pick result's data URI is the crop source. EXTRA_OUTPUT and the crop flags are also
        // sent to the picker.
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, requestCode);
	}


	@Override
	public String getPageTitle()
	{
		return "肖像信息采集";
	}
	
	/**
	 * 启动采集
	 * @param typeCode
	 * @param fileName
	 */
	private void startCapture(String typeCode, String fileName) {
		// The item is looked up by type code. If the list has not loaded or has no such item, the
		// tap does nothing beyond resetting selectedItem and photoFileName.
		selectedItem = findItem(typeCode);
		photoFileName = fileName;
		if (null != selectedItem) {
			//不需要拍摄的项目只给出提示
			Integer must = selectedItem.getMust();
			// Only an explicit 0 shows the not-required toast. A null must is treated as required.
			if(must != null && must == 0){
				DialogUtils.showToast("您所在省份不需拍摄此项", true, false);
			}else {
				String url=selectedItem.getResUrl();
				// A URL longer than 4 characters counts as uploaded and opens the viewer. A null,
				// empty or shorter URL such as "abc" goes to capture instead.
				if (null != url && url.length() > 4) {//查看
					//查看视频
					if ("video".equals(typeCode)) {
						Intent intent = new Intent(this, VPlayerActivity.class);
						//上传地址与本地记录的一致且本地文件存在时，播放本地文件
						String videoPath = AppPrefs.getStringPref(this, "video_upload_path");
						// Local playback is offered only when the stored upload URL equals this
						// item's URL and the stored local path names an existing file. The remote
						// URL is passed in every case.
						if(videoPath != null && videoPath.equals(url)){
							String videoLocalPath = AppPrefs.getStringPref(this, "video_local_path");
							if(videoLocalPath != null && videoLocalPath.length() > 0 && new File(videoLocalPath).exists()){
								intent.putExtra("video_local", videoLocalPath);
								intent.putExtra("local", true);
							}
						}
						intent.putExtra("video", url);
						intent.putExtra("needpay", needPay);
						intent.putExtra("rzItem", selectedItem);

						startActivity(intent);
					}else {//查看图片
						Intent i = new Intent(this, ImageActivity.class);					
						i.putExtra("img", url + ImageLoader.SUFFIX_SCREEN_WIDTH);
						i.putExtra("needpay", needPay);
						i.putExtra("title", selectedItem.getTypeName());
						i.putExtra("rzItem", selectedItem);
						startActivity(i);
					}
				}else {//拍摄
					if ("Photo".equals(typeCode)) {
						startPhotoCapture();
					}else if ("video".equals(typeCode)) {
						this.startVideoCapture();
					} else {
						// IDPhoto and ArtPhoto let the user choose a source: sheet index 1 maps to
						// camera code 310 and index 2 to album code 309. Other indexes are
						// ignored.
						DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES, new OnSheetClickListener() {

							@Override
							public void onClick(int which) {
								if (which == 1) {
									startCameraAction(310);
								} else if (which == 2) {
									startCameraAction(309);
								}
							}
						});
					}
				}
			}
		}
	}

	/**
	 * 按类型编码查找资料项
	 * @param typeCode
	 * @return 未找到时为null
	 */
	private RzItemInfo findItem(String typeCode) {
		// Returns the first item whose code matches. typeCode must be non-null because equals is
		// called on it.
		if (null == itemList || itemList.size() == 0) {
			return null;
		}
		for (RzItemInfo item : itemList) {
			if (typeCode.equals(item.getTypeCode())) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 点击子项
	 */
	@Override
	public boolean onClick(View v) {
		// The base class sees the click first, and a true result skips all of this. The method
		// always reports the click as handled.
		if (!super.onClick(v)) {
			switch (v.getId()) {
				// The protocol texts rz_pact_text and rz_text1 to rz_text3 open serviceList
				// indexes 0 to 3 in WebActivity. A list too short for the index makes the tap a
				// no-op.
				case R.id.rz_pact_text: 
					//服务协议
					Intent intent;
					if (null == this.serviceList || this.serviceList.size() == 0) {
						return true;
					}
					RzServiceItemInfo info=this.serviceList.get(0);
					//打开服务条款
					intent = new Intent(this, WebActivity.class);
					intent.putExtra("title", info.getIntro());
					intent.putExtra("url", info.getProtocolUrl()); 
					startActivity(intent);
					break;
				case R.id.rz_text1:
					if (null == this.serviceList || this.serviceList.size() < 2) {
						return true;
					}
					info=this.serviceList.get(1);
					//打开服务条款
					intent = new Intent(this, WebActivity.class);
					intent.putExtra("title", info.getIntro());
					intent.putExtra("url", info.getProtocolUrl()); 
					startActivity(intent);
					break;
				case R.id.rz_text2:
					if (null == this.serviceList || this.serviceList.size() < 3) {
						return true;
					}
					info=this.serviceList.get(2);
					//打开服务条款
					intent = new Intent(this, WebActivity.class);
					intent.putExtra("title", info.getIntro());
					intent.putExtra("url", info.getProtocolUrl()); 
					startActivity(intent);
					break;
				case R.id.rz_text3:
					if (null == this.serviceList || this.serviceList.size() < 4) {
						return true;
					}
					info=this.serviceList.get(3);
					//打开服务条款
					intent = new Intent(this, WebActivity.class);
					intent.putExtra("title", info.getIntro());
					intent.putExtra("url", info.getProtocolUrl()); 
					startActivity(intent);
					break;
				case R.id.layout_photo:
				case R.id.photo: 
					this.startCapture("Photo", null);
					break;
				case R.id.layout_video:
				case R.id.takevideo:
					this.startCapture("video", null);
					break;
				case R.id.layout_idphoto:
				case R.id.takephoto1:
					this.startCapture("IDPhoto", "idcard");
					break;
				case R.id.layout_artphoto:
				case R.id.takephoto2:
					this.startCapture("ArtPhoto", "artcard");
					break;
				case R.id.btn_submit:
					if (null == this.serviceList || this.serviceList.size() == 0) {
						return true;
					}
					String errService=null; //服务 001 的名称
					RzServiceItemInfo vipService=null; //加急审核服务
					// Finds service 001 for its name and service 002 as the urgent-review service.
					// If codes repeat, the last match wins.
					for (int i = 0; i < this.serviceList.size(); i++) {
						RzServiceItemInfo service=this.serviceList.get(i);
						if ("001".equals(service.getServiceCode())) {
							errService=service.getServiceName();
						} else if ("002".equals(service.getServiceCode())) {
							vipService=service;
						}
					}
					// With no 001 service in the list, submit does nothing at all.
					if (null == errService) {
						return true;
					}
					
					//是否勾选了服务协议
					if (null != protocolCheckBox && !protocolCheckBox.isChecked()) {
						DialogUtils.showToast("您尚未阅读《" + errService + "》");
						return true;
					}
					
					// In the pay flow a null itemList skips both the upload check and every
					// payment step.
					if (needPay) {
						//提示第一个未上传的资料
						if (null != itemList) {
							// Every required item is checked (a null must counts as required), and
							// the first one with a null or empty URL stops the submit.
							for (RzItemInfo item : itemList) {
								Integer must = item.getMust();
								if (null != must && must != 1) {
									continue;
								}
								String url = item.getResUrl();
								if (null == url || url.length() == 0) {
									//资料未完成
									DialogUtils.showToast(item.getTypeName() + " 资料尚未上传");
									return true;
								}
							}
							
							// The existing order is re-requested by its id, and the 100124
							// response goes to OrderRespHandler.
							if (null != this.orderId && this.orderId > 0) {
								//已有订单，按订单号请求
								Type type = new TypeToken<RespDataBase<Object>>() {}.getType();
								Map<String, Object> map=new HashMap<String, Object>();
								map.put("dingDanID", this.orderId);
								requestWithDialog(true, OrderApi.REFRESH_ORDER, map, type, 100124);
							} else {
								//加急服务未支付时先弹出服务选择框
								if (null != vipService && !vipService.getHasPay()) {
									// An unpaid 002 service first opens the service popup, whose
									// OK calls payUnpaidServices. Otherwise payment starts
									// straight away with only the protocol service row.
									this.showServiceDialog();
								} else {
									this.payUnpaidServices();
								}
							}
						}
					} else {
						// The free flow branches on the label set by updateSubmitButton, so
						// changing that label text changes which action runs.
						if ("申请加急审核".equals(submitButton.getText().toString())) {
							Intent i = new Intent(this, MyServicesProtocolActivity.class);
							// vipService is null here when the list has no 002 service.
							i.putExtra("service", vipService);
							startActivity(i);
						} else {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("serviceType", "1");
							// Submits with serviceType "1" and no response type. The reply arrives
							// as code 100123.
							request(RzApi.SUBMIT_SERVICE, map, null, 100123);
						}
					}
					break;
			}
		}
		return true;
	}

	/**
	 * Sets the label first, then the enabled state. Example: needPay false, all committed,
	 * protocol paid, not all passed, nothing to upload and urgent unpaid gives "申请加急审核".
	 */
	private void updateSubmitButton(boolean canSubmit) {
		
		if (needPay) {
			if (null != orderId && orderId > 0) {
				submitButton.setText("提交并支付");
			} else {
				submitButton.setText("交费并提交");
			}
		} else {
			if (allCommitted) {
				//所有需要提交的资料都已提交
				submitButton.setText("确认提交");
				if (protocolPaid && !allPassed && !needsUpload && !urgentServicePaid) {
					submitButton.setText("申请加急审核");
				}
			} else {
				submitButton.setText("重新提交");
			}
		}
		// A full pass always disables the button. Otherwise canSubmit false disables it.
		// allApproved enables it. When everything is committed, an unpaid urgent service enables
		// it. When things are not all committed and nothing needs uploading, it is enabled too.
		// Every other case disables it.
		if (allPassed) {
			submitButton.setEnabled(false);
		} else if (canSubmit) {
			if (allApproved) {
				submitButton.setEnabled(true);
			} else {
				if (allCommitted && !urgentServicePaid) {
					submitButton.setEnabled(true);
				} else if (!needsUpload && !allCommitted) {
					submitButton.setEnabled(true);
				} else {
					submitButton.setEnabled(false);
				}
			}
		} else {
			submitButton.setEnabled(false);
		}
	}
	
	/**
	 * 请求认证资料列表
	 */
	final void loadRzList()
	{
		// Sends an empty parameter map. The reply is parsed as RespDataBase<RzListResp> and routed
		// by code 100121.
		HashMap<String, Object> map = new HashMap<String, Object>();
		Type type = new TypeToken<RespDataBase<RzListResp>>() {}.getType();
		request(RzApi.RZ_LIST, map, type, 100121);
	}
	
	@Override
	public void onDataLoaded(RespDataBase rData, boolean hasLoadDicCache,
			int requestCode) {
		// A null response is dropped for every request code.
		if (null == rData)
		{
			return;
		}
		if (requestCode == 100121) {
			RzListResp rzList = (RzListResp) rData.getDatas();
			if (null != rzList) {
				// Remarks are hidden first. refreshItemStatus then shows them again for rejected
				// items that have an opinion, and always for ArtPhoto.
				photoRemark.setVisibility(View.GONE);
				videoRemark.setVisibility(View.GONE);
				idPhotoRemark.setVisibility(View.GONE);
				artPhotoRemark.setVisibility(View.GONE);
				
				itemList = rzList.getList();
				serviceList = ((RzListResp) rData.getDatas()).getItemServiceList();
				// An empty list stops here, before flags, services and button are updated, so the
				// submit area keeps its previous state.
				if (null == itemList || itemList.size() == 0) {
					DialogUtils.showToast("数据请求异常");
					return;
				}
				
				needPay = rzList.isNeedPay(); //false-不用交费，true-交费 
				orderId = rzList.getDingDanID();
				
				//根据数据显示各资料项的状态
				this.refreshItemStatus();

				this.updateServiceUi();

				// This runs after refreshItemStatus and updateServiceUi because it reads the flags
				// they set. Passing true enables by flags alone, whatever the checkbox shows.
				this.updateSubmitButton(true);
				
			}
		} else if (requestCode == 100122) {
			// For the 100122 response only the first listed service goes to payment. An empty list
			// shows a closed-service dialog.
			RzServiceListVo serviceVo = (RzServiceListVo) rData.getDatas();
			if (null != serviceVo) {
				List<RzServiceItemInfo> serviceList = serviceVo.getList();
				if (null != serviceList && serviceList.size() != 0) {
					//只支付第一项服务
					RzServiceItemInfo service=serviceList.get(0); 
					List<RzServiceItemInfo> paySList=new ArrayList<RzServiceItemInfo>();
					paySList.add(service);
					//交给支付界面
					openPayConfirm(paySList);
				} else {
					DialogUtils.showDialog("肖像认证服务已关闭，请联系客服", new OnDialogClickListener() {
						
						@Override
						public void onOk() {
							
						}
					});
				}
			}
		} else if (requestCode == 100124) {
			new OrderRespHandler(this).handleOrderResp(rData);
		} else if (100123 == requestCode) {
			// After the free submit reply, a needPay that is true again leads to payment.
			// Otherwise the server message is shown.
			if (needPay) {
				this.payUnpaidServices();
			} else {
				DialogUtils.showDialog(rData.getMessage(), new OnDialogClickListener() {
					
					@Override
					public void onOk() {
						
					}
				});
			}
		} else {
			// Any other request code just shows the server message.
			DialogUtils.showDialog(rData.getMessage(), new OnDialogClickListener() {
				
				@Override
				public void onOk() {
					
				}
			});
		}
	}

	/**
	 * 根据服务列表显示服务协议及支付状态
	 */
	private void updateServiceUi() {
		// A null or empty list shows a dialog and returns, leaving protocolPaid and
		// urgentServicePaid from the previous response.
		if (null == serviceList || serviceList.size() <= 0) {
			DialogUtils.showDialog("服务暂时已关闭", new OnDialogClickListener() {
				
				@Override
				public void onOk() {
					
				}
			});
			
			return;
		}
		int size = serviceList.size();
		boolean hasPaid = false;
		// Both flags are reset before the scan, so a missing 001 leaves the protocol unpaid and a
		// missing 002 leaves urgent review counted as paid.
		protocolPaid = false;
		urgentServicePaid = true;
		if (size > 0) {
			serviceContainer.setVisibility(View.VISIBLE);
			for (int i = 0; i < size; i++) {
				RzServiceItemInfo service = serviceList.get(i);
				String code = service.getServiceCode();
				if ("001".equals(code)) {
					hasPaid = service.getHasPay();
					protocolPaid = hasPaid;
					// The protocol text takes the 001 name. Without a 001 service the text keeps
					// its previous value.
					protocolText.setText("我已阅读 《" + service.getServiceName() + "》");
				} else if ("002".equals(code)) {
					urgentServicePaid = service.getHasPay();
				}
				
			}
			
			if (protocolPaid) {
				protocolText.setTextColor(colorPaid);
			} else {
				protocolText.setTextColor(colorUnpaid);
			}
		}
	}

	/**
	 * 更新各资料项的审核状态
	 */
	private void refreshItemStatus() {
		// Flags start optimistic, and each required item can only clear allApproved, allPassed or
		// allCommitted, or set needsUpload. Example: a passed Photo plus an uploaded, uncommitted
		// video ends with allApproved false, allPassed false, allCommitted false and needsUpload
		// false.
		allApproved = true;
		allPassed = true; 
		needsUpload = false;
		allCommitted = true;
		boolean isCommited = false;
		if (null != itemList) {
			for (RzItemInfo item : itemList) {
				isCommited = false;
				Integer audit = item.getAuditFlag(); //没传的话，是null
				String url = item.getResUrl();
				String typeCode = item.getTypeCode();
				TextView title = null;
				TextView status = null;
				TextView remark = null;
				if ("Photo".equals(typeCode)) {
					title = photoTitle;
					status = photoStatus;
					remark = photoRemark;
				} else if ("IDPhoto".equals(typeCode)) {
					title = idPhotoTitle;
					status = idPhotoStatus;
					remark = idPhotoRemark;
				} else if ("video".equals(typeCode)) {
					title = videoTitle;
					status = videoStatus;
					remark = videoRemark;
				} else if ("ArtPhoto".equals(typeCode)) {
					title = artPhotoTitle;
					status = artPhotoStatus;
					remark = artPhotoRemark;
					remark.setVisibility(View.VISIBLE);
					remark.setText("港澳台请上传身份证背面照");
				} else {
					// Unknown type codes are skipped and affect no flag.
					continue;
				}
				title.setText(item.getTypeName());
				
				Integer must = item.getMust();
				// An item whose must is non-null and not 1 is shown as not required and skipped
				// for every flag. A null must counts as required.
				if (null != must && must != 1) {
					//不用拍摄
					status.setText("不用拍摄");
					status.setTextColor(colorPassed);
					title.setTextColor(colorPassed);
					continue;
				}
				title.setTextColor(colorTitle);
				
				Integer commitFlag = item.getCommitFlag();
				if (null == commitFlag || commitFlag != 1) {
					allCommitted = false;
				} else {
					isCommited = true;
				}
				// Audit 1 means passed and 2 means rejected. Anything else, including null, is
				// pending, and the commit flag then separates reviewing from merely uploaded.
				if (null != audit && audit == 1) {
					//审核通过
					status.setText("审核通过");
					allApproved = false;
					status.setTextColor(colorPassed);
				} else if (null != audit && audit == 2) {
					allPassed = false;
					status.setText("审核失败");
					allApproved = false;
					status.setTextColor(colorRejected);
					//显示审核意见
					String remarkInfo = item.getAuditDes();
					if (null == remarkInfo || remarkInfo.trim().length() == 0) {
						remark.setVisibility(View.GONE);
					} else {
						remark.setVisibility(View.VISIBLE);
						remark.setText(remarkInfo.trim());
					}

					needsUpload = true;
				} else {
					//审核中、已上传、未上传
					allPassed = false;
					// Committed but unaudited shows reviewing. Otherwise a non-empty URL shows
					// uploaded, and an empty or null URL marks the item not uploaded and sets
					// needsUpload.
					if (isCommited) { //已提交，审核中
						status.setText("审核中");
						allApproved = false;
						status.setTextColor(colorReviewing);
					} else if (null != url && url.length() > 0) {//已上传
						status.setText("已上传");
						status.setTextColor(colorUploaded);
					} else { //未上传
						needsUpload = true;
						allApproved = false;
						status.setText("未上传");
						status.setTextColor(colorNotUploaded);
					}
					
				}
			}
			// The submit area appears whenever itemList is non-null, even if no item matched a
			// known type.
			submitButton.setVisibility(View.VISIBLE);
			footerTop.setVisibility(View.VISIBLE);
			footerBottom.setVisibility(View.VISIBLE);
		}
	}
	
	private void showServiceDialog() {
		// Inflates a fresh popup on each call, replacing the row and checkbox fields that
		// payUnpaidServices reads later. serviceList is non-null here because submit only reaches
		// this after checking it.
		View view = View.inflate(this, R.layout.pop_rz_service, null);
		if (null != view) {
			serviceRow1 = (ViewGroup) view.findViewById(R.id.service_row1);
			serviceRow2 = (ViewGroup) view.findViewById(R.id.service_row2);
			serviceRow3 = (ViewGroup) view.findViewById(R.id.service_row3);
			
			serviceCheck1 = (CheckBox) serviceRow1.findViewById(R.id.rz_checkbox1);
			serviceCheck2 = (CheckBox) serviceRow2.findViewById(R.id.rz_checkbox2);
			serviceCheck3 = (CheckBox) serviceRow3.findViewById(R.id.rz_checkbox3);
			
			serviceText1 = (TextView) serviceRow1.findViewById(R.id.rz_text1);
			serviceText2 = (TextView) serviceRow2.findViewById(R.id.rz_text2);
			serviceText3 = (TextView) serviceRow3.findViewById(R.id.rz_text3);
			
			
			//是否交费了，显示不同的颜色
			RzServiceItemInfo service;
			int size = serviceList.size();
			boolean hasPaid;
			// Row n shows serviceList index n and only when the list is long enough. Rows past the
			// list size keep the layout's own visibility.
			if (size > 1) {
				serviceRow1.setVisibility(View.VISIBLE);
				service = this.serviceList.get(1);
				hasPaid = service.getHasPay();
				if (hasPaid) {
					serviceText1.setTextColor(colorPaid);
				} else {
					serviceText1.setTextColor(colorUnpaid);
				}
				serviceText1.setText("我已阅读 《" + service.getServiceName() + "》");
				
				// Each box starts from the service's selected flag, and payUnpaidServices later
				// reads the user's final choice.
				if (service.isSelected()) {
					serviceCheck1.setChecked(true);
				} else {
					serviceCheck1.setChecked(false);
				}
			}
			if (size > 2) {
				serviceRow2.setVisibility(View.VISIBLE);
				service = this.serviceList.get(2);
				hasPaid = service.getHasPay();
				if (hasPaid) {
					serviceText2.setTextColor(colorPaid);
				} else {
					serviceText2.setTextColor(colorUnpaid);
				}
				serviceText2.setText("我已阅读 《" + service.getServiceName() + "》");
				
				if (service.isSelected()) {
					serviceCheck2.setChecked(true);
				} else {
					serviceCheck2.setChecked(false);
				}
			}
			if (size > 3) {
				serviceRow3.setVisibility(View.VISIBLE);
				service = this.serviceList.get(3);
				hasPaid = service.getHasPay();
				if (hasPaid) {
					serviceText3.setTextColor(colorPaid);
				} else {
					serviceText3.setTextColor(colorUnpaid);
				}
				serviceText3.setText("我已阅读 《" + service.getServiceName() + "》");
				
				if (service.isSelected()) {
					serviceCheck3.setChecked(true);
				} else {
					serviceCheck3.setChecked(false);
				}
			}
			
			TextView titleView = (TextView) view.findViewById(R.id.rz_service_title);
			titleView.setText("艺考升还为您提供如下服务");

		}
		// OK collects the checked, unpaid services, including those picked in this popup.
		DialogUtils.showLayoutDialog("温馨提示", view, true, new OnDialogClickListener() {
			
			@Override
			public void onOk() {
				payUnpaidServices();
			}
		});
	}

	/**
	 * 收集已勾选、未支付且费用大于0的服务并去支付
	 */
	final void payUnpaidServices() {
		// Collects candidates in index order 0 to 3, so the pay screen receives them in list
		// order.
		List<RzServiceItemInfo> paySList=new ArrayList<RzServiceItemInfo>(); //需要支付
		RzServiceItemInfo service; 
		
		// Index 0 is included only while the protocol area is visible and its box is checked.
		if (serviceContainer.getVisibility() == View.VISIBLE && protocolCheckBox.isChecked()
				&& null != this.serviceList && this.serviceList.size() > 0) {
			service = this.serviceList.get(0);
			boolean hasPaidProtocal = service.getHasPay();
			service.getsId();
			Double fee = service.getFee();
			// A service is added only when it is unpaid and has a fee above 0. A null fee or a fee
			// of 0.0 leaves it out.
			if (!hasPaidProtocal && (null != fee && fee > 0)) {
				paySList.add(service);
			}
		}
		
		// The popup rows are null until showServiceDialog has run, so before that only index 0 can
		// be collected.
		if (null != serviceRow1 && serviceRow1.getVisibility() == View.VISIBLE) {
			if(serviceCheck1.isChecked() && null != this.serviceList && this.serviceList.size() > 1) {
				service = this.serviceList.get(1);
				boolean hasPaidProtocal = service.getHasPay();
				service.getsId();
				Double fee = service.getFee();
				if (!hasPaidProtocal && (null != fee && fee > 0)) {
					paySList.add(service);
				}
			}
		}
		if (null != serviceRow2 && serviceRow2.getVisibility() == View.VISIBLE) {
			if(serviceCheck2.isChecked() && null != this.serviceList && this.serviceList.size() > 2) {
				service = this.serviceList.get(2);
				boolean hasPaidProtocal = service.getHasPay();
				service.getsId();
				Double fee = service.getFee();
				if (!hasPaidProtocal && (null != fee && fee > 0)) {
					paySList.add(service);
				}
			}
		}
		if (null != serviceRow3 && serviceRow3.getVisibility() == View.VISIBLE) {
			if(serviceCheck3.isChecked() && null != this.serviceList && this.serviceList.size() > 3) {
				service = this.serviceList.get(3);
				boolean hasPaidProtocal = service.getHasPay();
				service.getsId();
				Double fee = service.getFee();
				if (!hasPaidProtocal && (null != fee && fee > 0)) {
					paySList.add(service);
				}
			}
		}
		
		// When nothing needs paying the method returns without any message.
		if (paySList.size() == 0) {
			//没有需要支付的服务
			return;
		} else {
			openPayConfirm(paySList);
        }
	}
	
	private void openPayConfirm(List<RzServiceItemInfo> paySList) {
		if (null != paySList && paySList.size() != 0) {
			//交费
			Intent intent = new Intent(this, PayConfirmActivity.class);
			// The whole ArrayList goes as one Serializable extra under "feeItems".
			intent.putExtra("feeItems", (Serializable)paySList);
			startActivity(intent);
		}
	}
	
	private void reloadIfLoggedIn() {
		//未在请求中且应用判断需要刷新时，重新加载
		if (!isloading) {
			// isloading is managed by the base class and blocks a second list request while one is
			// running.
			BaoMingApp app = (BaoMingApp) this.getApplication();
			if (null != app && app.shouldRefresh(this.getClass())) {
				loadRzList();
			}
		}
	}
}
