/*
 * Shows a refund application form (ID number, Alipay account, account holder name) along with the
 * status of any existing application. initData requests the stored refund info with request code
 * 1001. onDataLoaded either leaves the form editable when no usable record comes back, or fills
 * and locks the fields and reveals status rows chosen by processFlag and refundFlag. Submitting
 * validates the three fields and posts them with code 1002. Any response not coded 1001 shows its
 * message in a dialog whose callback finishes the activity.
 */
package cn.seltenix.app.act.other;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.RefundInfo;
import cn.seltenix.app.model.my.RefundResp;
import cn.seltenix.app.utils.DialogUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import cn.seltenix.app.utils.ValidationUtils;

/**
 * 退款申请界面
 */
public class RefundActivity extends BaseActivity {

    /**
     * These three fields are locked when an application exists, and unlocked again when the refund
     * state allows resubmission.
     */
    private EditText idcardEdit;
    private EditText alipayEdit;
    private EditText nameEdit;

    /**
     * Each status row is a divider line plus a layout holding a text view, and onDataLoaded shows
     * or hides the two together.
     */
    private View processLine;

    private View processLayout;
    private TextView processText;

    private View processDesLine;
    private View processDesLayout;
    private TextView processDesText;

    private View refundLine;
    private View refundLayout;
    private TextView refundText;

    private View refundDesLine;
    private View refundDesLayout;
    private TextView refundDesText;

    private Button submitButton;

    @Override
    public void onDataLoaded(RespDataBase resp, boolean isOk, int requestCode) {
        // Every request other than the info load, including the 1002 apply response, ends here.
        // The server message is shown and the page closes from the dialog callback.
        if (requestCode != 1001) {
            DialogUtils.showDialog(resp.getMessage(), new Runnable() {
                @Override
                public void run() {
                    RefundActivity.this.finish();
                }
            });
            return;
        }

        // The cast matches the RefundResp TypeToken used in initData.
        RefundInfo info = ((RefundResp)resp.getDatas()).getObj();
        // No stored account number or no process flag means there is no application yet. All
        // status rows are hidden and the form stays open for a new submission.
        if (info == null
                || info.getAccountNo() == null
                || info.getAccountNo().length() == 0
                || info.getProcessFlag() == null) {
            processLine.setVisibility(View.GONE);
            processLayout.setVisibility(View.GONE);
            processDesLine.setVisibility(View.GONE);
            processDesLayout.setVisibility(View.GONE);
            refundLine.setVisibility(View.GONE);
            refundLayout.setVisibility(View.GONE);
            refundDesLine.setVisibility(View.GONE);
            refundDesLayout.setVisibility(View.GONE);

            idcardEdit.setEnabled(true);
            idcardEdit.setFocusable(true);
            idcardEdit.setFocusableInTouchMode(true);
            alipayEdit.setEnabled(true);
            alipayEdit.setFocusable(true);
            alipayEdit.setFocusableInTouchMode(true);
            nameEdit.setEnabled(true);
            nameEdit.setFocusable(true);
            nameEdit.setFocusableInTouchMode(true);
            submitButton.setEnabled(true);
            return;
        }

        // An application exists, so submit is disabled and every row is hidden before the matching
        // ones are shown again.
        submitButton.setEnabled(false);

        processLine.setVisibility(View.GONE);
        processLayout.setVisibility(View.GONE);
        processDesLine.setVisibility(View.GONE);
        processDesLayout.setVisibility(View.GONE);
        refundLine.setVisibility(View.GONE);
        refundLayout.setVisibility(View.GONE);
        refundDesLine.setVisibility(View.GONE);
        refundDesLayout.setVisibility(View.GONE);

        // 回显数据
        idcardEdit.setText(info.getIdcardNo());
        alipayEdit.setText(info.getAccountNo());
        nameEdit.setText(info.getAccountName());
        idcardEdit.setEnabled(false);
        idcardEdit.setFocusable(false);
        idcardEdit.setFocusableInTouchMode(false);
        alipayEdit.setEnabled(false);
        alipayEdit.setFocusable(false);
        alipayEdit.setFocusableInTouchMode(false);
        nameEdit.setEnabled(false);
        nameEdit.setFocusable(false);
        nameEdit.setFocusableInTouchMode(false);

        // processFlag cannot be null here because of the check above. A null refundFlag counts as
        // 1, which leads to the process-row branch below.
        Integer processFlag = info.getProcessFlag();
        if (processFlag == null)
            processFlag = Integer.valueOf(1);
        Integer refundFlag = info.getRefundFlag();
        if (refundFlag == null)
            refundFlag = Integer.valueOf(1);

        // processFlag 1 shows only the process row, with the form locked. Any other processFlag
        // falls through to the refundFlag check below.
        if (processFlag.intValue() == 1) {
            processLine.setVisibility(View.VISIBLE);
            processLayout.setVisibility(View.VISIBLE);
            processText.setText(info.getProcessFlagStr());
        } else {
            // refundFlag above 1 shows the refund row. Example: processFlag 2 and refundFlag 3
            // show the refund row and its description, and unlock the form.
            if (refundFlag.intValue() > 1) {
                refundLine.setVisibility(View.VISIBLE);
                refundLayout.setVisibility(View.VISIBLE);
                refundText.setText(info.getRefundFlagStr());
                // Any refundFlag above 1 other than 2 adds the refund description and re-enables
                // the fields and submit so the user can apply again. A refundFlag of 2 leaves the
                // form locked.
                if (refundFlag.intValue() != 2) {
                    refundDesLine.setVisibility(View.VISIBLE);
                    refundDesLayout.setVisibility(View.VISIBLE);
                    refundDesText.setText(info.getRefundDes());
                    idcardEdit.setEnabled(true);
                    idcardEdit.setFocusable(true);
                    idcardEdit.setFocusableInTouchMode(true);
                    alipayEdit.setEnabled(true);
                    alipayEdit.setFocusable(true);
                    alipayEdit.setFocusableInTouchMode(true);
                    nameEdit.setEnabled(true);
                    nameEdit.setFocusable(true);
                    nameEdit.setFocusableInTouchMode(true);
                    submitButton.setEnabled(true);
                }
            } else {
                // refundFlag of 1 or less shows the process row.
                processLine.setVisibility(View.VISIBLE);
                processLayout.setVisibility(View.VISIBLE);
                processText.setText(info.getProcessFlagStr());
                // processFlag 3 adds the process description. Any other value adds the refund row
                // instead, for example processFlag 2 with refundFlag 1.
                if (processFlag.intValue() == 3) {
                    processDesLine.setVisibility(View.VISIBLE);
                    processDesLayout.setVisibility(View.VISIBLE);
                    processDesText.setText(info.getProcessDes());
                } else {
                    refundLine.setVisibility(View.VISIBLE);
                    refundLayout.setVisibility(View.VISIBLE);
                    refundText.setText(info.getRefundFlagStr());
                }
            }
        }
    }

    @Override
    public void initViews() {
        idcardEdit = (EditText)findViewById(R.id.idnum);
        alipayEdit = (EditText)findViewById(R.id.alipay);
        nameEdit = (EditText)findViewById(R.id.name);

        processLine = findViewById(R.id.processLine);
        processDesLine = findViewById(R.id.processDesLine);
        refundLine = findViewById(R.id.refundLine);
        refundDesLine = findViewById(R.id.refundDesLine);

        submitButton = (Button)findViewById(R.id.submitBtn);

        processLayout = findViewById(R.id.processLayout);
        // Each text view is looked up inside its own row layout.
        processText = (TextView)processLayout.findViewById(R.id.process);
        processDesLayout = findViewById(R.id.processDesLayout);
        processDesText = (TextView)processDesLayout.findViewById(R.id.processDes);
        refundLayout = findViewById(R.id.refundLayout);
        refundText = (TextView)refundLayout.findViewById(R.id.refund);
        refundDesLayout = findViewById(R.id.refundDesLayout);
        refundDesText = (TextView)refundDesLayout.findViewById(R.id.refundDes);
    }

    @Override
    public void initData() {
        Type t = new TypeToken<RespDataBase<RefundResp>>(){}.getType();
        // Request code 1001 routes the response to the form-filling branch of onDataLoaded.
        sendRequest(true, ReqApi.PayApi.REFUND_INFO, null, t, 1001);
    }

    @Override
    public String getPageTitle() {
        return "退款申请";
    }

    @Override
    public boolean onClick(View view) {
        // The base class gets the first chance to handle the click.
        if (super.onClick(view))
            return true;

        switch (view.getId()) {
        case R.id.submitBtn:
            String idcard = idcardEdit.getText().toString().trim();
            if (idcard.length() == 0) {
                DialogUtils.showToast("请输入证件号码");
                return true;
            }

            String alipay = alipayEdit.getText().toString().trim();
            if (alipay.length() == 0) {
                DialogUtils.showToast("请输入交费所用的支付宝帐号");
                return true;
            } else if(alipay.length()<6){
            	DialogUtils.showToast("支付宝帐号输入不正确");
                return true;
            } else if (!ValidationUtils.isPhoneNumber(alipay)
            		&& !ValidationUtils.isEmail(alipay)) {
                DialogUtils.showToast("支付宝帐号格式不正确");
                return true;
            }

            String name = nameEdit.getText().toString().trim();
            if (name.length() == 0) {
                DialogUtils.showToast("请输入支付宝帐号所有人真实姓名");
                return true;
            }

            // The keys mirror the fields that onDataLoaded reads back from RefundInfo.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("idcardNo", idcard);
            params.put("accountNo", alipay);
            params.put("accountName", name);
            // No response type is given. Code 1002 lands in the non-1001 branch of onDataLoaded,
            // so the message is shown and the page closes.
            sendRequest(true, ReqApi.PayApi.REFUND_APPLY, params, null, 1002);
            return true;
        default:
            break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies every view that initViews looks up, including the rows nested inside the status
        // layouts.
        setContentView(R.layout.act_refund);
    }

}
