/*
 * Shows a fixed layout under its page name; its one behavior of its own is opening the search
 * screen when the button gaokaoDiQuBtn is clicked, while the result, view and data hooks just
 * defer to the base class.
 */
package cn.seltenix.app.act.wish;

import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.AppUtils;

public class WishInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wishinfo_layout);
    }

    @Override
    public void onResult(RespDataBase resp, boolean fromCache, int method) {
        super.onResult(resp, fromCache, method);
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public String getPageName() {
        return "公开课";
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }
        int vId = view.getId();
        if (vId == R.id.gaokaoDiQuBtn) {
            AppUtils.startActivity(WishSearchActivity.class);
        }
        // Returns false even after starting the search screen, so that click is reported as not
        // handled.
        return false;
    }
}
