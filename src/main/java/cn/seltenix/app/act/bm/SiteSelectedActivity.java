/*
 * Lists the application entries already chosen for one school and drives deleting, submitting and
 * paying for them through numbered server requests. Every reply arrives in onResponse and is
 * routed by its request code. 1001 rebuilds the list, 1002 (delete) reloads it, and 1003 (submit)
 * leads to payment or a reload. 10021 and 10022 find the order for the entry picked in onPay and
 * then start payment. The adapter calls the listener methods for per-row actions, and
 * selectedBaoKaoId carries the picked entry from onPay to the order-list reply. An
 * application-level refresh flag lets other screens force a reload when this one resumes.
 */
package cn.seltenix.app.act.bm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.OrderActivity;
import cn.seltenix.app.adapter.SiteSelectedAdapter;
import cn.seltenix.app.adapter.SiteSelectedListener;
import cn.seltenix.app.cache.CacheManager;
import cn.seltenix.app.model.BuyServiceInfo;
import cn.seltenix.app.model.BuyServiceResp;
import cn.seltenix.app.model.OrderInfo;
import cn.seltenix.app.model.OrderListResp;
import cn.seltenix.app.model.OrderSubItem;
import cn.seltenix.app.model.ProfVol;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.SchoolInfo;
import cn.seltenix.app.model.SiteSelectedInfo;
import cn.seltenix.app.model.SiteSelectedListResp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.PayUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已选择院校(专业)列表
 */
public class SiteSelectedActivity extends BaseActivity implements SiteSelectedListener {
    /**
     * Required: onCreate and onNewIntent finish the activity when the "school" extra is missing,
     * so later code reads it without null checks.
     */
    private SchoolInfo school;
    /**
     * The initializer only matters if getIntent() returns null; otherwise the extra's default
     * false replaces it. When false, an empty list does not redirect to SiteAddActivity.
     */
    boolean fromSchool = true;

    private View addButton;
    private View submitButton;
    private ListView listView;
    private SiteSelectedAdapter siteAdapter;
    private List<SiteSelectedInfo> siteList;

    /**
     * Submit button backgrounds, read from resources in initViews: orange_light marks it disabled
     * and orange_dark enabled.
     */
    private int disabledColor = 0;
    private int enabledColor = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            this.school = (SchoolInfo) intent.getSerializableExtra("school");
            this.fromSchool = intent.getBooleanExtra("fromSchool", false);
        }
        if (this.school == null) {
            // Skipping setContentView here means no layout is inflated for an activity that is
            // already finishing.
            finish();
        } else {
            setContentView(R.layout.act_site_selected);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            this.school = (SchoolInfo) intent.getSerializableExtra("school");
            this.fromSchool = intent.getBooleanExtra("fromSchool", false);
        }
        // A new intent replaces school and fromSchool in place; without a school the screen
        // closes.
        if (this.school == null) {
            finish();
        }
    }

    @Override
    public final void initViews() {
        TextView tv_topbar_title = (TextView) findViewById(R.id.topbar_title);
        TextView tv_topbar_right = (TextView) findViewById(R.id.topbar_right);
        TextView tv_current_school = (TextView) findViewById(R.id.tv_current_school);
        tv_current_school.setText("当前报考院校：" + this.school.getXueXiaoMC());

        this.initTopBar(tv_topbar_title, tv_topbar_right, true, null);

        this.addButton = findViewById(R.id.btn_add_site);
        this.submitButton = findViewById(R.id.btn_submit);

        // Both buttons stay hidden until a 1001 reply with a non-empty list makes them visible.
        this.addButton.setVisibility(View.GONE);
        this.submitButton.setVisibility(View.GONE);

        this.listView = (ListView) findViewById(R.id.list_view);

        this.disabledColor = getResources().getColor(R.color.orange_light);
        this.enabledColor = getResources().getColor(R.color.orange_dark);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // Reloads only when another screen has set the refresh flag for this class, e.g.
        // SpecialWishActivity after saving. The flag is cleared first so a repeated resume does
        // not send a second request. This request omits the baoKaoBZList filter that loadData
        // sends.
        if (app.needsRefresh(this.getClass())) {
            app.clearRefresh(this.getClass());
            Type type = new TypeToken<RespDataBase<SiteSelectedListResp>>() {
            }.getType();
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("xueXiaoID", this.school.getXueXiaoID());
            this.request("auth/list_apply_prof.htm", data, type, 1001);
        }
    }

    /* (non-Javadoc)
     * @see cn.seltenix.app.adapter.SiteSelectedListener#onToggleSelect(cn.seltenix.app.model.SiteSelectedInfo)
     */
    @Override
    public final void onToggleSelect(SiteSelectedInfo info) {
        // 切换勾选状态
        Integer state = info.getState();
        // A null state counts as checked, as in the submit loop, so the first tap on a fresh row
        // unchecks it: null → 0, 0 → 1, 1 → 0. Only local state changes; nothing is sent until
        // submit.
        if (state == null || state.intValue() == 1) {
            info.setState(0);
        } else {
            info.setState(1);
        }
        this.siteAdapter.notifyDataSetChanged();
    }

    /* (non-Javadoc)
     * @see cn.seltenix.app.adapter.SiteSelectedListener#onEditWish(cn.seltenix.app.model.SiteSelectedInfo)
     */
    @Override
    public final void onEditWish(final SiteSelectedInfo info) {
        // Opens the wish editor for this row. That screen marks this class for refresh after a
        // save, so the list reloads in onResume.
        if (info != null) {
            Intent intent = new Intent(this.getBaseContext(), SpecialWishActivity.class);
            intent.putExtra("site", info);
            startActivity(intent);
        }
    }

    /* (non-Javadoc)
     * @see cn.seltenix.app.adapter.SiteSelectedListener#onDelete(cn.seltenix.app.model.SiteSelectedInfo)
     */
    @Override
    public final void onDelete(final SiteSelectedInfo info) {
        // The delete request is sent from the dialog listener with no reply type; its 1002 reply
        // only triggers a list reload.
        if (info != null) DialogUtils.showDialog("操作提示", "确定要删除此项吗", "取消", "删除", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("baoKaoID", info.getBaoKaoID());
                SiteSelectedActivity.this.request("auth/remove_apply.htm", data, null, 1002);

            }
        });
    }

    /* (non-Javadoc)
    * @see cn.seltenix.app.adapter.SiteSelectedListener#onPay(cn.seltenix.app.model.SiteSelectedInfo)
    */
    @Override
    public final void onPay(final SiteSelectedInfo info) {
        // On confirmation the entry's baoKaoID is stored in selectedBaoKaoId before the order list
        // is fetched, because the 10021 handler must find that entry's order.
        if (info != null) DialogUtils.showDialog("操作提示", "请仔细确认，交费成功后所选专业不可修改", "取消", "确认", null, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                selectedBaoKaoId = info.getBaoKaoID();
                requestOrderList(new TypeToken<RespDataBase<OrderListResp>>() {
                }.getType());
            }
        });
    }

    // 查询订单列表（含子项）
    private void requestOrderList(Type type) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("includeSub", true);
        // includeSub asks for sub-items, which the 10021 handler searches for the selected
        // baoKaoID.
        this.request(true, "auth/list_order.htm", data, type, true, 10021);
    }

    @Override
    public final void loadData() {
        Type type = new TypeToken<RespDataBase<SiteSelectedListResp>>() {
        }.getType();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("xueXiaoID", this.school.getXueXiaoID());
        // Unlike the reloads in onResume and after a delete, this request filters by baoKaoBZ
        // values 1, 2 and 3.
        data.put("baoKaoBZList", new Integer[] { 1, 2, 3 });

        this.request("auth/list_apply_prof.htm", data, type, 1001);
    }

    @Override
    public final void onResponse(RespDataBase resp, int reqType) {
        // Code 1001 is the list reply. Submit starts disabled and is enabled only when some row
        // has baoKaoBZ 1.
        if (reqType == 1001) {
            ((BaoMingApp) this.getApplication()).clearRefresh(this.getClass());

            this.submitButton.setEnabled(false);
            this.submitButton.setBackgroundColor(this.disabledColor);

            SiteSelectedListResp response = (SiteSelectedListResp) resp.getDatas();
            // With no data, or with the empty list below, the screen redirects to adding entries
            // only when opened from a school (see navigateToAddSite); otherwise it stays as is.
            if (response == null) {
                this.navigateToAddSite();
            } else {
                this.siteList = response.getList();
                if (this.siteList == null || this.siteList.size() == 0) {
                    this.addButton.setVisibility(View.GONE);
                    this.submitButton.setVisibility(View.GONE);
                    this.listView.setVisibility(View.GONE);
                    navigateToAddSite();
                    return;
                }
                //有未提交的专业时可以提交
                for (SiteSelectedInfo info : this.siteList) {
                    Integer baokaoBZ = info.getBaoKaoBZ();
                    if (baokaoBZ != null && baokaoBZ.intValue() == 1) {
                        this.submitButton.setEnabled(true);
                        this.submitButton.setBackgroundColor(this.enabledColor);
                        break;
                    }
                }

                this.addButton.setVisibility(View.VISIBLE);
                this.submitButton.setVisibility(View.VISIBLE);
                // A new adapter is built on each reload, so row check states set by onToggleSelect
                // are replaced by those in the new list.
                this.siteAdapter = new SiteSelectedAdapter(this, this.siteList);
                this.siteAdapter.setListener(this);

                this.listView.setVisibility(View.VISIBLE);
                this.listView.setAdapter(this.siteAdapter);
            }
        } else if (reqType == 1002) {
            // Code 1002: after a delete, reloads the list without the baoKaoBZList filter.
            if (this.school != null) {
                CacheManager.clear(1002);
                Type type = new TypeToken<RespDataBase<SiteSelectedListResp>>() {
                }.getType();
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("xueXiaoID", this.school.getXueXiaoID());
                this.request("auth/list_apply_prof.htm", data, type, 1001);
            }
        } else if (reqType == 1003) {
            // Code 1003 is the submit reply. Payment starts only when the reply holds both an
            // order id and a pay string; PayUtils then gets this activity's handler and order type
            // 2. Every other outcome falls through to a message dialog whose button reloads the
            // list, including a ClassCastException from an unexpected data type.
            CacheManager.clear(1002);
            if (resp != null) {
                try {
                    BuyServiceResp resp1 = (BuyServiceResp) resp.getDatas();
                    if (resp1 != null) {
                        BuyServiceInfo buyService = resp1.getObj();
                        if (buyService != null && buyService.getOrderId() != null && buyService.getPayInfoStr() != null) {
                            //成功，启动支付
                            Handler handler = getHandler();
                            DialogUtils.showProgressDialog(false, "正在调用支付宝...");
                            PayUtils.pay(handler, 2, buyService);
                            return;
                        }
                    }
                } catch (Exception e) {
                    //解析转型错误
                }
            }
            // Shows the server message, or a generic failure text when resp is null.
            DialogUtils.showDialog(resp != null ? resp.getMessage() : "操作失败", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    loadData();
                }
            });
        } else if (reqType == 10021) {
            // Code 10021: walks every order and every sub-item for the first one whose baoKaoID
            // equals selectedBaoKaoId. For example, orders [#7 {subs 11, 12}, #8 {sub 13}] with 13
            // selected match order #8. A match always returns, even when its order id is null;
            // only the no-match path shows the failure toast.
            if (resp != null && resp.getDatas() != null) {
                OrderListResp response = (OrderListResp) resp.getDatas();

                List<OrderInfo> list = response.getList();
                if (list != null && list.size() > 0 && this.selectedBaoKaoId != null) {
                    for (OrderInfo orderInfo : list) {
                        List<OrderSubItem> subList = orderInfo.getSubList();
                        if (subList != null && subList.size() > 0) {
                            for (OrderSubItem orderSubItem : subList) {
                                Integer baoKaoId = orderSubItem.getBaoKaoID();
                                if (baoKaoId != null && baoKaoId.intValue() == this.selectedBaoKaoId.intValue()) {
                                    Integer orderId = orderInfo.getDingDanID();
                                    if (orderId != null) {
                                        Boolean tianyiPay = orderInfo.getTianYiPay();
                                        // Orders whose getTianYiPay is true go to
                                        // PayUtils.payTianYi with the order type. All others first
                                        // ask the server for a payable record, which comes back as
                                        // 10022.
                                        if (tianyiPay != null && tianyiPay.booleanValue() == true) {
                                            PayUtils.payTianYi(orderId, orderInfo.getDingDanLX());
                                        } else {
                                            //检查订单是否有有效的支付宝支付单
                                            Type type = new TypeToken<RespDataBase<BuyServiceResp>>() {
                                            }.getType();
                                            Map<String, Object> data = new HashMap<String, Object>();
                                            data.put("dingDanID", orderId);
                                            this.request(true, "auth/order_pay_check.htm", data, type, true, 10022);
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            DialogUtils.showToast("操作失败");
        } else if (reqType == 10022) {
            // Code 10022: the instanceof check also rejects a null reply. Here the order type
            // comes from the reply instead of the fixed 2 used for 1003. Without a payable record,
            // nothing is shown.
            if (resp instanceof RespDataBase) {
                BuyServiceResp resp2 = (BuyServiceResp) resp.getDatas();
                if (resp2 != null) {
                    BuyServiceInfo buyInfo = resp2.getObj();
                    if (buyInfo != null) {
                        //清除缓存记录
                        CacheManager.clear(1002);

                        //启动支付
                        DialogUtils.showProgressDialog(false, "正在调用支付宝...");

                        PayUtils.pay(getHandler(), buyInfo.getOrderType(), buyInfo);
                    }
                }
            }
        }
    }

    // 选择院校专业
    private void navigateToAddSite() {
        // Redirects and closes this screen only when it was opened from a school; otherwise the
        // call does nothing.
        if (this.fromSchool) {
            Intent intent = new Intent(this, SiteAddActivity.class);
            intent.putExtra("school", school);
            intent.putExtra("noSelectSite", true); // 若从院校进入，要提示没有院校专业
            startActivity(intent);
            finish();
        }
    }

    @Override
    public final void onHandleMessage(Message msg) {
        // A 2012 message on this activity's handler marks OrderActivity for refresh and reloads
        // this list.
        if (msg != null && msg.what == 2012) {
            BaoMingApp app = (BaoMingApp) getApplication();
            if (app != null) {
                app.markRefresh(OrderActivity.class);
            }
            this.loadData();
        }
    }

    @Override
    public boolean onClick(View v) {
        // The base class handles its own view ids first; only ids it leaves unhandled reach the
        // checks below.
        if (super.onClick(v)) {
            return true;
        } else {
            int id = v.getId();
            if (id == R.id.btn_add_site) { // 添加新院校专业
                Intent intent = new Intent(this, SiteAddActivity.class);
                intent.putExtra("school", this.school);
                // Tells SiteAddActivity whether any entries exist; this screen closes after
                // launching it.
                if (this.siteList == null || this.siteList.size() == 0) {
                    intent.putExtra("noSelectSite", true);
                } else {
                    intent.putExtra("noSelectSite", false);
                }
                startActivity(intent);
                this.finish();
            } else if (id == R.id.btn_submit) {
                // 提交信息
                if (this.siteList == null || this.siteList.size() == 0) return true;

                final List<Integer> baoKaoIDList = new ArrayList<Integer>();
                // Collects entries that are unsubmitted (baoKaoBZ 1) and checked (state null or
                // 1). An entry that needs wishes (ZhiYuanShu > 0) but has no ProfVol aborts the
                // whole submit with a toast. For example, rows (1, null, 2 wishes, 2 vols), (1, 0,
                // …) and (2, null, …) give a list holding only the first id.
                for (SiteSelectedInfo info : this.siteList) {
                    // 未提交院校专业需要提交 
                    Integer baokaoBZ = info.getBaoKaoBZ();
                    if (baokaoBZ != null && baokaoBZ.intValue() == 1) {
                        Integer state = info.getState();
                        if (state == null || state.intValue() == 1) {
                            Integer number = info.getZhiYuanShu();
                            if (number != null && number.intValue() > 0) {
                                List<ProfVol> profList = info.getProfVol();
                                if (profList == null || profList.size() == 0) {
                                    DialogUtils.showToast(info.getKaoDianMC() + " " + info.getZhuanYeMC() + " 专业尚有志愿未填报");
                                    return true;
                                }
                            }
                            baoKaoIDList.add(info.getBaoKaoID());
                        }
                    }
                }

                if (baoKaoIDList.size() == 0) {
                    DialogUtils.showToast("请勾选未提交的专业");
                    return true;
                }

                // The collected ids are sent as code 1003 only after confirmation; the list is
                // final so the dialog listener can read it.
                DialogUtils.showDialog("操作提示", "请仔细确认，所选专业提交交费成功后不可修改", "取消", "确认", null, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, Object> data = new HashMap<String, Object>();
                        data.put("baoKaoIDList", baoKaoIDList);
                        Type type = new TypeToken<RespDataBase<BuyServiceResp>>() {
                        }.getType();
                        SiteSelectedActivity.this.request("auth/do_apply_submit.htm", data, type, 1003);

                    }
                });
            } else {
                return false;
            }

            return true;
        }
    }

    /**
     * Set in onPay and read by the 10021 handler; it keeps the value from the latest payment
     * attempt.
     */
    Integer selectedBaoKaoId; //选中的报考id
}
