/*
 * Binds each schedule entry into a row: logo, school, a major line built from two name fields, an
 * exam time with a fallback, the site and its address, and a state label. A tap on the address is
 * passed to the OnOpenMapListener with the row's entry. The state label maps examStatus through
 * STATUS_TEXTS and is hidden for any value outside that array. setList replaces the data through
 * the base adapter.
 */
package cn.seltenix.app.adapter.letter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.my.MyCalendarInfo;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

/**
 * My schedule (我的日程): one exam per row with school, major, time, site and its state. Tapping
 * the site address asks the listener to open it on a map.
 */
public class MyCalendarAdapter extends BaseListAdapter<MyCalendarInfo> {

    public interface OnOpenMapListener {
        void openMap(MyCalendarInfo calendar);
    }

    /** Texts of the exam states 0 正常, 1 待注销, 2 待审核, 3 退回, 4 注销. */
    private static final String[] STATUS_TEXTS = {"正常", "待注销", "待审核", "退回", "注销"};

    private OnOpenMapListener onOpenMapListener;

    public MyCalendarAdapter(Context context, List<MyCalendarInfo> list) {
        super(context, list);
    }

    public void setOnOpenMapListener(OnOpenMapListener listener) {
        this.onOpenMapListener = listener;
    }

    public void setList(List<MyCalendarInfo> list) {
        setData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_my_calendar_item, parent, false);
        }
        final MyCalendarInfo info = getItem(position);
        if (info == null) {
            return convertView;
        }
        ImageLoader.loadImage((ImageView) convertView.findViewById(R.id.logo), info.getLogo());
        ((TextView) convertView.findViewById(R.id.school)).setText(info.getXueXiaoMC());
        // The chosen-major name goes first, with the major name after a space: "A" and "B" give "A
        // B", and "A" with null gives "A". A null or empty chosen-major name leaves the major name
        // on its own.
        String prof = info.getZhuanYeMC();
        if (info.getZhiYuanZYMC() != null && info.getZhiYuanZYMC().length() > 0) {
            prof = info.getZhiYuanZYMC() + (prof == null ? "" : " " + prof);
        }
        ((TextView) convertView.findViewById(R.id.prof)).setText(prof);
        // The descriptive date text is used first; only when it is null or empty does the
        // formatted exam date take its place.
        String time = info.getKaoShiRQSM();
        if (time == null || time.length() == 0) {
            time = info.getKaoShiRQStr();
        }
        ((TextView) convertView.findViewById(R.id.examTime)).setText(time);
        ((TextView) convertView.findViewById(R.id.site)).setText(info.getKaoDianMC());
        TextView addressView = (TextView) convertView.findViewById(R.id.address);
        addressView.setText(info.getKaoDianDZ());
        // The listener captures this bind's entry, so it is replaced whenever the row is reused.
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOpenMapListener != null) {
                    onOpenMapListener.openMap(info);
                }
            }
        });
        Integer status = info.getExamStatus();
        TextView statusView = (TextView) convertView.findViewById(R.id.status);
        // The bounds check keeps the index inside the array: 3 shows the fourth text, while null,
        // -1 or 5 hide the label.
        if (status != null && status >= 0 && status < STATUS_TEXTS.length) {
            statusView.setText(STATUS_TEXTS[status]);
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
