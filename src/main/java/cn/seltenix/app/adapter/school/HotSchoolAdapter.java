/*
 * Binds AskSchoolInfo rows into list_school_item views, reusing a recycled row when one is passed
 * and rebinding every field and both click handlers on each getView. The subscribed state is read
 * from the school itself, so the button label, its selected state and the guard on its click all
 * follow the model rather than the row. Callers register one Callback and may hide the button,
 * while setItems and appendItems only forward to the inherited list calls.
 */
package cn.seltenix.app.adapter.school;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.school.AskSchoolInfo;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

/**
 * Hot or searched schools (MySubscribeHotFragment), one a row with its logo, name, subscriber count
 * and, unless hidden, a subscribe button; a tap on the row or on the button goes to the Callback.
 */
public class HotSchoolAdapter extends BaseListAdapter<AskSchoolInfo> {

    public interface Callback {
        void onSchoolClick(AskSchoolInfo school);

        /**
         * Receives the row position along with the school, taken from the getView call that bound
         * the row.
         */
        void onSchoolAdd(AskSchoolInfo school, int position);
    }

    private Callback callback;
    /**
     * Defaults to true. Changing it does not refresh the list by itself, so it only applies to
     * rows bound afterwards.
     */
    private boolean showSubscribe = true;

    public HotSchoolAdapter(Context context, List<AskSchoolInfo> list) {
        super(context, list);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setShowSubscribe(boolean showSubscribe) {
        this.showSubscribe = showSubscribe;
    }

    public void setItems(List<AskSchoolInfo> list) {
        setData(list);
    }

    public void appendItems(List<AskSchoolInfo> list) {
        addData(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_school_item, parent, false);
        }
        final AskSchoolInfo school = getItem(position);
        ImageLoader.loadImageW120((ImageView) convertView.findViewById(R.id.logo), school.getLogo());
        ((TextView) convertView.findViewById(R.id.name)).setText(school.getXueXiaoMC());
        ((TextView) convertView.findViewById(R.id.intro)).setText(school.getSubscribeNum() + "人订阅");
        Button careBtn = (Button) convertView.findViewById(R.id.careBtn);
        // A null subscribe flag counts as not subscribed, so getSubscribe() is only unboxed after
        // the null check.
        boolean subscribed = school.getSubscribe() != null && school.getSubscribe();
        // Visibility is set on every bind because a recycled row may still carry either state.
        careBtn.setVisibility(showSubscribe ? View.VISIBLE : View.GONE);
        careBtn.setText(subscribed ? "已订阅" : "订阅");
        careBtn.setSelected(subscribed);
        careBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again at click time instead of reusing `subscribed`. Once the
                // model is marked subscribed, the button stops calling onSchoolAdd even before the
                // row is rebound. The callback field is also read at tap time.
                if (callback != null && !(school.getSubscribe() != null && school.getSubscribe())) {
                    callback.onSchoolAdd(school, position);
                }
            }
        });
        // The whole row reports onSchoolClick whatever the subscription state.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSchoolClick(school);
                }
            }
        });
        return convertView;
    }
}
