/*
 * Binds each change request to a recycled row and hands 撤销申请 clicks to the listener set by
 * setOnModifyClickListener. setList replaces the items and appendList adds to them, both through
 * the base adapter. The cancel button's visibility is the only part that depends on the audit
 * state. Its click handler is set on every bind and reads the listener field at click time.
 */
package cn.seltenix.app.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.my.ModifyInfo;

import java.util.List;

/**
 * The candidate-data change requests (考生信息修改申请): the name asked for, the audit state and its note per row.
 * A request still waiting for its audit (auditFlag 0) offers 撤销申请, which hands it to the listener.
 */
public class ModifyApplyAdapter extends BaseListAdapter<ModifyInfo> {

    public interface OnModifyClickListener {
        void onModifyClick(ModifyInfo info);
    }

    private OnModifyClickListener listener;

    public ModifyApplyAdapter(Context context, List<ModifyInfo> list) {
        super(context, list);
    }

    public void setOnModifyClickListener(OnModifyClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<ModifyInfo> list) {
        setData(list);
    }

    public void appendList(List<ModifyInfo> list) {
        addData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_modify_apply_item, parent, false);
        }
        final ModifyInfo info = getItem(position);
        // A null request returns before any text or handler is set.
        if (info == null) {
            return convertView;
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(
                info.getStudentDO() == null ? "" : info.getStudentDO().getKaoShengXM());
        ((TextView) convertView.findViewById(R.id.status)).setText(info.getAuditFlagStr());
        ((TextView) convertView.findViewById(R.id.remark)).setText(info.getAuditDesc() == null ? "" : info.getAuditDesc());
        // A request without student data shows an empty name rather than failing, and a null audit
        // note shows an empty remark.
        View cancel = convertView.findViewById(R.id.cancelBtn);
        // auditFlag is a boxed value, so it is checked for null before == 0 unboxes it. A null
        // flag or any value other than 0 hides the button.
        boolean waiting = info.getAuditFlag() != null && info.getAuditFlag() == 0;
        cancel.setVisibility(waiting ? View.VISIBLE : View.GONE);
        // The handler is set even when the button is hidden. Because a gone view cannot be
        // clicked, only waiting requests reach the listener.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onModifyClick(info);
                }
            }
        });
        return convertView;
    }
}
