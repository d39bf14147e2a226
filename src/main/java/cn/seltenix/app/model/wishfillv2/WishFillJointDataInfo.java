/*
 * Groups the joint-exam model data for one response: a list of expression entries whose element
 * type T the caller picks, the provincial batch lines, and provincial score entries. Each batch
 * line can carry its own schoolList, so schools are reached through the line they sit under.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;
import cn.seltenix.app.model.wishfill.WishFillProvinceScoreListInfo;

/**
 * 分组模拟填报 数据响应对象：联考模型
 */
public class WishFillJointDataInfo<T> implements Serializable {
	/**
	 * The element type is fixed only by the caller's T; nothing here constrains it.
	 */
	private List<T> jointScoreExpressionList;
	private List<WishFillProvinceBatchLineListV2Info> provinceBatchLineList;
	private List<WishFillProvinceScoreListInfo> provinceInfoScoreList;

	public List<T> getJointScoreExpressionList() {
		return jointScoreExpressionList;
	}
	public void setJointScoreExpressionList(List<T> jointScoreExpressionList) {
		this.jointScoreExpressionList = jointScoreExpressionList;
	}

	public List<WishFillProvinceBatchLineListV2Info> getProvinceBatchLineList() {
		return provinceBatchLineList;
	}
	public void setProvinceBatchLineList(List<WishFillProvinceBatchLineListV2Info> provinceBatchLineList) {
		this.provinceBatchLineList = provinceBatchLineList;
	}

	public List<WishFillProvinceScoreListInfo> getProvinceInfoScoreList() {
		return provinceInfoScoreList;
	}
	public void setProvinceInfoScoreList(List<WishFillProvinceScoreListInfo> provinceInfoScoreList) {
		this.provinceInfoScoreList = provinceInfoScoreList;
	}
}
