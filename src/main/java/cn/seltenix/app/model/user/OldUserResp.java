/*
 * Serializable response pairing an OldUserInfo with a String URL; both fields start null and only
 * their setters change them, storing the references as given.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

public class OldUserResp implements Serializable{

    private String h5Url;

    private OldUserInfo oldUser;

    public String getH5Url() {
        return h5Url;
    }

    public OldUserInfo getOldUser() {
        return oldUser;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setOldUser(OldUserInfo oldUser) {
        this.oldUser = oldUser;
    }
}
