/*
 * Binds each order into a reused row view, inflating the layout only when the list has no view to
 * recycle. It fills the title, time and fee from the order. A tap on the row starts the order's
 * detail activity with the order as the "orderInfo" extra. setList replaces the data and addList
 * appends to it, both through the base adapter. The pay button is hidden on every bind, so a
 * subclass that wants it shown must show it after calling this getView.
 */
package cn.seltenix.app.adapter.eat;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.eat.EatOrderDetailActivity;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.eat.GoodsInfo;
import cn.seltenix.app.model.eat.OrderInfo;
import cn.seltenix.app.model.eat.SkuInfo;
import cn.seltenix.app.utils.ActivityLauncher;

import java.util.List;

/**
 * Orders of the travel-and-stay service: goods title, order time and price per row. Tapping a row
 * opens the order's detail page. The pay button of the row stays hidden here (see
 * UnpaidOrderAdapter).
 */
public class OrderListAdapter extends BaseListAdapter<OrderInfo> {

    public OrderListAdapter(Context context, List<OrderInfo> list) {
        super(context, list);
    }

    public void setList(List<OrderInfo> list) {
        setData(list);
    }

    public void addList(List<OrderInfo> list) {
        addData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_eat_order_item, parent, false);
        }
        final OrderInfo order = getItem(position);
        // Hidden before the null check, so a recycled row never carries a pay button from its
        // previous binding into this one.
        convertView.findViewById(R.id.payBtn).setVisibility(View.GONE);
        if (order == null) {
            return convertView;
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(order.getGoodsTitle());
        ((TextView) convertView.findViewById(R.id.time)).setText(order.getCreatedOnStr());
        // Missing goods, a missing sku or a null price all give an empty fee; otherwise the price
        // follows the yuan sign, so a price of 128 shows "￥128".
        GoodsInfo goods = order.getGoodsDO();
        // the order's price, the package's (skuDO), as its 订单详情 reads it
        SkuInfo sku = goods == null ? null : goods.getSkuDO();
        ((TextView) convertView.findViewById(R.id.fee)).setText(sku == null || sku.getSkuPrice() == null ? "" : "￥" + sku.getSkuPrice());
        // The listener captures this bind's order, so it is set again on every bind and follows a
        // recycled row to its new order.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EatOrderDetailActivity.class);
                intent.putExtra("orderInfo", order);
                ActivityLauncher.startActivity(intent);
            }
        });
        return convertView;
    }
}
