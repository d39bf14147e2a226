// Stand-in for the Getui push SDK (com.igexin, not served by the registry). No push service is rebuilt here, so
// this device is never given a client id and requests to the push service are not accepted.
package com.igexin.sdk.message;

import java.io.Serializable;

/** A pass-through message: who it is for, its task and message ids, and its payload. */
public class GTTransmitMessage implements Serializable {
    private String clientId;
    private String taskId;
    private String messageId;
    private byte[] payload;

    /** Made by the push service when a pass-through message reaches this device. */
    public GTTransmitMessage(String clientId, String taskId, String messageId, byte[] payload) {
        this.clientId = clientId;
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getClientId() {
        return clientId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
