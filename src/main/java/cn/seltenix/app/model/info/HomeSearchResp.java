/*
 * Holds the result of one search as five separate paged lists: schools, columns, groups, info
 * items and user extension records. Each PageInfo is set and read as a whole through its own
 * accessor, and nothing links the fields. Any page that is never filled stays null, so readers
 * must check each page on its own.
 */
package cn.seltenix.app.model.info;

import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.column.ColumnInfo;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.model.user.UserExtendDO;

import java.io.Serializable;

/**
 * 动态搜索结果对象
 */

public class HomeSearchResp implements Serializable {

	// 院校列表信息
	private PageInfo<SchoolInfo> collegePage;
	// 专栏信息
	private PageInfo<ColumnInfo> columnInfoPage;
	// 群组信息
	private PageInfo<GroupsInfo> groupPage;
	// 资讯动态列表
	private PageInfo<InfoListItem> infoPage;
	// 用户扩展表信息列表
	private PageInfo<UserExtendDO> userPage;

	/**
	 * Each getter returns the stored PageInfo reference itself, so changes made through it are
	 * seen by later readers of this object.
	 */
	public PageInfo<SchoolInfo> getCollegePage() {
		return collegePage;
	}

	public PageInfo<ColumnInfo> getColumnInfoPage() {
		return columnInfoPage;
	}

	public PageInfo<GroupsInfo> getGroupPage() {
		return groupPage;
	}

	public PageInfo<InfoListItem> getInfoPage() {
		return infoPage;
	}

	public PageInfo<UserExtendDO> getUserPage() {
		return userPage;
	}

	public void setCollegePage(PageInfo<SchoolInfo> collegePage) {
		this.collegePage = collegePage;
	}

	public void setColumnInfoPage(PageInfo<ColumnInfo> columnInfoPage) {
		this.columnInfoPage = columnInfoPage;
	}

	public void setGroupPage(PageInfo<GroupsInfo> groupPage) {
		this.groupPage = groupPage;
	}

	public void setInfoPage(PageInfo<InfoListItem> infoPage) {
		this.infoPage = infoPage;
	}

	public void setUserPage(PageInfo<UserExtendDO> userPage) {
		this.userPage = userPage;
	}
}
