/*
 * Shows recommended groups in a multi-type list where only view type 0 is registered, mapped to
 * list_index_recommend_group_item. convert casts each entry to MultiItemEntity. bindGroupItem
 * checks the holder type, casts the entry on to GroupsInfo, fills the icon and shortened name, and
 * registers the delete button for child clicks.
 */
package cn.seltenix.app.adapter.other;

import cn.seltenix.app.R;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.widget.RoundAngleImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class RecommendGroupAdapter extends BaseMultiItemQuickAdapter {

    /**
     * layoutResId is not passed on, because the layout comes from the addItemType mapping instead.
     */
    public RecommendGroupAdapter(int layoutResId, List data) {
        super(data);
        addItemType(0, R.layout.list_index_recommend_group_item);
    }


    protected void bindGroupItem(BaseViewHolder holder,final MultiItemEntity multiItem){
        // Holders of any other view type are left unbound.
        if(holder.getItemViewType() != 0) {
            return;
        }
        if (multiItem != null) {
            GroupsInfo item = (GroupsInfo) multiItem;
            if (item.getIconURL() != null) {
                RoundAngleImageView img = (RoundAngleImageView) holder.getView(R.id.accessImg);
                if (img != null) {
                    if (item.getIconURL() != null) {
                        ImageLoader.loadImage(img, item.getIconURL());
                    }
                }
            }

            if(item.getGroupName() != null) {
                // Names of 13 characters or more show their first 13 characters plus "...". A
                // 13-character name therefore gains the ellipsis with nothing removed, while a
                // 12-character name shows in full.
                holder.setText(R.id.accessText, item.getGroupName().length() >= 13 ? item.getGroupName().substring(0, 13) + "..." : item.getGroupName());
            }

            // Taps on delImg go to the adapter's child-click listener rather than the row click.
            holder.addOnClickListener(R.id.delImg);
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, Object multiItem) {
        bindGroupItem(holder, (MultiItemEntity) multiItem);
    }
}
