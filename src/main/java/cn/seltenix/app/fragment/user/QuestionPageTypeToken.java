/*
 * Gson TypeToken subclass that captures RespDataBase<PageInfoObj<IndexQuesInfo>>, the reply type
 * QuestionListFragment parses for its 4001 requests, and holds that fragment.
 */
package cn.seltenix.app.fragment.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.qa.IndexQuesInfo;

import com.google.gson.reflect.TypeToken;

class QuestionPageTypeToken extends TypeToken<RespDataBase<PageInfoObj<IndexQuesInfo>>> {
    final QuestionListFragment fragment;

    QuestionPageTypeToken(QuestionListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
