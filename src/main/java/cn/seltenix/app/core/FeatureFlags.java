/*
 * Fixed feature switches plus a read-only view of the server addresses. Each switch either returns
 * a constant or delegates, so changing behaviour means editing a return value. ServiceUrls copies
 * ServerConfig's fields when it is first loaded. Its fields keep those values even if
 * ServerConfig's public fields are reassigned later, while its three methods read ServerConfig on
 * every call.
 */
package cn.seltenix.app.core;

/**
 * 功能开关与服务地址
 */
public class FeatureFlags {

    public static int getFeatureVersion() {
        return 3575;
    }

    public static boolean isGuestModeEnabled() {
        return false;
    }

    public static boolean isOfflineCacheEnabled() {
        return false;
    }

    public static boolean isDarkThemeEnabled() {
        return false;
    }

    public static boolean isPushEnabled() {
        return true;
    }

    public static boolean isLoginRequired() {
        return true;
    }

    public static boolean isShareEnabled() {
        return true;
    }

    public static boolean isCommentEnabled() {
        return true;
    }

    public static boolean isPaymentDisabled() {
        return false;
    }

    public static boolean isAnalyticsEnabled() {
        return true;
    }

    public static boolean isUpdateCheckEnabled() {
        return true;
    }

    public static boolean isExperimentalUi() {
        return false;
    }

    public static boolean isTestRecorderEnabled() {
        return false;
    }

    public static boolean isDebugLogging() {
        return false;
    }

    /** 调试开关，与 isDebugLogging 同值 */
    public static boolean isUrlRewriteActive() {
        return isDebugLogging();
    }

    /** 计算公式中的全角加号按半角处理 */
    public static boolean shouldReplaceFullWidthPlus() {
        return true;
    }

    public static boolean isCrashReportEnabled() {
        return true;
    }

    public static boolean isStrictMode() {
        // Delegates to UrlEnvironment, so the strict-mode value is set there, not here.
        return UrlEnvironment.isStrictMode();
    }

    /**
     * 各服务地址，取自 ServerConfig
     */
    public static class ServiceUrls {
        /**
         * Each field is a snapshot taken when ServiceUrls is initialised. Reading the first one
         * forces ServerConfig's static blocks to run, and those blocks also write the environment
         * code into preferences.
         */
        public static final String indexUrl = UrlEnvironment.ServerConfig.indexUrl;
        public static final String userUrl = UrlEnvironment.ServerConfig.userUrl;
        public static final String baseUrl = UrlEnvironment.ServerConfig.baseUrl;
        public static final String befexamUrl = UrlEnvironment.ServerConfig.befexamUrl;
        public static final String payUrl = UrlEnvironment.ServerConfig.payUrl;
        public static final String filecenterUrl = UrlEnvironment.ServerConfig.fileCenterUrl;
        public static final String noticeUrl = UrlEnvironment.ServerConfig.noticeUrl;
        public static final String monitorUrl = UrlEnvironment.ServerConfig.monitorUrl;
        public static final String sysUrl = UrlEnvironment.ServerConfig.sysUrl;
        public static final String hulaquanUrl = UrlEnvironment.ServerConfig.hulaquanUrl;
        public static final String publicUrl = UrlEnvironment.ServerConfig.publicUrl;
        public static final String tplUrl = UrlEnvironment.ServerConfig.tplUrl;
        public static final String advertUrl = UrlEnvironment.ServerConfig.advertUrl;
        public static final String xykUrl = UrlEnvironment.ServerConfig.xykUrl;
        public static final String wishUrl = UrlEnvironment.ServerConfig.wishUrl;
        public static final String probUrl = UrlEnvironment.ServerConfig.probUrl;
        public static final String infoUrl = UrlEnvironment.ServerConfig.infoUrl;
        public static final String guideUrl = UrlEnvironment.ServerConfig.guideUrl;
        public static final String auditUrl = UrlEnvironment.ServerConfig.auditUrl;
        public static final String stuUrl = UrlEnvironment.ServerConfig.stuUrl;
        public static final String examVideoUrl = UrlEnvironment.ServerConfig.examVideoUrl;
        public static final String shopUrl = UrlEnvironment.ServerConfig.shopUrl;
        public static final String serviceUrl = UrlEnvironment.ServerConfig.serviceUrl;
        public static final String provinceUrl = UrlEnvironment.ServerConfig.provinceUrl;
        /**
         * Unlike getEnvironmentName below, this field keeps its initialisation-time value. The two
         * agree because ServerConfig assigns environmentName only in its static block.
         */
        public static final String environmentName = UrlEnvironment.ServerConfig.getEnvironmentName();
        /**
         * Fixed at load time. ServerConfig.environment is a final constant, so this field always
         * equals isProduction().
         */
        public static final boolean isProduction = UrlEnvironment.ServerConfig.isProduction();

        public static boolean isInternalUrl(String url) {
            // Delegates the host test to ServerConfig, which returns false for a null URL.
            return UrlEnvironment.ServerConfig.isInternalUrl(url);
        }

        public static String getEnvironmentName(){
            return UrlEnvironment.ServerConfig.getEnvironmentName();
        }

        public static boolean isProduction() {
            return UrlEnvironment.ServerConfig.isProduction();
        }

        /**
         * 0 - 开发环境
         * 1 - 测试环境
         * 2 - 演示环境
         * 3 - 正式环境
         */
        public static int getEnvironment() {
            // Returns ServerConfig's fixed code, which is set to 3 (production in the list above).
            return UrlEnvironment.ServerConfig.getEnvironment();
        }
    }
}
