/*
 * Shows the wish-fill tool menu as a RecyclerView with row kinds chosen by each model's type. Type
 * 1 rows inflate the tools-item layout and show a logo and name whose click opens the item's
 * address; other types are created by the base adapter, and TipViewHolder rows are left as they
 * come. When the data is empty, onEmpty inserts a single placeholder model of type 99.
 */
package cn.seltenix.app.wishfill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.wishfill.MenuInfo;
import cn.seltenix.app.ui.TipViewHolder;
import cn.seltenix.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseRecyclerAdapter<MenuInfo> {

    public MenuAdapter(Context ctx, List<MenuInfo> data) {
        super(ctx, data, false);
    }

    @Override
    protected void onEmpty() {
        // A null list is first replaced by a new one so the placeholder has somewhere to go;
        // replaceData then hands the one-item list back to the base adapter.
        if(data == null || data.size() == 0) {
            if(data == null) {
                data = new ArrayList<>();
            }
            data.add(createPlaceholderItem("暂无内容"));
            replaceData(data);
        }
    }

    public MenuInfo createPlaceholderItem(String tip) {
        MenuInfo placeholder = new MenuInfo();
        // Type 99 keeps the placeholder off the menu layout, since only type 1 inflates it.
        placeholder.setType(99);
        return placeholder;
    }

    @Override
    public int getItemViewType(int position) {
        MenuInfo news = data.get(position);
        // A null entry is reported as type 1, the menu row type.
        if (news == null) return 1;
        return news.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuInfo model = data.get(position);
        if (holder instanceof MenuViewHolder) {
            bindItem((MenuViewHolder) holder, model, position);
        }else if (holder instanceof TipViewHolder) {
            bindPlaceholder((TipViewHolder) holder, model);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Real menu entries need type 1; any other value, 99 included, goes to the base adapter.
        if(viewType == 1) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.list_wish_fill_index_tools_item, parent, false);
            return new MenuViewHolder(itemView);
        }else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    private void bindItem(MenuViewHolder holder, MenuInfo model, int position) {
        ImageLoader.loadImageW400(holder.logoImage, model.getLogoUrl());
        holder.nameText.setText(model.getName());
        holder.itemView.setOnClickListener(new MenuClickListener(this,model));
    }

    private void bindPlaceholder(TipViewHolder holder, MenuInfo model) {

    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView logoImage;
        public TextView nameText;

        public MenuViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            logoImage = itemView.findViewById(R.id.img);
            nameText = itemView.findViewById(R.id.name);
        }
    }
}
