/*
 * Carries the detail view of one info item: the item itself, a list of highlighted replies, icon
 * entry buttons, a single entry button, centre and bottom ads, and a bottom button's title and
 * link. Every field is set and read independently.
 */
package cn.seltenix.app.model.info;

import cn.seltenix.app.model.AdInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 动态详情返回
 */

public class InfoDetailResp implements Serializable {

	private InfoListItem obj; //动态信息对象
	private List<InfoListItem> list; //好评精彩回复列表
	private List<InfoEnterInfo> iconList; //按钮列表
	private AdInfo centerAD; //中部广告信息
	private AdInfo btmAD; //底部广告信息
	private String btmBtnTitle; //底部按钮标题
	private String btmBtnLink; //底部按钮链接
	/**
	 * 入口按钮
	 */
	private InfoEnterInfo enterInfo;

	public AdInfo getBtmAD() {
		return btmAD;
	}

	public String getBtmBtnLink() {
		return btmBtnLink;
	}

	public String getBtmBtnTitle() {
		return btmBtnTitle;
	}

	public AdInfo getCenterAD() {
		return centerAD;
	}

	public List<InfoEnterInfo> getIconList() {
		return iconList;
	}

	public List<InfoListItem> getList() {
		return list;
	}

	public InfoListItem getObj() {
		return obj;
	}

	/**
	 * No setter for enterInfo is declared in this class; unless the field is assigned some other
	 * way, this returns null.
	 */
	public InfoEnterInfo getEnterInfo() {
		return enterInfo;
	}

	public void setBtmAD(AdInfo btmAD) {
		this.btmAD = btmAD;
	}

	public void setBtmBtnLink(String btmBtnLink) {
		this.btmBtnLink = btmBtnLink;
	}

	public void setBtmBtnTitle(String btmBtnTitle) {
		this.btmBtnTitle = btmBtnTitle;
	}

	public void setCenterAD(AdInfo centerAD) {
		this.centerAD = centerAD;
	}

	public void setIconList(List<InfoEnterInfo> iconList) {
		this.iconList = iconList;
	}

	public void setList(List<InfoListItem> list) {
		this.list = list;
	}

	public void setObj(InfoListItem obj) {
		this.obj = obj;
	}

}
