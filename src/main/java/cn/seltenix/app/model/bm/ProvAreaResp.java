/*
 * Wraps one list of ProvAreaInfo entries, null until setList is called.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;
import java.util.List;

/**
 * 返回地区和中学的Json文件
 */
public class ProvAreaResp implements Serializable {
	private List<ProvAreaInfo> list;

	
	public List<ProvAreaInfo> getList() {
		return list;
	}
	
	public void setList(List<ProvAreaInfo> list) {
		this.list = list;
	}
}
