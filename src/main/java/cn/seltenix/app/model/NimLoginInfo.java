package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * IM login account: account id and token.
 */
public class NimLoginInfo implements Serializable {
    private Long accid;
    private String token;

    public Long getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }
}
