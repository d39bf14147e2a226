/*
 * Captures RespDataBase<PageInfoObj<QuestionInfo>> in a Gson TypeToken subclass, so
 * QuestionListFragment can pass the full parameterized type to its requests for parsing replies.
 */
package cn.seltenix.app.fragment.qa;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.qa.QuestionInfo;

import com.google.gson.reflect.TypeToken;

class QuestionPageTypeToken extends TypeToken<RespDataBase<PageInfoObj<QuestionInfo>>> {

    final QuestionListFragment fragment;

    QuestionPageTypeToken(final QuestionListFragment fragment) {
        this.fragment = fragment;
    }
}
