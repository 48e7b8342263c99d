/*
 * Holds twoCode, thrAddress, thrCode and fouCode as plain values behind accessors.
 */
package com.telrilor.library.commons.bean.address;

public class AreaCode {
	private int twoCode;
	private String thrAddress;
	private int thrCode;
	private int fouCode;

	/**
	 * No method here sets twoCode, so a new instance returns 0.
	 */
	public int getTwoCode() {
		return twoCode;
	}

	public void setThrAddress(String thrAddress) {
		this.thrAddress = thrAddress;
	}

	public String getThrAddress() {
		return thrAddress;
	}

	public void setThrCode(int thrCode) {
		this.thrCode = thrCode;
	}

	public int getThrCode() {
		return thrCode;
	}

	public void setFouCode(int fouCode) {
		this.fouCode = fouCode;
	}

	public int getFouCode() {
		return fouCode;
	}

}
