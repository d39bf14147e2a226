/*
 * Serializable live-room entry with host name, cover, room id, name, start time, status and a
 * statistics object. getNumStr combines the status with one counter from the statistics to make
 * the audience label.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;

/**
 * 画室-直播信息
 */
public class ArtSchoolRoomVcloudInfo implements Serializable{

    private String anchorName;//主播名称
    private String picUrl;
    private Long roomId;
    private String roomName;
    private String startTimeStr;
    private Integer vCouldstatus;//直播状态
    private ArtLiveStaticBO statistics;//人气直播间信息

    public String getAnchorName() {
        return anchorName;
    }

    /**
     * Returns null if the status or the statistics are missing. Status 0 or 5 uses totalTotalNum
     * ("watched"), 1 or 2 uses totalNumBase ("watching now"), and any other value uses
     * totalReserveNum ("booked"). For example, status 2 with totalNumBase 37 gives "37 人正在观看", and
     * status 3 falls to the booked branch.
     */
    public String getNumStr(){
        if(vCouldstatus==null) return null;
        if(statistics==null) return null;
        if(vCouldstatus == 0 || vCouldstatus == 5){
            return statistics.getTotalTotalNum() + " 人已观看";
        } else if(vCouldstatus == 1 || vCouldstatus == 2){
            return statistics.getTotalNumBase() + " 人正在观看";
        }else{
            return statistics.getTotalReserveNum() + " 人已预约";
        }
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public ArtLiveStaticBO getStatistics() {
        return statistics;
    }

    public Integer getvCouldstatus() {
        return vCouldstatus;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setStatistics(ArtLiveStaticBO statistics) {
        this.statistics = statistics;
    }

    public void setvCouldstatus(Integer vCouldstatus) {
        this.vCouldstatus = vCouldstatus;
    }
}
