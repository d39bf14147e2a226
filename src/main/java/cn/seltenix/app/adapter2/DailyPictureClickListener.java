/*
 * Opens ImagesShowActivity for one daily record. ModelListUtils splits the record's picture string
 * into a list of PictureScanInfo, which is passed as the "list" extra along with the record text,
 * start index 0 and "online" set to true. The Serializable cast needs the returned list to be
 * Serializable at runtime.
 */
package cn.seltenix.app.adapter2;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.model.discover.PictureScanInfo;
import cn.seltenix.app.model.groups.DailyInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ModelListUtils;

import java.io.Serializable;
import java.util.List;

class DailyPictureClickListener implements View.OnClickListener {
    final DailyAdapter owner;
    final DailyInfo info;

    DailyPictureClickListener(DailyAdapter owner, DailyInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        final List<PictureScanInfo> imageViews = ModelListUtils.splitPictureUrls(info.getPicture());
        // 查看大图
        Intent intent = new Intent(owner.context, ImagesShowActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("online", true);
        intent.putExtra("content", info.getContent());
        intent.putExtra("list", (Serializable) imageViews);
        ActivityLauncher.launch(intent);
    }
}
