/*
 * Bundles the data a real-time call needs: a response code and server status, a queue id, and
 * local media defaults such as camera position, orientation, volumes and small-window size. It
 * also holds the nested RTCAuthInfo_Data with the channel credentials. RTCAuthInfo_Data has the
 * app id, channel, nonce, token, user id, timestamp, the gslb string array, and an
 * RTCAuthInfo_Data_Turn with a username and password. code, server, data and every field of the
 * nested classes are public, so they can be read or written directly as well as through the
 * accessors.
 */
package cn.seltenix.app.model.alirtc;

import java.io.Serializable;

//RTC鉴权信息
public class RTCAuthInfo implements Serializable {

    /**
     * Kept apart from RTCAuthInfo_Data.queueId; nothing here keeps the two in step.
     */
    private String queueId;     //通话队列的Id
    /**
     * Public and also behind getCode, so direct writes and setCode change the same field.
     */
    public int code;           //返回code值
    /**
     * Starts true, so isAutoJoin reports true unless setAutoJoin(false) has been called.
     */
    private boolean autoJoin = true;  //是否自动加入
    public int server;         //服务器状态

    public RTCAuthInfo_Data data;      //数据

    /**
     * Defaults to "front"; the setter stores any string without checking it against known
     * positions.
     */
    private String cameraPosition = "front";    //摄像头位置，默认前置
    private String orientation = "landscape";    //信号流方向
    /**
     * Both volumes start at 100, and their setters accept any int without clamping.
     */
    private int recordingVolume = 100; //录音音量
    private int playoutVolume = 100;   // 播放音量

    /**
     * The small window defaults to 120 by 84, and the setters apply no bounds.
     */
    private int smallWindowWidth = 120;        //小窗口视频--画面宽度
    private int smallWindowHeight = 84;    //小窗口视频 --画面高度

    public RTCAuthInfo() {

    }

    public String getCameraPosition() {
        return cameraPosition;
    }

    public int getCode() {
        return code;
    }

    public RTCAuthInfo_Data getData() {
        return data;
    }

    public String getOrientation() {
        return orientation;
    }

    public int getPlayoutVolume() {
        return playoutVolume;
    }

    public String getQueueId() {
        return queueId;
    }

    public int getRecordingVolume() {
        return recordingVolume;
    }

    public int getServer() {
        return server;
    }

    public int getSmallWindowHeight() {
        return smallWindowHeight;
    }


    public int getSmallWindowWidth() {
        return smallWindowWidth;
    }


    public boolean isAutoJoin() {
        return autoJoin;
    }

    public void setAutoJoin(boolean autoJoin) {
        this.autoJoin = autoJoin;
    }

    public void setCameraPosition(String cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(RTCAuthInfo_Data data) {
        this.data = data;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setPlayoutVolume(int playoutVolume) {
        this.playoutVolume = playoutVolume;
    }

    public void setQueueId(String queueId) {
        this.queueId = queueId;
    }

    public void setRecordingVolume(int recordingVolume) {
        this.recordingVolume = recordingVolume;
    }

    public void setServer(int server) {
        this.server = server;
    }

    public void setSmallWindowHeight(int smallWindowHeight) {
        this.smallWindowHeight = smallWindowHeight;
    }


    public void setSmallWindowWidth(int smallWindowWidth) {
        this.smallWindowWidth = smallWindowWidth;
    }


    /**
     * Credential fields for the channel; RTCTokenResp reuses this type as its token value.
     */
    public static class RTCAuthInfo_Data implements Serializable {

        public String appid;
        public String channel;
        public String nonce;
        public String token;
        public String userid;
        /**
         * A primitive long, so it reads 0 when never set rather than null.
         */
        public long timestamp;
        public String[] gslb;
        public String xueXiaoID;
        public String queueId;
        public String key;
        public RTCAuthInfo_Data_Turn turn;

        public RTCAuthInfo_Data() {

        }

        public String getAppid() {
            return appid;
        }

        public String getChannel() {
            return channel;
        }

        /**
         * Returns the stored array itself, so changes made through the result show up in this
         * object.
         */
        public String[] getGslb() {
            return gslb;
        }

        public String getKey() {
            return key;
        }

        public String getNonce() {
            return nonce;
        }

        public String getQueueId() {
            return queueId;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getToken() {
            return token;
        }

        public RTCAuthInfo_Data_Turn getTurn() {
            return turn;
        }

        public String getUserid() {
            return userid;
        }

        public String getXueXiaoID() {
            return xueXiaoID;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setGslb(String[] gslb) {
            this.gslb = gslb;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public void setQueueId(String queueId) {
            this.queueId = queueId;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTurn(RTCAuthInfo_Data_Turn turn) {
            this.turn = turn;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setXueXiaoID(String xueXiaoID) {
            this.xueXiaoID = xueXiaoID;
        }

        /**
         * Username and password pair nested inside the channel data; both start null.
         */
        public static class RTCAuthInfo_Data_Turn implements Serializable {

            public String password;
            public String username;

            public RTCAuthInfo_Data_Turn() {

            }

            public String getPassword() {
                return password;
            }

            public String getUsername() {
                return username;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }


    }


}
