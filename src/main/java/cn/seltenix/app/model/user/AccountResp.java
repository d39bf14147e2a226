/*
 * Wraps one AccountInfo in obj, which is null until setObj runs.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

public class AccountResp implements Serializable {
    private AccountInfo obj;

    public AccountInfo getObj() {
        return obj;
    }

    public void setObj(AccountInfo obj) {
        this.obj = obj;
    }
}
