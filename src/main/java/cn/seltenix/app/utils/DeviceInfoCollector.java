/*
 * Gathers a snapshot of hardware, audio, power and network state into a DeviceInfo and serializes
 * it to JSON in collectDeviceInfo. Most probes read the shared context from
 * DeviceUtils.getCurrentContext and fall back to 0 or false when it is null. Only getNetworkSpeed
 * keeps instance state: it compares the current traffic total with the one from the previous call,
 * so it must be called repeatedly on the same instance.
 */
package cn.seltenix.app.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import cn.seltenix.app.model.DeviceInfo;
import cn.seltenix.app.utils.storage.StorageUtils;

import java.math.BigDecimal;

public class DeviceInfoCollector {
    private float lastRate = 0;
    private long lastTotalRxBytes = 0;
    /**
     * Previous traffic total in KB and the time it was read, in epoch milliseconds.
     * getNetworkSpeed updates both, and both start at 0.
     */
    private float lastTotalKb = 0;
    private long lastTimeStamp = 0;

    public static String collectDeviceInfo(){
        //电量
        int battery = getBatteryLevel();
        //剩余内存
        long freeStorage = StorageUtils.getAvailableStorageBytes();
        // Converts bytes to MiB by two integer divisions, e.g. 3,221,225,472 bytes becomes 3072.
        // Fractions are dropped.
        freeStorage = (freeStorage / 1024) / 1024;
        //耳机
        boolean headsetConnected = hasHeadset();
        //充电
        boolean charging = isCharging();
        //大屏幕设备
        boolean pad = isPad();
        //麦克风
        boolean microPhoneUsed = isMicrophoneInUse();
        //音量
        int volume = getVolumePercent();
        DeviceInfo info = new DeviceInfo();
        info.setRemainingBattery(battery);
        info.setAvailableStorageSize(freeStorage);
        // Boolean probes set their flag to 1 only when true, and a false result leaves the
        // DeviceInfo field as constructed. Flight mode and Wi-Fi below are the exceptions and are
        // set to 0 explicitly.
        if(headsetConnected){
            info.setHeadset(1);
        }
        if(charging){
            info.setCharging(1);
        }
        if(pad){
            info.setPad(1);
        }
        info.setPlatformType(1);
        info.setSdkVersion(Build.VERSION.SDK_INT);
        if(microPhoneUsed){
            info.setMicrophone(1);
        }
        info.setVolume(volume);
        if(isEmulator()){
            info.setSimulator(1);
        }
        if(DeviceUtils.isRooted()){
            info.setRoot(1);
        }
        if(isAirplaneMode()){
            info.setFlightMode(1);
        }else {
            info.setFlightMode(0);
        }
        if(isWifiConnected()){
            info.setWifi(1);
        }else{
            info.setWifi(0);
        }
        return JsonUtils.toJson(info);
    }
    /**
     * 获取手机电池电量百分比
     */
    public static int getBatteryLevel() {
        // BatteryManager.getIntProperty needs API 21. Older devices report the fixed value 80
        // rather than a reading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Context context = DeviceUtils.getCurrentContext();
            if (context == null) {
                return 0;
            }
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            return 80;
        }
    }

    //获取 music 音量
    public static int getVolumePercent() {
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) {
            return 0;
        }
        int result = 0;
        int media_c_volume = 0;

        AudioManager mobilemode = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        int Music_start_volume = mobilemode.getStreamVolume(AudioManager.STREAM_MUSIC);
        int Music_max_volume = mobilemode.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scales the music stream level to 0–100 and truncates, e.g. level 7 of max 15 gives
        // (100/15)·7 ≈ 46.67, so 46.
        media_c_volume = (int) ((100.0f / Music_max_volume) * Music_start_volume);

        System.out.println("Media Max Volume : " + Music_max_volume + "\nMedia Current Volume : " + media_c_volume);
        // Clamps the result to 0..100. A negative value leaves the initial 0.
        if(media_c_volume >= 0){
            result = media_c_volume;
        }
        if(result > 100){
            result = 100;
        }
        return result;
    }

    // 获取蓝牙连接状态
    public static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // True only when an adapter exists, Bluetooth is on and the headset profile reports a
        // connected device.
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()
                    && mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED;
    }

    // is charging?
    public static boolean isCharging() {
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) {
            return false;
        }
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky battery broadcast returns its last Intent
        // without subscribing to updates.
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // EXTRA_PLUGGED is 0 when on battery and non-zero for any power source. A missing extra
        // yields -1, which also counts as charging.
        return status != 0;
    }

    public static boolean hasHeadset(){
        // Either a wired or a Bluetooth headset counts. The wired check needs a context, but the
        // Bluetooth one does not.
        boolean wiredHeadsetOn = isWiredHeadsetOn();
        boolean bluetoothHeadsetConnected = isBluetoothHeadsetConnected();
        return wiredHeadsetOn || bluetoothHeadsetConnected;
    }

    public static boolean isPad(){
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) {
            return false;
        }
        // Keeps only the size bits of screenLayout, so large and xlarge layouts both count as a
        // pad.
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isEmulator(){
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) {
            return false;
        }
        // The method returns true on the first check that hits, in this order: known
        // build-property patterns, no app able to handle a dial Intent, no Bluetooth adapter or an
        // empty adapter name, and no light sensor.
        boolean isEmulator = (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || "QC_Reference_Phone".equals(Build.BOARD)
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HOST.startsWith("Build")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT));
        if (isEmulator) {
            return true;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:123456"));
        intent.setAction(Intent.ACTION_DIAL);
        // True when no activity resolves the dial Intent, which this method treats as an emulator
        // sign.
        boolean canDail = intent.resolveActivity(context.getPackageManager()) == null;
        if (canDail) {
            return true;
        }

        //根据返回值的情况来进行判断模拟器情况
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return true;
        }
        String bluetoothName = bluetoothAdapter.getName();
        if (TextUtils.isEmpty(bluetoothName)) {
            return true;
        }

        SensorManager sensorManager = (android.hardware.SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT); // TYPE_LIGHT表示光线感应器.
        if (sensor == null) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否连接了有线耳机或 USB 音频设备
     */
    public static boolean isWiredHeadsetOn() {
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Below API 23 only the AudioManager flag is available. From API 23 on, all input and
        // output devices are scanned.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {//6.0
            // 如果仅仅是用来判断输出设备(扬声器、耳机)，则用audioManager.isWiredHeadsetOn()方法即可
            return audioManager.isWiredHeadsetOn();
        } else {
            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
            // Returns on the first wired headset, wired headphones or USB audio device. Other
            // types, such as Bluetooth, are ignored here and covered by hasHeadset.
            for (AudioDeviceInfo device : devices) {
                int type = device.getType();
                Log.d("耳机信息", (type + ""));
                if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    Log.d("设备信息", "hasWiredHeadset: found wired headset");
                    return true;
                } else if (type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                    Log.d("设备信息", "hasWiredHeadset: a pair of wired headphone");
                    return true;
                } else if (type == AudioDeviceInfo.TYPE_USB_DEVICE) {
                    Log.d("设备信息", "hasWiredHeadset: found USB audio device");
                    return true;
                }
            }
            return false;
        }
    }

    // 音频处于普通模式（未在通话中）时返回 true
    public static boolean isMicrophoneInUse() {
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Any other mode, such as in-call or communication, gives false.
        return audioManager.getMode() == AudioManager.MODE_NORMAL;
    }

    private float getTrafficKb() {
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) {
            return 0;
        }
        long TotalRxBytes;
        int uid = context.getApplicationInfo().uid;
        float getTrafficKb = 0;
        // Reads the device-wide transmitted byte total whenever per-UID receive stats are
        // supported (not -1) and converts it to KB. Otherwise it returns 0.
        if (TrafficStats.getUidRxBytes(uid) != -1) {
            TotalRxBytes = TrafficStats.getTotalTxBytes();
            getTrafficKb = (float) TotalRxBytes / 1024f;
        }
        return getTrafficKb;
    }

    private static boolean isAirplaneMode() {
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) {
            return false;
        }
        // The default of 0 is used when the setting is absent, so a missing value means airplane
        // mode is off.
        int isAirplaneMode = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        return (isAirplaneMode != 0) ? true : false;
    }

    private static boolean isWifiConnected() {
        try {
            // A null activity throws inside the try. That and any other Throwable caught here
            // yields false.
            Activity activity = DeviceUtils.getActivity();
            ConnectivityManager manager = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (info != null && info.isConnected()) {
                    return true;
                }
            }
        } catch (Exception | Error e) {
        }
        return false;
    }

    public String getNetworkSpeed() {
        float totalKb = getTrafficKb();
        long timeStamp = System.currentTimeMillis();
        // On the first call lastTimeStamp is 0, so diff spans the whole epoch and the speed comes
        // out near 0. A zero or negative diff returns early without updating the stored values.
        long diff = timeStamp - lastTimeStamp;
        if (diff <= 0) {
            return "0 KB/s";
        }
        // KB gained per millisecond times 1000 gives KB/s, e.g. 512 KB more after 1000 ms gives
        // 512.0 KB/s.
        float speed = (((totalKb - lastTotalKb) * 1000) / diff);//毫秒转换
        lastTimeStamp = timeStamp;
        lastTotalKb = totalKb;
        float mspeed;
        if (speed == Float.NaN) {
            return "0 KB/s";
        } else {
            // BigDecimal rounds half-up to two decimals before converting back to float, e.g.
            // 12.3456 becomes 12.35.
            BigDecimal bd = new BigDecimal(speed);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            mspeed = bd.floatValue();
        }

        // From 1024 KB/s up the value is shown in MB/s, also rounded half-up to two decimals, e.g.
        // 2048 KB/s becomes 2.0 MB/s.
        if (speed < 1024) {
            return mspeed + " KB/s";
        } else {
            BigDecimal bd = new BigDecimal((speed / 1024));
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            mspeed = bd.floatValue();

            return mspeed + " MB/s";
        }

    }

}
