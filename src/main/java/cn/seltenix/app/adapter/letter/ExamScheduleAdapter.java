/*
 * Fills one row per exam round with the exam name, the date text, the room and the site address.
 * The row view is inflated only when the list has none to reuse, and all four texts are set from
 * the schedule on each bind. The list is given at construction; this class adds no method to
 * replace or extend it.
 */
package cn.seltenix.app.adapter.letter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.my.MyProfExamSchedule;

import java.util.List;

/**
 * Exam rounds of one registration on its detail page: the exam, its date and where it is held.
 */
public class ExamScheduleAdapter extends BaseListAdapter<MyProfExamSchedule> {

    public ExamScheduleAdapter(Context context, List<MyProfExamSchedule> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_exam_schedule_item, parent, false);
        }
        MyProfExamSchedule schedule = getItem(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        TextView timeView = (TextView) convertView.findViewById(R.id.time);
        TextView roomView = (TextView) convertView.findViewById(R.id.room);
        TextView addressView = (TextView) convertView.findViewById(R.id.address);
        // For a null schedule the four texts keep whatever the reused view last showed.
        if (schedule != null) {
            nameView.setText(schedule.getKaoShiMC());
            timeView.setText(schedule.getKaoShiRQSM());
            roomView.setText(schedule.getKaoChangMC());
            addressView.setText(schedule.getKaoDianDZ());
        }
        return convertView;
    }
}
