/*
 * Wraps the LoginUserInfo in the field user; it stays null until setUser is called.
 */
package cn.seltenix.app.model.user;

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
