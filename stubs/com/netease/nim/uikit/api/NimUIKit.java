// Stand-in for the NetEase IM UI kit (source module of the IM SDK, not served by the registry). Written from the
// app's calls; it shows what the IM SDK stand-in (NIMClient, over ImCloud) holds.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.netease.nim.uikit.api.model.contact.ContactProvider;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.session.MsgForwardFilter;
import com.netease.nim.uikit.api.model.session.MsgRevokeFilter;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class NimUIKit {
    /**
     * These fields through tipViewHolder are only stored by their setters, and nothing here reads
     * them apart from the P2P customization, unlike the kit, whose chat screens and push sending
     * use them.
     */
    private static Context context;
    private static String account;
    private static LocationProvider locationProvider;
    private static CustomPushContentProvider pushContentProvider;
    private static SessionCustomization p2pCustomization;
    private static MsgForwardFilter forwardFilter;
    private static MsgRevokeFilter revokeFilter;
    private static SessionEventListener sessionListener;
    private static Class<? extends MsgViewHolderBase> tipViewHolder;
    /**
     * This map is also only recorded, unlike the kit, whose message list uses it to pick the view
     * holder for each attachment type.
     */
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    private static final ImageLoaderKit imageLoaderKit = new ImageLoaderKit();

    /** Profiles come from the IM SDK's copies on this device. */
    private static final IUserInfoProvider userInfoProvider = new IUserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String acc) {
            return NIMClient.getService(UserService.class).getUserInfo(acc);
        }
    };

    /** No contact list is kept here, so nobody has an alias. */
    private static final ContactProvider contactProvider = new ContactProvider() {
        @Override
        public String getAlias(String acc) {
            // This always gives null, unlike the kit's default, which gives the alias set on a
            // friend.
            return null;
        }
    };

    /** No team is known on this device. */
    private static final TeamProvider teamProvider = new TeamProvider() {
        @Override
        public Team getTeamById(String teamId) {
            // This always gives null, unlike the kit, which looks the team up in the IM SDK's
            // local team data.
            return null;
        }
    };

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        pushContentProvider = provider;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        p2pCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return p2pCustomization;
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        forwardFilter = filter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        revokeFilter = filter;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        tipViewHolder = viewHolder;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachment,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attachment, viewHolder);
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static ImageLoaderKit getImageLoaderKit() {
        return imageLoaderKit;
    }

    /** Opens the one-to-one chat with an account; anchor, if given, is the message to scroll to. */
    public static void startP2PSession(Context ctx, String sessionId, IMMessage anchor) {
        Intent intent = new Intent(ctx, P2PMessageActivity.class);
        intent.putExtra(P2PMessageActivity.EXTRA_ACCOUNT, sessionId);
        if (anchor != null) {
            intent.putExtra(P2PMessageActivity.EXTRA_ANCHOR, anchor);
        }
        if (!(ctx instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /** Avatars the kit has loaded, by URL (this stand-in loads none, so the app falls back to its defaults). */
    public static class ImageLoaderKit {
        private final LruCache<String, Bitmap> cache = new LruCache<>(32);

        public Bitmap getNotificationBitmapFromCache(String url) {
            return url == null ? null : cache.get(url);
        }
    }
}
