/*
 * Opens the image viewer on every page of the preview adapter, starting at the tapped position,
 * with the viewer's menu hidden.
 */
package cn.seltenix.app.adapter4;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ModelListUtils;

import java.io.Serializable;

class EbookPageClickListener implements View.OnClickListener {
    final EbookPageAdapter adapter;
    final int position;

    EbookPageClickListener(EbookPageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ImagesShowActivity.class);
        // The cast is checked at run time, so the list returned by toPictureScanInfos must really
        // be Serializable or a ClassCastException follows.
        intent.putExtra("list", (Serializable) ModelListUtils.toPictureScanInfos(adapter.data));
        intent.putExtra("position", position);
        intent.putExtra("hideMenu", true);
        ActivityLauncher.start(intent);
    }
}
