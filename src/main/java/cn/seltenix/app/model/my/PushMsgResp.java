/*
 * Wraps a single PushMsgInfo as obj, which is null until setObj is called.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

public class PushMsgResp implements Serializable {
	private PushMsgInfo obj;

	public PushMsgInfo getObj() {
		return this.obj;
	}

	public void setObj(PushMsgInfo obj) {
		this.obj = obj;
	}

}
