/*
 * Models one family member's name, relation, employer, job and phone as plain strings, with a
 * getter and a setter for each, so a form can fill it field by field.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;

/**
 * 家庭成员: a parent or family member on the student's registration form.
 */
public class StdFamilyInfo implements Serializable {

    private String name;
    /**
     * Free text; no set of allowed values is checked here.
     */
    private String relation;
    private String companyName;
    private String job;
    /**
     * Kept as a string, so leading zeros and a leading + survive unchanged.
     */
    private String phoneNumber;

    public String getName() {
        return name;
    }

    public String getRelation() {
        return relation;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getJob() {
        return job;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
