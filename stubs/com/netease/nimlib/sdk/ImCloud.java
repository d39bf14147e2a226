// Stand-in for NetEase IM's cloud (not served by any registry), in this process: the accounts that the app's backend
// creates through the cloud's server API (account id, token, name, avatar) and the messages sent between them. The
// backend stand-in creates accounts here; the SDK stand-in (NIMClient) signs in against them and sends through it.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ImCloud {
    private ImCloud() {
    }

    private static final Map<String, String[]> accounts = new LinkedHashMap<>();
    private static final List<Message> messages = new ArrayList<>();

    /** One P2P text message; its session, seen from the signed-in account, is the other side. */
    public static final class Message implements IMMessage {
        final String uuid = UUID.randomUUID().toString();
        String from;
        final String to;
        final String text;
        long time;
        boolean read;

        public Message(String from, String to, String text, long time) {
            this.from = from;
            this.to = to;
            this.text = text;
            this.time = time;
        }

        @Override
        public String getSessionId() {
            return from == null || from.equals(NIMClient.account()) ? to : from;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return SessionTypeEnum.P2P;
        }

        @Override
        public String getFromAccount() {
            return from;
        }

        @Override
        public MsgAttachment getAttachment() {
            return null;
        }

        @Override
        public String getContent() {
            return text;
        }

        @Override
        public long getTime() {
            return time;
        }
    }

    /** The server API's account creation: a known account keeps its first token and takes the new name and avatar. */
    public static synchronized String createAccount(String accid, String token, String name, String avatar) {
        String[] a = accounts.get(accid);
        if (a == null) {
            a = new String[]{token, name, avatar};
            accounts.put(accid, a);
        } else {
            a[1] = name;
            a[2] = avatar;
        }
        return a[0];
    }

    static synchronized boolean tokenMatches(String accid, String token) {
        String[] a = accid == null ? null : accounts.get(accid);
        return a != null && a[0].equals(token);
    }

    static synchronized boolean exists(String accid) {
        return accounts.containsKey(accid);
    }

    /** {name, avatar} of an account, or null. */
    static synchronized String[] profile(String accid) {
        String[] a = accounts.get(accid);
        return a == null ? null : new String[]{a[1], a[2]};
    }

    static synchronized void setProfile(String accid, String name, String avatar) {
        String[] a = accounts.get(accid);
        if (a != null) {
            a[1] = name;
            a[2] = avatar;
        }
    }

    /** Delivers a message between two accounts the cloud knows; false when either is unknown. */
    public static synchronized boolean send(Message m) {
        if (!accounts.containsKey(m.from) || !accounts.containsKey(m.to)) {
            return false;
        }
        messages.add(m);
        return true;
    }

    static synchronized void remove(Message m) {
        messages.remove(m);
    }

    /** The messages an account sent or received, oldest first. */
    static synchronized List<Message> messagesOf(String accid) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) {
            if (accid.equals(m.from) || accid.equals(m.to)) {
                out.add(m);
            }
        }
        out.sort((a, b) -> Long.compare(a.time, b.time));
        return out;
    }

    /** Marks what the peer sent to the reader as read. */
    static synchronized void markRead(String reader, String peer) {
        for (Message m : messages) {
            if (reader.equals(m.to) && (peer == null || peer.equals(m.from))) {
                m.read = true;
            }
        }
    }
}
