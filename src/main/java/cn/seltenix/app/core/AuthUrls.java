/*
 * Login and logout endpoints, built at class load by appending paths to the user-service base
 * address.
 */
package cn.seltenix.app.core;

/**
 * 登录相关接口地址
 */
public class AuthUrls {
    public static final String loginUrl = UrlEnvironment.ServerConfig.userUrl + "login";

    public static final String logoutUrl = UrlEnvironment.ServerConfig.userUrl + "logout";
}
