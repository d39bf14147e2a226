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

    /**
     * The same notice: equal ids (the read list kept on the device is matched this way).
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CredentialsInfo)) {
            return false;
        }
        Long otherId = ((CredentialsInfo) o).credentialsId;
        return credentialsId != null ? credentialsId.equals(otherId) : this == o;
    }

    @Override
    public int hashCode() {
        return credentialsId != null ? credentialsId.hashCode() : System.identityHashCode(this);
    }
}
