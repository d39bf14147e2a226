/*
 * Handles a picked location. It builds a display name from the province, adding the city when the
 * city differs, and looks up codes for both. It then shows the name and posts the name and both
 * codes to the server.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.core.ReqApi;

import com.lljjcoder.citylist.utils.CityCodeUtils;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.util.HashMap;
import java.util.Map;

class ProfileCityPickCallback implements CityPicker.OnCityItemClickListener {
    final ProfileActivity activity;
    ProfileCityPickCallback(ProfileActivity activity) {
        this.activity = activity;
    }
    /**
     * @param proCityArea 0: province 1: city
     */
    @Override
    public void onSelected(String... proCityArea) {
        // A null or empty selection is ignored, so nothing is shown or sent.
        if (proCityArea != null && proCityArea.length != 0) {
            String name = proCityArea[0];
            String proviceCode = CityCodeUtils.getCodeByCity(name);
            String cityCode;
            // For ["P","C"] the name is "P C" and cityCode comes from C; for ["P","P"] the name
            // stays "P" and cityCode reuses the province code; a single entry sends a null
            // cityCode.
            if (proCityArea.length > 1) {
                if (!proCityArea[1].equals(proCityArea[0])) {
                    String city = proCityArea[1];
                    name += " " + city;
                    cityCode = CityCodeUtils.getCodeByCity(city);
                } else {
                    cityCode = proviceCode;
                }
            } else {
                cityCode = null;
            }
            // 显示city
            activity.locationView.setText(name);
            // 更新服务器数据
            Map<String, Object> params = new HashMap<>();
            params.put("provCityName",name);
            params.put("proviceCode",proviceCode);
            params.put("cityCode",cityCode);
            activity.doPost(ReqApi.GroupApi.ADDINFO, params, null, 1);
        }
    }

    @Override
    public void onCancel() {
    }
}
