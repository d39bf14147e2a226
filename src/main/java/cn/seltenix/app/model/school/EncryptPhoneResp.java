/*
 * Serializable response that holds a single virtualPhone string, which stays null until it is set.
 */
package cn.seltenix.app.model.school;

import java.io.Serializable;

public class EncryptPhoneResp implements Serializable {

    private String virtualPhone;

    public String getVirtualPhone() {
        return virtualPhone;
    }

    public void setVirtualPhone(String virtualPhone) {
        this.virtualPhone = virtualPhone;
    }
}
