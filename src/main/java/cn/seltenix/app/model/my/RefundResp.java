/*
 * Wraps a single RefundInfo under the name obj. The getter returns null until setObj is called.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

public class RefundResp implements Serializable {
	
	private RefundInfo obj;

	public RefundInfo getObj() {
		return obj;
	}

	public void setObj(RefundInfo obj) {
		this.obj = obj;
	}

}
