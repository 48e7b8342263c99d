/*
 * Holds sending limits for two packet kinds, common and random, as plain values with getters and
 * setters. Nothing here checks them or relates them to each other; a common packet has a
 * per-packet amount limit while random has only count and total limits.
 */
package com.netease.nim.imlib.redpacket.bean;

public class RedPacketConfig {
	/**
	 * Package-private, so same-package code can assign them directly; any field never set reads as
	 * 0.
	 */
	int commonMaxNum;
	double commonMaxAmt;
	double commonMaxTotalAmt;
	int randomMaxNum;
	double randomMaxTotalAmt;

	public int getCommonMaxNum() {
		return commonMaxNum;
	}

	public void setCommonMaxNum(int commonMaxNum) {
		this.commonMaxNum = commonMaxNum;
	}

	public double getCommonMaxAmt() {
		return commonMaxAmt;
	}

	public void setCommonMaxAmt(double commonMaxAmt) {
		this.commonMaxAmt = commonMaxAmt;
	}

	public double getCommonMaxTotalAmt() {
		return commonMaxTotalAmt;
	}

	public void setCommonMaxTotalAmt(double commonMaxTotalAmt) {
		this.commonMaxTotalAmt = commonMaxTotalAmt;
	}

	public int getRandomMaxNum() {
		return randomMaxNum;
	}

	public void setRandomMaxNum(int randomMaxNum) {
		this.randomMaxNum = randomMaxNum;
	}

	public double getRandomMaxTotalAmt() {
		return randomMaxTotalAmt;
	}

	public void setRandomMaxTotalAmt(double randomMaxTotalAmt) {
		this.randomMaxTotalAmt = randomMaxTotalAmt;
	}
}
