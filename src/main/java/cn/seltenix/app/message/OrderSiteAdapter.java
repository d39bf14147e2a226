/*
 * Binds OrderSubItem rows: a place line, a detail line, the payable fee with 元 appended, an
 * optional extra fee, and an expired marker. A row with no exam site is treated as a value-added
 * service and shows its service name and a month-day created date instead. Order type 8 reads book
 * details from the JSON remark via GoodsDetailTypeToken. The serviceItem field is written at the
 * start of each row's bind and read later in the same call.
 */
package cn.seltenix.app.message;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.my.OrderSubItem;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.PriceFormatter2;

import java.util.List;

public class OrderSiteAdapter extends BaseListAdapter<OrderSubItem> {

    /**
     * This defaults to 0, which as an Android color int is fully transparent. setTextColor must be
     * called before rows are drawn for the text to show.
     */
    private int textColor = 0;
    private boolean serviceItem = false;

    public OrderSiteAdapter(Context context, List<OrderSubItem> data) {
        super(context, data);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_order_site_item, position);
        OrderSubItem item = this.data.get(position);

        TextView siteView = holder.findView(R.id.site);
        TextView profView = holder.findView(R.id.prof);
        TextView feeView = holder.findView(R.id.fee);

        TextView attachFeeView = holder.findView(R.id.attachFee);
        String attachFeeStr = item.getAttachFeeStr();
        // A null or empty extra fee hides the view and clears its text, so a recycled row shows
        // nothing stale.
        if (attachFeeStr != null && attachFeeStr.length() > 0) {
            attachFeeView.setVisibility(View.VISIBLE);
            attachFeeView.setText(attachFeeStr);
        } else {
            attachFeeView.setVisibility(View.GONE);
            attachFeeView.setText("");
        }

        ImageView expiredIcon = holder.findView(R.id.expiredIcon);
        siteView.setTextColor(textColor);
        profView.setTextColor(textColor);
        feeView.setTextColor(textColor);

        String site = item.getKaoDianMC();
        String prof = "";
        String kaoShiRQSM = "";
        Integer status = item.getDingDanZT();
        Integer dingDanLX = item.getDingDanLX();

        // 处理条件
        if (site == null || site.length() == 0) {
            serviceItem = true;
            // 如果考点为空，判断为增值服务
            kaoShiRQSM = item.getCreatedOn();
            site = item.getServiceName();

            // Only the service date is formatted here; exam rows use getKaoShiRQSM as given.
            if (kaoShiRQSM != null && kaoShiRQSM.length() > 0) {
                kaoShiRQSM = DateUtils.formatMonthDay(kaoShiRQSM);
            }
        } else {
            serviceItem = false;
            prof = item.getZhuanYeMC();
            kaoShiRQSM = item.getKaoShiRQSM();
        }
        // A null date becomes empty so the concatenations below never print null.
        if (kaoShiRQSM == null || kaoShiRQSM.length() == 0) {
            kaoShiRQSM = "";
        }
        String fee = PriceFormatter2.format(ListUtils.parse(item.getYingFuJE()));

        // No profession means a single-line row. Example: site A, empty profession, date 06-01 and
        // not a service gives A  06-01.
        if (prof == null || prof.length() == 0) {
            profView.setVisibility(View.GONE);
            // 图书规则，单一；增值服务规则，单一
            if (dingDanLX != null && dingDanLX == 8) {
                // Order type 8 parses the remark into GoodsDetailInfo. On success the two lines
                // become category and author; a null result falls back to the plain name.
                GoodsDetailInfo info = JsonUtils.fromJson(item.getRemark(), new GoodsDetailTypeToken(this).getType());

                if (info != null) {
                    profView.setVisibility(View.VISIBLE);
                    siteView.setText("分类：" + info.getCategoryName());
                    profView.setText("作者：" + info.getAuthor());
                } else {
                    siteView.setText(site);
                }
            } else {
                if (serviceItem) {
                    siteView.setText(site);
                } else {
                    siteView.setText(site + "  " + kaoShiRQSM);
                }
            }
        } else {
            // With a profession both lines are shown, and the exam date follows the profession
            // after three spaces.
            siteView.setText("考点: " + site);
            profView.setVisibility(View.VISIBLE);
            profView.setText("考试专业: " + prof + "   " + kaoShiRQSM);
        }

        feeView.setText(fee + "元");

        // Status 4 is expired. Only the strike-through flag is toggled, so the else branch clears
        // a strike-through left by a recycled row while keeping the other paint flags.
        if (status != null && status == 4) {
            // 失效的，绘制中间线
            siteView.getPaint().setFlags(siteView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            profView.getPaint().setFlags(profView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            feeView.getPaint().setFlags(feeView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            expiredIcon.setVisibility(View.VISIBLE);
        } else {
            siteView.getPaint().setFlags(siteView.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            profView.getPaint().setFlags(profView.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            feeView.getPaint().setFlags(feeView.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            expiredIcon.setVisibility(View.GONE);
        }
        return holder.getRoot();
    }
}
