package cn.seltenix.app.act.other;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutUsClickListenerA extends DebouncingOnClickListener {

    final AboutUsActivity_ViewBinding binding;
    final AboutUsActivity activity;

    AboutUsClickListenerA(AboutUsActivity_ViewBinding binding, AboutUsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.viewOnClick(view);
    }
}
