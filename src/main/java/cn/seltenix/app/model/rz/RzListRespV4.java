/*
 * Gathers what the certification list screen needs: header tips, certification items, service
 * items, other-tip and protocol blocks, button states, order id, student type and two boolean
 * switches. The getters return the stored objects and lists themselves rather than copies, so a
 * caller that changes a returned list changes this response.
 */
package cn.seltenix.app.model.rz;

import java.io.Serializable;
import java.util.List;

public class RzListRespV4 implements Serializable {
    /**
     * The explicit null matches the Integer default, so getArtCardFlag returns null until it is
     * set.
     */
    private Integer artCardFlag = null;
    private ButtonStatusResp buttonStatus;
    private Long dingDanID;
    private List<String> headerTipList;
    /**
     * Starts false, but setAuditPrompt(null) makes the getter return null, which throws if it is
     * unboxed directly in a condition.
     */
    private Boolean auditPrompt = false;
	private List<RzServiceItemInfo> itemServiceList;
	private OtherTipInfo otherTip;
	private ProtocolInfo protocol;
	private List<RzItemInfo> rzItemList;
    private Integer stuType;
    /**
     * Starts true rather than false, so the flag counts as on unless it is set otherwise. As with
     * auditPrompt, setting null makes the getter return null.
     */
    private Boolean hasXXSHF = true;
	public Integer getArtCardFlag() {
		return artCardFlag;
	}
	public Boolean getAuditPrompt() {
		return auditPrompt;
	}
	public ButtonStatusResp getButtonStatus() {
		return buttonStatus;
	}
	public Long getDingDanID() {
		return dingDanID;
	}
	public Boolean getHasXXSHF() {
		return hasXXSHF;
	}
	public List<String> getHeaderTipList() {
		return headerTipList;
	}
	public List<RzServiceItemInfo> getItemServiceList() {
		return itemServiceList;
	}
	public OtherTipInfo getOtherTip() {
		return otherTip;
	}
	public ProtocolInfo getProtocol() {
		return protocol;
	}
	public List<RzItemInfo> getRzItemList() {
		return rzItemList;
	}
	public Integer getStuType() {
		return stuType;
	}
	public void setArtCardFlag(Integer artCardFlag) {
		this.artCardFlag = artCardFlag;
	}
	public void setAuditPrompt(Boolean auditPrompt) {
		this.auditPrompt = auditPrompt;
	}
	public void setButtonStatus(ButtonStatusResp buttonStatus) {
		this.buttonStatus = buttonStatus;
	}
	public void setDingDanID(Long dingDanID) {
		this.dingDanID = dingDanID;
	}
	public void setHasXXSHF(Boolean hasXXSHF) {
		this.hasXXSHF = hasXXSHF;
	}
	public void setHeaderTipList(List<String> headerTipList) {
		this.headerTipList = headerTipList;
	}
	public void setItemServiceList(List<RzServiceItemInfo> itemServiceList) {
		this.itemServiceList = itemServiceList;
	}
	public void setOtherTip(OtherTipInfo otherTip) {
		this.otherTip = otherTip;
	}
	public void setProtocol(ProtocolInfo protocol) {
		this.protocol = protocol;
	}
	public void setRzItemList(List<RzItemInfo> rzItemList) {
		this.rzItemList = rzItemList;
	}
	public void setStuType(Integer stuType) {
		this.stuType = stuType;
	}

}
