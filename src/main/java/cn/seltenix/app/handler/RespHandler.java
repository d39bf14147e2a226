package cn.seltenix.app.handler;

import android.os.Handler;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceInfo;
import cn.seltenix.app.model.bm.BuyServiceResp;
import cn.seltenix.app.model.my.OrderInfo;
import cn.seltenix.app.model.my.OrderListResp;
import cn.seltenix.app.model.my.OrderSubItem;
import cn.seltenix.app.model.my.ProfSelectedInfo;
import cn.seltenix.app.pay.PayHelper;
import cn.seltenix.app.pay.PayManager;
import cn.seltenix.app.utils.DialogUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Submits professional-exam registrations and pays their fee. The requests go out through the
 * host page, so each reply comes back to the host's initView under the code given to
 * requestConfirm, and the host hands it back here:
 * <ul>
 * <li>submitCode: the submission of not yet submitted records; its order is paid at once
 * (handleStart);</li>
 * <li>orderCode: the order list, searched for the order that holds an already submitted record
 * (checkStatus; false when there is none);</li>
 * <li>payCode: that order's Alipay payment (handle).</li>
 * </ul>
 * Payment results arrive on the host's handler (2012/2013).
 */
public class RespHandler implements PayManager.HandlerProvider {

    /** The page that sends the requests and receives their replies and the payment result. */
    public interface Callback {
        void doPost(boolean showProgress, String url, Map<String, Object> params, Type type, int requestCode);

        Handler getHandler();
    }

    private final Callback host;
    private ProfSelectedInfo info;
    private int payCode;

    public RespHandler(Callback host) {
        this.host = host;
    }

    @Override
    public Handler initHandler() {
        return host.getHandler();
    }

    /**
     * With ids, or for a record not submitted yet (baoKaoBZ 1), the records are submitted together
     * with the fee order; otherwise the order of the submitted record is looked up and paid. Both
     * ask the user first, as the choice can't be changed once paid.
     */
    public void requestConfirm(final ProfSelectedInfo info, List<Long> ids, final int submitCode, final int orderCode, int payCode) {
        if (info == null) {
            return;
        }
        this.info = info;
        this.payCode = payCode;
        Integer baoKaoBZ = info.getBaoKaoBZ();
        if (ids != null || (baoKaoBZ != null && baoKaoBZ.intValue() == 1)) {
            final List<Long> baoKaoIds = ids != null ? ids : new ArrayList<Long>();
            if (ids == null) {
                baoKaoIds.add(info.getBaoKaoID());
            }
            DialogUtils.showDialog("操作提示", "请仔细确认，所选专业提交交费成功后不可修改", "取消", "确认", null, new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("baoKaoIDs", baoKaoIds);
                    if (info.getXueXiaoID() != null) {
                        params.put("xueXiaoID", info.getXueXiaoID());
                    }
                    if (info.getKaoDianID() != null) {
                        params.put("kaoDianID", info.getKaoDianID());
                    }
                    Type type = new TypeToken<RespDataBase<BuyServiceResp>>() {
                    }.getType();
                    host.doPost(true, ReqApi.ExamApi.submitApply, params, type, submitCode);
                }
            });
        } else {
            DialogUtils.showDialog("操作提示", "请仔细确认，交费成功后所选专业不可修改", "取消", "确认", null, new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> params = new HashMap<String, Object>();
                    // Only the sub items carry the baoKaoID the order is found by.
                    params.put("includeSub", true);
                    Type type = new TypeToken<RespDataBase<OrderListResp>>() {
                    }.getType();
                    host.doPost(true, ReqApi.PayApi.list, params, type, orderCode);
                }
            });
        }
    }

    /**
     * Reply to the submission: an order with its Alipay data is paid at once; anything else shows
     * the server's message.
     */
    public void handleStart(RespDataBase resp) {
        if (resp == null) {
            return;
        }
        BuyServiceInfo order = null;
        if (resp.getDatas() instanceof BuyServiceResp) {
            order = ((BuyServiceResp) resp.getDatas()).getObj();
        }
        if (order != null && order.getOrderId() != null && order.getPayInfoStr() != null) {
            new PayManager(this).startPay(order);
            return;
        }
        DialogUtils.showDialog(resp.getMessage());
    }

    /**
     * Reply to the order list: finds the order holding the record and asks for its Alipay payment
     * (an order paid through another channel opens its pay page). False when no order holds it.
     */
    public boolean checkStatus(RespDataBase resp) {
        if (resp == null || !(resp.getDatas() instanceof OrderListResp) || info == null) {
            return false;
        }
        List<OrderInfo> orders = ((OrderListResp) resp.getDatas()).getList();
        Long baoKaoId = info.getBaoKaoID();
        if (orders == null || baoKaoId == null) {
            return false;
        }
        for (OrderInfo order : orders) {
            List<OrderSubItem> subList = order.getSubList();
            if (subList == null) {
                continue;
            }
            for (OrderSubItem sub : subList) {
                if (!baoKaoId.equals(sub.getBaoKaoID())) {
                    continue;
                }
                Long orderId = order.getDingDanID();
                if (orderId == null) {
                    return false;
                }
                if (Boolean.TRUE.equals(order.getTianYiPay())) {
                    PayHelper.openPayWeb(false, false, orderId, order.getDingDanLX(), null);
                    return true;
                }
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("dingDanID", orderId);
                params.put("fuKuanFS", BuyServiceInfo.PAY_WAY_ALIPAY);
                Type type = new TypeToken<RespDataBase<BuyServiceResp>>() {
                }.getType();
                host.doPost(true, ReqApi.PayApi.CHECKORDERPAYWAY, params, type, payCode);
                return true;
            }
        }
        return false;
    }

    /** Reply to the payment request: PayManager starts Alipay with the order it carries. */
    public void handle(RespDataBase resp) {
        new PayManager(this).handleBuyResult(resp);
    }
}
