/*
 * Pairs a meal recommendation result, wrapped in ObjInfo, with the user's portrait certification
 * data; unlike the other responses here it does not implement Serializable.
 */
package cn.seltenix.app.model.bm;

import cn.seltenix.app.model.base.ObjInfo;

/**
 * 获取支付成功之后吃饭推荐的响应信息和个人画像
 */
public class PaySuccessGuideResp{
	ObjInfo<EatRecommendInfo> obj;
	
	/**个人画像信息*/
	PortraitRzInfo xxMap;
	
	public ObjInfo<EatRecommendInfo> getObj() {
		return obj;
	}
	
	public PortraitRzInfo getXxMap() {
		return xxMap;
	}
	
	public void setObj(ObjInfo<EatRecommendInfo> obj) {
		this.obj = obj;
	}
	
	public void setXxMap(PortraitRzInfo xxMap) {
		this.xxMap = xxMap;
	}
}
