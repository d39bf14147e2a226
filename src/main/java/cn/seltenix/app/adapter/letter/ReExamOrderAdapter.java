/*
 * Binds each application to a row and fills its round area with one inflated line per re-exam
 * round. Both buttons of a line are wired to the Listener set by setListener. The listener field
 * is read when a button is clicked, so rows bound before setListener still reach it, and with no
 * listener set the clicks do nothing.
 */
package cn.seltenix.app.adapter.letter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.my.ProfCalendarInfo;
import cn.seltenix.app.model.my.ReExamInfo;

import java.util.List;

/**
 * Re-exam fees (复试交费): one row per application (school and major) with one line per re-exam
 * round. Each line offers the round's order ("交费") and the payment records ("缴费记录").
 */
public class ReExamOrderAdapter extends BaseListAdapter<ProfCalendarInfo> {

    private ReExamOrderListeners.Listener listener;

    public ReExamOrderAdapter(Context context, List<ProfCalendarInfo> list) {
        super(context, list);
    }

    public void setListener(ReExamOrderListeners.Listener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_reexam_order_item, parent, false);
        }
        ProfCalendarInfo info = getItem(position);
        // A null item returns before any text or round line is touched.
        if (info == null) {
            return convertView;
        }
        ((TextView) convertView.findViewById(R.id.school)).setText(info.getXueXiaoMC());
        ((TextView) convertView.findViewById(R.id.prof)).setText(info.getZhuanYeMC());
        LinearLayout roundsView = (LinearLayout) convertView.findViewById(R.id.reexList);
        // The round area is cleared on each bind because the row may be recycled from an
        // application with a different number of rounds.
        roundsView.removeAllViews();
        List<ReExamInfo> rounds = info.getReexList();
        if (rounds != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // round is final so each line's handlers capture their own round: a click on the third
            // line's button passes the third round.
            for (final ReExamInfo round : rounds) {
                View line = inflater.inflate(R.layout.list_reexam_order_sub_item, roundsView, false);
                // The order button goes to onOrderClick and the pay button below goes to
                // onPayClick, both with this line's round.
                line.findViewById(R.id.orderBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOrderClick(round);
                        }
                    }
                });
                line.findViewById(R.id.payBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPayClick(round);
                        }
                    }
                });
                roundsView.addView(line);
            }
        }
        return convertView;
    }
}
