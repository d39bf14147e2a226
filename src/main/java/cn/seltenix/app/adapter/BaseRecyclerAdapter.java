/*
 * Generic RecyclerView adapter that holds its items in a public data list, treats a null list as
 * zero items, and offers add, set, replace and remove helpers that notify the view. Subclasses
 * supply view holders and binding, plus an onEmpty hook that the three-argument constructor calls
 * when the initial list is null or empty and checkEmpty is set.
 */
package cn.seltenix.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<T> data;

    public BaseRecyclerAdapter(Context mContext, List<T> mData) {
        this.data = mData;
        this.context = mContext;
    }

    /**
     * When data is null, the given list itself becomes data and is shared with the caller from
     * then on.
     */
    public void addData(List<T> datas) {
        if (this.data == null) {
            this.data = datas;
        } else {
            this.data.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> mData) {
        this.data = mData;
        notifyDataSetChanged();
    }

    /**
     * No notification is sent, so the view keeps showing the old rows until the caller notifies.
     */
    public void replaceData(List<T> mData) {
        this.data = mData;
    }

    public T getItem(int position) {
        if(data == null || position >= data.size())
            return null;
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        if (this.data == null) {
            return 0;
        } else {
            return this.data.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public List<T> getData() {
        return this.data;
    }

    public BaseRecyclerAdapter(Context mContext, List<T> mData, boolean checkEmpty) {
        this.data = mData;
        this.context = mContext;
        // This runs before the subclass constructor body, so any fields that body assigns are
        // still unset inside onEmpty.
        if ((mData == null || mData.size() == 0) && checkEmpty) {
            onEmpty();
        }
    }

    public void addItem(T item) {
        if (this.data == null) {
            this.data = new ArrayList<>();
            this.data.add(item);
        } else {
            this.data.add(item);

        }
        notifyDataSetChanged();
    }

    public void removeItem(int index) {
        if (this.data == null || this.data.size() == 0)
            return;
        data.remove(index);
        notifyItemRemoved(index);
        // size is already reduced here, so removing index 1 of 5 items rebinds positions 1 to 3,
        // whose indices have shifted.
        notifyItemRangeChanged(index, data.size() - index);
    }

    protected abstract void onEmpty();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclasses are expected to override this, because the base returns no holder.
        return null;
    }


}
