package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of questions and feedback, with the tip shown above the list (obj).
 */
public class FeedbackResp implements Serializable {
    private PageInfo page;
    private List<FeedbackInfo> list;
    private TopTip obj;

    public PageInfo getPage() {
        return page;
    }

    public List<FeedbackInfo> getList() {
        return list;
    }

    public TopTip getObj() {
        return obj;
    }

    /**
     * The tip above the question list: its text and a flag the screen switches on.
     */
    public static class TopTip implements Serializable {
        private String remark;
        private Integer flag;

        public String getRemark() {
            return remark;
        }

        public Integer getFlag() {
            return flag;
        }
    }
}
