// Stand-in for the NetEase IM UI kit (source module of the IM SDK, not served by the registry). Written from the
// app's calls; it shows what the IM SDK stand-in (NIMClient, over ImCloud) holds.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A one-to-one chat: the contact's name, the app's title-bar buttons, the messages, a send box and input actions. */
public class P2PMessageActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_ANCHOR = "anchor";

    private String account;
    private ArrayAdapter<String> messages;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        title = new TextView(this);
        showTitle();
        if (account != null && NimUIKit.getUserInfoProvider().getUserInfo(account) == null) {
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                    .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                        @Override
                        public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                            showTitle();
                        }
                    });
        }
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
        ListView list = new ListView(this);
        // Each message here is one plain "name: content" text line in a simple list, so message
        // viewholders such as MsgViewHolderFile take no part, unlike the kit, which draws every
        // message through the viewholder for its type.
        messages = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(messages);
        LinearLayout inputBar = new LinearLayout(this);
        final EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("\u53d1\u9001");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                // The kit sends nothing for an empty box.
                if (text.trim().isEmpty()) {
                    return;
                }
                IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
                NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        if (code == 200) {
                            input.setText("");
                        }
                        loadMessages();
                    }
                });
            }
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send);
        root.addView(titleBar);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputBar);
        root.addView(actionsBar);
        setContentView(root);
        // The list is filled only here and after each send, and no receive observer is registered,
        // so the peer's new messages appear only at the next reload, unlike the kit's chat, which
        // adds them as they arrive.
        loadMessages();
    }

    private void showTitle() {
        UserInfo info = account == null ? null : NimUIKit.getUserInfoProvider().getUserInfo(account);
        title.setText(info != null && info.getName() != null ? info.getName() : account);
    }

    /** The conversation's messages, oldest first, each with its sender's name. */
    private void loadMessages() {
        NIMClient.getService(MsgService.class).queryMessageList(account, SessionTypeEnum.P2P, 0, 100)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        messages.clear();
                        if (result == null) {
                            return;
                        }
                        for (IMMessage m : result) {
                            UserInfo from = NimUIKit.getUserInfoProvider().getUserInfo(m.getFromAccount());
                            String name = from != null && from.getName() != null ? from.getName() : m.getFromAccount();
                            messages.add(name + ": " + m.getContent());
                        }
                    }
                });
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
