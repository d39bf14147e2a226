package cn.seltenix.app.model.qa;

import java.io.Serializable;
import java.util.List;

/**
 * 问题列表 (one page without paging data).
 */
public class QuestionListResp implements Serializable {

    private List<QuestionInfo> list;

    public List<QuestionInfo> getList() {
        return list;
    }
}
