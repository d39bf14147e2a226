/*
 * Shows wish-list school rows in a list, one row per WishFillSchoolExamInfo. The base adapter
 * calls convert, which passes each row to fillItemView. The single editMode flag decides whether a
 * row shows the modify button or the arrow button, and setEditMode redraws every row when it
 * changes. moveItem and removeItem change mData in place, then send the matching notify call so
 * the list animates. The arrow button opens WishFillSchoolExamListSubActivity with that row's
 * school and profession identifiers.
 */
package cn.seltenix.app.adapter.wishfill;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.wishfill.WishFillSchoolExamListSubActivity;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamInfo;
import cn.seltenix.app.utils.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

public class WishFillSchoolExamAdapter extends BaseQuickAdapter<WishFillSchoolExamInfo, BaseViewHolder> implements SwipeDragCallback.DragListener {

    /**
     * Shared by all rows and read on every bind, so changing it only takes effect through
     * setEditMode's full redraw.
     */
    private boolean editMode = false;
    private SchoolItemActionListener listener;

    public WishFillSchoolExamAdapter() {
        // Passes null as the initial data, and every row is inflated from the same item layout.
        super(R.layout.layout_wishfill_school_exam_item, null);
    }

    /**
     * Finds the item by a linear scan through indexOfId and returns null when no row has that id;
     * the cost grows with the row count.
     */
    public WishFillSchoolExamInfo findById(Long id) {
        Integer index = indexOfId(id);
        if (index != -1) {
            return mData.get(index);
        } else {
            return null;
        }
    }

    /**
     * 判断一个 ID 是否在 data 中.
     *
     * @param id id
     * @return 若存在, 返回它所在的 index, 否则返回 -1
     */
    private int indexOfId(Long id) {
        for (int i = 0; i < mData.size(); i++) {
            WishFillSchoolExamInfo item = mData.get(i);
            // id.intValue() unboxes id, so a null id throws NullPointerException here, but only if
            // the list is non-empty. The match uses the int value of id, so a Long beyond int
            // range is truncated before comparing.
            if (item.getId() == id.intValue()) {
                return i;
            }
        }
        // Also the result for an empty list, because the loop body never runs.
        return -1;
    }

    public void setListener(SchoolItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        // Swaps two positions rather than shifting the ones between them. For a move from 0 to 2,
        // the items at 0 and 2 trade places and item 1 stays put, so callers get the expected
        // order only by moving one step at a time.
        Collections.swap(mData, fromPosition, toPosition);
        // Must come after the swap, so the list reads the already-changed data when it animates
        // the move.
        notifyItemMoved(fromPosition, toPosition);
    }

    protected void fillItemView(final BaseViewHolder helper, final WishFillSchoolExamInfo data) {
        helper.setText(R.id.schoolName, data.getXueXiaoMC());
        helper.setText(R.id.cityName, data.getSchAreaName());
        helper.setText(R.id.profName, data.getZhuanYeMC());
        // A null score shows "--"; any other value is turned into text by string concatenation.
        helper.setText(R.id.schoolExamScore, (data.getExamScore() != null ? (data.getExamScore() + "") : "--"));
        helper.setText(R.id.enroll, (data.getShowProbability() != null ? data.getShowProbability() : "--"));
        // Only types 1 to 4 set the label. For null or any other type the label view is cleared.
        String scoreLabel = "";
        // Clears the label before the switch, so a reused row view does not keep the previous
        // row's label.
        helper.setText(R.id.scoreLabel, scoreLabel);
        Integer enrollBasisType = data.getEnrollBasisType();
        if (enrollBasisType != null) {
            switch (enrollBasisType) {
                case 1:
                    scoreLabel = "校考分数:";
                    helper.setText(R.id.scoreLabel, scoreLabel);
                    break;
                case 2:
                    scoreLabel = "文化分数:";
                    helper.setText(R.id.scoreLabel, scoreLabel);
                    break;
                case 3:
                    scoreLabel = "专业分数:";
                    helper.setText(R.id.scoreLabel, scoreLabel);
                    break;
                case 4:
                    scoreLabel = "校考排名:";
                    helper.setText(R.id.scoreLabel, scoreLabel);
                    // a rank is shown as a whole number
                    Integer seq = 0;
                    // With no score the row keeps the "--" set above, and seq is left at 0 and
                    // never shown.
                    if (data.getExamScore() != null) {
                        // intValue drops any fraction, so 12.7 shows as 12. This overwrites the
                        // score text set earlier for this row.
                        seq = data.getExamScore().intValue();
                        helper.setText(R.id.schoolExamScore, seq+"");
                    }
                    break;
            }
        }
        final ImageView addOrMoreBtn = helper.getView(R.id.addBtn);
        // Registered on every bind, in both modes, so the base adapter's child-click handling
        // receives modify-button taps whenever the button is visible.
        helper.addOnClickListener(R.id.modifyBtn);
        // Edit mode swaps the arrow button for the modify button, and normal mode swaps them back,
        // so each row shows only one of the two.
        if (editMode) {
            helper.getView(R.id.addBtn).setVisibility(View.GONE);
            helper.getView(R.id.modifyBtn).setVisibility(View.VISIBLE);
            // Gray styling marks a row where neither the school nor the score can be edited; other
            // rows get the layout's plain button back, as a reused row may still be gray.
            if (!data.isCanEditSchool() && !data.isCanEditScore()) {
                helper.getView(R.id.modifyBtn).setBackground(AppUtils.getDrawable(R.drawable.btn_common_grayb1_stroke_bg_1));
                helper.setTextColor(R.id.modifyBtn, AppUtils.getColor(R.color.grayb1));
            } else {
                helper.getView(R.id.modifyBtn).setBackground(null);
                ((TextView) helper.getView(R.id.modifyBtn)).setTextColor(new TextView(helper.itemView.getContext()).getTextColors());
            }
        } else {
            helper.getView(R.id.modifyBtn).setVisibility(View.GONE);
            helper.getView(R.id.addBtn).setVisibility(View.VISIBLE);
        }
        // Set on every bind, so a recycled view always gets the arrow icon back.
        addOrMoreBtn.setImageResource(R.mipmap.ic_arrow_circle_right);
        // Each bind installs a new listener that captures this row's data and replaces any
        // listener left by a previous row.
        addOrMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", "校考一级清单更多按钮");
                Intent intent = new Intent(AppUtils.getContext(), WishFillSchoolExamListSubActivity.class);
                // The extras carry the row's school ID, its two profession identifiers and the
                // school name under these keys.
                intent.putExtra("xueXiaoID", data.getXueXiaoID());
                intent.putExtra("zhuanYeID", data.getZhuanYeID());
                intent.putExtra("zhuanYeBH", data.getZhuanYeBH());
                intent.putExtra("schoolName", data.getXueXiaoMC());
                AppUtils.startActivity(intent);
            }
        });
    }

    public void setEditMode(boolean b) {
        editMode = b;
        // Redraws every row, because button visibility and styling depend on editMode for all
        // rows.
        notifyDataSetChanged();
    }

    @Override
    public void removeItem(int position) {
        // position must be in range or remove throws IndexOutOfBoundsException. The item is
        // removed before notifying, so the list sees the new size.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, WishFillSchoolExamInfo item) {
        // The only bind path; all row binding happens in fillItemView.
        fillItemView(helper, item);
    }

}
