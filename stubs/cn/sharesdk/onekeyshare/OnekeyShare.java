// Stand-in for ShareSDK (cn.sharesdk, not served by the registry). The share service is not rebuilt here: the
// chosen platform's content is handed to Android's own share sheet.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * The share panel: the user picks a platform, the customizer adjusts the content for it, and the content
 * goes to the system share sheet. The listener hears complete (handed over), error (nothing could take
 * it) or cancel (panel closed).
 */
public class OnekeyShare {
    private static final int ACTION_SHARE = 9;
    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "WechatFavorite", "SinaWeibo"};
    private static final String[] LABELS = {"微信好友", "微信朋友圈", "微信收藏", "新浪微博"};

    private final Platform.ShareParams params = new Platform.ShareParams();
    private ShareContentCustomizeCallback customizer;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setUrl(String url) {
        params.setUrl(url);
        params.setShareType(Platform.SHARE_WEBPAGE);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
        if (params.getUrl() == null) {
            params.setShareType(Platform.SHARE_IMAGE);
        }
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizer) {
        this.customizer = customizer;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(final Context context) {
        new AlertDialog.Builder(context)
                .setItems(LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(context, new Platform(PLATFORMS[which]));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel(null, ACTION_SHARE);
                        }
                    }
                })
                .show();
    }

    private void share(Context context, Platform platform) {
        if (customizer != null) {
            customizer.onShare(platform, params);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        StringBuilder text = new StringBuilder();
        if (params.getTitle() != null) {
            text.append(params.getTitle());
        }
        if (params.getText() != null) {
            text.append(text.length() > 0 ? "\n" : "").append(params.getText());
        }
        String link = params.getUrl() != null && !params.getUrl().isEmpty() ? params.getUrl() : params.getTitleUrl();
        if (link != null && !link.isEmpty() && text.indexOf(link) < 0) {
            text.append(text.length() > 0 ? "\n" : "").append(link);
        }
        if (params.getShareType() == Platform.SHARE_IMAGE && params.getImagePath() != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.getImagePath())));
        } else {
            send.setType("text/plain");
        }
        send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // onComplete fires as soon as the system chooser opens, before the user picks an app
            // or sends anything, and its result map is always empty, whereas ShareSDK calls it
            // once the platform reports the share went through; the picked platform's name only
            // reaches the customizer and the callback here, not the chooser.
            context.startActivity(chooser);
            if (callback != null) {
                callback.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, ACTION_SHARE, e);
            }
        }
    }
}
