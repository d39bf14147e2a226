/*
 * Collects the keys used to delete one wish entry: user, wish list, entry id, list type, exam
 * type, expression id, display order and probability id. It does not implement Serializable.
 */
package cn.seltenix.app.model.wishfill;

/**
 * <p>
 * 志愿数据删除信息。
 *
 */
public class WishFillDelInfo {

	private Integer examType; // 考试类型
	private Long expressionId; // 表达式ID

	private Long id; // 志愿ID。

	private Integer listType; // 列表类型。

	private Long probabilityID; // 概率ID。为空时使用ID。

	private Integer showOrder; // 顺序

	private Long userId; // 用户ID。

	private Long wishListId; // 志愿列表ID。

	public Integer getExamType() {
		return examType;
	}

	public Long getExpressionId() {
		return expressionId;
	}

	public Long getId() {
		return id;
	}

	public Integer getListType() {
		return listType;
	}

	public Long getProbabilityID() {
		// Falls back to id when no probability id was set, e.g. probabilityID null and id 42
		// returns 42; if both are null the result is null.
		if (probabilityID != null) {
			return probabilityID;
		}
		return id;
	}

	public Integer getShowOrder() {
		return showOrder;
	}

	public Long getUserId() {
		return userId;
	}

	public Long getWishListId() {
		return wishListId;
	}

	public void setExamType(Integer examType) {
		this.examType = examType;
	}

	public void setExpressionId(Long expressionId) {
		this.expressionId = expressionId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setListType(Integer listType) {
		this.listType = listType;
	}

	public void setProbabilityID(Long probabilityID) {
		this.probabilityID = probabilityID;
	}

	public void setShowOrder(Integer showOrder) {
		this.showOrder = showOrder;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setWishListId(Long wishListId) {
		this.wishListId = wishListId;
	}

}
