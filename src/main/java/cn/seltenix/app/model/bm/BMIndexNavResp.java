/*
 * Wraps one list of navigation menu types, null until setList is called.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;
import java.util.List;

public class BMIndexNavResp implements Serializable {
	/**菜单信息*/
	private List<BMNavTypeInfo> list;
	
	
	public List<BMNavTypeInfo> getList() {
		return list;
	}
	
	public void setList(List<BMNavTypeInfo> list) {
		this.list = list;
	}
}
