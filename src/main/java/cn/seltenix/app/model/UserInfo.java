/*
 * Serializable user summary with a name, a logo string, a fansNum count and an attent flag.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class UserInfo implements Serializable {


    private Boolean attent;

    /**
     * The count is kept as a String, so numeric use needs parsing, which fails on null or
     * non-digit text.
     */
    private String fansNum;

    private String logo;

    private String name;

    public Boolean getAttent() {
        return attent;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setAttent(Boolean attent) {
        this.attent = attent;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

}
