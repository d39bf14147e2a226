/*
 * Sets up the NIM UIKit chat session: init registers message view holders, the session listener,
 * forward and revoke filters and a revoke observer, then installs a shared P2P customization. That
 * customization offers file sending, stickers and one options button. Pressing the button sets the
 * first menu label from the contact's blacklist state. It then queries recent contacts so
 * PinMenuCallback can set the second label and show the menu, and PopupMenuActionHandler acts on
 * the choice.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.nim.TipMsgViewHolder;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.FileAction;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFile;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import java.util.ArrayList;

public class SessionUiConfig {

    /**
     * buildP2PCustomization creates this object on first use and returns the same object on later
     * calls.
     */
    private static SessionCustomization sessionCustomization = null;

    public static void init() {
        registerViewHolders();

        setSessionListener();

        // 设置转发过滤器
        setForwardFilter();

        // 设置消息撤回过滤器
        setRevokeFilter();

        // 监听被消息撤回通知
        observeRevokeMessages();

        NimUIKit.setCommonP2PSessionCustomization(buildP2PCustomization());
    }

    private static SessionCustomization buildP2PCustomization() {
        if (sessionCustomization == null) {
            sessionCustomization = new SessionCustomization();

            ArrayList<BaseAction> actions = new ArrayList<BaseAction>();
            actions.add(new FileAction());
            sessionCustomization.actions = actions;

            sessionCustomization.withSticker = true;

            ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<SessionCustomization.OptionsButton>();
            SessionCustomization.OptionsButton moreButton = new SessionCustomization.OptionsButton() {

                @Override
                public void onClick(final Context context, final View view, final String contactId) {
                    // Clones the default labels so that writing slots 0 and 1 leaves them
                    // unchanged for later menus.
                    final String[] menuLabels = PostTypeConfig.sessionMenuItems.clone();
                    // Slot 0 gets one of the two labels that PopupMenuActionHandler matches at
                    // position 0.
                    if (NIMClient.getService(FriendService.class).isInBlackList(contactId)) {
                        menuLabels[0] = "\u53d6\u6d88\u62c9\u9ed1";
                    } else {
                        menuLabels[0] = "\u62c9\u9ed1";
                    }
                    // The menu appears only after the asynchronous recent-contact query returns.
                    // This button is passed along as the menu item.
                    NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new PinMenuCallback(this, contactId, menuLabels, context));
                }
            };
            moreButton.iconId = R.mipmap.ic_more_style_2;
            buttons.add(moreButton);

            sessionCustomization.buttons = buttons;
        }

        return sessionCustomization;
    }

    private static void setForwardFilter() {
        NimUIKit.setMsgForwardFilter(new AlwaysIgnoreForwardFilter());
    }

    private static void setRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new NeverIgnoreRevokeFilter());
    }

    private static void observeRevokeMessages() {
        // The true argument registers the observer for revoke notifications.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }

    private static void registerViewHolders() {
        NimUIKit.registerTipMsgViewHolder(TipMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(FileAttachment.class, MsgViewHolderFile.class);
    }

    private static void setSessionListener() {
        NimUIKit.setSessionListener(new SessionListener());
    }
}
