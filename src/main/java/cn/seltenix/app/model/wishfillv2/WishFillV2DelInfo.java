/*
 * Record naming one wish-list entry to delete or restore, with its owning user, collection type,
 * expression, display order and ids. Unlike the other wish-fill models here it is not
 * Serializable, and its only logic is the probability-id fallback.
 */
package cn.seltenix.app.model.wishfillv2;

/**
 * 志愿填报2.0 删除恢复志愿列表信息
 */
public class WishFillV2DelInfo {

    private Long userId;                                  //用户id
    private Integer examType;                           //采集类型
    private Long expressionId;                          //表达式id
    private Integer showOrder;                          //显示排序
    private Long id;                                    //志愿ID
    /**
     * wishListId is a Long here, while WishFillV2LocalDataInfo keeps its wishListId as a String,
     * so values passed between the two need converting.
     */
    private Long wishListId;
    private Long probabilityID;
    private Integer listType;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getExamType() {
        return examType;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
    }

    public Long getExpressionId() {
        return expressionId;
    }

    public void setExpressionId(Long expressionId) {
        this.expressionId = expressionId;
    }

    public Integer getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWishListId() {
        return wishListId;
    }

    public void setWishListId(Long wishListId) {
        this.wishListId = wishListId;
    }

    //未设置时使用志愿ID
    public Long getProbabilityID() {
        // Example: with probabilityID unset and id 42 the getter returns 42. After
        // setProbabilityID(7) it returns 7. With both null it returns null, so callers still need
        // a null check.
        return probabilityID != null ? probabilityID : id;
    }

    public void setProbabilityID(Long probabilityID) {
        this.probabilityID = probabilityID;
    }

    public Integer getListType() {
        return listType;
    }

    public void setListType(Integer listType) {
        this.listType = listType;
    }
}
