/*
 * Holds a province's wish-fill settings: identity, model type, culture and professional full
 * scores, an expression string, a calculation mode, and lists of subject-choice and major-type
 * entries. Getters for the model type, full scores, expression, name and major-type list replace
 * null with 1, 0.0, an empty string or an empty list. getProvinceID, getCalcMode and
 * getWenLiKeList return their fields as stored, null included.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WishFillProvinceInfo implements Serializable {
	private String provinceID;                                  // 省份ID
	private String provinceName;                                // 省份名称
	private Integer modelType;                                   // 模型类型，默认 1
	private Double cultureScoreFull;                             // 文化满分
	private Double profScoreFull;                                // 专业满分
	private String expressionStr;                         // 表达式
	private Integer calcMode;                                   // 计算模式
	private List<WenLiKeInfo> wenLiKeList;                       // 选科信息
	private List<ProfTypeInfo> profTypeList;                     // 专业类型列表

	public Integer getCalcMode() {
		return calcMode;
	}

	public Double getCultureScoreFull() {
		if (null == cultureScoreFull) {
			return 0.0;
		}
		return cultureScoreFull;
	}

	public String getExpressionStr() {
		if (null == expressionStr) {
			return "";
		}
		return expressionStr;
	}

	public Integer getModelType() {
		if (null == modelType) {
			return 1;
		}
		return modelType;
	}

	public Double getProfScoreFull() {
		if (null == profScoreFull) {
			return 0.0;
		}
		return profScoreFull;
	}

	public List<ProfTypeInfo> getProfTypeList() {
		if (null == profTypeList) {
			// The empty list is created on each call and never stored, so adding to it leaves the
			// field null; use setProfTypeList to keep entries.
			return new ArrayList<ProfTypeInfo>();
		}
		return profTypeList;
	}

	public String getProvinceID() {
		return provinceID;
	}

	public String getProvinceName() {
		if (null == provinceName) {
			return "";
		}
		return provinceName;
	}

	public List<WenLiKeInfo> getWenLiKeList() {
		// Unlike getProfTypeList, this returns null when no list has been set.
		return wenLiKeList;
	}

	public void setCalcMode(Integer calcMode) {
		this.calcMode = calcMode;
	}

	public void setCultureScoreFull(Double cultureScoreFull) {
		this.cultureScoreFull = cultureScoreFull;
	}

	public void setExpressionStr(String expressionStr) {
		this.expressionStr = expressionStr;
	}

	public void setModelType(Integer modelType) {
		this.modelType = modelType;
	}

	public void setProfScoreFull(Double profScoreFull) {
		this.profScoreFull = profScoreFull;
	}

	public void setProfTypeList(List<ProfTypeInfo> profTypeList) {
		this.profTypeList = profTypeList;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setWenLiKeList(List<WenLiKeInfo> wenLiKeList) {
		this.wenLiKeList = wenLiKeList;
	}
}
