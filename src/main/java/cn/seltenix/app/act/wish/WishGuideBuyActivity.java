/*
 * Shows a static layout with a null page name; clicks are passed to the base class and nothing
 * else, and onResume adds nothing beyond the base behavior.
 */
package cn.seltenix.app.act.wish;

import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;

public class WishGuideBuyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_guidebuy);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
