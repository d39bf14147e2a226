/*
 * Checks a user's answer to their security question during password recovery. It receives a
 * FindPwdInfo under the userQuest extra, shows its ID number and question, and posts the ID number
 * with the trimmed answer to the question-verification endpoint. On success it opens
 * SetNewPwdActivity with the ID number, the submitted answer and type 1, then finishes itself.
 * Server data errors show the result detail in a dialog. The phone, email, help-link and
 * customer-service buttons hand off to other flows.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.udesk.CustomerServiceHelper;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.FindPwdInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.badge.PwdRouter;

import java.util.HashMap;
import java.util.Map;

/*
 * 通过安全问题找回密码
 */
public class FindPwdQuestActivity extends BaseActivity {
    /**
     * Set from the userQuest extra in initData; when it is absent the activity finishes.
     */
    private FindPwdInfo userInfo = null;
    private TextView idNumView;
    private TextView questView;
    private TextView answerView;
    /**
     * Holds the answer sent with the latest verification request, and is recorded just before
     * doPost.
     */
    private String submittedAnswer = null;

    @Override
    public void httpReqSuccess(RespDataBase respInfo, boolean fromCache, int reqCode) {
        // Runs after the answer check succeeds. The answer forwarded is the one sent with the
        // request, so edits made while waiting are not forwarded.
        String answer = submittedAnswer;
        Intent intent = new Intent(this.getBaseContext(), SetNewPwdActivity.class);
        intent.putExtra("shenFenZH", userInfo.getShenFenZH());
        intent.putExtra("daAn", answer);
        intent.putExtra("type", 1);
        this.startActivity(intent);
        // Finishing removes this question screen from the back stack, so going back from the
        // new-password screen does not return here.
        finish();
    }


    @Override
    public boolean httpReqDataError(int code, String msg, String resultDetail) {
        // Shows the server's result detail, not msg.
        DialogUtils.showDialog(resultDetail);
        return false;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        this.setContentView(R.layout.act_user_find_pwd_question);
    }

    @Override
    public String getPageName() {
        return "通过安全问题找回密码";
    }

    @Override
    public void initData() {
        Intent intent = this.getIntent();
        // Both text views are written here, so initViews must already have found them.
        if (intent!=null) {
        	userInfo = (FindPwdInfo)intent.getSerializableExtra("userQuest");
        	if (userInfo!=null) {
        		idNumView.setText("证件号码:  "+userInfo.getShenFenZH());
        		questView.setText("安全问题:  "+userInfo.getWenTi());
        	}
        }
        
        // Covers both a missing intent and an intent without the userQuest extra.
        if (userInfo==null) {
        	this.finish();
        }
    }

    @Override
    public void initViews() {
    	idNumView = (TextView) findViewById(R.id.idnum);
        questView = (TextView) findViewById(R.id.question);
        answerView = (TextView) findViewById(R.id.answer);
        TextView keFuBtn = (TextView) findViewById(R.id.kefu);
        keFuBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public boolean onClick(View view) {

        if(super.onClick(view)){
            return true;
        }

        if (view.getId() == R.id.submitBtn) {
            
        	String answer = answerView.getText().toString().trim();
        	// An answer that is empty after trimming, such as only spaces, gets a toast and sends
        	// no request.
        	if (answer.length()<1) {
        		DialogUtils.showToast( "请输入问题答案");
                return true;
        	}
        	
        	Map<String, Object> requestMap = new HashMap<>();
            requestMap.put("shenFenZH", userInfo.getShenFenZH());
            requestMap.put("daAn", answer);
            // Recorded before the post so that httpReqSuccess forwards exactly this value.
            submittedAnswer = answer;
            doPost(ReqApi.UserApi.VERIFYQUESTION, requestMap);
            return true;
        }else if (view.getId() == R.id.phoneBtn) {
            // Phone recovery goes through PwdRouter with step 3, and email recovery with step 2.
            PwdRouter.routeByStep("3");
            return true;
        }else if (view.getId() == R.id.emailBtn) {
            PwdRouter.routeByStep("2");
            return true;
        }else if (view.getId() == R.id.kefu) {
            ActivityLauncher.openUrl(ReqApi.WebApi.PASSIDCARD);
            return true;
        }else if (view.getId() == R.id.keFuImg) {// 客服
            CustomerServiceHelper.openCustomerService("144851",null,"6","账号与安全");
            return true;
        }
      
        return false;
    }
}
