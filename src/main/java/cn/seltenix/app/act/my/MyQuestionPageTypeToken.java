/*
 * Gson TypeToken subclass whose getType() yields RespDataBase<PageInfoObj<QuestionInfo>>, the full
 * generic type needed to parse a paged question response.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.qa.QuestionInfo;

import com.google.gson.reflect.TypeToken;

class MyQuestionPageTypeToken extends TypeToken<RespDataBase<PageInfoObj<QuestionInfo>>> {
    final MyQuestionActivity activity;

MyQuestionPageTypeToken(MyQuestionActivity activity) {
    super();
    this.activity = activity;
}
}
