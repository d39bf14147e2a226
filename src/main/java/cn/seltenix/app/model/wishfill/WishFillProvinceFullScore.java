/*
 * Holds a province's culture and professional full scores; both getters read null as 0.0, so an
 * unset full score cannot be told apart from zero.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillProvinceFullScore implements Serializable {
	private Double cultureScoreFull;                   // 文化满分
	private Double profScoreFull;                      // 专业满分

	public Double getCultureScoreFull() {
		if (null == cultureScoreFull) {
			return 0.0;
		}
		return this.cultureScoreFull;
	}

	public Double getProfScoreFull() {
		if (null == profScoreFull) {
			return 0.0;
		}
		return this.profScoreFull;
	}

	public void setCultureScoreFull(Double cultureScoreFull) {
		this.cultureScoreFull = cultureScoreFull;
	}

	public void setProfScoreFull(Double profScoreFull) {
		this.profScoreFull = profScoreFull;
	}
}
