/*
 * Holds a RegIDNumActivity reference in a Runnable whose run body is empty.
 */
package cn.seltenix.app.act.user;

class RegIdNumRunnable implements Runnable {

    final RegIDNumActivity regIdActivity;

    RegIdNumRunnable(RegIDNumActivity regIdActivity){
        this.regIdActivity = regIdActivity;
    }

    @Override
    public void run(){
    }
}
