/*
 * Handles a tap on one picture cell of PictureListAdapter, reading the adapter's flags at click
 * time rather than at bind time. A deleted resource only shows a toast. In browser mode the post's
 * click is reported and its URL is handed to YksLinkRouter. Otherwise the adapter's full picture
 * list opens in ImagesShowActivity at the tapped position.
 */
package cn.seltenix.app.adapter2;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AdClickReporter;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.callbacks.UserTasks;

import java.io.Serializable;

class PictureClickListener implements View.OnClickListener {
    final PictureListAdapter adapter;
    final int position;

    PictureClickListener(PictureListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // This is checked first, so a deleted resource never reaches either branch below.
        if (adapter.deleted) {
            DialogUtils.showToast("该资源已被删除");
            return;
        }
        if (adapter.openInBrowser) {
            // Browser mode needs the post for both the click report and the URL, so a tap with no
            // post does nothing.
            if (adapter.post == null) return;
            AdClickReporter.reportAdClick(adapter.post, 6, false);
            YksLinkRouter.handleHttpLink(adapter.post.getOpenUrl());
        } else {
            // UserTasks receives the group id only when one is set and reporting is disabled.
            if (adapter.groupId != null && !adapter.reportEnabled) {
                UserTasks.submitUserId(adapter.groupId);
            }
            Intent i = new Intent(adapter.getContext(), ImagesShowActivity.class);
            i.putExtra("position", position);
            i.putExtra("online", true);
            // The list is cast to Serializable, so the adapter's data must be a serializable List
            // implementation such as ArrayList, otherwise the cast throws ClassCastException.
            i.putExtra("list", (Serializable) adapter.data);
            ActivityLauncher.launch(i);
        }
    }
}
