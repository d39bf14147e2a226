/*
 * Serializable bean describing an image entry: a picture URL, a resource URL and two Integer jump
 * values. All four are plain get/set properties with no validation, so each stays null until it is
 * set.
 */
package cn.seltenix.app.model.sys;

import java.io.Serializable;

public class SysImgs implements Serializable {

	/**
	 * Any Integer, including null, is accepted for this field and for jumpMode; no range is
	 * checked.
	 */
	private Integer jumpContent;
	private Integer jumpMode;
	private String pictureURL;
	private String resourceURL;

	public Integer getJumpContent() {
		return jumpContent;
	}

	public Integer getJumpMode() {
		return jumpMode;
	}

	public String getPictureURL() {
		return pictureURL;
	}

	public String getResourceURL() {
		return resourceURL;
	}

	public void setJumpContent(Integer jumpContent) {
		this.jumpContent = jumpContent;
	}

	public void setJumpMode(Integer jumpMode) {
		this.jumpMode = jumpMode;
	}

	public void setPictureURL(String pictureURL) {
		this.pictureURL = pictureURL;
	}

	public void setResourceURL(String resourceURL) {
		this.resourceURL = resourceURL;
	}
	
	

}
