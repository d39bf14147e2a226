// Stand-in for the NetEase IM UI kit (source module of the IM SDK, not served by the registry). Written from the
// app's calls; it shows what the IM SDK stand-in (NIMClient, over ImCloud) holds.
package com.netease.nim.uikit.business.recent;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** The list of recent conversations (name, last message, unread count); a tap opens the chat. */
public class RecentContactsFragment extends Fragment {
    private final List<RecentContact> contacts = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return contacts.size();
            }

            @Override
            public Object getItem(int position) {
                return contacts.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RecentContact c = contacts.get(position);
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(24, 24, 24, 24);
                LinearLayout texts = new LinearLayout(parent.getContext());
                texts.setOrientation(LinearLayout.VERTICAL);
                TextView name = new TextView(parent.getContext());
                UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(c.getContactId());
                name.setText(info != null && info.getName() != null ? info.getName() : c.getContactId());
                TextView content = new TextView(parent.getContext());
                content.setText(c.getContent());
                texts.addView(name);
                texts.addView(content);
                row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                if (c.getUnreadCount() > 0) {
                    TextView unread = new TextView(parent.getContext());
                    unread.setText(String.valueOf(c.getUnreadCount()));
                    unread.setTextColor(Color.WHITE);
                    unread.setBackgroundColor(Color.RED);
                    unread.setPadding(12, 0, 12, 0);
                    row.addView(unread);
                }
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This always opens a one-to-one chat, unlike the kit's list, which opens a team
                // chat for a team conversation and lets the app take the click through a callback.
                NimUIKit.startP2PSession(getActivity(), contacts.get(position).getContactId(), null);
            }
        });
        // The list loads here and on each later refreshList call only, unlike the kit's fragment,
        // which also follows new messages and changed conversations by itself.
        refreshList();
        return list;
    }

    /** Reloads the conversations from the IM SDK. */
    public void refreshList() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                contacts.clear();
                if (result != null) {
                    contacts.addAll(result);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
