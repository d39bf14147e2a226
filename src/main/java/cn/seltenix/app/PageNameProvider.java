package cn.seltenix.app;

/**
 * A screen or tab that names itself for page statistics (AnalyticsHelper start/end page).
 */
public interface PageNameProvider {

    /**
     * @return the page title used in statistics, e.g. "考生登录"
     */
    String getPageName();
}
