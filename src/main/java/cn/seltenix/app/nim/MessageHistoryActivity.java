/*
 * Shows up to PAGE_SIZE messages of one conversation in a plain ListView. start packs the account
 * and session type into the intent, and onCreate reads them back and asks the IM SDK's MsgService
 * for the list. When the asynchronous callback succeeds, it replaces the adapter's rows with
 * "sender: text" strings. The adapter is the state shared between onCreate and that callback.
 */
package cn.seltenix.app.nim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.seltenix.app.act.BaseActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The message history of one conversation (opened from a contact's menu): each message as
 * "sender: text", oldest first.
 */
public class MessageHistoryActivity extends BaseActivity {
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_TYPE = "type";
    /**
     * Limit passed to queryMessageList; no further page is ever requested, so older messages past
     * this count are not shown.
     */
    private static final int PAGE_SIZE = 100;

    private ArrayAdapter<String> adapter;

    public static void start(Context context, String account, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, MessageHistoryActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        // SessionTypeEnum is an enum, so it travels as a Serializable extra and is read back with
        // getSerializableExtra.
        intent.putExtra(EXTRA_TYPE, sessionType);
        // A non-activity context such as the application has no task to start into, and Android
        // requires FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "聊天记录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        // Backed by a growable ArrayList because clear and addAll below need a list that can
        // change size.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        setContentView(listView);

        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        SessionTypeEnum sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        // Without both extras nothing is queried, and the list stays empty.
        if (account == null || sessionType == null) {
            return;
        }
        NIMClient.getService(MsgService.class).queryMessageList(account, sessionType, 0L, PAGE_SIZE)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        // 200 is the success code; any other code or a null list leaves the
                        // current rows as they are.
                        if (code != 200 || messages == null) {
                            return;
                        }
                        List<String> rows = new ArrayList<String>();
                        for (IMMessage message : messages) {
                            String text = message.getContent();
                            // A null content becomes empty text, so the row reads "sender: "
                            // instead of "sender: null".
                            rows.add(message.getFromAccount() + ": " + (text == null ? "" : text));
                        }
                        // Clearing first makes a repeated result replace the rows instead of
                        // appending to them; by default each change also refreshes the list view.
                        adapter.clear();
                        adapter.addAll(rows);
                    }
                });
    }
}
