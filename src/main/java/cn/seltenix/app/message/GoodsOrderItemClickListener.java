/*
 * Item-click handler for the nested list inside a goods order row. Whichever position is tapped,
 * it opens GoodsOrderDetailActivity with the sId of the first sub-item and the already parsed
 * GoodsDetailInfo.
 */
package cn.seltenix.app.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.seltenix.app.model.my.OrderSubItem;
import cn.seltenix.app.shop.act.GoodsOrderDetailActivity;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.ActivityLauncher;

import java.util.List;

class GoodsOrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderListAdapter adapter;
    final List subList;
    final GoodsDetailInfo goodsDetailInfo;

    GoodsOrderItemClickListener(OrderListAdapter orderAdapter, List list, GoodsDetailInfo info) {
        adapter = orderAdapter;
        subList = list;
        goodsDetailInfo = info;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(adapter.context, GoodsOrderDetailActivity.class);
        // The tapped position is ignored. OrderListAdapter installs this listener only when the
        // sub-list has exactly one entry, so index 0 is that entry. The cast is needed because the
        // list is raw.
        intent.putExtra("sId", ((OrderSubItem) subList.get(0)).getsId());
        intent.putExtra("goodsDetailInfo", goodsDetailInfo);
        ActivityLauncher.launch(intent);
    }
}
