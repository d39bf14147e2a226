package cn.seltenix.app.act;

/**
 * Runnable wrapper that calls gotoAppAuthSetPage on the stored activity.
 */
class AuthSetPageRunnableF implements Runnable{
    final BaseActivity activity;
    AuthSetPageRunnableF(BaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.gotoAppAuthSetPage();
    }
}
