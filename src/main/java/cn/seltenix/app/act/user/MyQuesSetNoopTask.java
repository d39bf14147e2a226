/*
 * Runnable bound to the question-setting activity whose run does nothing at all.
 */
package cn.seltenix.app.act.user;

class MyQuesSetNoopTask implements Runnable {
    final MyQuesSetActivity activity;
    MyQuesSetNoopTask(MyQuesSetActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
    }
}
