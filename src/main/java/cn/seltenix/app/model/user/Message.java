/*
 * Carries the text and numeric type of a conversation's last message. Both fields are boxed and
 * may be null.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

/**
 * Last message of a private letter conversation.
 */
public class Message implements Serializable {

    private String messageContent;
    private Integer messageType;

    public String getMessageContent() {
        return messageContent;
    }

    public Integer getMessageType() {
        return messageType;
    }
}
