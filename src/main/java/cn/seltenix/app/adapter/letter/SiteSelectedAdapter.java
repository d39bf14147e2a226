/*
 * Binds each application to a recycled row and wires its room button to the listener set with
 * setOnProfSelectedListener, while setList replaces the items through setData. The listener field
 * is read at click time, so it can be set after binding, and a click with no listener does
 * nothing. The exam time text falls back from the time description to the plain date string.
 */
package cn.seltenix.app.adapter.letter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.my.ProfSelectedInfo;

import java.util.List;

/**
 * Applications with a chosen exam site (考场查询): school, exam, major, site and exam time per row.
 * "查询考场" hands the application to the listener, which looks up its exam room.
 */
public class SiteSelectedAdapter extends BaseListAdapter<ProfSelectedInfo> {

    public interface OnProfSelectedListener {
        void onProfSelected(ProfSelectedInfo prof);
    }

    private OnProfSelectedListener onProfSelectedListener;

    public SiteSelectedAdapter(Context context, List<ProfSelectedInfo> list) {
        super(context, list);
    }

    public void setOnProfSelectedListener(OnProfSelectedListener listener) {
        this.onProfSelectedListener = listener;
    }

    public void setList(List<ProfSelectedInfo> list) {
        setData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_my_exam_site_item, parent, false);
        }
        final ProfSelectedInfo info = getItem(position);
        // A null item returns before any text or click handler is set.
        if (info == null) {
            return convertView;
        }
        ((TextView) convertView.findViewById(R.id.school)).setText(info.getXueXiaoMC());
        ((TextView) convertView.findViewById(R.id.exam)).setText(info.getKaoShiMC());
        ((TextView) convertView.findViewById(R.id.prof)).setText(info.getZhuanYeMC());
        ((TextView) convertView.findViewById(R.id.site)).setText(info.getKaoDianMC());
        // The time description is used when it is non-empty. When it is null or empty, the date
        // string from getKaoShiRQStr is shown instead.
        String time = info.getKaoShiRQSM();
        if (time == null || time.length() == 0) {
            time = info.getKaoShiRQStr();
        }
        ((TextView) convertView.findViewById(R.id.examTime)).setText(time);
        // A new handler is set on each bind so that a reused row reports the application it shows
        // now, not the one it was first bound to.
        convertView.findViewById(R.id.roomBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onProfSelectedListener != null) {
                    onProfSelectedListener.onProfSelected(info);
                }
            }
        });
        return convertView;
    }
}
