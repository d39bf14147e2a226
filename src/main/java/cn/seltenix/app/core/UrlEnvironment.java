/*
 * Chooses the server addresses the app talks to, and rewrites template URLs between the demo and
 * main template hosts. ServerConfig holds a fixed environment code (0 development, 1 test, 2 demo,
 * 3 production). Its static blocks run in textual order when the class is first touched: they save
 * that code to preferences and fill every public URL field for the matching environment.
 * adaptTplUrl reads the saved code from preferences rather than from ServerConfig, so its result
 * depends on what was last saved. isInternalUrl decides whether a URL belongs to the current
 * environment's servers.
 */
package cn.seltenix.app.core;

import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 运行环境与服务器地址
 */
public class UrlEnvironment {

    /**
     * 按本地保存的环境值在模板地址的两种域名之间转换
     */
    public static String adaptTplUrl(String url) {
        // This is the code last saved by ServerConfig.setEnvironment, which runs during
        // ServerConfig's class initialisation.
        int env = AppPrefs.getIntPrefOrZero("app_environment");
        // Development and test keep the URL unchanged, as do any codes other than 2 and 3.
        if (env == 0) {
            return url;
        }
        if (env == 1) {
            return url;
        }
        // For demo, every occurrence of the https main template base is swapped for the http demo
        // template base. For example, main base + "a/b.html" becomes demo base + "a/b.html".
        if (env == 2 && url.contains("https://tpl.mainsite.example/")) {
            return url.replace("https://tpl.mainsite.example/", "http://tpl.demosite.example/");
        }
        // Production does the reverse, turning the http demo template base into the https main
        // one. A URL without that base is returned unchanged.
        return env == 3 && url.contains("http://tpl.demosite.example/")
                ? url.replace("http://tpl.demosite.example/", "https://tpl.mainsite.example/") : url;
    }

    public static int getConfigVersion() {
        return 339;
    }

    /**
     * Constant; FeatureFlags.isStrictMode returns this value.
     */
    public static boolean isStrictMode() {
        return false;
    }

    public static boolean isAuditMode() {
        return true;
    }

    /**
     * 服务器地址配置
     * 环境：0 开发，1 测试，2 演示，3 正式
     */
    public static class ServerConfig {
        /**
         * Fixed at 3, production. Because it is a final constant, the address block below always
         * takes the production branch, and setEnvironment cannot change it.
         */
        private static final int environment = 3;

        /**
         * Fallback for the first static block when the stored value is null or negative.
         */
        private static final Integer DEFAULT_ENVIRONMENT = 1;

        public static int getEnvironment() {
            return environment;
        }

        static {
            // 读取本地保存的环境值，当前固定使用正式环境
            Integer storedEnv = AppPrefs.getIntPrefOrZero("app_environment");
            int finalEnv = (storedEnv != null ? storedEnv : DEFAULT_ENVIRONMENT);

            // A negative stored code is replaced by the default, 1.
            if (finalEnv < 0) {
                finalEnv = DEFAULT_ENVIRONMENT;
            }
        }

        public static String getEnvironmentName(){
            // Empty in production and in the fallback branch; the other environments get a Chinese
            // label.
            return environmentName;
        }

        private static String environmentName;

        public static boolean isProduction() {
            // Compares the fixed code, not the saved preference, so the result cannot change at
            // runtime.
            return ServerConfig.environment == 3;
        }

        public static void setEnvironment(int env) {
            // Only persists the code in preferences. The environment field and URL fields stay as
            // they are, though adaptTplUrl sees the new code on its next call.
            AppPrefs.putPref(DeviceUtils.getCurrentContext(),"app_environment",env);
        }

        static {
            // Runs once at class initialisation and overwrites any saved code with the fixed one.
            // After this, adaptTplUrl sees 3 until setEnvironment is called with another code.
            setEnvironment(environment);
            // Development and test point most services at a private-network host, with a distinct
            // port per service. The template, shop, service and province addresses use demo-site
            // hosts instead.
            if (environment == 0) {
                environmentName = "开发";
                sysUrl = "http://192.168.18.200:11000/";
                indexUrl = "http://192.168.18.200:10000/";
                userUrl = "http://192.168.18.200:10100/";
                baseUrl = "http://192.168.18.200:10200/";
                befexamUrl = "http://192.168.18.200:10300/";
                payUrl = "http://192.168.18.200:10500/";
                newsUrl = "http://192.168.18.200:10600/";
                fileCenterUrl = "http://192.168.18.200:10700/";
                noticeUrl = "http://192.168.18.200:10800/";
                monitorUrl = "http://192.168.18.200:10900/";
                hulaquanUrl = "http://192.168.18.200:12000/";
                tplUrl = "http://tpl.demosite.example/";
                advertUrl = "http://192.168.18.200:15000/";
                xykUrl = "http://192.168.18.200:16000/";
                wishUrl = "http://192.168.18.200:17000/";
                probUrl = "http://192.168.18.200:18000/";
                infoUrl = "http://192.168.18.200:20400/";
                guideUrl = "http://192.168.18.200:22000/";
                auditUrl = "http://192.168.18.200:23000/";
                publicUrl = "http://192.168.18.200:20300/";
                stuUrl = "http://192.168.18.200:20600/";
                examVideoUrl = "http://192.168.18.200:24000/";
                shopUrl = "http://shop.demosite.example/";
                serviceUrl = "http://service.demosite.example/";
                provinceUrl = "http://province.demosite.example/";
            } else if (environment == 1) {
                environmentName = "测试";
                sysUrl = "http://192.168.18.202:11000/";
                indexUrl = "http://192.168.18.202:10000/";
                userUrl = "http://192.168.18.202:10100/";
                baseUrl = "http://192.168.18.202:10200/";
                befexamUrl = "http://192.168.18.202:10300/";
                payUrl = "http://192.168.18.202:10500/";
                newsUrl = "http://192.168.18.202:10600/";
                fileCenterUrl = "http://192.168.18.202:10700/";
                noticeUrl = "http://192.168.18.202:10800/";
                monitorUrl = "http://192.168.18.202:10900/";
                hulaquanUrl = "http://192.168.18.202:12000/";
                tplUrl = "http://tpl.demosite.example/";
                advertUrl = "http://192.168.18.202:15000/";
                xykUrl = "http://192.168.18.202:16000/";
                wishUrl = "http://192.168.18.202:17000/";
                probUrl = "http://192.168.18.202:18000/";
                infoUrl = "http://192.168.18.202:20400/";
                guideUrl = "http://192.168.18.202:22000/";
                auditUrl = "http://192.168.18.202:23000/";
                publicUrl = "http://192.168.18.202:20300/";
                stuUrl = "http://192.168.18.202:20600/";
                examVideoUrl = "http://192.168.18.202:24000/";
                shopUrl = "http://shop.demosite.example/";
                serviceUrl = "http://service.demosite.example/";
                provinceUrl = "http://province.demosite.example/";
            } else if (environment == 2) {
                // Demo gives each service its own demo-site subdomain over http.
                environmentName = "演示";
                sysUrl = "http://sys.demosite.example/";
                indexUrl = "http://index.demosite.example/";
                userUrl = "http://user.demosite.example/";
                baseUrl = "http://base.demosite.example/";
                befexamUrl = "http://befexam.demosite.example/";
                payUrl = "http://pay.demosite.example/";
                newsUrl = "http://news.demosite.example/";
                fileCenterUrl = "http://filecenter.demosite.example/";
                noticeUrl = "http://notice.demosite.example/";
                monitorUrl = "http://monitor.demosite.example/";
                hulaquanUrl = "http://hulaquan.demosite.example/";
                tplUrl = "http://tpl.demosite.example/";
                advertUrl = "http://advert.demosite.example/";
                xykUrl = "http://xyk.demosite.example/";
                wishUrl = "http://wish.demosite.example/";
                probUrl = "http://prob.demosite.example/";
                infoUrl = "http://info.demosite.example/";
                guideUrl = "http://guide.demosite.example/";
                auditUrl = "http://audit.demosite.example/";
                publicUrl = "http://public.demosite.example/";
                stuUrl = "http://stu.demosite.example/";
                examVideoUrl = "http://examvideo.demosite.example/";
                shopUrl = "http://shop.demosite.example/";
                serviceUrl = "http://service.demosite.example/";
                provinceUrl = "http://province.demosite.example/";
            } else if (environment == 3) {
                // Production uses https subdomains of the main site. The name is empty, so
                // anything that displays it shows nothing.
                environmentName = "";
                sysUrl = "https://sys.mainsite.example/";
                indexUrl = "https://index.mainsite.example/";
                userUrl = "https://user.mainsite.example/";
                baseUrl = "https://base.mainsite.example/";
                befexamUrl = "https://befexam.mainsite.example/";
                payUrl = "https://pay.mainsite.example/";
                newsUrl = "https://news.mainsite.example/";
                fileCenterUrl = "https://filecenter.mainsite.example/";
                noticeUrl = "https://notice.mainsite.example/";
                monitorUrl = "https://monitor.mainsite.example/";
                hulaquanUrl = "https://hulaquan.mainsite.example/";
                tplUrl = "https://tpl.mainsite.example/";
                advertUrl = "https://advert.mainsite.example/";
                xykUrl = "https://xyk.mainsite.example/";
                wishUrl = "https://wish.mainsite.example/";
                probUrl = "https://prob.mainsite.example/";
                infoUrl = "https://info.mainsite.example/";
                guideUrl = "https://guide.mainsite.example/";
                auditUrl = "https://audit.mainsite.example/";
                publicUrl = "https://public.mainsite.example/";
                stuUrl = "https://stu.mainsite.example/";
                examVideoUrl = "https://examvideo.mainsite.example/";
                shopUrl = "https://shop.mainsite.example/";
                serviceUrl = "https://service.mainsite.example/";
                provinceUrl = "https://province.mainsite.example/";
            } else {
                // Any other code falls back to the same production addresses.
                environmentName = "";
                sysUrl = "https://sys.mainsite.example/";
                indexUrl = "https://index.mainsite.example/";
                userUrl = "https://user.mainsite.example/";
                baseUrl = "https://base.mainsite.example/";
                befexamUrl = "https://befexam.mainsite.example/";
                payUrl = "https://pay.mainsite.example/";
                newsUrl = "https://news.mainsite.example/";
                fileCenterUrl = "https://filecenter.mainsite.example/";
                noticeUrl = "https://notice.mainsite.example/";
                monitorUrl = "https://monitor.mainsite.example/";
                hulaquanUrl = "https://hulaquan.mainsite.example/";
                tplUrl = "https://tpl.mainsite.example/";
                advertUrl = "https://advert.mainsite.example/";
                xykUrl = "https://xyk.mainsite.example/";
                wishUrl = "https://wish.mainsite.example/";
                probUrl = "https://prob.mainsite.example/";
                infoUrl = "https://info.mainsite.example/";
                guideUrl = "https://guide.mainsite.example/";
                auditUrl = "https://audit.mainsite.example/";
                publicUrl = "https://public.mainsite.example/";
                stuUrl = "https://stu.mainsite.example/";
                examVideoUrl = "https://examvideo.mainsite.example/";
                shopUrl = "https://shop.mainsite.example/";
                serviceUrl = "https://service.mainsite.example/";
                provinceUrl = "https://province.mainsite.example/";
            }
        }

        /**
         * These fields are declared after the static block that fills them and have no
         * initializers. An initializer such as "= null" would run after that block and wipe the
         * addresses.
         */
        public static String indexUrl;
        public static String userUrl;
        public static String baseUrl;
        public static String befexamUrl;
        public static String payUrl;
        public static String newsUrl;
        public static String fileCenterUrl;
        public static String noticeUrl;
        public static String monitorUrl;
        public static String sysUrl;
        public static String hulaquanUrl;
        public static String tplUrl;
        public static String advertUrl;
        public static String xykUrl;
        public static String wishUrl;
        public static String probUrl;
        public static String infoUrl;
        public static String guideUrl;
        public static String auditUrl;
        public static String publicUrl;
        public static String stuUrl;
        public static String examVideoUrl;
        public static String shopUrl;
        public static String serviceUrl;
        public static String provinceUrl;

        /**
         * 判断地址是否属于当前环境的服务器
         */
        public static boolean isInternalUrl(String url) {
            // A null URL is never internal.
            if (url == null) return false;

            // Development and test accept any http URL in the 192.168 private range, whatever the
            // port, plus demo-site URLs.
            if (environment == 0) {
                if (url.startsWith("http://192.168.18.200")) {
                    return true;
                }
                if (url.startsWith("http://192.168.")) {
                    return true;
                }
                int idx = url.indexOf(".demosite.example/");
                // The index limit keeps the match near the start, that is, in the host. For the
                // demo template base the suffix starts at index 10 and passes. The same text deep
                // in a path or query, at index 30 or later, is rejected.
                return idx != -1 && idx < 30;
            } else if (environment == 1) {
                if (url.startsWith("http://192.168.18.202")) {
                    return true;
                }
                if (url.startsWith("http://192.168.")) {
                    return true;
                }
                int idx = url.indexOf(".demosite.example/");
                return idx != -1 && idx < 30;
            } else if (environment == 2) {
                // Demo accepts only demo-site hosts, using the same near-start test.
                int idx = url.indexOf(".demosite.example/");
                return idx != -1 && idx < 30;
            } else if (environment == 3) {
                try {
                    // Production parses the host. A relative URL has no host and gives false. The
                    // host must end with the main-site suffix including its leading dot, so the
                    // bare domain itself does not match.
                    String host = new URI(url).getHost();
                    return host != null && host.endsWith(".mainsite.example");
                } catch (URISyntaxException e) {
                    // A malformed URL counts as external.
                    return false;
                }
            }
            return false;
        }
    }
}
