/*
 * Holds the topics of one answer under its list key, without any paging data.
 */
package cn.seltenix.app.model.qa;

import java.io.Serializable;
import java.util.List;

/**
 * 话题列表
 */
public class TopicListResp implements Serializable {

    private List<TopicInfo> list;

    public List<TopicInfo> getList() {
        return list;
    }
}
