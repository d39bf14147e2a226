/*
 * Click listener built with BaseActivity_ViewBinding that hands every accepted click to the
 * activity's viewOnClick; ButterKnife's debouncing base drops repeat clicks that arrive in quick
 * succession.
 */
package cn.seltenix.app.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BtnBackClickListener extends DebouncingOnClickListener {

    final BaseActivity_ViewBinding binding;
    final BaseActivity activity;

    BtnBackClickListener(BaseActivity_ViewBinding binding, BaseActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.viewOnClick(view);
    }
}
