package cn.seltenix.app.model.bm;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the registration home's menu grid; each group starts a new row.
 */
public class BMNavTypeInfo implements Serializable {
	private List<BMNavInfo> appMenuList;

	public List<BMNavInfo> getAppMenuList() {
		return appMenuList;
	}
}
