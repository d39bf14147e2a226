/*
 * Wraps a list of RzServiceItemInfo, the same element type as RzListResp's itemServiceList. The
 * list is stored and returned by reference.
 */
package cn.seltenix.app.model.rz;

import java.io.Serializable;
import java.util.List;

public class RzServiceListVo implements Serializable {
	
	private List<RzServiceItemInfo> list;

	public List<RzServiceItemInfo> getList() {
		return list;
	}

	public void setList(List<RzServiceItemInfo> list) {
		this.list = list;
	}

}
