/*
 * What a chat screen adds for its kind of session: more actions for the input panel, buttons at the
 * top right, and what it does with a result of a screen it started.
 */
package com.netease.nim.imlib.session;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.nim.imlib.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;
    public ArrayList<OptionsButton> buttons;

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Activity activity, View view, String sessionId);
    }
}
