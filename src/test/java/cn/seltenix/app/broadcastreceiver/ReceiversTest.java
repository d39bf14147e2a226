/*
 * Drives the network, home-key and headset receivers by calling onReceive directly with intents
 * built under Robolectric. Each listener callback is recorded as a string in the shared heard
 * list, and each test compares that list with the expected order at the end. The network test
 * fakes connectivity through the shadow ConnectivityManager and moves the main looper's clock
 * forward so that delayed reports fire. The second test checks which close-system-dialog reasons
 * and which headset intents reach their listeners.
 */
package cn.seltenix.app.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The receivers that the course player, the e-book reader and the exam recording register. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * The application context is used both as the receiver context and to reach the connectivity
     * service that setNetwork shadows.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance per test method, so this list starts empty in each test.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * When connected is true, a connected Wi-Fi NetworkInfo becomes the active network; when it is
     * false, the active network is null, which reads as no connection.
     */
    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    // A network change is told once it has held for two seconds, and only when it changed
    @Test
    public void networkReceiverTellsAChangedStateAfterItSettles() {
        NetworkStateReceiver receiver = new NetworkStateReceiver();
        receiver.setListener(new NetworkStateReceiver.NetworkListener() {
            @Override
            public void onConnected() {
                heard.add("connected");
            }

            @Override
            public void onDisconnected() {
                heard.add("disconnected");
            }
        });
        // Granted at install on a device (declared in the manifest).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        // The intent carries no extras, so connected or disconnected can only come from the active
        // network that setNetwork installed before each broadcast.
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        setNetwork(true);
        receiver.onReceive(app, change);
        // At 1500 ms the state has not held for two seconds, so nothing may be reported yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(0, heard.size());
        // Another 600 ms brings the total to 2100 ms, past the two-second hold, so "connected" is
        // reported; the second broadcast then repeats the same state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        receiver.onReceive(app, change);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The switch to no active network must still be reported after it settles.
        setNetwork(false);
        receiver.onReceive(app, change);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Only two entries are expected, which proves that the repeated connected broadcast was
        // not reported a second time.
        assertEquals(List.of("connected", "disconnected"), heard);
    }

    // The home and recent-apps keys stop a recording; a wired or bluetooth headset change is told
    @Test
    public void homeKeyAndHeadsetReceiversTellTheirListeners() {
        HomeKeyReceiver home = new HomeKeyReceiver();
        home.setListener(key -> heard.add(key));
        // "voiceinteraction" is sent as well but is missing from the expected list, so only the
        // home and recent-apps reasons may reach the listener.
        for (String reason : new String[] {"homekey", "recentapps", "voiceinteraction"}) {
            home.onReceive(app, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        }
        // The listener gets a wired flag and an attached flag, recorded as "wired/attached".
        HeadsetReceiver headset = new HeadsetReceiver((wired, attached) -> heard.add(wired + "/" + attached));
        // Plug state 1 is expected as true/true and state 0 as true/false; a bluetooth ACL
        // connection is expected as false/true.
        headset.onReceive(app, new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        headset.onReceive(app, new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        headset.onReceive(app, new Intent(BluetoothDevice.ACTION_ACL_CONNECTED));
        assertEquals(List.of("homekey", "recentapps", "true/true", "true/false", "false/true"), heard);
    }
}
