/*
 * Binds each AlbumInfo to an item view, either a recycled one or one inflated the first time. It
 * sets the album's name, a count label and a cover image, and setMediaType changes only the
 * count's unit.
 */
package cn.seltenix.app.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

/**
 * The gallery's albums in a grid: each shows its newest item, its name and how many pictures (or videos) it holds.
 */
public class AlbumListAdapter extends BaseListAdapter<AlbumInfo> {

    /**
     * A value of 0 labels counts with 张 and any other value with 个; it does not change which items
     * are listed.
     */
    private int mediaType = 0;

    public AlbumListAdapter(Context context, List<AlbumInfo> list) {
        super(context, list);
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_album, parent, false);
        }
        AlbumInfo album = getItem(position);
        int count = album.imageList.size();
        ((TextView) convertView.findViewById(R.id.name)).setText(album.name);
        ((TextView) convertView.findViewById(R.id.count)).setText(count + (mediaType == 0 ? "张" : "个"));
        // The cover is the album's first item, which ImageAlbumLoader adds first because rows come
        // newest first; an empty album passes null.
        ImageLoader.loadImage((ImageView) convertView.findViewById(R.id.img),
                count > 0 ? album.imageList.get(0).imagePath : null);
        return convertView;
    }
}
