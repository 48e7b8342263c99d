/*
 * Hosts a map screen: onCreate inflates a container layout, sets the title, and replaces whatever
 * occupies the details_fragment container with a new GaodeMapFragment in one committed
 * transaction.
 */
package com.telrilor.app.activity.other;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.telrilor.app.fragment.GaodeMapFragment;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

public class GaodeMapActivity extends ActionBarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_fragment_layout);
        getActionTitleBar().setTitle("附近门店查询");
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.details_fragment,new GaodeMapFragment());
        beginTransaction.commit();
    }
}
