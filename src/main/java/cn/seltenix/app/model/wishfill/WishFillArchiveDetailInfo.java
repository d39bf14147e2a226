/*
 * Carries the archive detail for one choice: the minimum archive score for this year and last
 * year, and an estimated minimum. It also holds the total score both as a number and as a
 * Chinese-labelled string, the archive mode and rule as text, and the big/small year marker with
 * its score gap. A data year and a list of per-province joint archive entries complete the record.
 * All fields are plain nullable values with no derivation between them. This class does not keep
 * the string form of the total score in step with archiveZHScore.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <p>
 * 投档详情信息。
 *
 */
public class WishFillArchiveDetailInfo implements Serializable {

	private String archiveChineseZHScoreStr; // 投档中文总分字符串。

	private Double archiveMinScore; // 本省投档最低分。

	private String archiveMode; // 投档模式

	private String archiveRule; // 投档规则。

	private Double archiveZHScore; // 投档总分。

	/**
	 * Integer marker rather than a boolean; its codes are not defined here, and null means not
	 * provided.
	 */
	private Integer bigSmallYearScore; // 投档大小年。

	private Double bigSmallYearScoreDiffer; // 投档大小分差。

	private Integer dataYear; // 数据年份。

	/**
	 * Stored independently of archiveMinScore; any year-over-year difference is left to the caller
	 * to compute.
	 */
	private Double lastYearArchiveMinScore; // 去年的投档最低分。

	private Double preArchiveScoreMin; // 预估投档最低分。

	/**
	 * Stored and returned as the same list reference, so changes made through the getter reach
	 * this object.
	 */
	private List<WishFillProvinceJointArchivesInfo> provinceJointArchivesList; // 省联考投档列表。

	public String getArchiveChineseZHScoreStr() {
		return archiveChineseZHScoreStr;
	}

	public Double getArchiveMinScore() {
		return archiveMinScore;
	}

	public String getArchiveMode() {
		return archiveMode;
	}

	public String getArchiveRule() {
		return archiveRule;
	}

	public Double getArchiveZHScore() {
		return archiveZHScore;
	}

	public Integer getBigSmallYearScore() {
		return bigSmallYearScore;
	}

	public Double getBigSmallYearScoreDiffer() {
		return bigSmallYearScoreDiffer;
	}

	public Integer getDataYear() {
		return dataYear;
	}

	public Double getLastYearArchiveMinScore() {
		return lastYearArchiveMinScore;
	}

	public Double getPreArchiveScoreMin() {
		return preArchiveScoreMin;
	}

	public List<WishFillProvinceJointArchivesInfo> getProvinceJointArchivesList() {
		return provinceJointArchivesList;
	}

	public void setArchiveChineseZHScoreStr(String archiveChineseZHScoreStr) {
		this.archiveChineseZHScoreStr = archiveChineseZHScoreStr;
	}

	public void setArchiveMinScore(Double archiveMinScore) {
		this.archiveMinScore = archiveMinScore;
	}

	public void setArchiveMode(String archiveMode) {
		this.archiveMode = archiveMode;
	}

	public void setArchiveRule(String archiveRule) {
		this.archiveRule = archiveRule;
	}

	public void setArchiveZHScore(Double archiveZHScore) {
		this.archiveZHScore = archiveZHScore;
	}

	public void setBigSmallYearScore(Integer bigSmallYearScore) {
		this.bigSmallYearScore = bigSmallYearScore;
	}

	public void setBigSmallYearScoreDiffer(Double bigSmallYearScoreDiffer) {
		this.bigSmallYearScoreDiffer = bigSmallYearScoreDiffer;
	}

	public void setDataYear(Integer dataYear) {
		this.dataYear = dataYear;
	}

	public void setLastYearArchiveMinScore(Double lastYearArchiveMinScore) {
		this.lastYearArchiveMinScore = lastYearArchiveMinScore;
	}

	public void setPreArchiveScoreMin(Double preArchiveScoreMin) {
		this.preArchiveScoreMin = preArchiveScoreMin;
	}

	public void setProvinceJointArchivesList(List<WishFillProvinceJointArchivesInfo> provinceJointArchivesList) {
		this.provinceJointArchivesList = provinceJointArchivesList;
	}
}
