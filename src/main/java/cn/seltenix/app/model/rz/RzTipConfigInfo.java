/*
 * Holds eight independent tip and description strings and is used as RzListResp's portraitConfig.
 * Each field has a plain getter and setter with no default, so every value is null until it is
 * set.
 */
package cn.seltenix.app.model.rz;

import java.io.Serializable;

public class RzTipConfigInfo implements Serializable {

	private String artEntryTip;
	
	/**
	 * The four authDesc fields are separate strings. Nothing here joins or orders them, so any
	 * subset may be set.
	 */
	private String authDesc11;
	
	private String authDesc12;
	
	private String authDesc21;
	
	private String authDesc22;
	
	private String idcardTip;
	
	private String photoTip;
	
	private String videoTip;
	
	public String getArtEntryTip() {
		return artEntryTip;
	}

	public String getAuthDesc11() {
		return authDesc11;
	}

	public String getAuthDesc12() {
		return authDesc12;
	}

	public String getAuthDesc21() {
		return authDesc21;
	}

	public String getAuthDesc22() {
		return authDesc22;
	}

	public String getIdcardTip() {
		return idcardTip;
	}

	public String getPhotoTip() {
		return photoTip;
	}

	public String getVideoTip() {
		return videoTip;
	}

	public void setArtEntryTip(String artEntryTip) {
		this.artEntryTip = artEntryTip;
	}

	public void setAuthDesc11(String authDesc11) {
		this.authDesc11 = authDesc11;
	}

	public void setAuthDesc12(String authDesc12) {
		this.authDesc12 = authDesc12;
	}

	public void setAuthDesc21(String authDesc21) {
		this.authDesc21 = authDesc21;
	}

	public void setAuthDesc22(String authDesc22) {
		this.authDesc22 = authDesc22;
	}

	public void setIdcardTip(String idcardTip) {
		this.idcardTip = idcardTip;
	}

	public void setPhotoTip(String photoTip) {
		this.photoTip = photoTip;
	}

	public void setVideoTip(String videoTip) {
		this.videoTip = videoTip;
	}
	
}
