package cn.seltenix.app.utils;

final class ToastRunnable3 implements Runnable {

	@Override
	public void run() {
		DialogUtils.toast.show();
	}

}
