/*
 * Models one query filter option with a Long id, a String id, display text, a selected flag and a
 * label resource id that defaults to 0.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 * <p>
 * 志愿查询过滤项数据模型。
 */
public class WishConditionModel implements Serializable {

	private Long Id; // ID

	private int labelResId = 0; // 标签资源ID。

	private boolean isSel = false;

	private String strId; // 字符类型ID。

	private String txt;

	/**
	 * Leaves strId null; use the three-argument form when both ids are needed.
	 */
	public WishConditionModel(Long id, String txt) {
		this.Id = id;
		this.txt = txt;
	}

	public WishConditionModel(Long id, String strId, String txt) {
		this.Id = id;
		this.strId = strId;
		this.txt = txt;
	}

	/**
	 * Leaves the Long Id null, so getId returns null for options keyed only by strId.
	 */
	public WishConditionModel(String strId, String txt) {
		this.strId = strId;
		this.txt = txt;
	}

	public Long getId() {
		return this.Id;
	}

	public int getLabelResId() {
		return labelResId;
	}

	public String getStrId() {
		return this.strId;
	}

	public String getTxt() {
		return this.txt;
	}

	public boolean isSel() {
		return this.isSel;
	}

	public void setId(Long id) {
		this.Id = id;
	}

	public void setLabelResId(int labelResId) {
		this.labelResId = labelResId;
	}

	public void setSel(boolean isSel) {
		this.isSel = isSel;
	}

	public void setStrId(String strId) {
		this.strId = strId;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	/**
	 * Returns txt, so text built from toString shows the option text.
	 */
	public String toString() {
		return this.txt;
	}
}
