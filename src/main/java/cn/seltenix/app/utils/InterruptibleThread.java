package cn.seltenix.app.utils;

/**
 * 中断时忽略异常的线程
 */
public class InterruptibleThread extends Thread {
	private volatile boolean interrupted = false;

	@Override
	public void interrupt() {
		// The flag is set first; any exception from super.interrupt() is swallowed.
		interrupted = true;
		try {
			super.interrupt();
		} catch (Exception e) {
		}
	}

	/**
	 * True once interrupt() was called; polling loops end on it.
	 */
	public boolean isStopped() {
		return interrupted;
	}
}
