/*
 * Shows a dialog-styled form where the user picks an exam province, an admission category and an
 * arts/science track, then saves them to the server. On start it requests the province list
 * (request 10003) and, in modify mode, the saved user info (10002); both responses, and the save
 * response (10001), come back through initView keyed by request type. Province choice comes back
 * from a picker screen in onActivityResult, category from an in-page picker, and each change
 * re-evaluates canSave and the save button's look. After a successful save the choice is also
 * written to local preferences, and the result is either returned to the caller or leads to the
 * college-wish screen.
 */
package cn.seltenix.app.act.wish;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.school.SchoolPageActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.model.EventBusMessage;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.ProfTypeInfo;
import cn.seltenix.app.model.wishfill.WenLiKeInfo;
import cn.seltenix.app.model.wishfill.WishFillInfoResp;
import cn.seltenix.app.model.wishfill.WishFillProvinceInfo;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.model.wishfill.WishFillUserResp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.CallUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.BubbleUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.wishfill.CurrentWishFillUser;
import cn.seltenix.app.widget.HorizontalRadioView;
import cn.qqtheme.framework.picker.SinglePicker;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 志愿信息填写
 */
public class WishCompleteInfoActivity extends BaseActivity {
    private HorizontalRadioView horizontalRadioView;
    private TextView wenliLabelText;
    private ImageView iconImage;
    private TextView labelText,categoryText,tipText;//说明文本
    private boolean isModifyMode;//是否处于修改模式
    private boolean isOnlyComplete=false;//仅仅完善
    private boolean isForceComplete=false;//强制完善，不完成不进入app
    private List<WishFillProvinceInfo> provinceList;//高考地区
    private TextView provinceNameText;//高考地区
    private WishFillProvinceInfo selectedProvince;//选择的生源地
    private TextView saveButton;
    private ProfTypeInfo selectedProfType;//选择的招生类别
    private WenLiKeInfo selectedWenLiKe;//选择的类型，文科、理科、不分
    private WishFillUserInfo userInfo;
    /**
     * Gates the save click: onClick ignores saveBtn while this is false, even if all three
     * selections are set, for example when updateModifyHint received zero remaining modifications.
     */
    private boolean canSave=true;

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Sizes the window as a centered dialog 300dp wide with content height and a 0.7 dim behind
     * it. The window background is made transparent so that only the decor view's drawable shows
     * as the dialog's rounded frame.
     */
    private void setupDialogWindow() {
        //set window parameters
        //allow background mask show
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Copying the current attributes keeps the DIM_BEHIND flag and other existing settings;
        // only the fields set below are overridden.
        params.copyFrom(getWindow().getAttributes());
        params.gravity = Gravity.CENTER;
        params.width = UiUtils.dip2px(this, 300.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置窗口外遮罩层的深度,范围为0.0~1.0,值越大，遮罩层越深
        params.dimAmount = 0.7f;
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
        //cancel the root padding, then the activity bg be set, show round corner
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //view padding about the 1st layout, cancel fo set padding
        View v=getWindow().getDecorView();
        if (v!=null){
            v.setBackgroundResource(R.drawable.dialog_activity_bg_01);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Done here rather than in onCreate so the window and its decor view are attached before
        // their attributes and background are changed.
        setupDialogWindow();
    }

    @Override
    public void initData() {
        // Requested first so provinceList is available for the province picker and for resolving
        // category lists; until its response arrives, provinceList stays null.
        loadProvinceList();
        this.isModifyMode=getIntent().getBooleanExtra("isModifyMode",false);
        this.isOnlyComplete=getIntent().getBooleanExtra("isOnlyComplete",false);
        this.isForceComplete=getIntent().getBooleanExtra("isForceComplete",false);
        // Tapping outside closes the dialog; in forced-complete mode that ends in onDestroy
        // posting the close event, because nothing was saved.
        setFinishOnTouchOutside(true);
        if (isModifyMode) {
            iconImage.setImageResource(R.mipmap.ic_wish_info_modify);
            labelText.setText("修改信息");
            // The loaded user info later overwrites the defaults set below, through the 10002
            // branch of initView.
            loadUserInfo();
        }else {
            iconImage.setImageResource(R.mipmap.ic_wish_info_complete);
            labelText.setText("完善信息");
            //默认选定文科
            selectArtsCategory();
        }
        // The button starts disabled because no province or category is chosen yet;
        // refreshSaveButton enables it once province, category and track are all set.
        disableSaveButton();

        ArrayList<String> list=new ArrayList<>();
        list.add("文科");
        list.add("理科");
        horizontalRadioView.setUnSelTextColor(AppUtils.getColor(R.color.grayb1));
        horizontalRadioView.setMarginLeft(UiUtils.dip2px(this,30.0F));
        horizontalRadioView.setList(list);
        // Position 0 is arts and anything else is science, matching the two-item list built above.
        horizontalRadioView.setListener(new HorizontalRadioView.OnTextSelectListener() {
            @Override
            public void onTextSelected(String text, int position) {
                if (text!=null){
                    if (text.equals("文科")){
                        selectArtsCategory();
                    }else {
                        selectScienceCategory();
                    }
                    refreshSaveButton();
                }
            }
        });
        //默认选中文科
        selectArtsCategory();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void initView(RespDataBase datas, boolean isLoadEmpty, int requestType) {
        super.initView(datas, isLoadEmpty, requestType);
        // 10001 is the save request sent by saveWishInfo.
        if (requestType==10001){
            //保存
            if (datas==null||datas.getDatas()==null){
                DialogUtils.showToast("保存失败");
            }else{
                // Clears the cached wish-fill user so later screens do not reuse the pre-save
                // values.
                CurrentWishFillUser.clear();
                // Marks the save so onDestroy does not post the close event for forced completion.
                isSaved=true;
                BaoMingApp application= (BaoMingApp) getApplication();
                if (application!=null){
                    //保存以后重置院校搜索等
                    application.registerClass(SchoolPageActivity.class);
                    application.registerClass(WishEnrollCollegeActivity.class);
                }

                DialogUtils.showToast("保存成功");
                String wenlike="";
                // Maps the track ID sent to the server to a label, e.g. ID "2" gives "理科", and the
                // province "X" then yields the extra "X理科". selectedWenLiKe must be non-null here,
                // which holds because saveWishInfo already read it.
                Integer wenlikeID=Integer.valueOf(selectedWenLiKe.getWenLiKeID());
                if (wenlikeID==1){
                    wenlike="文科";
                }else if (wenlikeID==2){
                    wenlike="理科";
                }else {
                    wenlike="不分文理";
                }
                String provinceName=provinceNameText.getText().toString();
                if (!isModifyMode){
                    //增加志愿进入
                    //保存一份志愿信息--保存在本机
                    saveWishPreferences(provinceName, wenlike);
                    // New users normally continue to the college-wish screen; with isOnlyComplete
                    // the caller gets the combined province and track text as the activity result
                    // instead.
                    if (!isOnlyComplete) {
                        //完善后进入志愿添加初始页--不分地区
                        Intent it=new Intent(AppUtils.getContext(), WishEnrollCollegeActivity.class);
                        AppUtils.startActivity(it);
                    }else {
                        Intent it=new Intent();
                        it.putExtra("wish_province_wenlike",provinceName+wenlike);
                        setResult(RESULT_OK,it);
                    }
                    finish();
                }else{
                    //修改志愿进入
                    Intent it=new Intent();
                    it.putExtra("wish_province_wenlike", provinceName+wenlike);
                    //保存一份志愿信息--保存在本机
                    saveWishPreferences(provinceName, wenlike);
                    setResult(RESULT_OK,it);
                    finish();
                }
            }
        }else if (requestType==10002){
            //加载用户信息
            if (datas!=null&&datas.getDatas()!=null){
                userInfo=((WishFillUserResp)datas.getDatas()).getObj();
                if (userInfo!=null){
                    //省份名称
                    setProvinceName(userInfo.getProvinceName());
                    // The province, category and track are restored only when the server returned
                    // a province ID; otherwise only the name text is updated.
                    if (userInfo.getProvinceID()!=null){
                        selectedProvince=new WishFillProvinceInfo();
                        selectedProvince.setProvinceID(userInfo.getProvinceID());
                        selectedProvince.setProvinceName(userInfo.getProvinceName());
                        //招生类别名称
                        categoryText.setText(userInfo.getProfNameWithProfType());
                        categoryText.setTextColor(AppUtils.getColor(R.color.color_text_60));
                        // The category is rebuilt from the user info's type and label, so it need
                        // not be an object from the province's category list.
                        selectedProfType=new ProfTypeInfo(userInfo.getProfType(),userInfo.getProfTypeStr());
                        //提示剩余修改次数
                        if (userInfo.getCanModifyProvinceNum()!=null){
                            updateModifyHint(userInfo.getCanModifyProvinceNum());
                        }

                        // An empty value maps to 0 and falls to the no-preference branch, e.g. ""
                        // → 0 → 不分文理, "1" → arts, "2" → science.
                        int artsOrSciences=userInfo.getArtsOrSciences().isEmpty()?0:Integer.parseInt(userInfo.getArtsOrSciences());
                        if (artsOrSciences==1){
                            //文科
                            selectArtsCategory();
                        }else if (artsOrSciences==2){
                            //理科
                            selectScienceCategory();
                        }else {
                            //不分文理
                            selectNoPreference();
                        }
                        // The restored values match what is already saved, so the button stays
                        // disabled until the user changes something.
                        disableSaveButton();
                    }
                }
            }
        }else if (requestType==10003){
            if (datas!=null&&datas.getDatas()!=null){
                provinceList=((WishFillInfoResp)datas.getDatas()).getProvinceList();
            }
        }
    }

    private void selectScienceCategory() {
        setWenLiVisible(true);
        horizontalRadioView.select(1);
        // Each track selector also stores the chosen label under "wish_wenlike" immediately,
        // before any save.
        AppPrefs.putPref(this, "wish_wenlike", "理科");
        selectedWenLiKe=new WenLiKeInfo("2","理科");
    }

    private void selectNoPreference() {
        // Hides the radio view and shows the fixed label instead; the radio selection is not
        // changed.
        setWenLiVisible(false);
        //不分文理
        AppPrefs.putPref(this, "wish_wenlike", "不分文理");
        selectedWenLiKe=new WenLiKeInfo("3","不分文理");
    }

    private void selectArtsCategory() {
        setWenLiVisible(true);
        horizontalRadioView.select(0);
        AppPrefs.putPref(this, "wish_wenlike", "文科");
        selectedWenLiKe=new WenLiKeInfo("1","文科");
    }

    /**
     * 根据当前选择状态刷新保存按钮
     */
    private void refreshSaveButton(){
        // Any missing selection greys the button and blocks saving; all three present makes it
        // blue and clickable.
        if (selectedWenLiKe==null||selectedProvince==null||selectedProfType==null||selectedWenLiKe==null){
            saveButton.setBackgroundResource(R.drawable.wish_gray_corner_btn_bg_01);
            canSave=false;
        }else {
            //enable
            saveButton.setBackgroundResource(R.drawable.wish_blue_corner_btn_bg_01);
            canSave=true;
        }
    }

    /**
     * 展示提示语：剩余修改次数
     */
    void updateModifyHint(int num) {
        String tip="";
        // Zero remaining changes disables saving and clears the tip; any other count shows it,
        // e.g. 3 gives "...您还有3次修改机会".
        if (num==0){
            //没有修改次数，不能再修改
            canSave=false;
            saveButton.setBackgroundResource(R.drawable.wish_gray_corner_btn_bg_01);
        }else{
            //还有修改次数
            canSave=true;
            tip="注意：修改信息会影响录取概率测算的准确性,您还有"+num+"次修改机会";
        }
        tipText.setText(tip);
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo(){
        Type type=new TypeToken<RespDataBase<WishFillUserResp>>(){}.getType();
        doPost(false, ReqApi.WishApi.USER_INFO, null, type,10002);
    }

    /**
     * 设置省名称
     */
    private void setProvinceName(String name){
        // Null or empty names leave the existing placeholder text and style unchanged.
        if (name!=null&&!name.equals("")){
            provinceNameText.setText(name);
            provinceNameText.setTextColor(AppUtils.getColor(R.color.color_text_60));
            provinceNameText.setTextSize(14.0F);
        }
    }

    private void loadProvinceList(){
        Type type=new TypeToken<RespDataBase<WishFillInfoResp>>(){}.getType();
        doPost(false, ReqApi.WishApi.PROVICEINFOSCORELIST, null, type,10003);
    }

    @Override
    public void initViews() {
        super.initViews();
        provinceNameText= (TextView) findViewById(R.id.provinceName);
        labelText=(TextView)findViewById(R.id.lable);
        saveButton=(TextView)findViewById(R.id.saveBtn);
        horizontalRadioView= (HorizontalRadioView) findViewById(R.id.horizontalRadioView);
        horizontalRadioView.setUnSelTextColor(AppUtils.getColor(R.color.gray79));
        wenliLabelText= (TextView) findViewById(R.id.wenliLabel);
        iconImage=(ImageView)findViewById(R.id.img1);
        categoryText=(TextView)findViewById(R.id.category);
        tipText=(TextView)findViewById(R.id.tip);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int type=-1;
        if (data!=null){
            type=data.getIntExtra("type",-1);
        }

        // 9001 is the request code passed to CallUtils.selectProvince; the extra "type" must also
        // be 2012 for the result to be treated as a province choice.
        if (requestCode==9001&&type==2012) {
            String defaultSelectedID="";
            String defaultSelectedName="";
            if(data != null ) {
                defaultSelectedID=data.getStringExtra("defaultSelID");
                defaultSelectedName=data.getStringExtra("defaultSelName");
            }
            // Both ID and name must be non-empty; a cancelled or empty pick changes nothing.
            if (!UiUtils.isEmpty(defaultSelectedID)
                    &&!UiUtils.isEmpty(defaultSelectedName)){
                setProvinceName(defaultSelectedName);
                //产生了变化
                if (((selectedProvince==null)
                        ||(!defaultSelectedID.equals(selectedProvince.getProvinceID())))) {
                    selectedWenLiKe=null;
                    showUnselectedHint(categoryText);
                    selectedProfType=null;
                }
                //从省份列表中查找选中的省份
                if (!ListUtils.isEmpty(provinceList)){
                    for (WishFillProvinceInfo info:provinceList){
                        if (info==null){
                            continue;
                        }
                        String provinceID=info.getProvinceID();
                        if (provinceID!=null&&provinceID.equals(defaultSelectedID)){
                            selectedProvince=info;
                            break;
                        }
                    }
                    if (selectedProvince!=null){
                        //更新文理显隐状态
                        updateWenLiOptions();
                    }
                    // Runs only when provinceList is non-empty, so with an empty list the button
                    // state is not refreshed here.
                    refreshSaveButton();
                }
            }
        }
    }

    private void showUnselectedHint(TextView tv) {
        tv.setText("请选择");
        tv.setTextColor(AppUtils.getColor(R.color.grayb1));
    }

    /**
     * 更新与文理选择相关的界面
     */
    private void updateWenLiOptions() {
        // Requires selectedProvince and its track list to be non-null. A one-entry list forces
        // track ID "3"; otherwise the radio selection is cleared and the user must pick again
        // before saving.
        if (selectedProvince.getWenLiKeList().size()==1){
            //只有不分文理，无需选择
            setWenLiVisible(false);
            this.selectedWenLiKe=new WenLiKeInfo("3","不分文理");
        }else{
            setWenLiVisible(true);
            horizontalRadioView.clearSelection();
            selectedWenLiKe=null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getPageName() {
        return "信息完善";
    }

    @Override
    public boolean httpReqDataError(int requestType, String errCode, String errDesc) {
        // Shows the server's error text for every request type; returning true reports the error
        // as handled.
        DialogUtils.showToast(errDesc);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wish_info_complete);
    }

    private boolean isSaved=false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A forced-complete dialog closed without a successful save posts the close event.
        if (isForceComplete&&!isSaved){
            postCloseEvent();
        }
    }

    private void postCloseEvent() {
        // The Handler uses the looper of the thread running onDestroy; the "close" message is
        // posted on the default EventBus after 100 ms, so subscribers receive it after this
        // activity has finished.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBusMessage message=new EventBusMessage();
                message.setMsg("close");
                EventBus.getDefault().post(message);
            }
        },100);

    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the first chance to handle the click; returning true marks it
        // handled, false passes it on.
        if (super.onClick(v)) {

        } else {
            int id=v.getId();
            if (id==R.id.closeBtn){
                finish();
            }else if(id==R.id.saveBtn){
                if (!canSave){
                    return true;
                }
                if (selectedProvince==null){
                    DialogUtils.showToast("请选择高考地区");
                }else if (selectedProfType==null){
                    DialogUtils.showToast("请选择类别");
                }else{
                    if (isModifyMode){
                        if (userInfo==null||userInfo.getCanModifyProvinceNum()==null){
                            return true;
                        }
                        // With 1 to 4 remaining changes the user confirms first, and the dialog
                        // shows the count left after this save, e.g. 3 → "还有2次"; 1 → "保存后将无法修改".
                        // Other counts save directly.
                        if (userInfo.getCanModifyProvinceNum()!=null
                                &&userInfo.getCanModifyProvinceNum()<=4
                                &&userInfo.getCanModifyProvinceNum()>0){
                            //弹框确认修改
                            confirmSave(userInfo.getCanModifyProvinceNum()-1);
                            return true;
                        }else {
                            saveWishInfo();
                        }
                    }else {
                        saveWishInfo();
                    }
                }
            }else if (id==R.id.gaokaoAreaLayout){
                //选择生源
                String proID=null;
                String proName=null;
                if (selectedProvince!=null){
                    proID=selectedProvince.getProvinceID();
                    proName=selectedProvince.getProvinceName();
                }
                // The result comes back to onActivityResult under request code 9001.
                CallUtils.selectProvince(provinceList,proID,proName,9001);
            }else if (id==R.id.categoryLayout){
                //招生类别
                if (selectedProvince==null){
                    return true;
                }
                String provinceID=selectedProvince.getProvinceID();
                pickProfType(provinceID);
            }else{
                return false;
            }
        }
        return true;
    }

    /**
     * 取省份列表中的指定省份包含的招生类别列表
     */
    List<ProfTypeInfo> findProfTypes(String provinceID) {
        // This returns null when no province matches or the list has not loaded. provinceID must
        // be non-null.
        List<ProfTypeInfo> profTypeList=null;
        if (provinceList==null){
            return null;
        }
        // The first entry with a matching ID wins; its category list may itself be null.
        for (WishFillProvinceInfo info:provinceList){
            if (provinceID.equals(info.getProvinceID())){
                profTypeList=info.getProfTypeList();
                break;
            }
        }
        return profTypeList;
    }

    /**
     * 弹出选择框，选择招生类别
     * @param provinceID：已选择的省份
     */
    void pickProfType(String provinceID) {
        List<ProfTypeInfo> profTypeList=findProfTypes(provinceID);
        // Null or empty lists open no picker, e.g. before the province list has loaded.
        if (UiUtils.isEmpty(profTypeList)){
            return;
        }
        // The picked item becomes selectedProfType directly, and the button state is recalculated.
        BubbleUtils.showPicker(profTypeList, this, new SinglePicker.OnItemPickListener<ProfTypeInfo>() {
            @Override
            public void onItemPicked(int position, ProfTypeInfo profTypeInfo) {
                categoryText.setText(profTypeInfo.getProfTypeName());
                categoryText.setTextColor(AppUtils.getColor(R.color.color_text_60));
                selectedProfType=profTypeInfo;
                refreshSaveButton();
            }
        });
    }

    private void confirmSave(int times){
        String msg="";
        // times is the count left after this save, already reduced by one in onClick.
        if (times==0){
            msg="请确保信息填写的真实准确，保存后将无法修改";
        }else {
            msg="请确保信息填写的真实准确，保存后还有"+times+"次修改机会";
        }
        // saveWishInfo runs only from the confirm action; dismissing the dialog sends nothing.
        DialogUtils.showDialog("提示", msg, new Runnable() {
            @Override
            public void run() {
                saveWishInfo();
            }
        });

    }

    /**
     * 保存用户选择的志愿信息
     */
    private void saveWishInfo() {
        AnalyticsHelper.trackEvent("wish_fill_save_info_onclick","保存信息");
        Type type=new TypeToken<RespDataBase<WishFillInfoResp>>(){}.getType();
        Map<String,Object> paramsMap=new HashMap<>();
        // Requires province, category and track to be non-null; refreshSaveButton and onClick keep
        // that true for the normal click path. The response returns through initView as request
        // 10001.
        paramsMap.put("provinceID",this.selectedProvince.getProvinceID());
        paramsMap.put("profType",this.selectedProfType.getProfTypeID());
        paramsMap.put("artsOrSciences",selectedWenLiKe.getWenLiKeID());
        doPost(true, ReqApi.WishApi.SAVEUSERINFO, paramsMap, type,10001);
    }

    private void setWenLiVisible(boolean visibility) {
        // true shows the radio buttons and hides the fixed label; false shows the label "不分文理" and
        // hides the radio buttons.
        if (visibility){
            wenliLabelText.setVisibility(View.GONE);
            horizontalRadioView.setVisibility(View.VISIBLE);
        }else {
            wenliLabelText.setVisibility(View.VISIBLE);
            wenliLabelText.setText("不分文理");
            horizontalRadioView.setVisibility(View.GONE);
        }
    }

    /**
     * 保存一份志愿填写信息在用户本机
     */
    private void saveWishPreferences(String provinceName, String wenlike) {
        // Nothing is stored unless a user ID is present; the completion flag key includes that ID,
        // so each user has a separate flag.
        Long id = AppPrefs.getLongPref("yks_userId");
        if (id != null) {
            AppPrefs.putPrefTracked(this, "complete_wish_info" + id, true, true);
            AppPrefs.putPref(this, "wish_province_wenlike", provinceName + wenlike);
            //保存省份id
            AppPrefs.putPref(this, "wish_province_id", selectedProvince.getProvinceID());
            AppPrefs.putPref(this, "wish_province_name", provinceName);
        }
    }

    private void disableSaveButton() {
        saveButton.setBackgroundResource(R.drawable.wish_gray_corner_btn_bg_01);
        canSave=false;
    }
}
