/*
 * Carries a single AccountInfo as obj, which stays null until setObj is called.
 */
package cn.seltenix.app.model;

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
