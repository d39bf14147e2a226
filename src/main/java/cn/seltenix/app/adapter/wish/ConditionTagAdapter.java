package cn.seltenix.app.adapter.wish;

import android.content.Context;

import cn.seltenix.app.model.wish.WishConditionModel;

import java.util.List;

/**
 * Tags of the more-category page's school levels: condition tags as ConditionFlexAdapter makes them.
 */
public class ConditionTagAdapter extends ConditionFlexAdapter {

    public ConditionTagAdapter(Context context, List<WishConditionModel> conditions) {
        super(context, conditions);
    }
}
