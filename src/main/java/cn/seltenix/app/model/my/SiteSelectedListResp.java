/*
 * Response that carries an applyMode string together with a list of ProfSelectedInfo entries. Both
 * are stored and returned as given and are null until set.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

public class SiteSelectedListResp implements Serializable {
    
    private String applyMode;
    
    private List<ProfSelectedInfo> list;

	public String getApplyMode() {
		return applyMode;
	}

	public List<ProfSelectedInfo> getList() {
		return list;
	}

	public void setApplyMode(String applyMode) {
		this.applyMode = applyMode;
	}

	public void setList(List<ProfSelectedInfo> list) {
		this.list = list;
	}
    
}
