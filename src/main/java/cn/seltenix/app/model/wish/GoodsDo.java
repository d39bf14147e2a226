/*
 * Describes one goods item with its ID, name, description, guide text, price, sale status,
 * version, and creation and modification times. Three values appear twice, once raw and once as
 * text: createdOn with createdOnStr, modifiedOn with modifiedOnStr, and saleStatus with
 * saleStatusStr. Each setter stores its own field alone, so a caller that changes a raw value must
 * also set its text partner, or the two will disagree.
 */
package cn.seltenix.app.model.wish;

public class GoodsDo {

    //创建时间
    private Long createdOn;
    /**
     * Text form of createdOn; nothing here derives it from the Long, so it holds whatever was last
     * set.
     */
    private String createdOnStr;
    //商品描述
    private String goodsDesc;
    //商品ID
    private Integer goodsID;
    //商品指南信息
    private String guideContext;
    //修改时间
    private Long modifiedOn;
    private String modifiedOnStr;
    //商品名称
    private String name;
    //价格
    private Double price;
    //商品上架状态(商品是否可在商店出售)
    private Integer saleStatus;
    private String saleStatusStr;
    //版本号
    private Integer version;

    public Long getCreatedOn() {
        return createdOn;
    }

    public String getCreatedOnStr() {
        return createdOnStr;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public Integer getGoodsID() {
        return goodsID;
    }

    public String getGuideContext() {
        return guideContext;
    }

    public Long getModifiedOn() {
        return modifiedOn;
    }

    public String getModifiedOnStr() {
        return modifiedOnStr;
    }

    public String getName() {
        return name;
    }

    /**
     * Price is a boxed Double, so it is null when unset, and decimal amounts may not be exact in
     * binary floating point; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    public Double getPrice() {
        return price;
    }

    public Integer getSaleStatus() {
        return saleStatus;
    }

    public String getSaleStatusStr() {
        return saleStatusStr;
    }

    public Integer getVersion() {
        return version;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsID(Integer goodsID) {
        this.goodsID = goodsID;
    }

    public void setGuideContext(String guideContext) {
        this.guideContext = guideContext;
    }

    public void setModifiedOn(Long modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setModifiedOnStr(String modifiedOnStr) {
        this.modifiedOnStr = modifiedOnStr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setSaleStatus(Integer saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setSaleStatusStr(String saleStatusStr) {
        this.saleStatusStr = saleStatusStr;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
