/*
 * Groups two independent BannerImageInfo lists in one response; neither list is copied or
 * defaulted, so each stays null until its setter runs.
 */
package cn.seltenix.app.model.bm;

import cn.seltenix.app.model.BannerImageInfo;

import java.io.Serializable;
import java.util.List;

public class BMImageResp implements Serializable {
	List<BannerImageInfo> list; // 课程的图片信息
	List<BannerImageInfo> pictureStoreDOs; // 就业公司的图片信息

	
	
	public List<BannerImageInfo> getList() {
		return list;
	}

	public List<BannerImageInfo> getPictureStoreDOs() {
		return pictureStoreDOs;
	}

	public void setList(List<BannerImageInfo> list) {
		this.list = list;
	}

	public void setPictureStoreDOs(List<BannerImageInfo> pictureStoreDOs) {
		this.pictureStoreDOs = pictureStoreDOs;
	}
}
