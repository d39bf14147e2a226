package cn.seltenix.app.adapter.wishfillv2;

import android.content.Context;

import cn.seltenix.app.model.wishfill.MoreConditionInfo;
import cn.seltenix.app.wishfill.MoreConditionAdapter;

import java.util.List;

/**
 * A grid of condition chips, any number selected (MoreConditionAdapter's multi-select chips).
 */
public class ConditionGridAdapter extends MoreConditionAdapter {

    public ConditionGridAdapter(Context context, List<MoreConditionInfo> list) {
        super(context, list);
    }

    public void setList(List<MoreConditionInfo> list) {
        setData(list);
    }
}
