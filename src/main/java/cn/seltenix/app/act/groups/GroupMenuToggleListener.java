/*
 * Reacts to the group page's floating action menu opening or closing. Opening goes ahead only when
 * UiHelper.canPostDefault passes. It then shows the shadow, shows the voice tip for 3000 ms unless
 * user_voice_add is set, and asks the server whether this group accepts voice posts.
 */
package cn.seltenix.app.act.groups;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.UiHelper;

import com.github.clans.fab.FloatingActionMenu;

import java.util.HashMap;
import java.util.Map;

class GroupMenuToggleListener implements FloatingActionMenu.OnMenuToggleListener {
  final GroupsDetailActivity activity;

  GroupMenuToggleListener(GroupsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMenuToggle(boolean opened) {
    if (opened) {
      if (!UiHelper.canPostDefault()) {
        // When posting is not allowed, the menu is toggled again with animation so that it does
        // not stay open.
        activity.rightBtn.toggle(true);
        return;
      }
      activity.shadow.setVisibility(View.VISIBLE);
      boolean audioTip = AppPrefs.getBoolPref("user_voice_add");
      if (!audioTip) {
        activity.tip.setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(new HideViewTask(this), 3000);
      }
      if (activity.groupsInfo != null) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupID", activity.groupsInfo.getGroupID());
        activity.doPost(false, ReqApi.GroupApi.CHECKVOICEPOST, map, null, 4006);
      }
    } else {
      activity.shadow.setVisibility(View.GONE);
    }
  }
}
