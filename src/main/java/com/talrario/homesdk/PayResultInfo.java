/*
 * Carries the outcome of one payment: billing index, the cp parameter from the request, payment
 * id, the phone number actually used, an error message and a result code.
 */
package com.talrario.homesdk;

public class PayResultInfo {
	public static final int PAY_RESULT_SUCCESS = 0;
	public static final int PAY_RESULT_FAILED = 1;
	public static final int PAY_RESULT_CANCEL = 2;
	public static final int PAY_RESULT_OUT_TIME = 3;

	private String billingIndex;// 计费点索引
	private String cpParam;//请求时带入的cp参数
	private String payid;// 支付点提供商id
	/**
	 * Stays -1 until set. That is none of the four result codes 0 to 3, so an unset result can be
	 * told apart, but the setter accepts any int.
	 */
	private int payResult = -1;
	private String payPhone;// 实际支付的号码
	private String errorMsg;// 错误的信息

	public String getBillingIndex() {
		return billingIndex;
	}

	public String getCpParam() {
		return cpParam;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getPayid() {
		return payid;
	}

	public String getPayPhone() {
		return payPhone;
	}

	public int getPayResult() {
		return payResult;
	}

	public void setBillingIndex(String billingIndex) {
		this.billingIndex = billingIndex;
	}

	public void setCpParam(String cpParam) {
		this.cpParam = cpParam;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

	public void setPayPhone(String payPhone) {
		this.payPhone = payPhone;
	}

	public void setPayResult(int payResult) {
		this.payResult = payResult;
	}

}
