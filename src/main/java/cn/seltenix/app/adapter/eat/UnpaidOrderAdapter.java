/*
 * Adds a visible pay button to the order rows. The parent binds the row first; this getView then
 * shows the button and routes its tap to the registered OrderActionListener with that row's order.
 * With no listener set, a tap on the button does nothing.
 */
package cn.seltenix.app.adapter.eat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.model.eat.OrderInfo;
import cn.seltenix.app.R;

import java.util.List;

/**
 * Unpaid orders: the order rows with their "去支付" button, which hands the order to the listener
 * to start payment.
 */
public class UnpaidOrderAdapter extends OrderListAdapter {

    public interface OrderActionListener {
        void onBuyService(OrderInfo order);
    }

    private OrderActionListener listener;

    public UnpaidOrderAdapter(Context context, List<OrderInfo> list) {
        super(context, list);
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent hides the pay button on every bind, so it can only be shown again after this
        // call returns.
        View view = super.getView(position, convertView, parent);
        final OrderInfo order = getItem(position);
        TextView payBtn = (TextView) view.findViewById(R.id.payBtn);
        // For a null order the button stays hidden, as the parent left it.
        if (order == null) {
            return view;
        }
        payBtn.setVisibility(View.VISIBLE);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBuyService(order);
                }
            }
        });
        return view;
    }
}
