package cn.seltenix.app.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.db.LocalMsgDao;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.model.YksUserBaseModel;

import java.util.List;
import java.util.Map;

public class UniversityCertHelper {

    public static void showUniversityCertDialog(Activity activity, String url) {
        Long userId = YksUserBaseModel.getInstance().getUserId();
        if (userId == null) return;
        // The key includes the user id, so each account is prompted once; user 42 uses
        // user_university_certification_42.
        String key = "user_university_certification_" + userId;
        if (AppPrefs.getBoolPref(key)) return;

        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_university_certification, null);
        View.OnClickListener listener = new UrlClickListener(url);
        layout.findViewById(R.id.goToCertify).setOnClickListener(listener);
        DialogUtils.showLayoutDialog(layout);
        // The flag is written as soon as the dialog is shown, not when the button is clicked, so
        // dismissing the dialog also counts.
        AppPrefs.putPref(activity, key, true);
    }

    public static void openPendingInfo() {
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null) return;
        if (!app.isLoggedIn()) return;
        List<MsgInfo> msgInfos = LocalMsgDao.queryUnreadIdentifyMsgs();
        if (ListUtils.isEmpty(msgInfos)) return;
        MsgInfo msgInfo = msgInfos.get(0);
        Map<String, String> params = StringUtils.extractQueryParams(msgInfo.getUrl());
        if (params == null) return;
        String infoId = params.get("infoID");
        if (infoId == null) return;
        // Posted through DeviceUtils.runOnUiThread, so it is dropped when no activity is held.
        DeviceUtils.runOnUiThread(new OpenInfoRunnable(infoId));
    }
}
