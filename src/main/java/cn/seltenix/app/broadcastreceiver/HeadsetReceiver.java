/*
 * Turns wired-headset plug broadcasts and Bluetooth ACL link broadcasts into one callback,
 * onHeadsetChanged(is_wire, isAttached), for the listener passed at construction. Wired events
 * carry is_wire true and Bluetooth link events carry false. The other Bluetooth actions handled
 * here are only logged. The receiver keeps no state beyond the listener, so each broadcast is
 * handled on its own.
 */
package cn.seltenix.app.broadcastreceiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 蓝牙广播接收器
 */
public class HeadsetReceiver extends BroadcastReceiver {

    /**
     * Private no-argument constructor, so outside code can only build an instance through the
     * listener constructor.
     */
    private HeadsetReceiver() {
    }

    public HeadsetReceiver(HeadsetListener listener) {
        this.listener = listener;
    }

    private HeadsetListener listener;

    public interface HeadsetListener {
        void onHeadsetChanged(boolean is_wire, boolean isAttached);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {//判断headset是否插入
            // The plug broadcast reports state 0 for unplugged and 1 for plugged; a missing extra
            // or any other value produces no callback.
            if (intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", 0);
                if (0 == state) {
                    Log.e("耳机状态测试", "有线断开了");
                    if (listener!=null) {
                        listener.onHeadsetChanged(true, false);
                    }
                } else if (1 == state) {
                    Log.e("耳机状态测试", "有线连接了");
                    if (listener!=null) {
                        listener.onHeadsetChanged(true, true);
                    }
                }
            }
        } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            Log.e("耳机状态测试", "Device found");

        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            Log.e("耳机状态测试", "Device is now connected");
            // ACL connect and disconnect fire for any remote Bluetooth device, not only headsets,
            // and are reported with is_wire false.
            if (listener!=null) {
                listener.onHeadsetChanged(false, true);
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                .equals(action)) {
            Log.e("耳机状态测试", "Done searching");
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED
                .equals(action)) {
            Log.e("耳机状态测试", "Device is about to disconnect");
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            Log.e("耳机状态测试", "Device has disconnected");
            if (listener!=null) {
                listener.onHeadsetChanged(false, false);
            }
        }
    }
}
