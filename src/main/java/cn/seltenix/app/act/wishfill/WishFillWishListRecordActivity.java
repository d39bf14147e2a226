/*
 * Minimal page that shows the act_test layout under the page name 测试类 and returns false for any
 * click the base activity does not handle.
 */
package cn.seltenix.app.act.wishfill;

import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;

public class WishFillWishListRecordActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return "测试类";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test);

    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }
        v.getId();
        return false;
    }
}
