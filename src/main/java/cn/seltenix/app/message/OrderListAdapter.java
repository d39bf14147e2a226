/*
 * Binds a list of OrderInfo items into two layouts, ordinary order rows and an invoice-rule tip
 * row, chosen by each item's getShowType(). For order rows, bindOrderItem fills the texts,
 * amounts, invoice badge, nested OrderSiteAdapter sub-list and pay button. It also wires click
 * listeners, which are small package classes holding a back-reference to this adapter. Those
 * classes reach back into its context, checkMode, payListener, invoiceListener and openOrderWeb.
 * Unpaid rows with remaining time get a per-row Timer countdown, stored as a view tag so that a
 * later bind of the recycled view can cancel it.
 */
package cn.seltenix.app.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.my.OrderInfo;
import cn.seltenix.app.model.my.OrderSubItem;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ListViewHeightHelper;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.PriceFormatter2;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.widget.MyListView;

import java.util.List;
import java.util.Timer;

public class OrderListAdapter extends BaseListAdapter<OrderInfo> {

    /**
     * The colors and the pay-button drawable are resolved once in the constructor and reused on
     * every bind. buttonBackground appears only on the active pay button.
     */
    private Drawable buttonBackground = null;
    private int whiteColor = 0;
    private int gray9Color = 0;
    private int paySuccessColor = 0;
    private int titleColor = 0;
    private int unabledColor = 0;
    private int orderNoColor = 0;
    /**
     * When true, rows whose item canInvoice() show a selectable checkbox. When false, each row
     * that gets bound has its item's checked flag cleared.
     */
    private boolean checkMode = false;

    public OrderListAdapter(Context context, List<OrderInfo> orders) {
        super(context, orders);
        buttonBackground = DeviceUtils.getDrawable(R.drawable.common_btn_bg);
        whiteColor = DeviceUtils.getColor(R.color.white);
        gray9Color = DeviceUtils.getColor(R.color.gray9);
        paySuccessColor = DeviceUtils.getColor(R.color.pay_success);
        orderNoColor = DeviceUtils.getColor(R.color.orderno_color);
        titleColor = DeviceUtils.getColor(R.color.bm_item_title_color);
        unabledColor = DeviceUtils.getColor(R.color.order_item_unabled);
    }

    @Override
    public int getViewTypeCount() {
        // There are two recycled layout kinds, for show types 0 (order row) and 1 (invoice tip).
        // ListView recycles a convertView only among rows of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A missing list, an out-of-range position or a null item falls back to type 0, so
        // ListView still gets a value inside the declared count for these cases.
        if (data == null) {
            return 0;
        } else if (position >= data.size()) {
            return 0;
        } else if (data.get(position) == null) {
            return 0;
        } else {
            return data.get(position).getShowType();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderInfo info = data.get(position);

        // A show type of 0 binds an order row with list_order_item, and 1 binds the invoice tip
        // row.
        Integer type = info.getShowType();
        if (type == 0) {
            CommonViewHolder holder = CommonViewHolder.obtain(context, convertView,
                parent, R.layout.list_order_item, position);
            return bindOrderItem(holder, info);
        } else if (type == 1) {
            CommonViewHolder holder = CommonViewHolder.obtain(context, convertView,
                parent, R.layout.list_order_invoice_tip_item, position);
            return bindInvoiceTipItem(holder);
        }
        return null;
    }

    /**
     * This only stores the flag. Rows pick it up when they are next bound, so the caller must
     * trigger a rebind for the change to appear.
     */
    public void setCheckMode(boolean mode) {
        checkMode = mode;
    }

    public boolean getCheckMode() {
        return checkMode;
    }

    /**
     * PayClickListener reads this at click time, so a listener set after binding still receives
     * taps. It may be null.
     */
    PayActionListener payListener;

    public void setPayListener(PayActionListener listener) {
        payListener = listener;
    }

    /**
     * Stored for the listener classes built in bindOrderItem; none of this adapter's own methods
     * calls it.
     */
    InvoiceCheckListener invoiceListener;

    public void setInvoiceListener(InvoiceCheckListener listener) {
        this.invoiceListener = listener;
    }

    private View bindOrderItem(CommonViewHolder holder, final OrderInfo info) {
        CheckBox checkBox = (CheckBox) holder.findView(R.id.checkBox);
        ImageView logoView = (ImageView) holder.findView(R.id.logo);
        TextView schoolView = (TextView) holder.findView(R.id.school);
        TextView invoiceStatusView = (TextView) holder.findView(R.id.invoiceStatus);
        TextView orderNoView = (TextView) holder.findView(R.id.order);
        ImageView profFlagView = (ImageView) holder.findView(R.id.orderProfFlag);
        ImageView rightIconView = (ImageView) holder.findView(R.id.rightIcon);
        TextView infoView = (TextView) holder.findView(R.id.info);
        TextView leftTimeView = (TextView) holder.findView(R.id.left_time);
        TextView totalFeeView = (TextView) holder.findView(R.id.totalfee);
        View feeLayout = holder.findView(R.id.feeLayout);
        // The fee layout is hidden on every bind because a recycled view may still show it from an
        // earlier row. It is reopened further down only for rows with no info text, a non-empty
        // type tip and no sub-items.
        feeLayout.setVisibility(View.GONE);

        TextView feeInfoView = (TextView) holder.findView(R.id.feeInfo);
        TextView feeView = (TextView) holder.findView(R.id.fee);

        TextView couponView = (TextView) holder.findView(R.id.coupon);

        TextView basicFeeView = (TextView) holder.findView(R.id.basicFee);
        String basicFeeStr = info.getBasicFeeStr();
        // A null or empty basic-fee string clears the text rather than leaving a recycled row's
        // old value.
        if (basicFeeStr != null && basicFeeStr.length() > 0) {
            basicFeeView.setText(basicFeeStr);
        } else {
            basicFeeView.setText("");
        }

        View root = holder.getRoot();

        // In check mode, rows that cannot be invoiced make the checkbox INVISIBLE rather than
        // GONE, which keeps their content aligned with selectable rows. Outside check mode the
        // item's checked flag is reset, so selections are dropped as rows are rebound.
        if (checkMode) {
            if (info.canInvoice()) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.INVISIBLE);
            }
        } else {
            info.setChecked(false);
            checkBox.setVisibility(View.GONE);
        }
        // The listener is replaced before setChecked below. On a recycled view, the previous row's
        // listener would otherwise receive this row's check change and update the wrong OrderInfo.
        checkBox.setOnCheckedChangeListener(new OrderCheckListener(this, info));
        if (info.getChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        Integer status = info.getDingDanZT();
        Integer invoiceStatus = info.getInvoiceStatus();
        Integer invoiceQualify = info.getInvoiceQualify();

        // The invoice badge shows only when status is 2 and at least one of invoiceStatus or
        // invoiceQualify is nonzero. Example: status 2, invoiceStatus 0 and invoiceQualify 1 shows
        // the first label with no click handler. invoiceStatus 2 shows the third label in the
        // theme color and opens InvoiceStatusClickListener on tap.
        if (status == 2 && (invoiceStatus != 0 || invoiceQualify != 0)) {
            if (invoiceStatus == 0) {
                invoiceStatusView.setVisibility(View.VISIBLE);

                invoiceStatusView.setTextColor(DeviceUtils.getColor(R.color.bm_item_title_color));
                invoiceStatusView.setText("未开票");
                invoiceStatusView.setOnClickListener(null);
            } else if (invoiceStatus == 1) {

                invoiceStatusView.setVisibility(View.VISIBLE);

                invoiceStatusView.setTextColor(DeviceUtils.getColor(R.color.bm_item_title_color));
                invoiceStatusView.setText("开票中");
                invoiceStatusView.setOnClickListener(null);
            } else if (invoiceStatus == 2) {

                invoiceStatusView.setVisibility(View.VISIBLE);

                invoiceStatusView.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
                invoiceStatusView.setText("已开票");
                invoiceStatusView.setOnClickListener(new InvoiceStatusClickListener(this, info));
            }
        } else {
            invoiceStatusView.setVisibility(View.GONE);
        }

        String logo = info.getLogo();
        // A null or empty logo shows the app icon; otherwise the image is loaded with
        // ImageLoader.loadImageW120.
        if (logo == null || logo.length() == 0) {
            logoView.setImageResource(R.mipmap.icon);
        } else {
            ImageLoader.loadImageW120(logoView, logo);
        }

        List subList = info.getSubList();
        String totalFee = info.getYingFuJE();
        // A missing amount due becomes "0" and stays unformatted. A present amount is parsed with
        // ListUtils.parse and formatted by PriceFormatter2, and is later converted with
        // Double.valueOf to build the total.
        if (totalFee == null) {
            totalFee = "0";
        } else {
            totalFee = PriceFormatter2.format(ListUtils.parse(totalFee));
        }

        // size is the number of nested sub-items, or 0 when the list is null. It drives the info
        // text, the fee layout and whether the nested list is shown.
        int size = subList != null ? subList.size() : 0;

        String shouKuanDW = info.getShouKuanDW();
        if (shouKuanDW == null || shouKuanDW.length() == 0) {
            shouKuanDW = "";
        }

        Integer type = info.getDingDanLX();
        Double couponCount = 0d;
        // The discount is formatted first and then parsed back into a Double. A string that fails
        // to parse counts as 0, which hides the coupon line and adds nothing to the total below.
        // Only a positive amount shows the line.
        if (info.getYouHuiJE() != null) {
            String couponStr = PriceFormatter2.format(ListUtils.parse(info.getYouHuiJE()));
            try {
                couponCount = Double.valueOf(couponStr);
            } catch (Exception e) {
                couponCount = 0d;
            }
            if (couponCount > 0) {
                couponView.setVisibility(View.VISIBLE);
                couponView.setText("(含优惠" + couponStr + "元)");
            } else {
                couponView.setVisibility(View.GONE);
            }
        } else {
            couponView.setVisibility(View.GONE);
        }
        // A getDingDanLX value of 1 shows profFlagView, and 5 or 8 shows rightIconView. Any other
        // value, including null, hides both.
        if (type != null && type == 1) {
            profFlagView.setVisibility(View.VISIBLE);
            rightIconView.setVisibility(View.GONE);
        } else if (type != null && type == 5) {
            profFlagView.setVisibility(View.GONE);
            rightIconView.setVisibility(View.VISIBLE);
        } else if (type != null && type == 8) {
            profFlagView.setVisibility(View.GONE);
            rightIconView.setVisibility(View.VISIBLE);
        } else {
            profFlagView.setVisibility(View.GONE);
            rightIconView.setVisibility(View.GONE);
        }

        // This stays null unless a branch below sets a goods-order or exam-tip listener. If it is
        // still null, OrderClickListener may be chosen near the end; otherwise the row gets no
        // click handler.
        View.OnClickListener clickListener = null;
        String orderType = info.getOrderTypeStr();
        // Type 2 with no sub-items shows a fixed service label. Otherwise the text is the count
        // prefix plus getOrderTypeStr(); for example, 3 sub-items puts "3" between the fixed
        // words.
        if (type != null && type == 2) {
            if (size == 0) {
                infoView.setText("报考资料审核服务");
            } else {
                infoView.setText("共 " + size + " 个" + orderType);
            }
            schoolView.setText(shouKuanDW);
        } else if (type != null && type == 8 && size == 1) {
            String remark = ((OrderSubItem) subList.get(0)).getRemark();
            GoodsDetailInfo goodsDetailInfo = (GoodsDetailInfo) JsonUtils.fromJson(remark,
                new OrderGoodsTypeToken(this).getType());
            if (goodsDetailInfo != null) {
                infoView.setText("共 " + size + " 个" + goodsDetailInfo.getGoodsTypeStr());
                schoolView.setText(goodsDetailInfo.getGoodsName());
                clickListener = new GoodsOrderClickListener(this, subList, goodsDetailInfo);
            } else {
                infoView.setText("共 " + size + " 个" + orderType);
                schoolView.setText(shouKuanDW);
            }
        } else {
            if (size == 0) {
                // With no sub-items, only this exact payee name gets the fixed service label. Any
                // other name leaves the info text empty, which hides the view just below.
                if ("亦闲信息科技".equals(shouKuanDW)) {
                    infoView.setText("报考资料审核服务");
                } else {
                    infoView.setText("");
                }
            } else {
                infoView.setText("共 " + size + " 个" + orderType);
            }
            schoolView.setText(shouKuanDW);
            if (type != null && type == 7) {
                clickListener = new ExamTipClickListener(this);
            }
        }
        if (infoView.getText().length() == 0) {
            infoView.setVisibility(View.GONE);
        } else {
            infoView.setVisibility(View.VISIBLE);
        }

        String typeTip = info.getDingDanLXStr();
        orderNoView.setText("No." + info.getDingDanBH());

        // The fee layout is shown only when the info text is empty, typeTip is non-empty and there
        // are no sub-items. It then shows typeTip together with the amount due.
        if (infoView.getText().toString().length() == 0 && typeTip != null && typeTip.length() > 0 && size == 0) {
            feeLayout.setVisibility(View.VISIBLE);
            feeInfoView.setText(typeTip);
            feeView.setText(totalFee + "元");
        }

        // The shown total adds the discount back to the amount due. For example, 90 due plus 10
        // discount gives "100.0" before PriceFormatter2.
        Double fee = Double.valueOf(totalFee);
        fee += couponCount;
        String allMoney = String.valueOf(fee);
        allMoney = PriceFormatter2.format(ListUtils.parse(allMoney));
        totalFeeView.setText("合计 : " + allMoney + "元");

        // Type 8 with a single sub-item whose goods data parses gets GoodsOrderItemClickListener.
        // Other rows first clear the listener and then get OrderDetailItemClickListener only when
        // getDetailFlag() is TRUE.
        final ListView inListView = (MyListView) holder.findView(R.id.inListView);
        if (type != null && type == 8 && subList != null && subList.size() == 1) {
            String remark = ((OrderSubItem) subList.get(0)).getRemark();
            GoodsDetailInfo goodsDetailInfo = (GoodsDetailInfo) JsonUtils.fromJson(remark,
                new OrderGoodsTypeToken(this).getType());
            if (goodsDetailInfo != null) {
                infoView.setText("共 " + size + " 个" + goodsDetailInfo.getGoodsTypeStr());
                schoolView.setText(goodsDetailInfo.getGoodsName());
                inListView.setOnItemClickListener(new GoodsOrderItemClickListener(
                    this, subList, goodsDetailInfo));
            }
        } else {
            inListView.setOnItemClickListener(null);
            if (info.getDetailFlag() != null && info.getDetailFlag() == true) {
                inListView.setOnItemClickListener(new OrderDetailItemClickListener(
                    this, info));
            }
        }

        OrderSiteAdapter subAdapter = null;
        // A fresh OrderSiteAdapter is built on every bind. setListViewHeight is called after
        // setAdapter so that it measures the new items of this list, which sits inside another
        // list's row.
        if (size == 0) {
            inListView.setVisibility(View.GONE);
            inListView.setAdapter(null);
        } else {
            inListView.setVisibility(View.VISIBLE);
            subAdapter = new OrderSiteAdapter(context, subList);
            inListView.setAdapter(subAdapter);
            inListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            ListViewHeightHelper.setListViewHeight(inListView);
        }

        leftTimeView.setVisibility(View.INVISIBLE);
        Button payView = (Button) holder.findView(R.id.pay);
        TextView payWayView = (TextView) holder.findView(R.id.payWay);

        // A countdown Timer left on this recycled root by a previous row is cancelled and its tag
        // cleared first, so that it cannot keep updating this row's leftTimeView.
        Timer preTask = (Timer) root.getTag(R.id.task);
        if (preTask != null) {
            preTask.cancel();
            root.setTag(R.id.task, null);
        }

        // Status 2 renders a paid row with the payment way. Any other value except 1 renders a
        // closed, grayed-out row. A null status or 1 renders the active pay button.
        if (status != null && status != 1) {
            if (status == 2) {
                if (subAdapter != null) {
                    // subAdapter is null when there are no sub-items, so it is only recolored when
                    // present.
                    subAdapter.setTextColor(titleColor);
                }

                schoolView.setTextColor(titleColor);
                orderNoView.setTextColor(titleColor);
                infoView.setTextColor(titleColor);
                totalFeeView.setTextColor(titleColor);
                payView.setText("已支付");
                payView.setTextColor(paySuccessColor);
                payWayView.setVisibility(View.VISIBLE);
                payWayView.setText("支付方式：" + info.getFuKuanFSStr());
                DeviceUtils.setViewBackground(payView, null);
                payView.setOnClickListener(null);
            } else {
                if (subAdapter != null) {
                    subAdapter.setTextColor(unabledColor);
                }
                schoolView.setTextColor(unabledColor);
                orderNoView.setTextColor(unabledColor);
                infoView.setTextColor(unabledColor);
                totalFeeView.setTextColor(unabledColor);
                payView.setText("已关闭");
                DeviceUtils.setViewBackground(payView, null);
                payView.setTextColor(gray9Color);
                payWayView.setVisibility(View.GONE);
                payView.setOnClickListener(null);
            }
        } else {
            if (subAdapter != null) {
                subAdapter.setTextColor(titleColor);
            }
            schoolView.setTextColor(titleColor);
            orderNoView.setTextColor(orderNoColor);
            infoView.setTextColor(titleColor);
            totalFeeView.setTextColor(titleColor);
            payView.setText("支付");
            payView.setTextColor(whiteColor);
            DeviceUtils.setViewBackground(payView, buttonBackground);
            payWayView.setVisibility(View.GONE);
            payView.setOnClickListener(new PayClickListener(this, info));
            Long status2 = info.getRemainTime();
            leftTimeView.setVisibility(View.INVISIBLE);
            // Only a positive remaining time starts a countdown. A new Timer runs CountdownTask at
            // once and then every 1000 ms, and is stored under R.id.task so the next bind of this
            // view cancels it.
            if (status2 != null && status2 > 0) {
                CountdownTask countdown = new CountdownTask(this, status2, leftTimeView);
                Timer timer = new Timer();
                timer.schedule(countdown, 0, 1000);
                root.setTag(R.id.task, timer);
            }
        }
        // OrderClickListener is the fallback only when no specific listener was chosen and
        // getDetailFlag() is TRUE. The root's listener is set on every bind, even to null, which
        // clears a handler left by recycling.
        if (info.getDetailFlag() != null && info.getDetailFlag() == true && clickListener == null) {
            clickListener = new OrderClickListener(this, info);
        }
        root.setOnClickListener(clickListener);
        return root;
    }

    /**
     * Builds the detail URL from ORDERDETAIL plus the orderType and orderNo query parameters. For
     * example, getDingDanLX 2 and getDingDanBH X give "?orderType=2&orderNo=X" after the base. It
     * starts from DeviceUtils.getCurrentContext() rather than the adapter's context.
     */
    void openOrderWeb(OrderInfo info) {
        String url = ReqApi.WebApi.ORDERDETAIL
            + "?orderType=" + info.getDingDanLX() + "&orderNo=" + info.getDingDanBH();
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), WebActivity.class);
        intent.putExtra("url", url);
        ActivityLauncher.launch(intent);
    }

    /**
     * The tip row shows a fixed label whose tap is handled by InvoiceTipListener.
     */
    private View bindInvoiceTipItem(CommonViewHolder holder) {
        TextView invoiceTip = (TextView) holder.findView(R.id.invoiceTip);
        invoiceTip.setText("开票规则");
        invoiceTip.setOnClickListener(new InvoiceTipListener(this));
        return holder.getRoot();
    }

    /**
     * Sets the flag only on items that canInvoice(), and does nothing for a null or empty list.
     * Rows are not refreshed here, so the caller must trigger a rebind.
     */
    public void setAllChecked(boolean checked) {
        if (data == null || data.size() == 0) {
            return;
        }
        for (OrderInfo info : data) {
            if (info == null) {
                return;
            }
            if (info.canInvoice()) {
                info.setChecked(checked);
            }
        }
    }

    /**
     * Receives the OrderInfo of the row whose active pay button was tapped.
     */
    public interface PayActionListener {
        void onPay(OrderInfo orderInfo);
    }

    /**
     * Callback for an invoice selection change, carrying the order and its new checked state.
     */
    public interface InvoiceCheckListener {
        void onInvoiceCheck(OrderInfo info, boolean b);
    }
}
