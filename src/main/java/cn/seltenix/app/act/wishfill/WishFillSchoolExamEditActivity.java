/*
 * Hosts WishFillSchoolExamEditFragment, built from the launching intent and placed into
 * R.id.container. Clicks the base class does not take are forwarded to that fragment.
 */
package cn.seltenix.app.act.wishfill;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.wishfill2.WishFillSchoolExamEditFragment;

public class WishFillSchoolExamEditActivity extends BaseActivity {

    private WishFillSchoolExamEditFragment editFragment;

    @Override
    public String getPageName() {
        return "校考院校专业管理";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wishfill_school_exam_edit);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // The whole launching intent is passed to the fragment, so the fragment reads whatever
        // extras the caller supplied.
        editFragment = WishFillSchoolExamEditFragment.newInstance(getIntent());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, editFragment);
        transaction.commit();
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }
        // The fragment receives the click, but this method still returns false whatever the
        // fragment does with it.
        if (editFragment != null) {
            editFragment.onClick(view);
        }
        return false;
    }

}
