/*
 * List adapter for an image grid with delete controls. A null or very short URL string renders the
 * add-photo cell; any other string loads the image without cache and shows a delete icon. Each
 * cell gets three handlers bound to its position, for the image, the delete icon and the
 * surrounding delete area. The delete area reports to ImageListener.onImageDelete.
 */
package cn.seltenix.app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

public class ImageListAdapter extends BaseListAdapter<String> {
    /**
     * Context kept from the constructor and used when obtaining row views.
     */
    private Context context2;

    public void setListener(ImageListener listener) {
        this.listener = listener;
    }

    ImageListener listener;

    public ImageListAdapter(Context context, List<String> data) {
        super(context, data);
        context2 = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context2, convertView, parent, R.layout.list_groups_imgs_with_del_item, position);
        ImageView img = (ImageView) holder.findView(R.id.img);
        ImageView imgDel = (ImageView) holder.findView(R.id.imgDel);
        View delLayout = holder.findView(R.id.delLayout);
        final String imgURL = getItem(position);
        // Strings shorter than three characters after trimming count as the add slot; for example,
        // "" and " ab " both qualify. The delete icon is hidden and its bitmap cleared, so a
        // recycled cell shows no icon.
        if (imgURL == null || imgURL.trim().length() < 3) {
            imgDel.setVisibility(View.GONE);
            imgDel.setImageBitmap(null);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.loadResourceId(img, R.mipmap.ic_photo_add);

        } else {
            imgDel.setVisibility(View.VISIBLE);
            imgDel.setImageResource(R.mipmap.ic_del_gray_style_2);
            img.setScaleType(ImageView.ScaleType.CENTER);

            ImageLoader.loadImageNoCache(img, imgURL);
        }
        // Handlers are attached again on every bind so each one refers to the current position,
        // including on the add slot.
        img.setOnClickListener(new ItemActionClickListener(this, position));
        imgDel.setOnClickListener(new ItemSecondaryClickListener(this, position));
        delLayout.setOnClickListener(new DelLayoutClickListener(this, position));
        return holder.getRoot();
    }

    public interface ImageListener {
        void onImageClick(List<String> data, int position);

        void onImageDelete(List<String> data, int position);
    }


}
