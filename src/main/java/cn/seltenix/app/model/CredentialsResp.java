/*
 * Wraps a list of CredentialsInfo entries; getList returns null if nothing was set.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

public class CredentialsResp implements Serializable {

	private List<CredentialsInfo> list;

    public List<CredentialsInfo> getList() {
        return list;
    }

    public void setList(List<CredentialsInfo> list) {
        this.list = list;
    }
}
