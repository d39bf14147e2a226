package cn.seltenix.app.model.alirtc;

import java.io.Serializable;

/**
 * The user's place in the live queue.
 */
public class QueueInfo implements Serializable {

    private String queueId;
    private String status;

    public String getQueueId() {
        return queueId;
    }

    public String getStatus() {
        return status;
    }
}
