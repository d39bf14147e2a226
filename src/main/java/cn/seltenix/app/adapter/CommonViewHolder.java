/*
 * Row holder for ListView-style adapters. It inflates a layout once, stores itself as the root
 * view's tag so that recycled rows can recover it, and caches child lookups by id.
 */
package cn.seltenix.app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonViewHolder {

    private View root;

    private SparseArray<View> viewCache = new SparseArray<>();

    public CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        root = LayoutInflater.from(context).inflate(layoutId, parent, false);
        root.setTag(this);
    }

    /**
     * Reuse ignores layoutId, so all rows of one list must use the same layout, and convertView
     * must carry a CommonViewHolder tag or the cast fails.
     */
    public static CommonViewHolder obtain(Context mContext, View convertView, ViewGroup parent,
                                          int layoutId, int position) {
        CommonViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CommonViewHolder(mContext, parent, layoutId, position);
        } else {
            viewHolder = (CommonViewHolder) convertView.getTag();
        }
        return viewHolder;
    }

    public <T extends View> T findView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        // Unchecked cast: the type the caller expects decides the result, and a mismatch throws
        // ClassCastException where the value is used.
        return (T) view;
    }

    public View getRoot() {
        return root;
    }

}
