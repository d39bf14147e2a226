/*
 * Shows the privacy-policy link dialog unless the app instance is missing or the stored preference
 * already equals "1". PrivacyProtocolCallback receives the dialog's result.
 */
package cn.seltenix.app.utils;

public class PrivacyPolicyUtils {
    public static void showPrivacyDialog() {
        if(ActivityLauncher.getApp() == null) {
            return ;
        }
        String protocolKey = "app_private_protocol_key";
        String val = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), protocolKey);
        // Putting the literal first makes a missing (null) preference count as not set instead of
        // throwing.
        if ("1".equals(val)) {
            return;
        }

        String title = "温馨提示";
        String content = "尊敬的用户，您好\n\n"
                + "    为了加强对您个人信息的保护，根据最新法律法规要求，"
                + "我们更新了隐私政策，请您仔细阅读“法律声明及隐私政策”（特别是加粗或下划线标注的内容），"
                + "确认充分理解后再开始使用。"
                + "我们将严格按照政策内容使用和保护您的个人信息，为您提供更好的服务，感谢您的信任。";
        DialogUtils.showLinkDialog(title, content, "我知道了", "查看“法律声明及隐私政策”", new PrivacyProtocolCallback());
    }
}
