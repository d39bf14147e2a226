/*
 * Wires the back controls of a BaseActivity layout: the constructor looks up back_layout and
 * btn_back in the given view and attaches a click listener to each one it finds, and unbind()
 * later detaches those listeners and drops the stored references.
 */
package cn.seltenix.app.act;

import android.view.View;

import butterknife.Unbinder;

import cn.seltenix.app.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;
    private View backLayoutView;
    private View btnBackView;

    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;
        View view;
        view = source.findViewById(R.id.back_layout);
        if (null != view) {
            this.backLayoutView = view;
            // Only views that exist get a listener and are stored, so unbind() skips any that were
            // absent.
            view.setOnClickListener(new BackLayoutClickListener(this, target));
        }
        view = source.findViewById(R.id.btn_back);
        if (null != view) {
            this.btnBackView = view;
            view.setOnClickListener(new BtnBackClickListener(this, target));
        }
    }

    @Override
    public void unbind() {
        if (backLayoutView != null) {
            backLayoutView.setOnClickListener(null);
            backLayoutView = null;
        }
        if (btnBackView != null) {
            btnBackView.setOnClickListener(null);
            btnBackView = null;
        }
        target = null;
    }
}
