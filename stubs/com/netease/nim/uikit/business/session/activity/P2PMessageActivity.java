// Stand-in for the NetEase IM UI kit (source module of the IM SDK, not served by the registry). Written from the
// app's calls; it shows what this device knows, as no IM server is rebuilt here.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** A one-to-one chat: the contact's name, the app's title-bar buttons and input actions. */
public class P2PMessageActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_ANCHOR = "anchor";

    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        TextView title = new TextView(this);
        UserInfo info = account == null ? null : NimUIKit.getUserInfoProvider().getUserInfo(account);
        title.setText(info != null && info.getName() != null ? info.getName() : account);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout actionsBar = new LinearLayout(this);

        SessionCustomization customization = NimUIKit.getCommonP2PSessionCustomization();
        if (customization != null && customization.buttons != null) {
            for (final SessionCustomization.OptionsButton button : customization.buttons) {
                ImageButton b = new ImageButton(this);
                b.setImageResource(button.iconId);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        button.onClick(P2PMessageActivity.this, v, account);
                    }
                });
                titleBar.addView(b);
            }
        }
        if (customization != null && customization.actions != null) {
            for (final BaseAction action : customization.actions) {
                action.setActivity(this);
                ImageButton b = new ImageButton(this);
                b.setImageResource(action.getIconResId());
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.onClick();
                    }
                });
                actionsBar.addView(b);
            }
        }
        root.addView(titleBar);
        root.addView(actionsBar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.P2P);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }
}
