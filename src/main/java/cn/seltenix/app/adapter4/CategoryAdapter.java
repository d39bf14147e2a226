/*
 * Shows a single-choice list of goods categories where each row displays the name and a selection
 * flag taken from the item's own selected state. A tap is handed to CategoryItemClickListener,
 * which moves the selection and reports back through OnCategoryClickListener. The adapter keeps
 * the last selected item it bound in selectedCategory so the click handler can clear that item's
 * flag.
 */
package cn.seltenix.app.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.shop.model.GoodsCategoryInfo;

import java.util.List;

public class CategoryAdapter extends BaseRecyclerAdapter<GoodsCategoryInfo> {
    /**
     * Receives selection changes; when it is null, taps still move the selection but nothing is
     * reported.
     */
    OnCategoryClickListener categoryListener;
    /**
     * Set during binding, not by the constructor, so it stays null until a selected item has been
     * bound.
     */
    GoodsCategoryInfo selectedCategory;

    public CategoryAdapter(Context context, List<GoodsCategoryInfo> data, OnCategoryClickListener categoryClickListener) {
        super(context, data, false);
        this.categoryListener = categoryClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is a category row, so the cast relies on onCreateViewHolder always building a
        // CategoryViewHolder.
        GoodsCategoryInfo item = data.get(position);
        bindCategoryHolder((CategoryViewHolder)holder, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_courses_second_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * An empty category list gets no placeholder row; the hook does nothing.
     */
    @Override
    protected void onEmpty() {

    }

    private void bindCategoryHolder(final CategoryViewHolder holder, GoodsCategoryInfo item) {
        holder.categoryNameText.setText(item.getCategoryName());
        // Both branches set the text's selected state and the flag's visibility, because a
        // recycled holder keeps whatever the previous item set.
        if (item.getSelected()) {
            selectedCategory = item;

            holder.categoryNameText.setSelected(true);
            holder.selectFlagImage.setVisibility(View.VISIBLE);
        } else {
            holder.categoryNameText.setSelected(false);
            holder.selectFlagImage.setVisibility(View.GONE);
        }
        // A new listener is built on each bind around this item and holder, so a recycled row acts
        // on the category it now shows.
        holder.itemView.setOnClickListener(new CategoryItemClickListener(this, item, holder));
    }

    /**
     * onCategoryClick gets the newly chosen category; onCategoryReclick fires when the row that is
     * already selected is tapped again.
     */
    public interface OnCategoryClickListener {
        public void onCategoryClick(GoodsCategoryInfo selectedCategory);
        public void onCategoryReclick();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the base holder's itemView and is public so the click listener
         * can use it.
         */
        public View itemView;
        public TextView categoryNameText;
        public ImageView selectFlagImage;

        public CategoryViewHolder(@NonNull View itemView1) {
            super(itemView1);
            itemView = itemView1;
            categoryNameText = (TextView) itemView1.findViewById(R.id.categoryName);
            selectFlagImage = (ImageView) itemView1.findViewById(R.id.selectFlag);
        }
    }
}
