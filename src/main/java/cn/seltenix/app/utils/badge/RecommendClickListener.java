/*
 * Click handler for the recommend list's more view. It asks fetchAttentionList for as many users
 * as were bound, and RecommendListCallback rebinds the container's rows in place with the result.
 */
package cn.seltenix.app.utils.badge;

import android.view.View;
import android.view.ViewGroup;

import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.callbacks.UserUtils;

import java.util.List;

final class RecommendClickListener implements View.OnClickListener {

    final List<UserExtendDO> users;
    final ViewGroup container;

    RecommendClickListener(List<UserExtendDO> list, ViewGroup container2) {
        this.users = list;
        this.container = container2;
    }

    @Override
    public void onClick(View v) {
        // The count comes from the list captured at bind time, not from the container's current
        // children.
        UserUtils.fetchAttentionList(this.users.size(), new RecommendListCallback(this));
    }
}
