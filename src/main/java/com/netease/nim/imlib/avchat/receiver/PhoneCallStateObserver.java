/*
 * Tracks the phone's call state (idle, ringing, in a call) as IncomingCallReceiver reports it, so an
 * incoming IM call can be refused as busy while the phone is in use.
 */
package com.netease.nim.imlib.avchat.receiver;

import android.telephony.TelephonyManager;

public class PhoneCallStateObserver {

    public enum PhoneCallStateEnum {
        IDLE,
        INCOMING_CALL,
        DIALING_OUT
    }

    private static final PhoneCallStateObserver instance = new PhoneCallStateObserver();

    private PhoneCallStateEnum phoneCallState = PhoneCallStateEnum.IDLE;

    public static PhoneCallStateObserver getInstance() {
        return instance;
    }

    public PhoneCallStateEnum getPhoneCallState() {
        return phoneCallState;
    }

    /**
     * @param state TelephonyManager.EXTRA_STATE 的值
     */
    public void onCallStateChanged(String state) {
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            phoneCallState = PhoneCallStateEnum.INCOMING_CALL;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            phoneCallState = PhoneCallStateEnum.DIALING_OUT;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            phoneCallState = PhoneCallStateEnum.IDLE;
        }
    }
}
