/*
 * Turns a city picker selection into the location text and region codes on CompleteInfoActivity.
 * The result is written to its locationView, provinceCode and cityCode fields.
 */
package cn.seltenix.app.act.user;

import com.lljjcoder.citylist.utils.CityCodeUtils;
import com.lljjcoder.citypickerview.widget.CityPicker;

class CityItemClickListener implements CityPicker.OnCityItemClickListener {

	final CompleteInfoActivity activity;


	CityItemClickListener(
			CompleteInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(String... citySelected) {
		// A null or empty selection leaves all three targets unchanged.
		if (citySelected == null || citySelected.length == 0) {
			return;
		}
		String cName = citySelected[0];
		String cCode = CityCodeUtils.getCodeByCity(cName);
		String cNameFull = null;
		String cCodeFull = null;
		// If a second entry differs from the first, it is appended after a space and its own code
		// becomes cityCode, so ["A","B"] shows "A B". If it matches, cityCode repeats the first
		// code. With a single entry, cityCode is set to null.
		if (citySelected.length > 1) {
			cNameFull = citySelected[1];
			if (!cNameFull.equals(cName)) {
				cName += " " + cNameFull;
				cCodeFull = CityCodeUtils.getCodeByCity(cNameFull);
			} else {
				cCodeFull = cCode;
			}
		}
		activity.locationView.setText(cName);
		activity.provinceCode = cCode;
		activity.cityCode = cCodeFull;
	}

	@Override
	public void onCancel() {
	}
}
