/*
 * Holds the credentials and target a client needs for object storage access: key id, key secret,
 * security token, endpoint and bucket, each filled through a setter and read back through its
 * getter.
 */
package cn.seltenix.app.model.aliyun;

import java.io.Serializable;

public class AliyunOssTokenResp implements Serializable {
	private String AccessKeyId;
	private String AccessKeySecret;
	/**
	 * Starts as art-video, so a response whose bucket is never set still names this bucket until
	 * setBucket replaces it.
	 */
	private String Bucket = "art-video";
	private String Endpoint;
	private String SecurityToken;
	
	
	public String getAccessKeyId() {
		return AccessKeyId;
	}
	public String getAccessKeySecret() {
		return AccessKeySecret;
	}
	public String getBucket() {
		return Bucket;
	}
	public String getEndpoint() {
		return Endpoint;
	}
	public String getSecurityToken() {
		return SecurityToken;
	}
	public void setAccessKeyId(String accessKeyId) {
		AccessKeyId = accessKeyId;
	}
	public void setAccessKeySecret(String accessKeySecret) {
		AccessKeySecret = accessKeySecret;
	}
	public void setBucket(String bucket) {
		Bucket = bucket;
	}
	public void setEndpoint(String endpoint) {
		Endpoint = endpoint;
	}
	public void setSecurityToken(String securityToken) {
		SecurityToken = securityToken;
	}
}
