/*
 * Holds one SKU of a goods item: its ids, name, code, description, two prices, stock, an
 * attachment string and an integer of deductible coins. It is a plain serializable bean filled
 * through setters and read through getters. No method derives one field from another, and only
 * stock and bugNum get null-safe reads.
 */
package cn.seltenix.app.model.eat;

import java.io.Serializable;

public class SkuInfo implements Serializable {
	 //预留费用
    public static int PRE_FEE = 2;
	/**商品SKU属性id**/
	private Long skuId;
	
	/**商品Id**/
	private Long goodsId;
	
	/**商品SKU属性名称**/
	private String skuName;
	
	/**商品SKU编码**/
	private String skuCode;
	
	/**商品SKU说明**/
	private String skuDesc;
	
	/**商品价格**/
	private Double skuPrice;
	
	/**商品价格**/
	private Double skuResPrice;
		
	/**商品库存**/
	private Integer skuStock;
	
	/**附件**/
	private String attachs;
	
	private Integer bugNum;

	/**可抵扣旺币**/
	private Integer userResPrice;
	public String getAttachs() {
		return attachs;
	}

	/**
	 * Returns 0 instead of null when unset, so callers can unbox it directly; a null passed to
	 * setBugNum reads back as 0.
	 */
	public Integer getBugNum() {
		return bugNum == null ? 0 : bugNum;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public String getSkuDesc() {
		return skuDesc;
	}

	public Long getSkuId() {
		return skuId;
	}

	public String getSkuName() {
		return skuName;
	}

	public Double getSkuPrice() {
		return skuPrice;
	}

	public Double getSkuResPrice() {
		return skuResPrice;
	}

	/**
	 * Follows the same null-to-0 rule as getBugNum, so callers cannot tell an unset stock from a
	 * stock of 0.
	 */
	public Integer getSkuStock() {
		return skuStock == null ? 0 : skuStock;
	}

	public Integer getUserResPrice() {
		return userResPrice;
	}

	public void setAttachs(String attachs) {
		this.attachs = attachs;
	}

	public void setBugNum(Integer bugNum) {
		this.bugNum = bugNum;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}
	
	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}
	
	public void setSkuDesc(String skuDesc) {
		this.skuDesc = skuDesc;
	}
	
	public void setSkuId(Long skuId) {
		this.skuId = skuId;
	}
	
	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}
	
	public void setSkuPrice(Double skuPrice) {
		this.skuPrice = skuPrice;
	}
	
	public void setSkuResPrice(Double skuResPrice) {
		this.skuResPrice = skuResPrice;
	}
	
	public void setSkuStock(Integer skuStock) {
		this.skuStock = skuStock;
	}

	public void setUserResPrice(Integer userResPrice) {
		this.userResPrice = userResPrice;
	}
}
