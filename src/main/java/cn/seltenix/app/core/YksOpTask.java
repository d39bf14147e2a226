/*
 * Pairs a Runnable with the class that owns it, so the owner can cancel the task before it runs.
 */
package cn.seltenix.app.core;

import java.io.Serializable;

public class YksOpTask implements Serializable {

	private Class<?> objclass;
	private Runnable task;

	public YksOpTask(Class<?> objclass, Runnable task) {
		super();
		this.objclass = objclass;
		this.task = task;
	}

	public boolean clean(Class<?> clz) {
		// The owner is matched by class identity, so a subclass does not clear it. Once cleared,
		// run does nothing.
		if (clz != null && clz == this.objclass) {
			this.task = null;
			return true;
		}
		return false;
	}

	public Class<?> getObjclass() {
		return objclass;
	}

	public Runnable getTask() {
		return task;
	}

	public void run() {
		if (task != null) {
			// Exceptions from the task are swallowed; Errors still propagate.
			try {
				task.run();
			} catch (Exception e) {
			}
		}
	}

	public void setObjclass(Class<?> objclass) {
		this.objclass = objclass;
	}

	public void setTask(Runnable task) {
		this.task = task;
	}

}
