/*
 * Stand-in for the ShanYan SDK's authorization page; never opened here (no carrier network).
 */
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

public class ShanYanOneKeyActivity extends Activity {
}
