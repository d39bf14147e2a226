/*
 * Gson TypeToken subclass that captures RespDataBase<PageInfoObj<QuestionInfo>> for parsing paged
 * question replies and holds the QaIndexFragment given to it.
 */
package cn.seltenix.app.fragment.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.qa.QuestionInfo;

import com.google.gson.reflect.TypeToken;

class QuestionTypeToken extends TypeToken<RespDataBase<PageInfoObj<QuestionInfo>>> {
    final QaIndexFragment fragment;

    QuestionTypeToken(QaIndexFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
