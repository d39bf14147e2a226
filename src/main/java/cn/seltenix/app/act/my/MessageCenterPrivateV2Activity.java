/*
 * Private message screen built around the NIM recent-contacts fragment. initData asks the NIM
 * UserService to refetch info for every account it already holds locally. On each resume the
 * screen checks the NIM login, refreshes the recent list and sets the chatting account to "all";
 * onPause resets that setting to none. The right-hand button opens a popup menu whose choice goes
 * to UnreadCountDialogListener. Launch and new intents are parsed only to log any notification
 * content they carry.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.nim.NimLoginManager;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ListUtils;

import com.google.gson.Gson;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageCenterPrivateV2Activity extends BaseActivity {

    private ImageView rightView;
    RecentContactsFragment recentContactsFragment;

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // When notification content is present, it is only written to the log as JSON; nothing
        // else here reads it.
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            ArrayList arraylist = (ArrayList) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            Log.d("message", (new Gson()).toJson(arraylist));
        }
    }

    @Override
    public void initData() {
        List<NimUserInfo> list = NIMClient.getService(UserService.class).getAllUserInfo();
        // Nothing is fetched when no user info is held locally.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        List<String> accounts = new ArrayList<>();
        for (Iterator<NimUserInfo> iterator = list.iterator(); iterator.hasNext();) {
            UserInfo info = iterator.next();
            // Accounts with an empty name are skipped, so the fetch receives only non-empty ids;
            // the results go to UserInfoCallback.
            if (!TextUtils.isEmpty(info.getAccount()))
                accounts.add(info.getAccount());
        }

        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new UserInfoCallback(this));
    }

    @Override
    public void initViews() {
        rightView = (ImageView) findViewById(R.id.rightView);
        rightView.setImageResource(R.mipmap.ic_more_style_2);
        recentContactsFragment = (RecentContactsFragment) getSupportFragmentManager().findFragmentById(R.id.recent_contacts_fragment);
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }
        if (view.getId() == R.id.rightView
                || view.getId() == R.id.right_layout) {
            // The popup receives a clone of the shared menu array, so changes to that copy leave
            // ActionSheetItems.moreMenuItems as it is. DeviceUtils is pointed at this activity
            // before the popup is shown.
            String as[] = (String[]) ActionSheetItems.moreMenuItems.clone();
            DeviceUtils.setContext(this);
            DialogUtils.showPopuMenu(as, new UnreadCountDialogListener(this));
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_message_center_private_v2);
        if (bundle != null) {
            // On a restore from saved state, the launching intent is replaced by an empty one, so
            // its notification extras are not parsed a second time.
            setIntent(new Intent());
        }
        parseIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the chatting account to none, undoing the "all" value that onResume set.
        NIMClient.getService(MsgService.class)
                .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login is checked again on every resume, with PrivateV2RefreshListener as the callback.
        // The fragment list is also refreshed directly when initViews found the fragment.
        NimLoginManager.checkLogin(true, new PrivateV2RefreshListener(this));
        if (recentContactsFragment != null)
            recentContactsFragment.refreshList();
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
    }

    @Override
    public String getPageName() {
        return "\u79C1\u4FE1";
    }
}
