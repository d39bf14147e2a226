/*
 * Describes one user who liked a community post, keeping only the user id and avatar URL for
 * display; both start null until set.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

//微社区点赞人对象
public class VisitorInfo implements Serializable {
	
	private Long userId;		//用户编号
	private String userLogo;	//头像URL
	
	
	public VisitorInfo(){
		
	}


	public Long getUserId() {
		return userId;
	}


	public String getUserLogo() {
		return userLogo;
	}


	public void setUserId(Long userId) {
		this.userId = userId;
	}


	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}
	

}
