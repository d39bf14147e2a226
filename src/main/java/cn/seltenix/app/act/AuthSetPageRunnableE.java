package cn.seltenix.app.act;

/**
 * Calls gotoAppAuthSetPage on the activity passed to the constructor.
 */
class AuthSetPageRunnableE implements Runnable{
    final BaseActivity activity;
    AuthSetPageRunnableE(BaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.gotoAppAuthSetPage();
    }
}
