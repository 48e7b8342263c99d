/*
 * Sets up the action panel. It picks a grid layout by how many actions there are, attaches the
 * action adapter, and drives a row of page-indicator dots from scroll events. init must run first,
 * because it sets the static total that both the scroll listener and setIndicator read. The
 * indicator therefore always reflects the most recent init call. With more than eight actions
 * total is 2 and scrolling right marks the second dot; otherwise total is 0 and the indicator
 * stays empty.
 */
package com.netease.nim.imlib.session.module.input;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.actions.BaseAction;

import java.util.List;

public class ActionsPanel {
    private static int total;

    public static void init(View view, List<BaseAction> data) {
         RecyclerView recyclerView=view.findViewById(R.id.viewPager);
         LinearLayout linearLayout=view.findViewById(R.id.actions_page_indicator);
         // Example: nine actions give a horizontal grid, two rows tall, that scrolls sideways and
         // shows two dots. Eight or fewer give a four-column grid with no dots.
         if(data.size()>8){
             total=2;
             GridLayoutManager layoutManager=new GridLayoutManager(recyclerView.getContext(),2,RecyclerView.HORIZONTAL,false);
             recyclerView.addItemDecoration(new MarginDecoration(recyclerView.getContext(),"1"));
             recyclerView.setLayoutManager(layoutManager);
         }else {
             total=0;
             GridLayoutManager layoutManager=new GridLayoutManager(recyclerView.getContext(),4);
             recyclerView.addItemDecoration(new MarginDecoration(recyclerView.getContext(),"2"));
             recyclerView.setLayoutManager(layoutManager);
         }
        initRecyclerViewListener(recyclerView,linearLayout);

        ActionRecyclerViewAdapter adapter=new ActionRecyclerViewAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setData(data);
    }

    private static void initRecyclerViewListener(RecyclerView recyclerView, final LinearLayout linearLayout) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only the two-page horizontal layout updates dots. A positive dx selects dot 1,
                // and any other dx, including a leftward scroll, selects dot 0.
                if (total == 2) {

                    if (dx > 0) {
                        setIndicator(linearLayout,1);
                    } else {
                        setIndicator(linearLayout,0);
                    }
                }

            }
        });

        // Draws the initial indicator state before any scroll happens.
        setIndicator(linearLayout,0);

    }

    private static void setIndicator(LinearLayout linearLayout, int index) {
        // Each call rebuilds the dots from scratch, so repeated scroll callbacks never stack
        // duplicates. A total of 0 or 1 just leaves the container empty.
        if (total <= 1) {
            linearLayout.removeAllViews();
        } else {

            linearLayout.removeAllViews();

            for (int i = 0; i < total; i++) {
                ImageView view = new ImageView(linearLayout.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 20, 0);
                view.setLayoutParams(params);
                view.setId(i);
                if (i == index) {
                    view.setBackgroundResource(R.drawable.nim_moon_page_selected);
                } else {
                    view.setBackgroundResource(R.drawable.nim_moon_page_unselected);
                }

                linearLayout.addView(view);
            }
        }

    }
}
