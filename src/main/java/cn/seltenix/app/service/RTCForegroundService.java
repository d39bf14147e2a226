/*
 * Posts an ongoing, low-importance notification and promotes the service to the foreground on each
 * start, then drops the notification when the service is destroyed. Each start copies the starting
 * intent's extras into an intent for AliRTCPlayerActivity and wraps it in a PendingIntent, so the
 * latest extras win. It returns START_NOT_STICKY and refuses binding.
 */
package cn.seltenix.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import cn.seltenix.app.act.rtcplayer.AliRTCPlayerActivity;

/**
 * Keeps the video exam running in the foreground once the channel is joined (started by
 * RtcEngineEventListener with the player's extras, stopped by AliRTCPlayerActivity.finish). Its
 * notification leads back to the player.
 */
public class RTCForegroundService extends Service {
    private static final String CHANNEL_ID = "rtc";
    private static final int NOTIFICATION_ID = 1101;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from API 26. Creating the same channel id again on
        // later starts does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "视频考试", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        Intent playerIntent = new Intent(this, AliRTCPlayerActivity.class);
        // Extras are copied only when present; with none, the player opens with an empty intent.
        if (intent != null && intent.getExtras() != null) {
            playerIntent.putExtras(intent.getExtras());
        }
        // SINGLE_TOP reuses the player if it is already on top instead of stacking a second copy.
        playerIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each start overwrite the extras of the
        // same PendingIntent. FLAG_IMMUTABLE is required for apps targeting Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, playerIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("视频考试")
                .setContentText("视频考试进行中")
                .setSmallIcon(getApplicationInfo().icon)
                .setOngoing(true)
                .setContentIntent(contentIntent)
                .build();
        // Reusing the fixed id 1101 makes repeated starts update one notification instead of
        // adding more.
        startForeground(NOTIFICATION_ID, notification);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // true removes the notification along with the foreground state.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
