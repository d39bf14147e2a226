/*
 * Binds each service into a row with its name, intro, fee and payment text. A tap on the row is
 * passed to the Listener with that row's service. A null intro, fee or payment text becomes an
 * empty string, so a recycled row never shows the previous service's value for it. The fee gets a
 * unit suffix, so a fee of 300 shows "300 元".
 */
package cn.seltenix.app.adapter.letter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.rz.RzServiceItemInfo;

import java.util.List;

/**
 * The user's services (我的服务): name, intro, fee and payment state per row. Tapping a row hands
 * the service to the listener, which opens, pays or orders it.
 */
public class MyServiceAdapter extends BaseListAdapter<RzServiceItemInfo> {

    public interface Listener {
        void onServiceClick(RzServiceItemInfo info);
    }

    private Listener listener;

    public MyServiceAdapter(Context context, List<RzServiceItemInfo> list) {
        super(context, list);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_my_service_item, parent, false);
        }
        final RzServiceItemInfo info = getItem(position);
        // For a null service the row is returned without rebinding its texts or its listener.
        if (info == null) {
            return convertView;
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        TextView introView = (TextView) convertView.findViewById(R.id.intro);
        TextView feeView = (TextView) convertView.findViewById(R.id.fee);
        TextView statusView = (TextView) convertView.findViewById(R.id.status);
        nameView.setText(info.getServiceName());
        introView.setText(info.getIntro() == null ? "" : info.getIntro());
        feeView.setText(info.getFee() == null ? "" : info.getFee() + " 元");
        statusView.setText(info.getHasPayStr() == null ? "" : info.getHasPayStr());
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives the tap; with none set, the tap does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onServiceClick(info);
                }
            }
        });
        return convertView;
    }
}
