/*
 * Plain holder for one chat-room participant, keeping the id, name, flip flags and camera and
 * screen views in public fields.
 */
package cn.seltenix.app.model.alirtc;

import org.webrtc.sdk.SophonSurfaceView;

/**
 * 聊天室使用的用户信息
 */
public class ChartUserBean {

    public String mUserId;
    public String mUserName;

    public boolean mIsCameraFlip;  //是否进行反转操作
    public boolean mIsScreenFlip;

    public SophonSurfaceView mCameraSurface, mScreenSurface;



}
