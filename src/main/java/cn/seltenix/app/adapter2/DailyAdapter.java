/*
 * Shows a user's daily records in a RecyclerView and picks one of four row kinds from each item's
 * type. Type 0 or null is a full record with date, weekday, text, optional location and picture;
 * type 1 shows a date only; type 2 is today's row; any other value shows an empty-content row.
 * onCreateViewHolder inflates a layout and holder for each type, and onBindViewHolder sends each
 * holder to its bind method. The host sets the hasTodayRecord flag. It picks today's tip text when
 * that row is bound, and it decides at tap time whether the tap opens the practice screen.
 */
package cn.seltenix.app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.groups.DailyInfo;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

public class DailyAdapter extends BaseRecyclerAdapter<DailyInfo> {

    public DailyAdapter(Context context, List<DailyInfo> data) {
        super(context, data);
    }

    @Override
    protected void onEmpty() {

    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item and is used as the view type; a null type counts
        // as 0, the full record row.
        Integer type = data.get(position).getType();
        return type != null ? type : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DailyInfo item = data.get(position);
        // The holder classes don't extend one another, so at most one of these checks matches, and
        // the holder kind was fixed by the view type for this position.
        if (holder instanceof DefaultViewHolder) {
            bindDefaultHolder((DefaultViewHolder) holder, item);
        }
        if (holder instanceof BeforeDayViewHolder) {
            bindBeforeDayHolder((BeforeDayViewHolder) holder, item);
        }
        if (holder instanceof TodayViewHolder) {
            bindTodayHolder((TodayViewHolder) holder, item);
        }
        if (holder instanceof EmptyViewHolder) {
            bindEmptyHolder((EmptyViewHolder) holder, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0, 1 or 2 falls through to the empty layout; for example, type 5
        // gets an EmptyViewHolder showing the no-content tip.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_user_index_daily_item_default, parent, false);
            return new DefaultViewHolder(view);
        }
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_user_index_daily_item_before_day, parent, false);
            return new BeforeDayViewHolder(view);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_user_index_daily_item_today, parent, false);
            return new TodayViewHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.layout_listview_empty, parent, false);
        return new EmptyViewHolder(view);
    }

    public void setHasTodayRecord(boolean hasTodayRecord) {
        this.hasTodayRecord = hasTodayRecord;
    }

    /**
     * Read in two places: bindTodayHolder uses it for the tip text when the row is bound, while
     * DailyPracticeClickListener checks it again on each tap. A change after binding affects taps
     * at once, but the text changes only when the row is bound again.
     */
    boolean hasTodayRecord;

    /**
     * The constructor looks up the full record row's views once, so binding doesn't search the
     * view tree each time.
     */
    public static class DefaultViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView date, dayOfWeek;
        public TextView content;
        public View locationLayout;
        public TextView location;
        public ImageView image;

        public DefaultViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootView);
            date = (TextView) view.findViewById(R.id.date);
            dayOfWeek = (TextView) view.findViewById(R.id.dayOfWeek);
            content = (TextView) view.findViewById(R.id.content);
            locationLayout = view.findViewById(R.id.locationLayout);
            location = (TextView) view.findViewById(R.id.location);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }

    private void bindDefaultHolder(DefaultViewHolder holder, DailyInfo info) {
        String scheduleDateStr = info.getScheduleDateStr();
        holder.date.setText(scheduleDateStr);
        // DateUtils.weekdayOf derives the weekday label from the same date string shown in the
        // date view.
        holder.dayOfWeek.setText(DateUtils.weekdayOf(scheduleDateStr));
        holder.content.setText(info.getContent());
        String location = info.getLocation();
        // A location made only of spaces counts as none: "  " trims to empty and the location row
        // is hidden. The else branch is needed because a recycled row may have shown a location
        // before.
        if (location != null && location.trim().length() != 0) {
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.location.setText(info.getLocation());
        } else {
            holder.locationLayout.setVisibility(View.GONE);
        }
        // The same picture string loaded here is split into a list of pictures when the row is
        // tapped.
        ImageLoader.loadImageW400(holder.image, info.getPicture());
        // A tap anywhere on the row opens the picture viewer for this record, with a new listener
        // on each bind so it holds this row's info.
        DailyPictureClickListener backListener = new DailyPictureClickListener(this, info);
        holder.rootView.setOnClickListener(backListener);
    }

    public static class BeforeDayViewHolder extends RecyclerView.ViewHolder {
        public View tipLayout;
        public TextView date, dayOfWeek;

        public BeforeDayViewHolder(View view) {
            super(view);
            tipLayout = view.findViewById(R.id.tipLayout);
            date = (TextView) view.findViewById(R.id.date);
            dayOfWeek = (TextView) view.findViewById(R.id.dayOfWeek);
        }
    }

    private void bindBeforeDayHolder(BeforeDayViewHolder holder, DailyInfo info) {
        String scheduleDateStr = info.getScheduleDateStr();
        holder.date.setText(scheduleDateStr);
        holder.dayOfWeek.setText(DateUtils.weekdayOf(scheduleDateStr));
        // Type 1 rows get no tap action: the tip area is made not clickable and no listener is
        // attached.
        holder.tipLayout.setClickable(false);
    }

    public static class TodayViewHolder extends RecyclerView.ViewHolder {
        public View tipLayout;
        public TextView tip;
        public TextView date, dayOfWeek;

        public TodayViewHolder(View view) {
            super(view);
            tipLayout = view.findViewById(R.id.tipLayout);
            tip = (TextView) view.findViewById(R.id.tip);
            date = (TextView) view.findViewById(R.id.date);
            dayOfWeek = (TextView) view.findViewById(R.id.dayOfWeek);
        }
    }

    private void bindTodayHolder(TodayViewHolder holder, DailyInfo info) {
        String scheduleDateStr = info.getScheduleDateStr();
        holder.date.setText(scheduleDateStr);
        holder.dayOfWeek.setText(DateUtils.weekdayOf(scheduleDateStr));
        // With hasTodayRecord true the tip invites adding today's record, otherwise it says the
        // user has not uploaded today; the listener is attached either way and does its own check
        // on tap.
        String tipStr = hasTodayRecord ? "点击添加今日记录哦" : "今天TA尚未上传哦";
        holder.tip.setText(tipStr);
        holder.tipLayout.setOnClickListener(new DailyPracticeClickListener(this));
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView tip;

        public EmptyViewHolder(View view) {
            super(view);
            this.tip = (TextView) view.findViewById(R.id.tip);
        }
    }

    private void bindEmptyHolder(final EmptyViewHolder holder, DailyInfo item) {
        TextView tip = holder.tip;
        // findViewById gives null when the layout lacks the id, so the tip is only shown and given
        // the no-content text when present; the item is not used.
        if (tip != null) {
            tip.setVisibility(View.VISIBLE);
            tip.setText("暂无内容");
        }
    }

}
