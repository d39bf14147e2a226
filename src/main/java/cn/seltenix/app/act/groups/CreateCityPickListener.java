package cn.seltenix.app.act.groups;

import com.lljjcoder.citypickerview.widget.CityPicker;

class CreateCityPickListener implements CityPicker.OnCityItemClickListener {
    final GroupsCreateActivity activity;

    CreateCityPickListener(GroupsCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String... strArr) {
        // A null or empty selection leaves the text unchanged.
        if (strArr != null && strArr.length != 0) {
            String str = strArr[0];
            // The second level is added only when it differs: "北京市","北京市" gives "北京市"; "广东省","广州市"
            // gives "广东省 广州市".
            if (strArr.length > 1 && !strArr[1].equals(strArr[0])) {
                str = str + " " + strArr[1];
            }
            activity.locationText.setText(str);
        }
    }

    @Override
    public void onCancel() {
    }
}
