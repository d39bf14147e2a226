/*
 * Binds each ImageItem to a grid cell whose check box edits a caller-owned list of selected paths
 * in place. setSelectedPaths must be called before the first getView, since both getView and the
 * click handler read that list directly. Every bind recomputes isSelected from the list, so the
 * check marks follow the list after a data refresh. A tap removes a chosen path or inserts a new
 * one just before the trailing null, then reports the new count.
 */
package cn.seltenix.app.image;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

/**
 * An album's pictures (or videos) in a grid, each with a check box that adds its path to the selected paths or
 * takes it out. A trailing null in the selected paths (the caller's "add" tile) stays last and is not counted.
 * Past the most that may be chosen, the check stays off and the handler gets message 0.
 */
public class PhotoGridAdapter extends BaseListAdapter<ImageItem> {

    public interface OnPhotoSelectListener {
        void onSelectChanged(int num);
    }

    private final Handler handler;
    private int mediaType = 0;
    /**
     * The limit is compared with selectedCount, so the trailing null never uses up a slot.
     */
    private int maxSelect = 1;
    private List<String> selectedPaths;
    private OnPhotoSelectListener onPhotoSelectListener;

    public PhotoGridAdapter(Context context, List<ImageItem> list, Handler handler) {
        super(context, list);
        this.handler = handler;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public void setSelectedPaths(List<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
    }

    public void setOnPhotoSelectListener(OnPhotoSelectListener listener) {
        this.onPhotoSelectListener = listener;
    }

    private int selectedCount() {
        int count = selectedPaths.size();
        // For example, [a, b, null] counts 2, [a, b] also counts 2, and an empty list counts 0.
        return count > 0 && selectedPaths.get(count - 1) == null ? count - 1 : count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_album_photo, parent, false);
        }
        final ImageItem item = getItem(position);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.check);
        // A recycled cell may have shown another item, so its check state and click listener are
        // reset for this item on every bind.
        item.isSelected = selectedPaths.contains(item.imagePath);
        check.setChecked(item.isSelected);
        check.setText(mediaType == 0 ? "" : "视频");
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSelected) {
                    // remove takes out the first path equal to this one and leaves any trailing
                    // null in place.
                    selectedPaths.remove(item.imagePath);
                    item.isSelected = false;
                } else if (selectedCount() >= maxSelect) {
                    // The tap has already ticked the box, so it is turned back off before the
                    // limit message goes out.
                    check.setChecked(false);
                    handler.sendEmptyMessage(0);
                    return;
                } else {
                    // Inserting at selectedCount puts the path before a trailing null: with [a,
                    // null], index 1 gives [a, b, null].
                    selectedPaths.add(selectedCount(), item.imagePath);
                    item.isSelected = true;
                }
                check.setChecked(item.isSelected);
                if (onPhotoSelectListener != null) {
                    onPhotoSelectListener.onSelectChanged(selectedCount());
                }
            }
        });
        ImageLoader.loadImage((ImageView) convertView.findViewById(R.id.img), item.imagePath);
        return convertView;
    }
}
