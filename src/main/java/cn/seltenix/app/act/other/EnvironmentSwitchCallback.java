/*
 * Submit handler for the environment list dialog. It applies the first selected item's id as the
 * server environment, then logs the user out, clears the local cache and updates the label, but
 * only when the label text would change. It returns true on every path, including an empty or null
 * selection.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.core.UrlEnvironment;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.db.LocalCacheDao;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.utils.ListDialogHelper;

import java.util.List;

class EnvironmentSwitchCallback implements ListDialogHelper.SubmitCallback {

    final AboutUsActivity activity;

    EnvironmentSwitchCallback(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSubmit(List<ListItem> selectedItems) {
        if (selectedItems == null || selectedItems.size() == 0) return true;

        ListItem item = selectedItems.get(0);
        if (item == null) return true;

        // The id must parse as an integer, otherwise NumberFormatException is thrown before
        // anything else changes.
        UrlEnvironment.ServerConfig.setEnvironment(Integer.parseInt(item.getId()));

        String name = item.getName();
        if (name == null || name.length() == 0) {
            return true;
        }

        if (activity.appEnvironView == null) {
            return true;
        }

        String oldText = activity.appEnvironView.getText().toString();
        String newText = "切换环境 (当前:" + name + ")";

        // Picking the environment already shown keeps the session and cache; only a label change
        // triggers logout and cache clearing.
        if (oldText.equals(newText)) return true;

        UserSession.logout();
        LocalCacheDao.clearCache(); // 清除缓存
        activity.appEnvironView.setText(newText);

        return true;
    }
}
