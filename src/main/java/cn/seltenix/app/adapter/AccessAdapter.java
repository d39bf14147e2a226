/*
 * Binds AccessInfo entries into icon-and-label buttons inflated from one row layout, each wired to
 * an AccessClickListener that tracks the tap and routes the entry's URL. The icon is either a
 * drawable resource or an image loaded by URL, depending on the entry's local flag. Unless
 * equalWidth is set, every item gets an explicit pixel width derived from the screen width, so
 * that five and a half items fill the screen minus one edge margin, with that margin added before
 * the first item and after the last.
 */
package cn.seltenix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.index.AccessInfo;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

public class AccessAdapter extends BaseRecyclerAdapter<AccessInfo> {

    /**
     * When true, bindItem leaves the inflated layout's own size, margins and padding untouched.
     */
    private boolean equalWidth = false;

    public AccessAdapter(Context context, List<AccessInfo> list, boolean equalWidth) {
        // checkEmpty is false, so construction never triggers onEmpty even for an empty list.
        super(context, list, false);
        this.equalWidth = equalWidth;
    }


    private void bindItem(AccessViewHolder viewHolder, AccessInfo item, int position) {
        if (item.getLocal()) {
            viewHolder.icon.setImageResource(item.getLocalAccessLogo());
        } else {
            ImageLoader.loadImageW400(viewHolder.icon, item.getAccessLogo());
        }
        viewHolder.label.setText(item.getAccessName());
        if (!equalWidth) {
            int sw = DeviceUtils.getScreenWidth();
            int pw = DensityUtils.dpToPx(context, 7.0F);
            // Integer division happens before the doubling: if sw is 1080 and pw is 21, then 1059
            // / 11 = 96 and w = 192 pixels.
            int w = (sw - pw) / 11 * 2;

            ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);

            int pad = DensityUtils.dpToPx(context, 10.0F);
            // The first branch wins, so with a single item only the left margin is applied.
            if (position == 0) {
                layoutParams.setMargins(pw, 0, 0, 0);
            } else if (position == getItemCount() - 1) {
                layoutParams.setMargins(0, 0, pw, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            viewHolder.rootView.setPadding(0, pad, 0, pad);
            viewHolder.rootView.setLayoutParams(layoutParams);
        }
        viewHolder.rootView.setOnClickListener(new AccessClickListener(this, item));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccessInfo item = this.data.get(position);
        if (holder instanceof AccessViewHolder) {
            bindItem((AccessViewHolder) holder, item, position);
        }
    }

    @Override
    protected void onEmpty() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_index_access_btn_item, parent, false);
        return new AccessViewHolder(view);
    }


    public static class AccessViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;// 导航按钮图片
        public TextView label;// 导航按钮文字
        public View rootView;

        public AccessViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootLayout);
            icon = view.findViewById(R.id.accessImg);
            label = view.findViewById(R.id.accessText);
        }
    }

}
