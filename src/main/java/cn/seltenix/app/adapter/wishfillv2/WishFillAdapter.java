/*
 * Shows WishFillJointExamLocalV2Info rows in list_wishfill_joint_exam_item views, each with a
 * toggle whose label comes from whether the item has a wishListId. When buyStatus is false, a
 * toggle tap opens the purchase web page. Otherwise it flips the label and reports the item to the
 * FilterResultListener as selected or deselected. The adapter never changes wishListId itself, and
 * each bind derives the label from it again, so a label set by a tap survives a rebind only if the
 * item's wishListId changes.
 */
package cn.seltenix.app.adapter.wishfillv2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.listener.FilterResultListener;
import cn.seltenix.app.model.wishfillv2.WishFillJointExamLocalV2Info;
import cn.seltenix.app.utils.ActivityLauncher;

import java.util.List;

/**
 * Rows of joint-exam majors (school, major, batch, probability) with the 加入志愿表 / 已加入 toggle:
 * a paying user's tap tells the listener, an unpaid user's tap opens the purchase page.
 */
public class WishFillAdapter extends BaseRecyclerAdapter<WishFillJointExamLocalV2Info> {

    /**
     * Fixed at construction. A purchase made while this adapter lives does not switch its rows to
     * the paying path.
     */
    private final boolean buyStatus;
    /**
     * Has to be non-null whenever buyStatus is true, because the toggle calls it without a check.
     */
    private final FilterResultListener listener;

    public WishFillAdapter(Context context, List<WishFillJointExamLocalV2Info> data, boolean buyStatus,
                           FilterResultListener listener, String title) {
        super(context, data);
        this.buyStatus = buyStatus;
        this.listener = listener;
    }

    /**
     * Overridden with no action, so an empty list triggers nothing here.
     */
    @Override
    protected void onEmpty() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_wishfill_joint_exam_item, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. Child views
        // are found with findViewById on every bind instead of being cached in the holder.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WishFillJointExamLocalV2Info item = data.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.schoolName)).setText(item.getSchoolName());
        ((TextView) row.findViewById(R.id.profName)).setText(item.getProfName());
        ((TextView) row.findViewById(R.id.batchName)).setText(item.getBatchName());
        ((TextView) row.findViewById(R.id.schAreaName)).setText(item.getSchProvinceName());
        // A null probability shows as 0. The double concatenates with a decimal, so 85 shows
        // "85.0%".
        double probability = item.getProbability() == null ? 0 : item.getProbability();
        ((TextView) row.findViewById(R.id.probability)).setText(probability + "%");
        final TextView toggle = row.findViewById(R.id.addToWishList);
        // TextUtils.isEmpty treats null and "" alike as not yet added.
        toggle.setText(TextUtils.isEmpty(item.getWishListId()) ? "加入志愿表" : "已加入");
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked first, so an unpaid tap changes neither the label nor the listener.
                if (!buyStatus) {
                    ActivityLauncher.openUrl(ReqApi.WebApi.WISH_BUY);
                    return;
                }
                // The state is read from the item at tap time, not from the toggle's current
                // label.
                if (TextUtils.isEmpty(item.getWishListId())) {
                    toggle.setText("已加入");
                    listener.onItemSelected(item);
                } else {
                    toggle.setText("加入志愿表");
                    listener.onItemDeselected(item);
                }
            }
        });
    }
}
