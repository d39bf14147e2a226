/*
 * Serializable record of one user's refund: the account name, account number and identity card
 * number the refund goes to, a review status code and a refund status code, each with its own
 * string field, two description texts, and the user ID. Every field is a private value with a
 * plain getter and setter that does no checks, so any of them may be null.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

public class RefundInfo implements Serializable {
	
	// 退款账号姓名
	private String accountName;
	// 退款账号
	private String accountNo;
	// 身份证号
	private String idcardNo;
	
	private String processDes;
	// 退款审核状态
	private Integer processFlag;
	
	/**
	 * Set separately from processFlag. Nothing here derives this string from the code, so whoever
	 * fills the object must keep the two consistent.
	 */
	private String processFlagStr;
	// 退款说明
	private String refundDes;
	// 退款状态
	private Integer refundFlag;
	
	/**
	 * Same rule as processFlagStr: it is independent of refundFlag and is not updated when
	 * refundFlag changes.
	 */
	private String refundFlagStr;
	// 用户ID
	private Long userId;

	public String getAccountName() {
		return accountName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public String getIdcardNo() {
		return idcardNo;
	}

	public String getProcessDes() {
		return processDes;
	}

	public Integer getProcessFlag() {
		return processFlag;
	}

	public String getProcessFlagStr() {
		return processFlagStr;
	}

	public String getRefundDes() {
		return refundDes;
	}

	public Integer getRefundFlag() {
		return refundFlag;
	}

	public String getRefundFlagStr() {
		return refundFlagStr;
	}

	public Long getUserId() {
		return userId;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setIdcardNo(String idcardNo) {
		this.idcardNo = idcardNo;
	}

	public void setProcessDes(String processDes) {
		this.processDes = processDes;
	}

	public void setProcessFlag(Integer processFlag) {
		this.processFlag = processFlag;
	}

	public void setProcessFlagStr(String processFlagStr) {
		this.processFlagStr = processFlagStr;
	}

	public void setRefundDes(String refundDes) {
		this.refundDes = refundDes;
	}

	public void setRefundFlag(Integer refundFlag) {
		this.refundFlag = refundFlag;
	}

	public void setRefundFlagStr(String refundFlagStr) {
		this.refundFlagStr = refundFlagStr;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
}
