/*
 * Any item tap, whatever its position, closes the open dialog and asks
 * MessageCenterPrivateActivity to clear letters with this letter's linked user.
 */
package cn.seltenix.app.act.my;

import android.view.View;
import android.widget.AdapterView;

import cn.seltenix.app.model.user.LetterInfo;
import cn.seltenix.app.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信条目点击
 */
class PrivateLetterItemClickListener implements AdapterView.OnItemClickListener {
    final MessageCenterPrivateActivity activity;
    final LetterInfo letterInfo;

    PrivateLetterItemClickListener(MessageCenterPrivateActivity activity, LetterInfo letterInfo) {
        this.activity = activity;
        this.letterInfo = letterInfo;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DialogUtils.closeDialog();
        // The linked user ID is wrapped in a one-element list because clearLetters takes a list of
        // IDs.
        List<String> ids = new ArrayList<String>();
        ids.add(letterInfo.getLinkUserID());
        activity.clearLetters(ids);
    }
}
