/*
 * Binds school exam rows for a BaseQuickAdapter list and lets a drag helper reorder or remove rows
 * by changing the backing data and notifying the matching change. Each row gets its shared fields
 * from TabLayoutUtils.ItemBinder, a percentage, and an admission-line text from ScoreFormatter.
 * When ScoreFormatter also supplies dialog text, a flag icon appears that opens that text and the
 * figures turn gray; otherwise they use the link color. Taps on the add button pass the row's item
 * to the listener when one is set.
 */
package cn.seltenix.app.adapter.wishfillv2;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.wishfillv2.LineAdoptDTO;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.TabLayoutUtils;
import cn.seltenix.app.utils.wishfill.ScoreFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;

public class WishFillSchoolExamSubV2Adapter extends BaseQuickAdapter<WishFillSchoolExamLocalV2Info, BaseViewHolder> implements ItemDragCallback.DragListener {
    /**
     * Both colors are resolved once in the constructor rather than for each bound row.
     */
    private int linkColor = 0;
    private int grayColor = 0;

    public WishFillSchoolExamSubV2Adapter() {
        super(R.layout.list_wishfill_v2_school_exam_item, null);
        initColors();
    }

    private void initColors() {
        linkColor = AppContext.getColor(R.color.user_link_txt);
        grayColor = AppContext.getColor(R.color.grayc);
    }

    //添加到志愿
    private SchoolExamListener listener;

    protected void convertItem(BaseViewHolder helper, final WishFillSchoolExamLocalV2Info item) {
        TabLayoutUtils.ItemBinder.bindItem(helper, item);

        final ImageView adoptFlagView = helper.getView(R.id.adoptFlag);
        TextView addToWishListView = helper.getView(R.id.addToWishList);
        TextView probabilityView = helper.getView(R.id.probability);
        TextView probabilityDescView = helper.getView(R.id.probabilityDesc);

        // A missing probability shows as 0. Double concatenation keeps a decimal, so 0 becomes
        // "0.0%" and 72.5 becomes "72.5%".
        Double probabilityDouble = item.getProbability();
        if (probabilityDouble == null) {
            probabilityDouble = Double.valueOf(0);
        }
        String probability = probabilityDouble + "%";
        probabilityView.setText(probability);

        LineAdoptDTO lineAdoptDTO = ScoreFormatter.toLineAdopt(item);

        probabilityDescView.setText(lineAdoptDTO.getLineAdoptStr());
        final SpannableString lineAdoptDialogStr = lineAdoptDTO.getLineAdoptDialogStr();
        // Rows are recycled, so both branches set visibility and colors explicitly; otherwise a
        // row could keep the flag or gray text of the item it showed before.
        if (lineAdoptDialogStr == null) {
            adoptFlagView.setVisibility(View.GONE);
            probabilityView.setTextColor(linkColor);
            probabilityDescView.setTextColor(linkColor);
        } else {
            probabilityView.setTextColor(grayColor);
            probabilityDescView.setTextColor(grayColor);
            adoptFlagView.setVisibility(View.VISIBLE);
            adoptFlagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showDialog("", lineAdoptDialogStr);
                }
            });

        }

        // A new click listener captures this bind's item, so a recycled row reports the item it
        // currently shows.
        addToWishListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddToWishListClick(v, item);
                }
            }
        });

    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swapping the two entries matches notifyItemMoved when the positions are adjacent; for
        // example, [A, B, C] moved from 0 to 1 gives [B, A, C].
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemRemove(int position) {
        // The entry leaves the backing list before the notification, so the item count already
        // matches when the removal is announced.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemClear() {

    }


    @Override
    protected void convert(BaseViewHolder helper, WishFillSchoolExamLocalV2Info item) {
        // All binding work lives in convertItem.
        convertItem(helper, item);
    }
}
