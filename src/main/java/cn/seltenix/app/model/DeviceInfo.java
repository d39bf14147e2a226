/*
 * Serializable snapshot of device state, with each reading or flag stored as an int and the free
 * storage as a long. Every field has a plain getter and setter, except that getPlatformType
 * returns 1 whatever was stored. All fields except platformType default to 0.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    //网络状态
    private int wifi;
    //是否连了电源
    private int charging;
    //是否是飞行模式
    private int flightMode;
    //剩余存储空间量
    private long availableStorageSize;
    //当前的音量
    private int volume;
    //平台类型
    private int platformType = 1;
    //系统版本号
    private int sdkVersion;
    //麦克风
    private int microphone;
    //线控
    private int headset;
    //是否是模拟器
    private int simulator;
    //是否root
    private int root;
    //当前剩余电量
    private int remainingBattery;
    //是否平板
    private int pad;

    public long getAvailableStorageSize() {
        return availableStorageSize;
    }

    public int getCharging() {
        return charging;
    }

    public int getFlightMode() {
        return flightMode;
    }

    public int getHeadset() {
        return headset;
    }

    public int getMicrophone() {
        return microphone;
    }

    public int getPad() {
        return pad;
    }

    public int getPlatformType() {
        // Both branches yield 1. For example, after setPlatformType(2) this still returns 1.
        return platformType == 1 ? platformType : 1;
    }

    public int getRemainingBattery() {
        return remainingBattery;
    }

    public int getRoot() {
        return root;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public int getSimulator() {
        return simulator;
    }

    public int getVolume() {
        return volume;
    }

    public int getWifi() {
        return wifi;
    }

    public void setAvailableStorageSize(long availableStorageSize) {
        this.availableStorageSize = availableStorageSize;
    }

    public void setCharging(int charging) {
        this.charging = charging;
    }

    public void setFlightMode(int flightMode) {
        this.flightMode = flightMode;
    }

    public void setHeadset(int headset) {
        this.headset = headset;
    }

    public void setMicrophone(int microphone) {
        this.microphone = microphone;
    }

    public void setPad(int pad) {
        this.pad = pad;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setRemainingBattery(int remainingBattery) {
        this.remainingBattery = remainingBattery;
    }

    public void setRoot(int root) {
        this.root = root;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSimulator(int simulator) {
        this.simulator = simulator;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }
}
