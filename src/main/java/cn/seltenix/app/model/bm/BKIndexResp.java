/*
 * Carries the data for one index screen as three independent lists: menu types, bulletin entries
 * and banner pictures. Each list stays null until its setter runs, and each getter returns the
 * stored list itself.
 */
package cn.seltenix.app.model.bm;

import cn.seltenix.app.model.BannerImageInfo;

import java.io.Serializable;
import java.util.List;

public class BKIndexResp implements Serializable {
	/**新闻信息菜单*/
	private List<BMNavTypeInfo> appMenuTypeList;
	
	/**
	 * Bulletin entries; nothing here fills this list, so it holds whatever setNewsList was given.
	 */
	private List<BMBulletinInfo> newsList;
	
	/**图片信息*/
	private List<BannerImageInfo> picList;

	
	
	public List<BMNavTypeInfo> getAppMenuTypeList() {
		return appMenuTypeList;
	}

	public List<BMBulletinInfo> getNewsList() {
		return newsList;
	}

	public List<BannerImageInfo> getPicList() {
		return picList;
	}

	public void setAppMenuTypeList(List<BMNavTypeInfo> appMenuTypeList) {
		this.appMenuTypeList = appMenuTypeList;
	}

	public void setNewsList(List<BMBulletinInfo> newsList) {
		this.newsList = newsList;
	}

	public void setPicList(List<BannerImageInfo> picList) {
		this.picList = picList;
	}
}
