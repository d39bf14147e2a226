/*
 * Wraps one page of message rows: paging state in page and the rows in list. Either one is null
 * when the answer leaves it out.
 */
package cn.seltenix.app.model;

import cn.seltenix.app.model.user.MessageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A page of reply and comment messages.
 */
public class MessageResp implements Serializable {
    private PageInfo page;
    private List<MessageInfo> list;

    public PageInfo getPage() {
        return page;
    }

    public List<MessageInfo> getList() {
        return list;
    }
}
