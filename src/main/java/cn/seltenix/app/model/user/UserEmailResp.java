package cn.seltenix.app.model.user;

import java.io.Serializable;

/**
 * The e-mail address bound to the account.
 */
public class UserEmailResp implements Serializable {

    private String email;

    public String getEmail() {
        return email;
    }
}
