package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * The envelope of every server answer, mapped by Gson (JsonUtils.fromJsonResp):
 * <pre>{"success":true,"code":"0","message":"","datas":{...},"toast":"","alert":"","url":"","cache":false}</pre>
 * {@code datas} takes the type named in the request's TypeToken. {@code toast} and {@code alert}
 * are shown before the screen gets the answer, {@code url} is opened from the alert, and
 * {@code cache} asks the app to store the answer. The login answer carries the login
 * {@code ticket}.
 */
public class RespDataBase<T> implements Serializable {

    private boolean success;
    private String code;
    private String message;
    private T datas;
    private String toast;
    private String alert;
    private String url;
    private boolean cache;
    private String ticket;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }

    public String getToast() {
        return toast;
    }

    public String getAlert() {
        return alert;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCache() {
        return cache;
    }

    public String getTicket() {
        return ticket;
    }
}
