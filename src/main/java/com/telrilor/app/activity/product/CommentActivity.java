/*
 * Opens the comment list for one product: it copies the goods_id and count strings from the
 * launching intent into a bundle under the same keys and puts a new CommentFragment with those
 * arguments in the details_fragment container.
 */
package com.telrilor.app.activity.product;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

public class CommentActivity extends ActionBarActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.details_fragment_layout);
        String goods_id = getIntent().getStringExtra("goods_id");
        String count = getIntent().getStringExtra("count");
        // A missing extra arrives here as null and is passed on as a null value under its key.
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", goods_id);
        bundle.putString("count", count);
        CommentFragment commentFragment = new CommentFragment();
        commentFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.details_fragment,
                commentFragment);
        fragmentTransaction.commit();

    }

}
