package cn.seltenix.app.model.aliyun;

import java.io.Serializable;

/**
 * Token of a face verification.
 */
public class AliyunRPTokenResp implements Serializable {

    private String verifyToken;

    public String getVerifyToken() {
        return verifyToken;
    }
}
