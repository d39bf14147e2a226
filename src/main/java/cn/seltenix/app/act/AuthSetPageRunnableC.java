package cn.seltenix.app.act;

/**
 * Task that calls gotoAppAuthSetPage on the given activity when run.
 */
class AuthSetPageRunnableC implements Runnable{
    final BaseActivity activity;
    AuthSetPageRunnableC(BaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.gotoAppAuthSetPage();
    }
}
