package cn.seltenix.app.act;

/**
 * Runnable that calls gotoAppAuthSetPage on the stored activity when run.
 */
class AuthSetPageRunnableD implements Runnable{
    final BaseActivity activity;
    AuthSetPageRunnableD(BaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.gotoAppAuthSetPage();
    }
}
