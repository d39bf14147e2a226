/*
 * Describes one video entry by cover URL, link URL, title, data id and type.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 * <p>
 * 视频集合信息。
 */
public class VideoInfo implements Serializable {

	private String corverUrl; // 封面URL

	private String linkUrl; // 链接

	private String title; // 标题

	/**
	 * Defaults to 1, so an entry whose type is never set reads as 1 rather than null;
	 * setType(null) still clears it.
	 */
	private Integer type = 1; // 类型

	private Long dataId;

	public String getCorverUrl() {
		return corverUrl;
	}

	public Long getDataId() {
		return dataId;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getTitle() {
		return title;
	}

	public Integer getType() {
		return type;
	}

	public void setCorverUrl(String corverUrl) {
		this.corverUrl = corverUrl;
	}

	public void setDataId(Long dataId) {
		this.dataId = dataId;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(Integer type) {
		this.type = type;
	}

}
