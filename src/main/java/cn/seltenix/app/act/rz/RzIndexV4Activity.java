/*
 * Drives a collection screen that loads one payload from the server and builds the page from it:
 * header tips, capture items, an optional linked tip, up to three paid service rows, a protocol
 * checkbox and a submit button. The button's label and action come from the server. onResponse
 * routes every reply by its integer flag: 4001 is the page load, 4002 and 4003 are submissions
 * from submitRzInfo, and 4004 is the purchase from buyArtCard. A tap on a capture item stores it
 * in selectedRzItem, and the camera and activity-result handlers then read it. The service rows
 * change the shared RzServiceItemInfo objects, which submitOrder, buyArtCard and the submit
 * button's state read later. finish is overridden so that leaving while auditPrompt is set asks
 * first.
 */
package cn.seltenix.app.act.rz;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.rtcplayer.BMIndexActivity;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.act.my.MyServicesProtocolActivity;
import cn.seltenix.app.act.other.RzImageActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.AppPermissions;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceInfo;
import cn.seltenix.app.model.bm.BuyServiceResp;
import cn.seltenix.app.model.rz.ButtonStatusInfo;
import cn.seltenix.app.model.rz.ButtonStatusResp;
import cn.seltenix.app.model.rz.OtherTipInfo;
import cn.seltenix.app.model.rz.ProtocolInfo;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.model.rz.RzListRespV4;
import cn.seltenix.app.model.rz.RzServiceItemInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.ImageFileHelper;
import cn.seltenix.app.utils.PayUtils;
import cn.seltenix.app.utils.ActivityDataUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.file.ImagePathResolver;
import cn.seltenix.app.widget.YXDragAutoCenterView;
import cn.seltenix.app.widget.ActionSheet;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ImageLoader;

public class RzIndexV4Activity extends BaseActivity {
    private View loadingView;
    private NestedScrollView scrollView;
    private View topLayout;
    private LinearLayout tipLayout, itemLayout, otherTipLayout, serviceLayout, protocolLayout;
    private CheckBox protocolCheckBox;
    private TextView protocolText;
    private Button submitButton;
    /**
     * Capture items from the last 4001 reply; findRzItem searches this list by type code.
     */
    private List<RzItemInfo> rzItemList;
    /**
     * The item tapped most recently. onCameraAction, onActivityResult and handleImageResult
     * forward it to the next screen, and onActivityResult does nothing while it is null.
     */
    private RzItemInfo selectedRzItem;
    /**
     * Service rows from the last 4001 reply. The same objects are bound to the checkboxes, so
     * their addOrderSelected flags reflect what the user ticked.
     */
    private List<RzServiceItemInfo> serviceItemList;
    /**
     * Order id from the 4001 reply; the "payOrder" action pays it only when it is non-null and
     * positive.
     */
    private Long orderId;
    /**
     * Holds the two button states, one for when the speed service is ticked and one for when it is
     * not; a null value stops every later button update.
     */
    private ButtonStatusResp buttonStatus;
    private ProtocolInfo protocol;
    private YXDragAutoCenterView customerServiceView;

    /**
     * 1 makes a successful 4004 purchase go straight to MyPayActivity instead of PayUtils.pay; it
     * is also passed to MyServicesProtocolActivity.
     */
    private Integer artCardFlag = null;
    /**
     * Passed unchanged to MyCameraActivity for capture types other than "Photo" and "IDPhoto".
     */
    private Integer stuType = null;
    /**
     * When true, "goSpeed" submits before opening the services protocol, and finish asks for
     * confirmation before closing.
     */
    private Boolean auditPrompt = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rz_index_v4);
    }

    @Override
    public void initView() {
        this.loadingView = findViewById(R.id.loading);
        this.scrollView = findViewById(R.id.scrollView);
        this.topLayout = findViewById(R.id.topLayout);
        this.tipLayout = (LinearLayout) findViewById(R.id.rzTipLayout);
        this.itemLayout = (LinearLayout) findViewById(R.id.rzItemLayout);
        this.otherTipLayout = (LinearLayout) findViewById(R.id.otherTipLayout);
        this.serviceLayout = (LinearLayout) findViewById(R.id.serviceLayout);
        this.protocolLayout = (LinearLayout) findViewById(R.id.protocolLayout);
        this.protocolCheckBox = (CheckBox) findViewById(R.id.protocolCheckBox);
        this.protocolText = (TextView) findViewById(R.id.protocol);
        this.submitButton = (Button) findViewById(R.id.submitBtn);
        this.customerServiceView = (YXDragAutoCenterView) findViewById(R.id.keFuImg);

        // The customer service view gets its listener once, here, and does not depend on any
        // loaded data.
        this.bindCustomerService();
    }

    /**
     * 绑定客服事件
     */
    private void bindCustomerService() {
        this.customerServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the customer service page through the shared web helper instead of an
                // activity inside this screen.
                AppUtils.openWeb(ReqApi.WebApi.CUSTOMER_SERVICE);
            }
        });
    }

    @Override public void initData() {
        //初始化ActivityDataUtils
        ActivityDataUtils.init(getIntent());

        Map<String, Object> params = new HashMap<String, Object>();
        // The TypeToken keeps the generic type at runtime, so the reply is parsed as
        // RespDataBase<RzListRespV4>, which is the type onResponse casts getDatas() to for flag
        // 4001.
        Type clazz = new TypeToken<RespDataBase<RzListRespV4>>() {}.getType();

        // The request sends no parameters, and its reply comes back through onResponse with flag
        // 4001.
        this.loadData(false, ReqApi.UserApi.RZ_LIST_V4, params, clazz, 4001);
    }

    /**
     * Reloads only when another step has marked this class as needing a refresh, such as the 4003
     * reply. A user who is not logged in is sent through finish.
     */
    @Override
    public void onResume() {
        super.onResume();

        BaoMingApp app = (BaoMingApp) getApplication();

        if (app != null && app.isLogin()) {
            if (app.isNeedRefresh(this.getClass())) {
                this.initData();
            }
        } else {
            // This calls the overridden finish, so with auditPrompt set the user sees the
            // confirmation dialog instead of an immediate close.
            this.finish();
        }
    }

    /**
     * Every reply from loadData and request arrives here. The flag chooses the branch, and a flag
     * outside 4001 to 4004 is ignored.
     */
    @Override public void onResponse(RespDataBase resp, boolean isCached, int flag) {
        if (flag == 4001) {
            // The loading view is swapped for content even when the reply is null, so a failed
            // load shows an empty page instead of a spinner.
            this.loadingView.setVisibility(View.GONE);
            this.scrollView.setVisibility(View.VISIBLE);

            // Each field is copied before any rendering, because the show methods and click
            // listeners read these fields instead of the reply.
            if (resp != null && resp.getDatas() != null) {
                List<String> headerTipList = ((RzListRespV4) resp.getDatas()).getHeaderTipList();
                this.rzItemList = ((RzListRespV4) resp.getDatas()).getRzItemList();
                OtherTipInfo otherTip = ((RzListRespV4) resp.getDatas()).getOtherTip();
                this.serviceItemList = ((RzListRespV4) resp.getDatas()).getItemServiceList();
                this.protocol = ((RzListRespV4) resp.getDatas()).getProtocol();
                this.buttonStatus = ((RzListRespV4) resp.getDatas()).getButtonStatus();
                this.orderId = ((RzListRespV4) resp.getDatas()).getDingDanID();
                this.artCardFlag = ((RzListRespV4) resp.getDatas()).getArtCardFlag();
                this.stuType = ((RzListRespV4) resp.getDatas()).getStuType();
                this.auditPrompt = ((RzListRespV4) resp.getDatas()).getAuditPrompt();

                // The render order matters: showServiceItems may open the "service not open"
                // dialog, and the submit button is set only after the service rows have their
                // selection state.
                this.showHeaderTips(headerTipList);
                this.showRzItems(this.rzItemList);
                this.showOtherTip(otherTip);
                this.showServiceItems(this.serviceItemList, ((RzListRespV4) resp.getDatas()).getHasXXSHF());
                this.showProtocol(this.protocol);

                // Without button states the submit button keeps whatever the layout or an earlier
                // load gave it.
                if (this.buttonStatus == null) {
                    return;
                }

                //判断加急服务是否选中,设置按钮状态
                RzServiceItemInfo speedServiceItem = this.getSpeedServiceItem();
                // With no speed item, or with one that is not selected, the unselected state is
                // used. Example: a speed item with isSelected() true picks getJsfSelected().
                ButtonStatusInfo status = speedServiceItem == null ? this.buttonStatus.getJsfUnSelected() : (speedServiceItem.isSelected() ? this.buttonStatus.getJsfSelected() : this.buttonStatus.getJsfUnSelected());

                this.showSubmitButton(status);
            }
        } else if (flag == 4002) {
            //重新加载可报考列表
            BaoMingApp app = (BaoMingApp) getApplication();

            // Marks the two list screens so they reload when next shown. This page instead reloads
            // at once when the dialog closes.
            if (app != null) {
                app.setNeedRefresh(BKIndexFragment.class);
                app.setNeedRefresh(BMIndexActivity.class);
            }

            // The server message is shown, and the page reloads from 4001 once the dialog is
            // dismissed, so every field is replaced.
            DialogUtils.showDialog(resp.getMessage(), new Runnable() {
                @Override public void run() {
                    //刷新当前页面
                    RzIndexV4Activity.this.initData();
                }
            });
        } else if (flag == 4003) {

            //重新加载可报考列表
            BaoMingApp app = (BaoMingApp) getApplication();

            if (app != null) {
                app.setNeedRefresh(BKIndexFragment.class);
                app.setNeedRefresh(BMIndexActivity.class);
                // This screen is marked as well, so onResume reloads it on return from the
                // services protocol screen opened below.
                app.setNeedRefresh(RzIndexV4Activity.class);
            }

            this.openServicesProtocol();
        } else if (flag == 4004) {
            // The cast holds because buyArtCard requests this flag with a BuyServiceResp type
            // token.
            BuyServiceInfo obj = ((BuyServiceResp) resp.getDatas()).getObj();

            if (obj == null) {
                DialogUtils.showDialog(resp.getMessage(), new Runnable() {
                    @Override public void run() {
                        // With no order object, message 2012 goes to the base handler after the
                        // dialog; nothing else happens here.
                        getHandler().sendEmptyMessage(2012);
                    }
                });

                return;
            }

            Long orderId = obj.getOrderId();

            // A null or zero order id ends the branch silently. Otherwise the art card flag
            // decides between a direct success message and a payment flow.
            if (orderId != null && orderId != 0) {
                if (this.artCardFlag != null && this.artCardFlag == 1) {
                    DialogUtils.showToast("支付成功");

                    AppUtils.startActivity(MyPayActivity.class);
                } else {
                    PayUtils.pay(orderId);
                }
            }
        }
    }

    /**
     * 提示信息
     */
    private void showHeaderTips(List<String> tipList) {
        // An empty or null list keeps the earlier tips and leaves the top area as it was.
        if (tipList == null || tipList.size() == 0) {
            return;
        }

        // Old rows are cleared first, because a reload calls this again on the same container.
        this.tipLayout.removeAllViews();
        this.topLayout.setVisibility(View.VISIBLE);
        this.tipLayout.setVisibility(View.VISIBLE);

        for (int i = 0; i < tipList.size(); i++) {
            String tip = tipList.get(i);

            if (TextUtils.isEmpty(tip)) continue;

            View itemTipRl = View.inflate(this, R.layout.layout_rz_header_tip_item, null);
            ImageView icon = itemTipRl.findViewById(R.id.icon);
            TextView tipView = itemTipRl.findViewById(R.id.tip);

            // The icon alternates by position in the list, including skipped empty tips. Example:
            // ["a", "", "b"] gives "a" at i=0 and "b" at i=2, so both get notice4.
            if (i % 2 == 0) {
                icon.setImageResource(R.mipmap.ic_rz_index_notice4);
            } else {
                icon.setImageResource(R.mipmap.ic_rz_index_notice2);
            }

            tipView.setText(tip);
            this.tipLayout.addView(itemTipRl);
        }
    }

    /**
     * 采集项列表
     */
    private void showRzItems(List<RzItemInfo> rzItemList) {
        // With no items the earlier rows stay in place, because removeAllViews comes after this
        // check.
        if (rzItemList == null || rzItemList.size() == 0) {
            return;
        }

        this.itemLayout.removeAllViews();
        this.itemLayout.setVisibility(View.VISIBLE);

        for (int i = 0; i < rzItemList.size(); i++) {
            final RzItemInfo item = rzItemList.get(i);

            if (item == null) continue;

            View itemView = View.inflate(RzIndexV4Activity.this, R.layout.layout_rz_item, null);
            // 设置固定高度
            int itemHeightInt = (int) DensityUtils.getDimension(R.dimen.rz_item_height);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeightInt);
            params.gravity = Gravity.CENTER_VERTICAL;

            itemView.setBackgroundResource(R.drawable.rz_list_item_rl_bg);
            LinearLayout contentLayout = itemView.findViewById(R.id.innerContentLayout);
            contentLayout.setGravity(Gravity.CENTER_VERTICAL);

            itemView.setLayoutParams(params);

            ImageView iconImageView = itemView.findViewById(R.id.icon);
            TextView titleTextView = itemView.findViewById(R.id.title);
            TextView subTitleTextView = itemView.findViewById(R.id.subtitle);
            TextView statusTextView = itemView.findViewById(R.id.status);

            //图标
            ImageLoader.loadImage(iconImageView, item.getIcon());
            titleTextView.setText(item.getTypeName());

            String subTitle = item.getSubTitle();

            if (TextUtils.isEmpty(subTitle)) {
                subTitleTextView.setVisibility(View.GONE);
            } else {
                subTitleTextView.setVisibility(View.VISIBLE);
                subTitleTextView.setText(subTitle);
                //设置子标题颜色
                String subTitleTextColor = item.getSubTitleColor();

                // A subtitle colour is applied only when the server sends one; otherwise the
                // layout's colour stays.
                if (!TextUtils.isEmpty(subTitleTextColor)) {
                    subTitleTextView.setTextColor(Color.parseColor(subTitleTextColor));
                }
            }

            //状态文案
            statusTextView.setText(item.getStatusText());
            //状态颜色
            String statusTextColor = item.getStatusTextColor();

            if (!TextUtils.isEmpty(statusTextColor)) {
                statusTextView.setTextColor(Color.parseColor(statusTextColor));
            }
            this.itemLayout.addView(itemView);

            // The listener keeps the type code, not the item, so the tap looks the item up again
            // and resolves it in the current list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    RzIndexV4Activity.this.onRzItemClick(item.getTypeCode());
                }
            });
        }
    }

    /**
     * rz item事件
     */
    private void onRzItemClick(String typeCode) {
        // selectedRzItem is set before any check. After a tap on an unknown code it becomes null,
        // and later camera results are dropped.
        this.selectedRzItem = this.findRzItem(typeCode);

        if (this.selectedRzItem == null) {
            return;
        }

        //判断是否需要拍摄
        Integer must = this.selectedRzItem.getMust();

        // Only an explicit 0 blocks the capture; a null value lets it go on.
        if (must != null && must == 0) {
            DialogUtils.showToast("您所在省份不需拍摄此项", true, false);

            return;
        }

        String resUrl = this.selectedRzItem.getResUrl();

        //如果已经保存，进入图片显示页面
        if (resUrl == null || resUrl.length() <= 4) {
            // "Photo" and "video" always go straight to their capture path. Every other type lets
            // the user choose between taking a photo (index 0) and picking one (any other index).
            if ("Photo".equals(typeCode)) {
                //个人照片
                this.takePhoto();
            } else if ("video".equals(typeCode)) {
                //视频采集
                this.takeVideo();
            } else {
                //图片选择菜单
                DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES, new ActionSheet.ActionSheetListener() {
                    @Override public void onItemClick(int index, String text) {
                        if (index == 0) {
                            RzIndexV4Activity.this.takePhoto();
                        } else {
                            RzIndexV4Activity.this.pickPhoto();
                        }
                    }
                });
            }

            return;
        }

        Intent intent;

        // A captured item opens a viewer instead: the video player for "video", and the image
        // screen for every other type.
        if ("video".equals(typeCode)) {
            //视频格式
            intent = new Intent(this, VideoPlayerActivity.class);

            //如果存在本地视频，优先显示
            String videoUploadPath = AppPrefs.getStringPref(this, "video_upload_path");

            // The local copy is used only when the upload path stored in prefs equals this item's
            // URL and the file still exists on disk. Otherwise only the remote URL is sent.
            if (videoUploadPath != null && videoUploadPath.equals(resUrl)) {
                String localFilePath = AppPrefs.getStringPref(this, "video_local_path");

                if (localFilePath != null && localFilePath.length() > 0 && new File(localFilePath).exists()) {
                    intent.putExtra("video_local", localFilePath);
                    intent.putExtra("local", true);
                }
            }
            //视频播放地址--url
            intent.putExtra("video", resUrl);
            intent.putExtra("rzItem", this.selectedRzItem);
        } else {
            intent = new Intent(this, RzImageActivity.class);
            intent.putExtra("img", resUrl);
            intent.putExtra("title", this.selectedRzItem.getTypeName());
            intent.putExtra("rzItem", this.selectedRzItem);
        }

        this.startActivity(intent);
    }

    /**
     * Returns the first item whose code equals typeCode, or null when the list is empty or nothing
     * matches. typeCode must not be null.
     */
    private RzItemInfo findRzItem(String typeCode) {
        if (this.rzItemList == null || this.rzItemList.size() == 0) {
            return null;
        }

        for (RzItemInfo item : this.rzItemList) {
            if (typeCode.equals(item.getTypeCode())) {
                return item;
            }
        }

        return null;
    }

    /**
     * 其他提示
     */
    private void showOtherTip(OtherTipInfo otherTip) {
        // A null tip leaves the container as it was; a non-null tip replaces any earlier one.
        if (otherTip == null) {
            return;
        }

        this.otherTipLayout.setVisibility(View.VISIBLE);
        this.otherTipLayout.removeAllViews();

        View itemTip = View.inflate(this, R.layout.layout_rz_other_tip_item, null);
        TextView tip = itemTip.findViewById(R.id.tip);

        tip.setText(otherTip.getText());
        // The underline shows the text as a link, even when it is disabled below for lack of a
        // URL.
        tip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tip.getPaint().setAntiAlias(true);

        this.otherTipLayout.addView(itemTip);

        //url
        final String url = otherTip.getUrl();

        // With no URL the text is disabled and gets no listener, so taps do nothing.
        if (TextUtils.isEmpty(url)) {
            tip.setEnabled(false);

            return;
        }

        tip.setEnabled(true);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(RzIndexV4Activity.this, WebActivity.class);
                intent.putExtra("url", url);
                RzIndexV4Activity.this.startActivity(intent);
            }
        });
    }

    /**
     * 服务项目
     */
    private void showServiceItems(List<RzServiceItemInfo> itemList, boolean hasXXSHF) {
        // Any of these three conditions ends the page: the dialog's action calls finish, which may
        // itself ask for confirmation when auditPrompt is set.
        if (itemList == null || itemList.size() == 0 || !hasXXSHF) {
            //提示服务未开通，并返回上一页
            DialogUtils.showDialog("该服务暂未开通", new Runnable() {
                @Override public void run() {
                    RzIndexV4Activity.this.finish();
                }
            });

            return;
        }

        //服务项相关数据
        RelativeLayout item1Layout = (RelativeLayout) this.findViewById(R.id.serviceItem1Layout);
        TextView item1Title = (TextView) this.findViewById(R.id.serviceItem1Title);
        TextView item1SubTitle = (TextView) this.findViewById(R.id.serviceItem1subTitle);
        CheckBox item1CheckBox = (CheckBox) this.findViewById(R.id.serviceItem1CheckBox);
        TextView item1Status = (TextView) this.findViewById(R.id.serviceItem1Status);

        RelativeLayout item2Layout = (RelativeLayout) this.findViewById(R.id.serviceItem2Layout);
        TextView item2Title = (TextView) this.findViewById(R.id.serviceItem2Title);
        TextView item2SubTitle = (TextView) this.findViewById(R.id.serviceItem2subTitle);
        CheckBox item2CheckBox = (CheckBox) this.findViewById(R.id.serviceItem2CheckBox);
        TextView item2Status = (TextView) this.findViewById(R.id.serviceItem2Status);

        RelativeLayout item3Layout = (RelativeLayout) this.findViewById(R.id.serviceItem3Layout);
        TextView item3Title = (TextView) this.findViewById(R.id.serviceItem3Title);
        TextView item3SubTitle = (TextView) this.findViewById(R.id.serviceItem3subTitle);
        CheckBox item3CheckBox = (CheckBox) this.findViewById(R.id.serviceItem3CheckBox);
        TextView item3Status = (TextView) this.findViewById(R.id.serviceItem3Status);

        // The three checks build on each other. Example: with 2 items the second check leaves rows
        // 1 and 2 visible and row 3 gone, and the third check is skipped.
        if (itemList.size() > 0) {
            item1Layout.setVisibility(View.VISIBLE);
            item2Layout.setVisibility(View.GONE);
            item3Layout.setVisibility(View.GONE);

            //处理第一条
            this.bindServiceItem(item1Layout, itemList.get(0), item1Title, item1SubTitle, item1CheckBox, item1Status);
        }

        if (itemList.size() > 1) {
            item1Layout.setVisibility(View.VISIBLE);
            item2Layout.setVisibility(View.VISIBLE);
            item3Layout.setVisibility(View.GONE);

            //处理第二条
            this.bindServiceItem(item2Layout, itemList.get(1), item2Title, item2SubTitle, item2CheckBox, item2Status);
        }

        if (itemList.size() > 2) {
            item1Layout.setVisibility(View.VISIBLE);
            item2Layout.setVisibility(View.VISIBLE);
            item3Layout.setVisibility(View.VISIBLE);

            //处理第三条
            this.bindServiceItem(item3Layout, itemList.get(2), item3Title, item3SubTitle, item3CheckBox, item3Status);
        }
    }

    /**
     * 服务性项目处理
     */
    private void bindServiceItem(RelativeLayout layout, final RzServiceItemInfo info, final TextView title, TextView item1SubTitle, final CheckBox item1CheckBox, TextView item1Status) {
        // Example: name "A" with fee 30.0 shows "A   ￥30.0元/人", since the fee is joined into the
        // string as is.
        title.setText(info.getServiceName() + "   ￥" + info.getFee() + "元/人");

        //子标题
        String subTitle = info.getSubTitle();
        String subTitleTextColor = info.getSubTitleTextColor();

        if (TextUtils.isEmpty(subTitle)) {
            item1SubTitle.setVisibility(View.GONE);
        } else {
            item1SubTitle.setVisibility(View.VISIBLE);
            item1SubTitle.setText(subTitle);

            if (!TextUtils.isEmpty(subTitleTextColor)) {
                item1SubTitle.setTextColor(Color.parseColor(subTitleTextColor));
            }
        }

        // A server-preselected item is marked for the order at once, so submitOrder includes it
        // even if the user never touches the checkbox.
        boolean isSelected = info.isSelected();

        if (isSelected) {
            info.setAddOrderSelected(true);
        }

        // The checked state is set before this call's change listener is attached, so the initial
        // state does not update the submit button.
        item1CheckBox.setChecked(isSelected);

        //选择控件
        boolean mustBuy = info.getMustBuy();
        boolean hasPay = info.getHasPay();//是否已支付
        String hasPayStr = info.getHasPayStr();

        // A blank paid text falls back to "已使用"; the label shows only when the service is paid.
        item1Status.setText(hasPayStr == null || hasPayStr.trim().length() == 0 ? "已使用" : hasPayStr);
        if (hasPay) {
            item1Status.setVisibility(View.VISIBLE);
        } else {
            item1Status.setVisibility(View.GONE);
        }

        //是否必买
        if (mustBuy) {
            item1CheckBox.setVisibility(View.GONE);
            layout.setOnClickListener(null);
        } else {
            boolean cancelable = info.getCancelable();//是否可取消

            if (hasPay) {
                item1CheckBox.setVisibility(View.GONE);
                layout.setOnClickListener(null);
            } else {
                if (cancelable) {
                    item1CheckBox.setEnabled(true);
                    // A tap on the row toggles the checkbox, which fires the change listener
                    // below, so both paths share one update.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            boolean checked = item1CheckBox.isChecked();

                            item1CheckBox.setChecked(!checked);
                        }
                    });

                    item1CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            //设置勾选项状态
                            info.setAddOrderSelected(isChecked);

                            //根据勾选状态更新底部按钮
                            if (RzIndexV4Activity.this.buttonStatus == null || info != RzIndexV4Activity.this.getSpeedServiceItem()) {
                                return;
                            }

                            ButtonStatusInfo status = isChecked ? RzIndexV4Activity.this.buttonStatus.getJsfSelected() : RzIndexV4Activity.this.buttonStatus.getJsfUnSelected();

                            if (status == null) {
                                return;
                            }

                            RzIndexV4Activity.this.showSubmitButton(status);
                        }
                    });
                } else {
                    item1CheckBox.setEnabled(false);
                    layout.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * 加载协议
     */
    private void showProtocol(ProtocolInfo protocol) {
        // A blank or missing protocol text leaves the section hidden and the checkbox in its
        // layout state.
        if (protocol == null || protocol.getText() == null || protocol.getText().trim().length() == 0) {
            return;
        }

        this.protocolLayout.setVisibility(View.VISIBLE);

        // The server controls both the initial tick and whether the user may untick it; a disabled
        // checkbox keeps its preset value.
        boolean selected = protocol.getSelected();
        boolean cancelable = protocol.getCancelable();

        if (selected) {
            this.protocolCheckBox.setChecked(true);
        } else {
            this.protocolCheckBox.setChecked(false);
        }

        if (cancelable) {
            this.protocolCheckBox.setEnabled(true);
        } else {
            this.protocolCheckBox.setEnabled(false);
        }

        // The span starts at index 4, right after "我已阅读". Example: text "X" gives "我已阅读《X》" of
        // length 7, and indices 4 to 7 colour "《X》".
        SpannableString mSpannableString = new SpannableString("我已阅读《" + protocol.getText() + "》");
        String textColor = protocol.getTextColor();
        // The colour defaults to "#1db1df" when the server sends none.
        String colorValue = TextUtils.isEmpty(textColor) ? "#1db1df" : textColor;

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(colorValue));

        mSpannableString.setSpan(foregroundColorSpan, 4, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.protocolText.setText(mSpannableString);

        //url
        final String url = protocol.getUrl();

        // With no URL the protocol text is disabled and opens nothing.
        if (TextUtils.isEmpty(url)) {
            this.protocolText.setEnabled(false);

            return;
        }

        this.protocolText.setEnabled(true);
        this.protocolText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(RzIndexV4Activity.this, WebActivity.class);
                intent.putExtra("url", url);
                RzIndexV4Activity.this.startActivity(intent);
            }
        });
    }

    /**
     * 绘制底部按钮状态
     */
    private void showSubmitButton(ButtonStatusInfo status) {
        // A null state leaves the button as the last call set it.
        if (status == null) {
            return;
        }

        boolean clickable = status.getClickable();
        String text = status.getText();
        final String url = status.getUrl();

        this.submitButton.setText(text);
        // The button is enabled and given its listener first, then disabled below if needed. The
        // listener stays attached either way but fires only while enabled.
        this.submitButton.setEnabled(true);
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Every action is blocked while a protocol exists and its checkbox is unticked;
                // the toast names the protocol text.
                if (protocolCheckBox != null && !protocolCheckBox.isChecked() && protocol != null) {
                    DialogUtils.showToast("您尚未阅读《" + protocol.getText() + "》");

                    return;
                }

                // The URL field names an action. "addArtCardOrder" buys, "addOrder" opens payment
                // confirmation, "payOrder" pays the loaded order, "goSpeed" and "submitRzInfo"
                // submit, "goBM" opens the registration page, and any value starting with "http"
                // opens as a web page.
                if (url.equals("addArtCardOrder")) {
                    RzIndexV4Activity.this.buyArtCard();
                } else if (url.equals("addOrder")) {
                    RzIndexV4Activity.this.submitOrder();
                } else if (url.equals("payOrder")) {
                    if (orderId != null && orderId > 0) {
                        PayUtils.pay(orderId);
                    }
                } else if (url.equals("goSpeed")) {
                    // With auditPrompt set, the submission goes first and its 4003 reply opens the
                    // services protocol; otherwise the protocol opens without submitting.
                    if (auditPrompt) {
                        RzIndexV4Activity.this.submitRzInfo(true);
                    } else {
                        RzIndexV4Activity.this.openServicesProtocol();
                    }
                } else if (url.equals("submitRzInfo")) {
                    RzIndexV4Activity.this.submitRzInfo(false);
                } else if (url.equals("goBM")) {
                    Intent intent = new Intent(RzIndexV4Activity.this, WebActivity.class);
                    intent.putExtra("url", ReqApi.WebApi.BAO_MING);
                    RzIndexV4Activity.this.startActivity(intent);
                } else if (url.startsWith("http")) {
                    Intent intent = new Intent(RzIndexV4Activity.this, WebActivity.class);
                    intent.putExtra("url", url);
                    RzIndexV4Activity.this.startActivity(intent);
                }
            }
        });

        // The button is disabled when the state is not clickable or when there is no action.
        if (!clickable || TextUtils.isEmpty(url)) {
            this.submitButton.setEnabled(false);
        }
    }

    /**
     * 信息采集提交
     */
    private void submitRzInfo(boolean showServicesProtocol) {
        // The flag alone decides what follows: 4003 opens the services protocol after the reply,
        // and 4002 shows the server message and reloads.
        int flag = showServicesProtocol ? 4003 : 4002;
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("serviceType", "1");

        // No reply type is given, so onResponse uses only the message from these replies.
        this.request(ReqApi.UserApi.SUBMIT_RZ_INFO, params, null, flag);
    }

    /**
     * 获取加急服务item
     */
    private RzServiceItemInfo getSpeedServiceItem() {
        // Returns the first non-null item whose service code is "002", or null when there is none
        // or the list is unset.
        if (this.serviceItemList == null) {
            return null;
        }

        for (RzServiceItemInfo item : this.serviceItemList) {
            if (item == null) {
                continue;
            }

            String serviceCode = item.getServiceCode();

            if (!TextUtils.isEmpty(serviceCode) && serviceCode.equals("002")) {
                return item;
            }
        }

        return null;
    }

    /**
     * 检测是否有需要支付的服务项
     */
    private void submitOrder() {
        // Collects the items to charge. Must-buy items always go in, even if paid or free. Any
        // other item needs to be unpaid, marked for the order and have a fee above zero. Example:
        // must-buy, paid, and selected with fee 20 gives two items.
        List<RzServiceItemInfo> itemList = new ArrayList<RzServiceItemInfo>();

        if (this.serviceItemList != null && this.serviceItemList.size() > 0) {
            for (RzServiceItemInfo item : this.serviceItemList) {
                //如果是必选的服务项，直接加入到列表里
                if (item.getMustBuy()) {
                    itemList.add(item);

                    continue;
                }

                //已支付过的，直接抛弃
                if (item.getHasPay()) {
                    continue;
                }

                if (!item.getAddOrderSelected()) {
                    continue;
                }

                Double fee = item.getFee();

                if (fee == null || fee <= 0) {
                    continue;
                }

                itemList.add(item);
            }
        }

        // With nothing to pay the tap does nothing at all, with no message.
        if (itemList.size() == 0) {
            return;
        }

        this.startPayConfirm(itemList);
    }

    private void startPayConfirm(List<RzServiceItemInfo> itemList) {
        Intent intent = new Intent(this, PayConfirmActivity.class);
        // The cast holds for the ArrayList built in submitOrder, since ArrayList implements
        // Serializable.
        intent.putExtra("feeItems", (Serializable) itemList);

        this.startActivity(intent);
    }

    /**
     * 打开服务协议
     */
    private void openServicesProtocol() {
        // Without a speed service item nothing opens, including when this runs from the 4003
        // reply.
        RzServiceItemInfo itemInfo = this.getSpeedServiceItem();

        if (itemInfo == null) {
            return;
        }

        Intent intent = new Intent(this, MyServicesProtocolActivity.class);
        intent.putExtra("service", itemInfo);
        intent.putExtra("artCardFlag", this.artCardFlag);
        this.startActivity(intent);
    }

    // 购买艺卡的接口
    private void buyArtCard() {
        // The purchase sends the sId of every service item, whether selected or not; an item whose
        // getsId throws is left out of the list.
        if (this.serviceItemList == null || this.serviceItemList.size() == 0) {
            return;
        }

        Map<String, Object> params = new HashMap<>();

        List<Object> itemIds = new ArrayList<>();

        for (RzServiceItemInfo item : this.serviceItemList) {
            try {
                itemIds.add(item.getsId());
            } catch (Exception e) {
            }
        }

        params.put("sIds", itemIds);
        Type clazz = new TypeToken<RespDataBase<BuyServiceResp>>() {}.getType();

        // The reply comes back as flag 4004 and is parsed as BuyServiceResp.
        this.request(ReqApi.UserApi.BUY_SERVICE, params, clazz, 4004);
    }

    /***===================================图片相关的处理==========================================*/

    @Override
    protected void onCameraAction(int flag) {
        // Flag 13 opens a video recorder, flag 10 a photo camera chosen by the selected item's
        // type, and flag 9 the image picker.
        if (flag == 13) {
            //视频录制
            Intent intent;

            // A stored value of 1 for this pref picks VideoRecordActivity; a missing value (-1) or
            // any other value picks MyVideoCameraActivity.
            if (AppPrefs.getIntPref("yks_video_record_error", -1) == 1) {
                intent = new Intent(this, VideoRecordActivity.class);
            } else {
                intent = new Intent(this, MyVideoCameraActivity.class);
            }

            intent.putExtra("rzItem", this.selectedRzItem);

            this.startActivity(intent);
        } else if (flag == 10) {
            if (this.selectedRzItem == null) {
                return;
            }

            //拍摄
            Intent intent;

            // "Photo" uses its own camera screen. "IDPhoto" needs camera permission and passes
            // "idcard" as the filename, while every other type passes stuType.
            if ("Photo".equals(this.selectedRzItem.getTypeCode())) {
                intent = new Intent(this, MyUHeadCameraActivity.class);
                intent.putExtra("rzItem", this.selectedRzItem);
            } else {
                if ("IDPhoto".equals(this.selectedRzItem.getTypeCode())) {
                    if (AppPermissions.lacksCameraPermission()) {
                        return;
                    }
                    intent = new Intent(getBaseContext(), MyCameraActivity.class);
                    intent.putExtra("filename", "idcard");
                } else {
                    intent = new Intent(getBaseContext(), MyCameraActivity.class);
                    intent.putExtra("stuType", this.stuType);
                }
                intent.putExtra("rzItem", this.selectedRzItem);
            }

            this.startActivity(intent);
        } else if (flag == 9) {
            //从相册中获取照片
            ImageFileHelper.pickImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored unless an item was tapped and the result carries an Intent, except
        // successful camera results, which write to a file.
        if (this.selectedRzItem == null) {
            return;
        }

        if (data == null && (requestCode != 9503 || resultCode != RESULT_OK)) {
            return;
        }

        switch (requestCode) {
            // The picked Uri is passed on unchanged, unlike 9502, which first resolves it to a
            // file path.
            case 9501: {
                //图片选择
                if (data != null) {
                    this.handleImageResult(requestCode, data.getData());
                }

                break;
            }
            case 9502: {
                // The picked content is resolved to a file path and re-exposed through this app's
                // FileProvider. The authority must match the provider declared in the manifest, or
                // getUriForFile throws. A path that can't be resolved shows a toast and ends handling here.
                String path = ImagePathResolver.getPath(this, data.getData());
                if (path == null) {
                    DialogUtils.showToast("图片读取失败，请重新选择");
                    return;
                }

                Uri uri = FileProvider.getUriForFile(this, "cn.seltenix.app.FileProvider", new File(path));
                this.handleImageResult(requestCode, uri);
                break;
            }
            case 9503: {
                // The camera writes to ImageFileHelper.photoFile, so the result Intent's own data
                // is not used here.
                Uri uri = FileProvider.getUriForFile(this, "cn.seltenix.app.FileProvider", ImageFileHelper.photoFile);

                this.handleImageResult(requestCode, uri);

                break;
            }
            default:
                break;
        }
    }

    /**
     * Resolves the Uri to a file path and hands the path, the Uri, the item and the request code
     * to MyCameraActivity, marked as coming from the album.
     */
    private void handleImageResult(int requestCode, Uri originalUri) {
        try {
            // SDK_INT above 23 means API 24 and later, where paths are resolved through
            // ImageFileHelper; older versions use ImagePathResolver.
            String filePath = android.os.Build.VERSION.SDK_INT > 23 ? ImageFileHelper.uriToPath(originalUri) : ImagePathResolver.getPath(this, originalUri);

            // Only "IDPhoto" gets a filename; every other type sends an empty one.
            String filename = "";

            if ("IDPhoto".equals(this.selectedRzItem.getTypeCode())) {
                filename = "idcard";
            }

            // IDPhoto goes on only with camera permission; other types always go on. Any exception
            // in this method shows a toast and no screen opens.
            if (!AppPermissions.lacksCameraPermission() || !"IDPhoto".equals(this.selectedRzItem.getTypeCode())) {
                Intent intent;

                intent = new Intent(getBaseContext(), MyCameraActivity.class);

                intent.putExtra("filename", filename);
                intent.putExtra("filepath", filePath);
                intent.putExtra("filepathUri", originalUri);
                intent.putExtra("rzItem", this.selectedRzItem);
                intent.putExtra("requestCode", requestCode);
                intent.putExtra("fromAlbum", true);

                this.startActivity(intent);
            }
        } catch (Exception e) {
            DialogUtils.showToast("图片读取失败，请重新选择");
        }
    }

    /**
     * 关闭页面
     */
    @Override public void finish() {
        // With auditPrompt set, closing waits for the user. "暂不提交" closes through super.finish,
        // and "确认提交" submits with flag 4002 and keeps the page open.
        if (this.auditPrompt) {
            DialogUtils.showDialog("温馨提示", "您上传的资料尚未提交，提交后晨星小伙伴才会给您审核哦", "暂不提交", "确认提交", new Runnable() {
                @Override public void run() {
                    // super.finish is called directly, so the override does not ask again.
                    RzIndexV4Activity.super.finish();
                }
            }, new Runnable() {
                @Override public void run() {
                    RzIndexV4Activity.this.submitRzInfo(false);
                }
            });
        } else {
            super.finish();
        }
    }

    /**
     * The base class handles the click first; this screen adds no handling of its own and returns
     * false for everything else.
     */
    @Override public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }

        v.getId();

        return false;
    }

    /**
     * Fixed title of this screen.
     */
    @Override public String getPageTitle() {
        return "肖像信息采集";
    }
}
