package cn.seltenix.app.event;

/**
 * Posted on the event bus after the user's profile changed: the new nick name, signature and logo.
 */
public class ProfileUpdateEvent {
    private String nickName;
    private String sign;
    private String remark;
    private String logo;

    public String getNickName() {
        return nickName;
    }

    public String getSign() {
        return sign;
    }

    public String getRemark() {
        return remark;
    }

    public String getLogo() {
        return logo;
    }
}
