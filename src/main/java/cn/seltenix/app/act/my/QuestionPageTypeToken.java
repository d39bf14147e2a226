/*
 * Gson type token keeping the nested generic type RespDataBase<PageInfoObj<QuestionInfo>> for
 * parsing; it also holds a QuestionTagSubQueListActivity reference.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.qa.QuestionInfo;

import com.google.gson.reflect.TypeToken;

class QuestionPageTypeToken extends TypeToken<RespDataBase<PageInfoObj<QuestionInfo>>> {

    final QuestionTagSubQueListActivity activity;

    QuestionPageTypeToken(QuestionTagSubQueListActivity activity) {
        this.activity = activity;
    }
}
