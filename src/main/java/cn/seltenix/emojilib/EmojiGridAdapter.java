/*
 * Slices the emoji table into pages of image resource ids and serves each id as a fixed-size
 * square ImageView, ending every page with the delete icon.
 */
package cn.seltenix.emojilib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the emoji grid: the page's emoji images in table order (PAGE_SIZE on a full page),
 * then the delete cell.
 */
class EmojiGridAdapter extends BaseAdapter
{
    private final Context context;

    private final List<Integer> resIds = new ArrayList<Integer>();

    EmojiGridAdapter(Context context, int page)
    {
        this.context = context;
        // Pages line up only while the map yields its values in the same order on each call, since
        // every page copies and slices the whole list.
        List<Integer> all = new ArrayList<Integer>(EmojiTable.getEmojiMap().values());
        int from = page * EmojiTable.PAGE_SIZE;
        // Example with PAGE_SIZE 20 and 45 emoji: page 2 takes indices 40 to 44, and a page
        // starting at or past 45 holds only the delete cell.
        int to = Math.min(from + EmojiTable.PAGE_SIZE, all.size());
        if (from < to)
        {
            resIds.addAll(all.subList(from, to));
        }
        resIds.add(R.mipmap.ic_del_gray_style_2);
    }

    @Override
    public int getCount()
    {
        return resIds.size();
    }

    @Override
    public Object getItem(int position)
    {
        return resIds.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView imageView;
        // A recycled ImageView keeps its size and padding, so only the image is replaced.
        if (convertView instanceof ImageView)
        {
            imageView = (ImageView) convertView;
        }
        else
        {
            imageView = new ImageView(context);
            int size = DisplayUtils.dipToPx(context, 32.0f);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            int pad = DisplayUtils.dipToPx(context, 4.0f);
            imageView.setPadding(pad, pad, pad, pad);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        imageView.setImageResource(resIds.get(position));
        return imageView;
    }
}
