/*
 * Serializable bean for one index news entry, holding display text, image URLs, engagement
 * counters and three Boolean flags. Every field is a boxed type or a String read and written only
 * through its plain getter and setter. Nothing checks ranges or fills defaults, so each property
 * is null until it is set, and readers must allow for that.
 */
package cn.seltenix.app.model.index;

import java.io.Serializable;

public class IndexNewsInfo implements Serializable {

	/**
	 * Boxed Boolean, like collect and like below, so a flag that was never set reads as null
	 * rather than false. Unboxing it in a condition would throw a NullPointerException.
	 */
	private Boolean attent;
	/**
	 * The counters below are Integers with no lower bound checked, so negative values or null are
	 * stored exactly as given.
	 */
	private Integer browseNum;

	private Boolean collect;
	/**
	 * Stored as given; no set of allowed layout values is enforced here.
	 */
	private Integer layout;

	private String logo;
	private Boolean like;

	private String pictureURL;

	private Integer praiseNum;
	private Integer replayNum;
	private Integer shareNum;
	private String subTitle;
	private String title;
	private String typeName;

	public Boolean getAttent() {
		return attent;
	}

	public Integer getBrowseNum() {
		return browseNum;
	}


	public Boolean getCollect() {
		return collect;
	}

	public Integer getLayout() {
		return layout;
	}

	public Boolean getLike() {
		return like;
	}

	public String getLogo() {
		return logo;
	}


	public String getPictureURL() {
		return pictureURL;
	}

	public Integer getPraiseNum() {
		return praiseNum;
	}

	public Integer getReplayNum() {
		return replayNum;
	}

	public Integer getShareNum() {
		return shareNum;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getTitle() {
		return title;
	}

	public String getTypeName() {
		return typeName;
	}


	public void setAttent(Boolean attent) {
		this.attent = attent;
	}

	public void setBrowseNum(Integer browseNum) {
		this.browseNum = browseNum;
	}


	public void setCollect(Boolean collect) {
		this.collect = collect;
	}

	public void setLayout(Integer layout) {
		this.layout = layout;
	}

	public void setLike(Boolean like) {
		this.like = like;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}


	public void setPictureURL(String pictureURL) {
		this.pictureURL = pictureURL;
	}

	public void setPraiseNum(Integer praiseNum) {
		this.praiseNum = praiseNum;
	}

	public void setReplayNum(Integer replayNum) {
		this.replayNum = replayNum;
	}

	public void setShareNum(Integer shareNum) {
		this.shareNum = shareNum;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}


}
