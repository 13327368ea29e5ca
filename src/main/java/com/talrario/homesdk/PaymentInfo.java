/*
 * Carries one payment request as passed to HomeSDK.pay and reqPayToken. It holds the billing
 * index, payId, cp parameter, property id, an SMS setting held as a String, and a repeat flag.
 * Every field starts null or false and changes only through its setter.
 */
package com.talrario.homesdk;

public class PaymentInfo {

	private String useSms;
	private String payId ;// 计费点信息
	private boolean isRepeated;
	private String cpparam;
	private String propertyId ;
	private String billingIndex;//计费点索引
	
	public String getBillingIndex() {
		return billingIndex;
	}

	public void setBillingIndex(String billingIndex) {
		this.billingIndex = billingIndex;
	}

	public String getUseSms() {
		return useSms;
	}

	public void setUseSms(String useSms) {
		this.useSms = useSms;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public String getCpparam() {
		return cpparam;
	}

	public void setCpparam(String cpparam) {
		this.cpparam = cpparam;
	}

	public boolean getIsRepeated() {
		return isRepeated;
	}

	public void setIsRepeated(boolean isRepeated) {
		this.isRepeated = isRepeated;
	}

	
	
}
