/*
 * Wraps a single BuyServiceInfo under the field obj, null until setObj is called.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;

public class BuyServiceResp implements Serializable {
	private BuyServiceInfo obj;

	public BuyServiceInfo getObj() {
		return obj;
	}
	
	public void setObj(BuyServiceInfo obj) {
		this.obj = obj;
	}
}
