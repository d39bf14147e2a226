/*
 * Runnable that shows a fixed toast warning about the configured domain.
 */
package cn.seltenix.app.utils;

final class ConfigDomainWarningTask implements Runnable {
    @Override
    public void run() {
        DialogUtils.showToast("线上环境域名不允许配置非portal.example");
    }
}
