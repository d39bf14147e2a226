package cn.seltenix.app.model.bm;

import java.io.Serializable;

/**
 * One entry of the registration home's menu grid (BKIndexResp.appMenuTypeList): its name and
 * icon, an optional remark in its own colour, the link it opens and the link of its flag image.
 */
public class BMNavInfo implements Serializable {
	private String name;
	private String icon;
	private String remark;
	private String remarkColor;
	private String url;
	private String flagUrl;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getRemark() {
		return remark;
	}

	public String getRemarkColor() {
		return remarkColor;
	}

	public String getUrl() {
		return url;
	}

	public String getFlagUrl() {
		return flagUrl;
	}
}
