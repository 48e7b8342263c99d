/*
 * Outcome a handler reports for a dispatched URI, each constant carrying a fixed integer code.
 */
package com.telrilor.app.hybrid;

/**
 * 协议处理分发结果.
 */
public enum HandleResult {
	NOT_CONSUME(0),
	COSUMED(1),
	CONSUMING(2);
	private int mValue;

	HandleResult(int value) {
		this.mValue = value;
	}

	public int getValue() {
		return this.mValue;
	}

}
