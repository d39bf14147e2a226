/*
 * Editing screen for a single text value. initData copies the incoming "slogan" extra into the
 * EditText. Every close that goes through finish stores the trimmed text in UserInfoCache, returns
 * it to the caller under the same "slogan" key with RESULT_OK, and submits it through UserTasks.
 * Text left unchanged is therefore saved and returned again.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.utils.callbacks.UserTasks;

public class GoalCollegeEditActivity extends BaseActivity {

    private EditText sloganView;

    private void saveSlogan() {
        String slogan = sloganView.getText().toString().trim();
        UserInfoCache.getInstance().setGoalSchool(slogan);
        Intent intent = new Intent();
        intent.putExtra("slogan", slogan);
        setResult(RESULT_OK, intent);
        UserTasks.submitComment(slogan);
    }

    @Override
    public void finish() {
        // the result has to be set before finishing to reach the caller
        saveSlogan();
        super.finish();
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void initData() {
        String slogan = getIntent().getStringExtra("slogan");
        // One fixed incoming value is not copied into the field, so the editor starts empty for
        // it; any other value is shown with the cursor placed at its end.
        if (!"\u4E2A\u4EBA\u4E2D\u5FC3".equals(slogan)) {
            sloganView.setText(slogan);
            sloganView.setSelection(slogan.length());
        }
    }

    @Override
    public void initViews() {
        sloganView = (EditText) findViewById(R.id.slogan);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_my_goal_college_edit);
    }
}
