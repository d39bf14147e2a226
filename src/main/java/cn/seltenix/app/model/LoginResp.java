/*
 * Carries a single LoginUserInfo under the name user, which stays null until setUser is called.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class LoginResp implements Serializable {

    private LoginUserInfo user;

    public LoginUserInfo getUser() {
        return user;
    }

    public void setUser(LoginUserInfo user) {
        this.user = user;
    }
}
