/*
 * Binds PictureScanInfo items into image cells whose height equals one column of a three-column
 * grid. Each image is loaded with the width-400 suffix and gets its own click listener. The
 * package-private fields deleted, openInBrowser, post, groupId and reportEnabled are read by
 * PictureClickListener on every tap, so changing them takes effect without rebinding.
 */
package cn.seltenix.app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.discover.PictureScanInfo;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

public class PictureListAdapter extends BaseListAdapter<PictureScanInfo> {
    /**
     * No setter is shown for this, openInBrowser or post, so same-package code assigns them
     * directly.
     */
    boolean deleted = false;

    boolean openInBrowser = false;

    PostInfo post;

    /**
     * Boxed so that null can mean "no group"; in that case PictureClickListener skips the
     * user-task call.
     */
    Long groupId;

    boolean reportEnabled;

    public PictureListAdapter(Context context, List<PictureScanInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView,
                parent, R.layout.list_groups_imgs_item, position);

        PictureScanInfo item = data.get(position);
        ImageView img = (ImageView) holder.findView(R.id.img);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        if (layoutParams == null) {
            // A view without layout params gets new ones here. Otherwise the existing params are
            // resized in place, so a recycled cell picks up the current height.
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.computeItemHeight());
            img.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = this.computeItemHeight();
        }

        // PictureLoadCallback decides what the cell shows once the load finishes, including the
        // failure image.
        ImageLoader.loadBitmapWithPlaceholder(img, item.getUrl() + ImageLoader.SUFFIX_W400, true, new PictureLoadCallback(this));
        // A new listener is created on every bind, so a recycled view opens the position it now
        // shows.
        img.setOnClickListener(new PictureClickListener(this, position));

        return holder.getRoot();
    }

    // Side length of one cell in a three-column grid across the screen width
    private int computeItemHeight() {
        int sidePaddingPx =  DensityUtils.dpToPx(DeviceUtils.getCurrentContext(), 10.0F);
        int gapPx = DensityUtils.dpToPx(DeviceUtils.getCurrentContext(), 5.0F);
        int colCount = 3;
        // On a 1080 px wide screen at density 3, the padding is 30 px and the gap 15 px, giving
        // (1080 - 60 - 30) / 3 = 330 px. Integer division drops any remainder.
        return (DeviceUtils.getScreenSize()[0] - sidePaddingPx * 2 - gapPx * (colCount - 1)) / colCount;
    }

    public void setReportEnabled(boolean enabled) {
        this.reportEnabled = enabled;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
