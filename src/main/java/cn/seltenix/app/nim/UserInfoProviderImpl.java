/*
 * Supplies avatars, display names and user info for NIM message notifications, drawing on the UI
 * kit's caches and providers and falling back to bundled default icons.
 */
package cn.seltenix.app.nim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.seltenix.app.R;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

final class UserInfoProviderImpl implements UserInfoProvider {
    final Context context;

    UserInfoProviderImpl(Context context) {
        this.context = context;
    }

    /**
     * For a one-to-one session it uses the user's cached avatar; for a team it uses the team's
     * cached icon, with the group default as fallback. Any other session type goes straight to the
     * single-user default. Returns null if the default drawable is not a BitmapDrawable.
     */
    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionTypeEnum, String accountId) {
        Bitmap bitmap = null;
        int defaultIconResId = R.drawable.nim_avatar_default;
        if (SessionTypeEnum.P2P == sessionTypeEnum) {
            UserInfo userInfo = getUserInfo(accountId);
            if (userInfo != null) {
                // Only the notification bitmap cache is consulted; a miss falls back to the
                // default icon.
                bitmap = NimUIKit.getImageLoaderKit().getNotificationBitmapFromCache(userInfo.getAvatar());
            }
        } else if (SessionTypeEnum.Team == sessionTypeEnum) {
            Team team = NimUIKit.getTeamProvider().getTeamById(accountId);
            if (team != null) {
                bitmap = NimUIKit.getImageLoaderKit().getNotificationBitmapFromCache(team.getIcon());
            }
            defaultIconResId = R.drawable.nim_avatar_group;
        }
        if (bitmap == null) {
            Drawable drawable = context.getResources().getDrawable(defaultIconResId);
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return bitmap;
    }

    /**
     * Prefers the contact alias; in team sessions an empty alias falls back to the team nickname.
     * Other session types and empty names give null.
     */
    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        String nickname = null;
        if (sessionType == SessionTypeEnum.P2P) {
            nickname = NimUIKit.getContactProvider().getAlias(account);


        } else if (sessionType == SessionTypeEnum.Team) {
            nickname = NimUIKit.getContactProvider().getAlias(account);
            if (TextUtils.isEmpty(nickname)) {
                nickname = TeamHelper.getTeamNick(sessionId, account);
            }
        }
        // 返回null，交给sdk处理

        return TextUtils.isEmpty(nickname) ? null : nickname;
    }

    @Override
    public UserInfo getUserInfo(String account) {
        // Delegates to the UI kit's user info provider; getAvatarForMessageNotifier uses it for
        // one-to-one sessions.
        return NimUIKit.getUserInfoProvider().getUserInfo(account);
    }


}
