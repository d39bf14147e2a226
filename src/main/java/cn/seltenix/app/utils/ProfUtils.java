package cn.seltenix.app.utils;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.letter.ProfAdapter.ProfAdapterListener;
import cn.seltenix.app.model.my.ProfSelectedInfo;

/**
 * The header of a registration record's detail page, with the same state rules as the rows of the
 * records list (adapter.Letter.ProfAdapter).
 */
public class ProfUtils {

    /**
     * Fills the header's school, major, site and exam date (views the header lacks are skipped)
     * and the status text into statusView when one is given. The bottom button gets the label of
     * the one action the record's state allows - "去支付" (not submitted), "支付" (unpaid),
     * "选择时间" / "确认报考" (paid, to be confirmed), "打印准考证" (paid, printable) - and is
     * hidden when none applies; the page acts on the label, the print action goes to the listener.
     * A tap on the school name opens the school through the listener.
     */
    public static void bindHeader(final ProfSelectedInfo info, TextView statusView, View header, Button payButton,
                                  final ProfAdapterListener listener) {
        if (info == null) {
            return;
        }
        if (header != null) {
            TextView schoolView = header.findViewById(R.id.school);
            if (schoolView != null) {
                schoolView.setText(info.getXueXiaoMC());
                schoolView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.openSchool(info);
                    }
                });
            }
            setText(header.findViewById(R.id.prof), info.getZhuanYeMC());
            setText(header.findViewById(R.id.site), info.getSiteName());
            setText(header.findViewById(R.id.examTime), info.getKaoShiRQSM());
        }
        if (statusView != null) {
            statusView.setText(cn.seltenix.app.adapter.Letter.ProfAdapter.statusText(info));
        }
        if (payButton == null) {
            return;
        }
        Integer bz = info.getBaoKaoBZ();
        int s = bz == null ? 1 : bz.intValue();
        String label = null;
        if (s == 1) {
            label = "去支付";
        } else if (s == 2) {
            label = "支付";
        } else if (s == 3 && Boolean.TRUE.equals(info.getCanConfirm()) && !Boolean.TRUE.equals(info.getConfirm())) {
            label = Boolean.TRUE.equals(info.getFatherSchedule()) ? "选择时间" : "确认报考";
        } else if (s == 3 && Boolean.TRUE.equals(info.getPrint())) {
            label = "打印准考证";
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.printProof(info);
                }
            });
        }
        if (label == null) {
            payButton.setVisibility(View.GONE);
        } else {
            payButton.setText(label);
            payButton.setVisibility(View.VISIBLE);
        }
    }

    private static void setText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
