/*
 * Shows the contact list. start launches the screen. onCreate sets the layout, adds a new
 * ContactListFragment into welcome_container unless one was restored, and sends a tracker event. onActivityResult passes
 * every result on to that fragment.
 */
package com.netease.nim.imlib.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.main.fragment.ContactListFragment;
import com.netease.nim.imlib.util.TrackerHelper;

public class ContactActivity extends UI {
    private Toolbar toolbar;
    private Fragment contactFragment;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, ContactActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_contact);
        initViews();
        TrackerHelper.tracker("62", "", this);
    }

    private void initViews() {
        // The fragment is kept in a field so onActivityResult can reach it directly.
        contactFragment = getSupportFragmentManager().findFragmentById(R.id.welcome_container);
        if (contactFragment != null) {
            return;
        }
        contactFragment = new ContactListFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.welcome_container, contactFragment)
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // contactFragment is assigned during onCreate, so results delivered afterwards always find
        // it set.
        contactFragment.onActivityResult(requestCode, resultCode, data);
    }
}
