/*
 * Tap listener holding one question. Each tap puts the question's id into the QUESTIONDETAIL URL
 * pattern with String.format and opens that URL through ActivityLauncher.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.qa.QuestionInfo;

/**
 * A question row opens the question's detail page.
 */
final class QuestionDetailClickListener implements View.OnClickListener {

    final QuestionInfo item;

    QuestionDetailClickListener(QuestionInfo item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openUrl(String.format(ReqApi.QuestionApi.QUESTIONDETAIL, item.getQueID()));
    }
}
