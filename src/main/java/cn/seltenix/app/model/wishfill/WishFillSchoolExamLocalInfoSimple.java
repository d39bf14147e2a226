/*
 * Pairs an enrollment plan id with the id of its cultural-course expression; both are boxed Longs
 * that stay null until set and are returned unchanged.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillSchoolExamLocalInfoSimple implements Serializable{
    protected Long id; //招生计划id
    protected Long expressionId;    //文化课数据表达式id
    
	public Long getExpressionId() {
		return expressionId;
	}
	public Long getId() {
		return id;
	}
	public void setExpressionId(Long expressionId) {
		this.expressionId = expressionId;
	}
	public void setId(Long id) {
		this.id = id;
	}
    
    
}
