/*
 * Shows the invoice request page. It inflates its layout on creation, and a tap on the submit
 * button only shows a toast. Its data and view hooks are empty.
 */
package cn.seltenix.app.act.user;

import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DialogUtils;

/**
 * 发票索取页面
 */
public class InvoiceActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return "发票索取";
    }

    @Override
    public void initView(RespDataBase result, boolean isSuccess, int requestCode) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public boolean onClick(View v) {

        // Clicks the base class handles stop here. Otherwise, true means the submit button
        // consumed the click, and false passes any other view on.
        if (super.onClick(v))
            return true;

        int vid = v.getId();
        if (vid == R.id.submitBtn) {
            DialogUtils.showToast("敬请期待，正在开发完善中");
        } else
            return false;

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_user_invoice);
    }

}
