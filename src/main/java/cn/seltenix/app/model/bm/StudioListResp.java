/*
 * Wraps one list of StudioInfo entries, null until setList runs; the getter returns that list
 * itself.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;
import java.util.List;
import cn.seltenix.app.model.StudioInfo;

public class StudioListResp implements Serializable {
	/**画室信息*/
	private List<StudioInfo> list;

	
	public List<StudioInfo> getList() {
		return list;
	}
	
	public void setList(List<StudioInfo> list) {
		this.list = list;
	}
}
