package com.caldenex.beacon;

public final class R {

    public static final class layout {
        public static final int shake=2130968954;
	}

}
