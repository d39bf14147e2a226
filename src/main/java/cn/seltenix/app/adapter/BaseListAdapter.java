/*
 * ArrayAdapter base that keeps its own list reference in data and answers count, item and insert
 * queries from it rather than from ArrayAdapter's internal storage, treating a null list as zero
 * items. Setting a null or empty list raises the empty flag.
 */
package cn.seltenix.app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class BaseListAdapter<T> extends ArrayAdapter<T> {
    public Context context;
    public List<T> data;
    protected boolean empty = false;

    public BaseListAdapter(Context context, List<T> list) {
        super(context, 0, list);
        this.data = list;
        this.context = context;
    }

    public void addData(List<T> list) {
        if (list == null || list.size() == 0) return;
        // Adopting the caller's list when the current data is empty means later addData or insert
        // calls modify that same list object.
        if (data == null || data.size() == 0) {
            data = list;
        } else {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        data = list;
        if (data == null || data.size() == 0) {
            markEmpty();
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, this sends no notification, so callers must call notifyDataSetChanged
     * themselves.
     */
    public void replaceData(List<T> list) {
        data = list;
        if (data == null || data.size() == 0) {
            markEmpty();
        }
    }

    @Override
    public int getCount() {
        if (data == null) return 0;
        return data.size();
    }

    @Override
    public T getItem(int i) {
        if (data == null || i >= data.size()) {
            return null;
        }
        return data.get(i);
    }

    @Override
    public void insert(T object, int i) {
        if (object == null) return;
        // An index equal to the size appends at the end; larger indices are ignored.
        if (data == null || i > data.size()) {
            return;
        }
        data.add(i, object);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Only sets the flag; nothing in this class clears it again.
     */
    protected void markEmpty() {
        empty = true;
    }

}
