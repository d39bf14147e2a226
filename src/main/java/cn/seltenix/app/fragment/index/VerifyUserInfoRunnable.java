/*
 * When run, calls handleVerifyUserInfo with the fragment, enabled flag, user info and callback
 * read from the UnbindClickListener holder at that moment.
 */
package cn.seltenix.app.fragment.index;

class VerifyUserInfoRunnable implements Runnable {
    final UnbindClickListener holder;

    VerifyUserInfoRunnable(UnbindClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        UnbindClickListener holder = this.holder;
        holder.fragment.handleVerifyUserInfo(holder.enabled, holder.userInfo, holder.callback);
    }
}
