package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * An admission notice (credential) of the user: school and speciality.
 */
public class CredentialsInfo implements Serializable {
    private Long credentialsId;
    private String schoolName;
    private String specialtyName;

    public Long getCredentialsId() {
        return credentialsId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }
}
