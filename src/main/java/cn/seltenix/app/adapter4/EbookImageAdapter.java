/*
 * List adapter over image URL strings. A non-null URL shows the image with delete controls, and a
 * null entry shows a separate empty cell. Taps go through small listener classes that read this
 * adapter's listener and data. Each listener holds the position from bind time. Delete taps report
 * onImageDelete, and image or empty-cell taps report onImageClick, each with the full list and
 * that position.
 */
package cn.seltenix.app.adapter4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

public class EbookImageAdapter extends BaseListAdapter<String> {

    /**
     * Kept for CommonViewHolder.obtain, which inflates both row layouts.
     */
    private Context context5;

    public interface EbookImageListener {
        void onImageDelete(List<String> urls, int position);

        void onImageClick(List<String> urls, int position);
    }

    /**
     * Package-private so the click listener classes can read it. While null, every tap in the list
     * is ignored.
     */
    EbookImageListener listener;

    public EbookImageAdapter(Context context, List<String> data) {
        super(context, data);
        this.context5 = context;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs each view type to be below this count, and 100 leaves room for type 99.
        return 100;
    }

    @Override
    public int getItemViewType(int position) {
        String url = getItem(position);
        // A null URL marks the empty cell. Every other entry is type 1, so getView always sets
        // rootView.
        if (url == null) {
            return 99;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String url = data.get(position);
        int type = getItemViewType(position);
        View rootView = null;
        if (type == 1) {
            CommonViewHolder holder = CommonViewHolder.obtain(context5, convertView, parent, R.layout.list_ebook_imgs_with_del_item, position);
            rootView = holder.getRoot();

            ImageView imgView = (ImageView) holder.findView(R.id.img);
            ImageView imgDel = (ImageView) holder.findView(R.id.imgDel);
            View delLayout = holder.findView(R.id.delLayout);

            imgDel.setImageResource(R.mipmap.ic_del_blue);
            // CENTER draws the image at its own size, centered, without scaling it to the view.
            imgView.setScaleType(ImageView.ScaleType.CENTER);

            // 加载图片
            ImageLoader.loadImageNoCache(imgView, url);

            // The icon and its surrounding delLayout both report the same delete, with the
            // position captured now.
            imgDel.setOnClickListener(new PhotoDeleteClickListener(this, position));

            delLayout.setOnClickListener(new PhotoDeleteLayoutClickListener(this, position));

            imgView.setOnClickListener(new PhotoPreviewClickListener(this, position));
        } else if (type == 99) {
            CommonViewHolder holder = CommonViewHolder.obtain(context5, convertView, parent, R.layout.list_ebook_imgs_with_del_null_item, position);
            rootView = holder.getRoot();
            rootView.setOnClickListener(new PhotoEmptyClickListener(this, position));
        }

        return rootView;
    }

    public void setListener(EbookImageListener listener) {
        this.listener = listener;
    }
}
