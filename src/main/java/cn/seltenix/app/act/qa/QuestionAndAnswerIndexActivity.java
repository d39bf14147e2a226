/*
 * Question-and-answer home screen that opens web pages by URL from header taps and manages a
 * dismissible unread-reply tip. initViews finds the tip view. refreshMsgTip makes it visible on
 * every resume when replies are unread, and taps hide it again. A preference records when the user
 * dismisses the tip for good. Every tap is logged through AnalyticsHelper before its action runs.
 */
package cn.seltenix.app.act.qa;

import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.UnreadKeys;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 问答首页
 */
public class QuestionAndAnswerIndexActivity extends BaseActivity {

    private View msgView;

    @Override
    public void initViews() {
        msgView = findViewById(R.id.msgLayout);
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the click first; returning true here stops the switch, so one tap is
        // not handled twice.
        if (super.onClick(v)) {return true;}

        switch (v.getId()) {
            case R.id.right_layout: {
                AnalyticsHelper.trackEvent("qa_index_onclick", "提问");
                // The ask tap is logged even when posting is not allowed, and true is still
                // returned so the tap counts as consumed.
                if(!UiHelper.canPostDefault()) return true;
                ActivityLauncher.openUrl(ReqApi.QuestionApi.ASK);
                return true;
            }
            case R.id.search: {
                AnalyticsHelper.trackEvent("qa_index_onclick", "搜索");
                ActivityLauncher.openUrl(ReqApi.QuestionApi.SEARCH);
                return true;
            }
            case R.id.msgLayout: {
                AnalyticsHelper.trackEvent("qa_index_onclick", "消息");
                // Hides the tip without storing the dismissal, so it comes back on the next resume
                // while the unread count stays above zero.
                msgView.setVisibility(View.GONE);
                ActivityLauncher.openUrl(ReqApi.QuestionApi.ANSWER);
                return true;
            }
            case R.id.msgCloseImg: {
                AnalyticsHelper.trackEvent("qa_index_onclick", "消息关闭");
                msgView.setVisibility(View.GONE);
                // Storing true makes refreshMsgTip return early on every later resume, so the tip
                // stays hidden for good.
                AppPrefs.putPrefTracked(this, "question_show_msg_tip", true, true);
                return true;
            }
            default:break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qa_index_list);
    }

    @Override
    public String getPageName() {
        return "问答";
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMsgTip();
    }

    public void refreshMsgTip(){
        boolean hideTip = AppPrefs.getBoolPref("question_show_msg_tip");
        int unread = AppPrefs.getIntPref(UnreadKeys.unreadQueAnswerKey(), 0);
        // This method only ever shows the tip; hiding is left to the click handlers.
        if(hideTip || unread <= 0) return;
        msgView.setVisibility(View.VISIBLE);
    }
}
