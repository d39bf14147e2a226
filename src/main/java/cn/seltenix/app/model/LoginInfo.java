package cn.seltenix.app.model;

/**
 * The signed-in user's info as the token refresh hands it back; the same shape as LoginUserInfo.
 */
public class LoginInfo extends LoginUserInfo {
}
