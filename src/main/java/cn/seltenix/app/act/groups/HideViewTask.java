package cn.seltenix.app.act.groups;

class HideViewTask implements Runnable {
    final GroupMenuToggleListener listener;

    HideViewTask(GroupMenuToggleListener groupMenuToggleListener) {
        this.listener = groupMenuToggleListener;
    }

    @Override
    public void run() {
        // 8 is View.GONE, so the tip also gives up its layout space.
        this.listener.activity.tip.setVisibility(8);
    }
}
