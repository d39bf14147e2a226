package cn.seltenix.app.model.user;

/**
 * An admission notice of the user as the user pages show it: the school with its logo.
 */
public class CredentialsInfo extends cn.seltenix.app.model.CredentialsInfo {

    private String schoolLogo;

    public String getSchoolLogo() {
        return schoolLogo;
    }
}
