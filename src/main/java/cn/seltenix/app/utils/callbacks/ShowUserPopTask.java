/*
 * Acts on the decision about the user popup. When show is true, it builds a full-screen dialog
 * with an identity grid and a category grid, plus skip and submit handlers. The grid listeners
 * record each pick as a header tag and update the submit button. Otherwise it runs the fetching
 * task's callback at once and records in preferences, under a key built from the user id, that the
 * popup check is done.
 */
package cn.seltenix.app.utils.callbacks;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.IdentityAdapter;
import cn.seltenix.app.adapter.TypeAdapter;
import cn.seltenix.app.model.TypeInfo;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ModelListUtils;
import cn.seltenix.app.widget.MyGridView;

import java.util.List;

class ShowUserPopTask implements Runnable {
    final UserPopCallback owner;
    /**
     * Boxed flag; null is treated the same as false.
     */
    final Boolean show;

    ShowUserPopTask(UserPopCallback userPopCallback, Boolean bool) {
        this.owner = userPopCallback;
        this.show = bool;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.show != null && this.show.booleanValue()) {
            View popupView = View.inflate(DeviceUtils.getCurrentContext(), R.layout.layout_v4_user_popup, null);
            TextView skipView = popupView.findViewById(R.id.jump);
            Button submitButton = popupView.findViewById(R.id.submitBtn);
            TextView header1 = popupView.findViewById(R.id.header1);
            TextView header2 = popupView.findViewById(R.id.header2);
            List<TypeInfo> identityList = ModelListUtils.getGradeTypes();
            MyGridView identityGrid = popupView.findViewById(R.id.identityGridView);
            // Identity picks are stored on header1 and category picks on header2, and
            // SubmitClickListener reads the tags in the same order.
            IdentityAdapter identityAdapter = new IdentityAdapter(DeviceUtils.getCurrentContext(), identityList, new IdentityPickListener(this, header1, submitButton, header2));
            identityGrid.setAdapter(identityAdapter);
            List<TypeInfo> typeList = ModelListUtils.getCategoryTypes();
            MyGridView typeGrid = popupView.findViewById(R.id.typeGridView);
            TypeAdapter typeAdapter = new TypeAdapter(DeviceUtils.getCurrentContext(), typeList, new TypePickListener(this, header2, submitButton, header1));
            typeGrid.setAdapter(typeAdapter);
            skipView.setOnClickListener(new SkipClickListener(this));
            submitButton.setOnClickListener(new SubmitClickListener(this, header1, header2));
            DialogUtils.showUserPopFullScreenDialog(popupView);
            // Returning here leaves the callback to the skip and submit handlers.
            return;
        }
        if (this.owner.task.callback != null) {
            this.owner.task.callback.callback();
        }
        Long userId = YksUserBaseModel.getInstance().getUserId();
        // The key joins a fixed prefix and the user id; for example, id 42 gives
        // user_check_pop_select42, and a null id gives user_check_pop_selectnull.
        String prefix = "user_check_pop_select" + userId;
        AppPrefs.putPref(DeviceUtils.getCurrentContext(), prefix, "1");
    }
}
