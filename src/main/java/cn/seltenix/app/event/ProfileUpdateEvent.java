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

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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
