/*
 * Binds one school's chosen majors: name, site, volunteer text and fee, then switches the row
 * between an editable form for unsubmitted entries and a read-only state. Checkbox, delete, submit
 * and row taps are only forwarded to the ItemActionListener; the adapter changes no entry itself,
 * so the page has to update the data and redraw for a change to show.
 */
package cn.seltenix.app.adapter.bm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.my.ProfSelectedInfo;
import cn.seltenix.app.model.my.ProfVol;

import java.util.List;

/**
 * Majors chosen at one school (学校报考专业). An entry not submitted yet (baoKaoBZ 1) can be
 * checked for the joint submission (state null or 1 = checked), deleted, or submitted and paid on
 * its own; a submitted one only shows its state. A tap on the row opens its directions/volunteers.
 */
public class ProfSelectedAdapter extends BaseListAdapter<ProfSelectedInfo> {

    public interface ItemActionListener {
        /**
         * Fired by the checkbox; the checked state shown comes from getState on the next bind.
         */
        void onItemSelected(ProfSelectedInfo info);

        void onItemDelete(ProfSelectedInfo info);

        void onItemSubmit(ProfSelectedInfo info);

        void onItemClick(ProfSelectedInfo info);
    }

    /**
     * Read at click time, so it may be set after the list is shown; while null, every tap does
     * nothing.
     */
    private ItemActionListener actionListener;

    public ProfSelectedAdapter(Context context, List<ProfSelectedInfo> list) {
        super(context, list);
    }

    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_prof_selected_item, parent, false);
        }
        final ProfSelectedInfo info = getItem(position);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
        TextView profView = (TextView) convertView.findViewById(R.id.prof);
        TextView siteView = (TextView) convertView.findViewById(R.id.site);
        TextView volView = (TextView) convertView.findViewById(R.id.vol);
        TextView feeView = (TextView) convertView.findViewById(R.id.fee);
        TextView statusView = (TextView) convertView.findViewById(R.id.status);
        View deleteBtn = convertView.findViewById(R.id.deleteBtn);
        View submitBtn = convertView.findViewById(R.id.submitBtn);
        // A null item returns the row without binding any text or listeners.
        if (info == null) {
            return convertView;
        }
        profView.setText(info.getZhuanYeMC());
        siteView.setText(info.getSiteName());
        volView.setText(volText(info));
        // A null fee shows nothing; 80 shows ￥80.
        feeView.setText(info.getBaoMingFei() == null ? "" : "￥" + info.getBaoMingFei());

        Integer bz = info.getBaoKaoBZ();
        // Only an explicit 1 counts as unsubmitted; a null baoKaoBZ takes the read-only branch.
        boolean unsubmitted = bz != null && bz == 1;
        if (unsubmitted) {
            Integer state = info.getState();
            checkBox.setVisibility(View.VISIBLE);
            // A null state counts as checked, so an entry is in the joint submission until the
            // page sets another value; 0 leaves it unchecked.
            checkBox.setChecked(state == null || state == 1);
            // A click listener rather than a checked-change listener, so setChecked during binding
            // does not call back into the page.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page flips the state and redraws the list.
                    if (actionListener != null) actionListener.onItemSelected(info);
                }
            });
            statusView.setText("未提交");
            deleteBtn.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.VISIBLE);
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) actionListener.onItemDelete(info);
                }
            });
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) actionListener.onItemSubmit(info);
                }
            });
        } else {
            // INVISIBLE keeps the checkbox's space on read-only rows, while the buttons collapse
            // with GONE.
            checkBox.setVisibility(View.INVISIBLE);
            // Listeners are cleared because the row may be recycled from an unsubmitted entry.
            checkBox.setOnClickListener(null);
            // State 2 reads 待支付; any other value, null included, reads 已提交.
            statusView.setText(bz != null && bz == 2 ? "待支付" : "已提交");
            deleteBtn.setVisibility(View.GONE);
            submitBtn.setVisibility(View.GONE);
            deleteBtn.setOnClickListener(null);
            submitBtn.setOnClickListener(null);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.onItemClick(info);
            }
        });
        return convertView;
    }

    /**
     * Chosen volunteer majors in order, or a hint when the major asks for some and none is chosen.
     */
    private static String volText(ProfSelectedInfo info) {
        List<ProfVol> vols = info.getProfVol();
        // With no chosen volunteers the hint appears only when getZhiYuanShu is above 0: 2 gives
        // 志愿未填报, null or 0 gives empty text.
        if (vols == null || vols.size() == 0) {
            Integer num = info.getZhiYuanShu();
            return num != null && num > 0 ? "志愿未填报" : "";
        }
        StringBuilder sb = new StringBuilder("志愿：");
        for (int i = 0; i < vols.size(); i++) {
            // Names are joined with 、 in list order, so A and B give 志愿：A、B.
            if (i > 0) sb.append("、");
            sb.append(vols.get(i).getProfName());
        }
        return sb.toString();
    }
}
