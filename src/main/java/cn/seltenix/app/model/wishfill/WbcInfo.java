/*
 * Carries one subject combination string with a probability level and a selected flag.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 *
 * <p>
 * 高考科目组合信息。
 */
public class WbcInfo implements Serializable {

	private Boolean selected = false; // 是否选中。

	private Integer probabilityLevel;

	private String wbc;

	/**
	 * Leaves selected at its false default and leaves wbc and probabilityLevel null.
	 */
	public WbcInfo() {
		super();
	}

	public Integer getProbabilityLevel() {
		return probabilityLevel;
	}

	public Boolean getSelected() {
		return selected;
	}

	public String getWbc() {
		return wbc;
	}

	public void setProbabilityLevel(Integer probabilityLevel) {
		this.probabilityLevel = probabilityLevel;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public void setWbc(String wbc) {
		this.wbc = wbc;
	}

	/**
	 * Assigns selected as passed, so a null argument replaces the false default with null.
	 */
	public WbcInfo(String wbc, Boolean selected, Integer probabilityLevel) {
		this.wbc = wbc;
		this.selected = selected;
		this.probabilityLevel = probabilityLevel;
	}

}
