/*
 * Holds the certification part of a personal portrait: the candidate name, the school name and a
 * needConfirm flag.
 */
package cn.seltenix.app.model.bm;

/**
 * 个人画像里面的认证信息
 */
public class PortraitRzInfo {
	/**考生姓名*/
	private String kaoShengXM;
	
	/**学校名*/
	private String xueXiaoMC;
	
	/**
	 * Stays false unless setNeedConfirm(true) is called.
	 */
	private boolean needConfirm = false;

	
	public String getKaoShengXM() {
		return kaoShengXM;
	}
	
	public String getXueXiaoMC() {
		return xueXiaoMC;
	}
	
	public boolean isNeedConfirm() {
		return needConfirm;
	}
	
	public void setKaoShengXM(String kaoShengXM) {
		this.kaoShengXM = kaoShengXM;
	}
	
	public void setNeedConfirm(boolean needConfirm) {
		this.needConfirm = needConfirm;
	}
	
	public void setXueXiaoMC(String xueXiaoMC) {
		this.xueXiaoMC = xueXiaoMC;
	}
}
