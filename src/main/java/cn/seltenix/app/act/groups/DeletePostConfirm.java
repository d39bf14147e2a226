package cn.seltenix.app.act.groups;

import java.util.HashMap;
import java.util.Map;

import cn.seltenix.app.core.ReqApi;

/**
 * Confirmed deletion of the shown post (own post, or a member's post deleted by the group owner).
 * The result is handled under request code 4010, which closes the detail page.
 */
class DeletePostConfirm implements Runnable {
    final PostDetailMenuListener menuListener;

    DeletePostConfirm(PostDetailMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("postID", menuListener.activity.postInfo.getPostID());
        menuListener.activity.doPost(ReqApi.GroupApi.DELETE_POST, params, null, 4010);
    }
}
