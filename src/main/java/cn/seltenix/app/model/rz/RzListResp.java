/*
 * Groups an order ID, a list of RzServiceItemInfo, a list of RzItemInfo, an RzTipConfigInfo of tip
 * texts and three flags into one serializable response. needPay starts as true and notNeedConfirm
 * as false, so an instance whose setters are never called reports that payment is needed and that
 * confirmation is not skipped.
 */
package cn.seltenix.app.model.rz;

import java.io.Serializable;
import java.util.List;

public class RzListResp implements Serializable {
    /**
     * 订单ID
     */
    private Long dingDanID;
    /**
     * 服务项目列表
     */
    private List<RzServiceItemInfo> itemServiceList;
    
    /**
     * Holds RzItemInfo entries, kept apart from itemServiceList. Both lists are stored by
     * reference.
     */
    private List<RzItemInfo> list;
    
    private RzTipConfigInfo portraitConfig;
    
    /**
     * 是否需要支付
     */
    private boolean needPay = true;
    
    /**
     * Unlike the two primitive flags, this stays null by default, so an unset value is distinct
     * from any code that has been set.
     */
    private Integer artCardFlag = null;
    
    private boolean notNeedConfirm = false;
    
    public Integer getArtCardFlag() {
		return artCardFlag;
	}

	public Long getDingDanID() {
        return dingDanID;
    }

    public List<RzServiceItemInfo> getItemServiceList() {
        return itemServiceList;
    }

    public List<RzItemInfo> getList() {
        return list;
    }
    
    public RzTipConfigInfo getPortraitConfig() {
		return portraitConfig;
	}

	public boolean isNeedPay() {
        return needPay;
    }

    public boolean isNotNeedConfirm() {
        return notNeedConfirm;
    }
    
    public void setArtCardFlag(Integer artCardFlag) {
		this.artCardFlag = artCardFlag;
	}

	public void setDingDanID(Long dingDanID) {
        this.dingDanID = dingDanID;
    }

    public void setItemServiceList(List<RzServiceItemInfo> itemServiceList) {
        this.itemServiceList = itemServiceList;
    }

    public void setList(List<RzItemInfo> list) {
        this.list = list;
    }
    
    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public void setNotNeedConfirm(boolean notNeedConfirm) {
        this.notNeedConfirm = notNeedConfirm;
    }

	public void setPortraitConfig(RzTipConfigInfo portraitConfig) {
		this.portraitConfig = portraitConfig;
	}

}
