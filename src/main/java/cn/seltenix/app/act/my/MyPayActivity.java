package cn.seltenix.app.act.my;

/**
 * 我的缴费记录(订单列表)：本版本的入口名，页面即缴费记录页MyOrderActivity
 */
public class MyPayActivity extends MyOrderActivity {
}
