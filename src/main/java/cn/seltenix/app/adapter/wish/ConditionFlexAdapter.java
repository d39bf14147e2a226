package cn.seltenix.app.adapter.wish;

import android.content.Context;

import cn.seltenix.app.model.wish.WishConditionModel;
import cn.seltenix.app.widget.wheel.MyFlexBoxLayout;

import java.util.List;

/**
 * Tags of search conditions (provinces, labels, types); a condition's own selected flag is its
 * tag's state.
 */
public class ConditionFlexAdapter extends MyFlexBoxLayout.FlexBoxAdapter<WishConditionModel> {

    public ConditionFlexAdapter(Context context, List<WishConditionModel> conditions) {
        super(context, conditions);
    }

    @Override
    public String getText(WishConditionModel item) {
        return item.getTxt();
    }

    @Override
    public boolean isSelected(WishConditionModel item) {
        return item.isSel();
    }

    @Override
    public void setSelected(WishConditionModel item, boolean selected) {
        item.setSel(selected);
    }
}
