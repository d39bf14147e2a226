package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * One question or feedback of the user with its reply.
 */
public class FeedbackInfo implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

}
