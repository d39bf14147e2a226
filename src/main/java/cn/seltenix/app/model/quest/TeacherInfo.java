/*
 * A plain serializable bean for one teacher entry: user id, names, school, remark, a type flag,
 * logo and sex. All of these are set and read unchanged through accessors, with no defaults and no
 * null handling.
 */
package cn.seltenix.app.model.quest;

import java.io.Serializable;

public class TeacherInfo implements Serializable {
	private Long userID;
	private String userName;
	private String schoolName;
	private String nickName;
	private String remark;
	/**
	 * No values are fixed in this class; the field holds whatever Integer the setter receives,
	 * including null.
	 */
	private Integer userFlag; //老师、老板类型
	private String logo;
	/**
	 * This is free text rather than a numeric flag, so it holds whatever string was set.
	 */
	private String sex;
	
	public String getLogo() {
		return logo;
	}
	public String getNickName() {
		return nickName;
	}
	public String getRemark() {
		return remark;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public String getSex() {
		return sex;
	}
	public Integer getUserFlag() {
		return userFlag;
	}
	public Long getUserID() {
		return userID;
	}
	
	public String getUserName() {
		return userName;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setUserFlag(Integer userFlag) {
		this.userFlag = userFlag;
	}
	public void setUserID(Long userID) {
		this.userID = userID;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
