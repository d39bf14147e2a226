/*
 * Binds subscribable school rows into a RecyclerView. Each row shows a logo, a shortened name, the
 * location, up to three selling-point tags and a subscription count. The call button starts
 * SubscribeClickListener's subscribe flow, whose callback uses this adapter's DialBackAuthHelper,
 * and tapping the row opens the school page. onEmpty adds nothing, so an empty list shows no rows.
 */
package cn.seltenix.app.school.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.school.CollegeInfo;
import cn.seltenix.app.utils.DialBackAuthHelper;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

public class SubscribeSchoolAdapter extends BaseRecyclerAdapter<CollegeInfo> {

    /**
     * One helper per adapter, shared by every row's SubscribeCallback for showing the settings
     * dialog and reporting failed submissions.
     */
    DialBackAuthHelper subscribeHelper = new DialBackAuthHelper();

    public SubscribeSchoolAdapter(Context context, List<CollegeInfo> list) {
        super(context, list);
    }

    /**
     * Left empty, so no placeholder row is added for an empty list.
     */
    @Override
    protected void onEmpty() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CollegeInfo info = data.get(position);

        if (viewHolder instanceof SubscribeSchoolHolder) {
            SubscribeSchoolHolder holder = (SubscribeSchoolHolder) viewHolder;
            // 图片
            String logo = info.getLogo();
            ImageLoader.loadImageW240(holder.logoView, logo);

            // 名称
            String schoolName = Html.fromHtml(info.getSchoolName()).toString();
            // The name is measured after HTML is removed. Anything over 10 characters keeps the
            // first 10 plus "...".
            if (schoolName.length() > 10) {
                schoolName = schoolName.substring(0, 10) + "...";
            }
            holder.nameView.setText(schoolName);
            holder.locationView.setText(info.getLocate());

            // 标签
            String sellingPoint = info.getSellingPoint();
            String selling1 = null;
            String selling2 = null;
            String selling3 = null;
            // The selling points are trimmed, full-width commas become ASCII commas, and the
            // string is split. Only the first three pieces are used, each trimmed, and a blank
            // piece becomes null and is hidden. For "A， B,C" the tags are A, B and C. For "A,,C"
            // the second tag is hidden and the third shows C.
            if (sellingPoint != null && sellingPoint.length() > 0) {
                sellingPoint = sellingPoint.trim();
                sellingPoint = sellingPoint.replace("，", ",");
                sellingPoint = sellingPoint.trim();
                String[] arrayData = sellingPoint.split(",");
                if (arrayData.length > 0) {
                    selling1 = arrayData[0].trim();
                    if (selling1.length() == 0) selling1 = null;
                }
                if (arrayData.length > 1) {
                    selling2 = arrayData[1].trim();
                    if (selling2.length() == 0) selling2 = null;
                }
                if (arrayData.length > 2) {
                    selling3 = arrayData[2].trim();
                    if (selling3.length() == 0) selling3 = null;
                }
            }

            if (selling1 != null) {
                holder.tag1View.setVisibility(View.VISIBLE);
                // The text is padded with one space on each side around the tag.
                holder.tag1View.setText(" " + selling1 + " ");
            } else {
                holder.tag1View.setVisibility(View.GONE);
            }

            if (selling2 != null) {
                holder.tag2View.setVisibility(View.VISIBLE);
                holder.tag2View.setText(" " + selling2 + " ");
            } else {
                holder.tag2View.setVisibility(View.GONE);
            }

            if (selling3 != null) {
                holder.tag3View.setVisibility(View.VISIBLE);
                holder.tag3View.setText(" " + selling3 + " ");
            } else {
                holder.tag3View.setVisibility(View.GONE);
            }

            Integer totalSubNum = info.getTotalSubCount();
            // A missing count is shown as 1, giving "订阅  1".
            if (totalSubNum == null) {
                totalSubNum = 1;
            }

            String text = "订阅  " + totalSubNum;
            holder.careView.setText(text);

            // The call button and the row get separate listeners: the button subscribes, and the
            // row opens the school page.
            holder.callButton.setOnClickListener(new SubscribeClickListener(this, info));
            holder.itemView.setOnClickListener(new SubscribeSchoolConsultListener(this, info));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the adapter's own context field is not needed
        // here.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_study_abroad_subscribe_item, parent, false);
        return new SubscribeSchoolHolder(root);
    }

    /**
     * Caches the row's views once. callButton is an ImageView that takes the subscribe click.
     */
    static public class SubscribeSchoolHolder extends RecyclerView.ViewHolder {

        ImageView logoView = null;
        TextView nameView = null;
        TextView locationView = null;
        TextView careView = null;
        TextView tag1View = null;
        TextView tag2View = null;
        TextView tag3View = null;
        ImageView callButton = null;

        public SubscribeSchoolHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.logo);
            nameView = itemView.findViewById(R.id.name);
            locationView = (TextView) itemView.findViewById(R.id.location);
            tag1View = (TextView) itemView.findViewById(R.id.tag1);
            tag2View = (TextView) itemView.findViewById(R.id.tag2);
            tag3View = (TextView) itemView.findViewById(R.id.tag3);
            careView = itemView.findViewById(R.id.care);
            callButton = itemView.findViewById(R.id.callBtn);
        }
    }
}
