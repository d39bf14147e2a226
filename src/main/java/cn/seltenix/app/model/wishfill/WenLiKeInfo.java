/*
 * Pairs a wenLiKe id with its name and returns the name from toString, so any text built from
 * toString shows the name. A null name yields null.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WenLiKeInfo implements Serializable {

	private String wenLiKeID;
	private String wenLiKeName;

	public WenLiKeInfo(String wenLiKeID, String wenLiKeName) {
		this.wenLiKeID = wenLiKeID;
		this.wenLiKeName = wenLiKeName;
	}

	public String getWenLiKeID() {
		return wenLiKeID;
	}

	public String getWenLiKeName() {
		return wenLiKeName;
	}

	public void setWenLiKeID(String wenLiKeID) {
		this.wenLiKeID = wenLiKeID;
	}

	public void setWenLiKeName(String wenLiKeName) {
		this.wenLiKeName = wenLiKeName;
	}

	public String toString() {
		return wenLiKeName;
	};
}
