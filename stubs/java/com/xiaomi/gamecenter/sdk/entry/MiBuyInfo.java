package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;

/** Stand-in for the channel SDK's purchase description (see MiCommplatform). */
public class MiBuyInfo {
	private String cpOrderId;
	private String productCode;
	private int count;
	private String cpUserInfo;
	private int amount;
	private Bundle extraInfo;

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCpUserInfo(String cpUserInfo) {
		this.cpUserInfo = cpUserInfo;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public String getProductCode() {
		return productCode;
	}

	public int getCount() {
		return count;
	}

	public int getAmount() {
		return amount;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
