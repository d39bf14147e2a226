/*
 * Serializable response from an authorization check that pairs a school ID with an adviser ID,
 * plus a status, a flag and a visual-call string. Setters fill it, and getVisualCall is the only
 * getter that replaces a null value.
 */
package cn.seltenix.app.model.school;

import java.io.Serializable;

public class CollegeCheckUserAuthorizationResp implements Serializable {
    //院校ID
    private Long schoolID;
    //用户顾问ID
    private Long adviserID;
    /**
     * These Integer codes are stored as given and are not interpreted anywhere in this class.
     */
    private Integer authStatus;
    private Integer visualFlag;
    //可视电话
    private String visualCall;

    public Long getAdviserID() {
        return adviserID;
    }

    public Integer getAuthStatus() {
        return authStatus;
    }

    public Long getSchoolID() {
        return schoolID;
    }

    public String getVisualCall() {
        // Returns "" when no value was set, so callers can use the result without a null check.
        // The other getters can still return null.
        return visualCall == null ? "" : visualCall;
    }

    public Integer getVisualFlag() {
        return visualFlag;
    }

    public void setAdviserID(Long adviserID) {
        this.adviserID = adviserID;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public void setSchoolID(Long schoolID) {
        this.schoolID = schoolID;
    }

    public void setVisualCall(String visualCall) {
        this.visualCall = visualCall;
    }

    public void setVisualFlag(Integer visualFlag) {
        this.visualFlag = visualFlag;
    }
}
