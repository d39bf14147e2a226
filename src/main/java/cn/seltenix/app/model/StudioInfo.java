/*
 * Holds five String values for one entry listed by StudioListResp, with a getter and a setter for
 * each.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class StudioInfo implements Serializable{
    private String artAddr;
    private String artId;
    private String artName;

    public String getArtAddr() {
        return artAddr;
    }

    public String getArtId() {
        return artId;
    }

    public String getArtName() {
        return artName;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Declared after the getters that read them. Java allows this because the order of fields in a
     * class body does not limit where instance fields can be used.
     */
    private String logo;
    private String phone;
    public void setArtAddr(String artAddr) {
        this.artAddr = artAddr;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public void setArtName(String artName) {
        this.artName = artName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
