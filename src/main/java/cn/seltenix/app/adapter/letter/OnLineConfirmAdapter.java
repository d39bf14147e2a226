/*
 * Binds each online-confirmation record to a recycled row and sends its one button to the Listener
 * set through setListener, while setList replaces the records through the base adapter's setData.
 * For each row, getView picks one of three states from the record's Boolean flags, and a confirmed
 * record takes precedence over a confirmable one. profText builds the major line. The listener
 * field is read at click time, not at bind time, so a listener set after the list is shown still
 * reaches rows that are already bound.
 */
package cn.seltenix.app.adapter.letter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.my.OnLineConfirmInfo;
import cn.seltenix.app.model.my.ProfVol;

import java.util.List;

/**
 * Records awaiting online confirmation (在线确认): school, exam, major, site and time. A record the
 * user may still confirm shows one button: "选择时间" when its time must be picked from the
 * schedule first (parent schedule), else "确认参加"; a confirmed record shows its confirmation time.
 */
public class OnLineConfirmAdapter extends BaseListAdapter<OnLineConfirmInfo> {

    public interface Listener {
        void onConfirm(OnLineConfirmInfo info);

        void onSchedule(OnLineConfirmInfo info);
    }

    private Listener listener;

    public OnLineConfirmAdapter(Context context, List<OnLineConfirmInfo> list) {
        super(context, list);
    }

    public void setList(List<OnLineConfirmInfo> list) {
        setData(list);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so each of the three branches below sets the status text, the button's
        // visibility and its click listener. That way no state from an earlier record carries over
        // into a reused row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_online_confirm_item, parent, false);
        }
        final OnLineConfirmInfo info = getItem(position);
        TextView schoolView = (TextView) convertView.findViewById(R.id.school);
        TextView examView = (TextView) convertView.findViewById(R.id.exam);
        TextView profView = (TextView) convertView.findViewById(R.id.prof);
        TextView siteView = (TextView) convertView.findViewById(R.id.site);
        TextView timeView = (TextView) convertView.findViewById(R.id.examTime);
        TextView statusView = (TextView) convertView.findViewById(R.id.status);
        Button confirmBtn = (Button) convertView.findViewById(R.id.confirmBtn);
        if (info == null) {
            return convertView;
        }
        schoolView.setText(info.getXueXiaoMC());
        examView.setText(info.getKaoShiMC());
        profView.setText(profText(info));
        siteView.setText(info.getKaoDianMC());
        timeView.setText(info.getKaoShiRQSM());

        // Boolean.TRUE.equals treats a null flag as false, so a record whose confirm flag is null
        // falls through to the next check instead of failing on unboxing.
        if (Boolean.TRUE.equals(info.getConfirm())) {
            // A null confirmation time shows "已确认 " with a trailing space instead of the text
            // "null".
            statusView.setText("已确认 " + (info.getQueRenSJ() == null ? "" : info.getQueRenSJ()));
            confirmBtn.setVisibility(View.GONE);
            // The listener is cleared because this row may have been bound to a confirmable record
            // before, and a hidden button should not keep that record's handler.
            confirmBtn.setOnClickListener(null);
        } else if (Boolean.TRUE.equals(info.getCanConfirm())) {
            statusView.setText("待确认");
            // This is captured once at bind time so the click handler chooses its callback from
            // this record. A null fatherSchedule counts as false and leads to the direct
            // confirmation.
            final boolean pickTime = Boolean.TRUE.equals(info.getFatherSchedule());
            confirmBtn.setVisibility(View.VISIBLE);
            confirmBtn.setText(pickTime ? "选择时间" : "确认参加");
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click before any listener has been set does nothing.
                    if (listener == null) return;
                    if (pickTime) {
                        listener.onSchedule(info);
                    } else {
                        listener.onConfirm(info);
                    }
                }
            });
        } else {
            // A record that is neither confirmed nor confirmable lands here, and that includes one
            // where both flags are null.
            statusView.setText("未到确认时间");
            confirmBtn.setVisibility(View.GONE);
            confirmBtn.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * The major, followed by the chosen volunteer majors when there are any.
     */
    private static String profText(OnLineConfirmInfo info) {
        // Example: major A with volunteer majors B and C gives "A（B、C）". With no volunteers it
        // gives just "A". With no major and no volunteers it gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (info.getZhuanYeMC() != null) {
            sb.append(info.getZhuanYeMC());
        }
        List<ProfVol> vols = info.getProfVol();
        if (vols != null && vols.size() > 0) {
            sb.append("（");
            for (int i = 0; i < vols.size(); i++) {
                if (i > 0) sb.append("、");
                sb.append(vols.get(i).getProfName());
            }
            sb.append("）");
        }
        return sb.toString();
    }
}
