/*
 * Opens a question's detail page when its row is clicked: it formats QUESTIONDETAIL with the row's
 * question ID and passes the result to ActivityLauncher.
 */
package cn.seltenix.app.question.adapter;

import android.view.View;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.qa.IndexQuesInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class QuestionClickListener implements View.OnClickListener {

    final QuestionListAdapter adapter;
    final IndexQuesInfo info;

    QuestionClickListener(QuestionListAdapter adapter, IndexQuesInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openUrl(String.format(ReqApi.QuestionApi.QUESTIONDETAIL, info.getQueID()));
    }
}
