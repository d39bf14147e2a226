/*
 * Shows whether the signed-in user has a phone, ID number and email bound, and routes taps on each
 * row to the matching binding flow. initData paints the three rows from LoginInfoCache. When no
 * email is cached, it disables the email row and posts request 4002. The success handler for that
 * request fills the row and saves the email to the cache, while both error handlers re-enable the
 * row. Tapping the ID row with no ID bound posts request 4001, and its answer decides between a
 * web page for an audited old account and BindIDNumActivity. onNewIntent repaints the rows, and
 * onResume does so when the application reports this class.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.user.BindEmailActivity;
import cn.seltenix.app.act.user.BindIDNumActivity;
import cn.seltenix.app.act.user.BindPhoneActivity;
import cn.seltenix.app.act.user.ChangePhoneActivity;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.OldUserQueryInfo;
import cn.seltenix.app.model.user.OldUserQueryObj;
import cn.seltenix.app.model.user.UserEmailResp;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号与安全
 */
public class MyBindActivity extends BaseActivity {

    /**
     * Status label and icon for each of the three rows; initData and the 4002 success handler set
     * text, colour and image together so the three stay in step.
     */
    private TextView phoneStatusText,idStatusText,emailStatusText;
    private ImageView idIcon,phoneIcon,emailIcon;
    /**
     * The email row; it is disabled while request 4002 is outstanding and re-enabled by its
     * success or error handlers.
     */
    private View emailLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_bind);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    @Override
    public void initViews() {
        emailLayout=findViewById(R.id.bindEmailLayout);
        phoneStatusText=(TextView)findViewById(R.id.phoneStatus);
        idStatusText=(TextView)findViewById(R.id.idStatus);
        emailStatusText=(TextView)findViewById(R.id.emailStatus);
        idIcon=(ImageView)findViewById(R.id.bindIdImg);
        phoneIcon=(ImageView)findViewById(R.id.bindPhoneImg);
        emailIcon=(ImageView)findViewById(R.id.bindEmailImg);
    }

    @Override
    public void initData() {
        //手机
        String phone=LoginInfoCache.getInstance().getBindPhone();
        // A null or empty phone counts as unbound, as the row's click takes it.
        if(phone==null||phone.length()==0){
            phoneStatusText.setText("未绑定");
            phoneStatusText.setTextColor(DeviceUtils.getColor(R.color.gray60));
            phoneIcon.setImageResource(R.mipmap.ic_phone_unbind);
        }else {
            // The masked form is shown instead of the raw number; if masking yields null or blank
            // text the label falls back to "已绑定" so the row still reads as bound.
            phone=StringUtils.maskPhone(phone);
            if(phone==null||phone.trim().length()==0)phone="已绑定";
            phoneIcon.setImageResource(R.mipmap.ic_phone_binded);
            phoneStatusText.setText(phone);
            phoneStatusText.setTextColor(DeviceUtils.getColor(R.color.gray3));
        }

        //证件号码
        String idNo=LoginInfoCache.getMaskedIdNo();
        // As with the phone, an empty ID number also counts as unbound.
        if(idNo==null||idNo.length()==0){
            idStatusText.setText("未绑定");
            idStatusText.setTextColor(DeviceUtils.getColor(R.color.gray60));
            idIcon.setImageResource(R.mipmap.ic_idnum_unbind);
        }else {
            idStatusText.setText(idNo);
            idStatusText.setTextColor(DeviceUtils.getColor(R.color.grayb1));
            idIcon.setImageResource(R.mipmap.ic_idnum_binded);
        }

        //电子邮件
        String email = LoginInfoCache.getInstance().getBindEmail();
        // No cached email is not yet taken as final: the row is drawn as unbound and disabled, and
        // the server is asked for the address, so the user can't tap into BindEmailActivity until
        // the answer arrives.
        if (email == null || email.length() == 0) {
            emailStatusText.setText("未绑定");
            emailStatusText.setTextColor(DeviceUtils.getColor(R.color.gray60));
            emailIcon.setImageResource(R.mipmap.ic_email_unbind);
            emailLayout.setEnabled(false);
            loadEmailStatus();
        }else {
            emailIcon.setImageResource(R.mipmap.ic_email_binded);
            emailStatusText.setText(email);
            emailStatusText.setTextColor(DeviceUtils.getColor(R.color.gray3));
            emailLayout.setEnabled(true);
        }
    }

    /**
     * Asks the server for the bound email with request code 4002 and no parameters; the reply is
     * handled under that code in httpReqSuccess or one of the error handlers.
     */
    private void loadEmailStatus(){
        Type type = new UserEmailRespToken(this).getType();
        doPost(true, ReqApi.UserApi.GETUSEREMAIL, null, type, 4002);
    }

    /**
     * Gives the base class first claim on the tap, then routes the phone, ID and email rows; any
     * other view returns false.
     */
    @Override
    public boolean onClick(View v) {
        if(super.onClick(v))return true;
        int id=v.getId();
        if(id==R.id.bindPhoneLayout){ //电话绑定
            String phone = LoginInfoCache.getInstance().getBindPhone();
            Intent intent;
            // An empty phone opens the first-time binding screen and a bound one opens the change
            // screen; this is the same empty test initData uses, so the label and the target
            // agree.
            if (phone == null || phone.length() == 0) {
                intent = new Intent(this, BindPhoneActivity.class);
            } else { //修改绑定
                intent = new Intent(this, ChangePhoneActivity.class);
            }
            startActivity(intent);
            return true;
        }else if(id==R.id.bindIdLayout){ //证件绑定
            String cnsrptNum=LoginInfoCache.getMaskedIdNo();
            // A non-empty masked number blocks a new binding and only shows the toast.
            if(cnsrptNum!=null&&cnsrptNum.length()!=0){ //已绑定
                DialogUtils.showToast("证件号绑定后不能修改");
                return true;
            }
            //查询是否存在老生账号
            Type type = new OldUserQueryRespToken(this).getType();
            Map<String,Object> map=new HashMap<>();
            map.put("h5mode","yes");
            doPost(true, ReqApi.UserApi.GETBINDIDCARDAPPLY, map, type, 4001);
            return true;
        }else if(id==R.id.bindEmailLayout){ //绑定邮箱
            // The cached email, possibly null, is passed along as the "email" extra.
            Intent intent=new Intent(this, BindEmailActivity.class);
            intent.putExtra("email",LoginInfoCache.getInstance().getBindEmail());
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public boolean httpReqDataError(int requestCode, String errorCode, String errorMsg) {
        // Re-enables the email row when request 4002 comes back with an error response, so it
        // doesn't stay locked; other codes go straight to the base handling.
        if (requestCode == 4002) {
            emailLayout.setEnabled(true);
        }
        return super.httpReqDataError(requestCode, errorCode, errorMsg);
    }

    @Override
    public boolean httpReqError(int requestCode, String errorMsg) {
        // A transport-level failure of request 4002 likewise unlocks the email row before the base
        // handling runs.
        if (requestCode == 4002) {
            emailLayout.setEnabled(true);
        }
        return super.httpReqError(requestCode, errorMsg);
    }

    @Override
    public void httpReqSuccess(RespDataBase result, boolean isHitCache, int requestCode) {
        if (requestCode == 4001){
            // Each cast assumes the payload type matching the Type token sent with that request
            // code.
            if(result!=null&&result.getDatas()!=null&&((OldUserQueryObj) result.getDatas()).getObj()!=null){ //存在老生账号
                OldUserQueryInfo info=((OldUserQueryObj) result.getDatas()).getObj();
                Integer auditFlag=info.getAuditFlag();
                // Only an old account with auditFlag 3 is sent to the web application-process
                // page; a null flag or any other value falls through to the normal binding screen.
                if(auditFlag!=null&&auditFlag==3){
                    String text=info.getAuditDesc();
                    // Each of the five query values goes through String.valueOf and Uri.encode, so
                    // a null field becomes the text "null" and characters such as & or spaces
                    // can't split the query.
                    ActivityLauncher.openUrl(ReqApi.WebApi.APPLYPROCESS+"?zhengJianLX="+Uri.encode(String.valueOf(info.getZhengJianLX()))+"&shenFenZH="+Uri.encode(String.valueOf(info.getShenFenZH()))+"&kaoShengXM="+Uri.encode(String.valueOf(info.getKaoShengXM()))+"&zhuCeSJ="+Uri.encode(String.valueOf(info.getZhuCeSJ()))+"&text="+Uri.encode(String.valueOf(text)));
                    return;
                }
            }

            // Reached when the response, its data or the old account is missing, or when the flag
            // isn't 3.
            startActivity(new Intent(this, BindIDNumActivity.class));
        }else if(requestCode==4002){ //电子邮件是否绑定
            // Unlocks the row whatever the answer holds; a null result or payload leaves the
            // unbound state drawn by initData in place.
            emailLayout.setEnabled(true);
            if (result != null && result.getDatas() != null) {
                String userEmail = ((UserEmailResp) result.getDatas()).getEmail();
                // A blank address from the server counts as unbound, e.g. "  " trims to length 0.
                if (userEmail == null || userEmail.trim().length() == 0) { //未绑定邮箱
                    emailStatusText.setText("未绑定");
                    emailStatusText.setTextColor(DeviceUtils.getColor(R.color.gray60));
                    emailIcon.setImageResource(R.mipmap.ic_email_unbind);
                }else {
                    // Caching the address lets the next initData show it directly without asking
                    // the server again.
                    LoginInfoCache.saveBindEmail(userEmail);//绑定邮箱
                    emailStatusText.setText(userEmail);
                    emailStatusText.setTextColor(DeviceUtils.getColor(R.color.gray3));
                    emailIcon.setImageResource(R.mipmap.ic_email_binded);
                    emailStatusText.setText(userEmail);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp application = (BaoMingApp)getApplication();
        // initData reruns on resume only when the application's unregisterClass returns true for
        // this class, so an ordinary return to the page keeps the current rows.
        if (application.unregisterClass(MyBindActivity.class)) {
            initData();
        }
    }

    @Override
    public String getPageName() {
        return "账号与安全";
    }
}
