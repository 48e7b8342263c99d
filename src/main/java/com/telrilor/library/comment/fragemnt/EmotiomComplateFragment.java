/*
 * Builds the emoji panel page. The entry texts from VideoEmojiManager are split into pages of 20,
 * and each page is a seven-column GridView wrapped in a centred LinearLayout. The pages are shown
 * in a ViewPager with a dot indicator. The EMOTION_MAP_TYPE argument goes to every grid adapter
 * and also selects the shared item-click listener, so taps are handled through
 * GlobalOnItemClickManagerUtils. onCreateView inflates the layout, builds the pages, then hooks
 * page changes to the indicator.
 */
package com.telrilor.library.comment.fragemnt;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.telrilor.library.R;
import com.telrilor.library.comment.adapter.EmotionGridViewAdapter;
import com.telrilor.library.comment.adapter.EmotionPagerAdapter;
import com.telrilor.library.comment.emotionkeyboardview.EmojiIndicatorView;
import com.telrilor.library.comment.emotionkeyboardview.EmotionKeyboard;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.manager.VideoEmojiManager;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlobalOnItemClickManagerUtils;
import com.telrilor.library.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class EmotiomComplateFragment extends BaseFragment {

    private ViewPager vp_complate_emotion_layout;
    private EmojiIndicatorView ll_point_group;
    private EmotionPagerAdapter emotionPagerGvAdapter;
    private int emotion_map_type ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lib_fragment_complate_emotion,container,false);
        initView(rootView);
        initListener();
        return rootView;
    }


    protected void initView(View rootView) {
        vp_complate_emotion_layout = rootView.findViewById(R.id.vp_complate_emotion_layout);
        ll_point_group = rootView.findViewById(R.id.ll_point_group);
        // Read here rather than in onCreate, after BaseFragment has stored args; a missing key
        // yields 0.
        emotion_map_type = args.getInt("EMOTION_MAP_TYPE");

        initEmotion();
    }

    protected void initListener() {
        vp_complate_emotion_layout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Remembers the previously selected page so the indicator can animate from it to the
            // new one.
            int oldPagerPos = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ll_point_group.playByStartPointToNext(oldPagerPos,position);
                oldPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 初始化表情
     * */
    private void initEmotion() {
        //计算GridView组件的参数
        int gvWidth = DensityUtils.getScreenSize().x;
        int spacing = DensityUtils.dp2px(getContext(),8);
        int itemWidth = DensityUtils.dp2px(getContext(),28);

        int GridViewHeight = -2;

        //显示表情页的集合
        List<LinearLayout> pagers = new ArrayList<>();
        //表情界面显示的数据的集合
        List<String> lists = null;

        List<VideoEmojiManager.Entry> entries = VideoEmojiManager.initEntry();

        //初始化表情页的数据，每页20个
        for (VideoEmojiManager.Entry entry : entries) {
            if (lists == null) {
                lists = new ArrayList<>();
            }
            lists.add(entry.text);
            // A page is emitted here when it reaches 20 texts; with 45 entries two pages are built
            // here and the last 5 texts form a page after the loop.
            if (lists.size() == 20) {
                //创建显示表情的View
                LinearLayout gridView = createEmotionGridView(lists,gvWidth,spacing,itemWidth,GridViewHeight);
                pagers.add(gridView);
                lists = null;
            }
        }
        if (lists != null) {
            pagers.add(createEmotionGridView(lists,gvWidth,spacing,itemWidth,GridViewHeight));
        }

        //设置indicator圆点的数量
        ll_point_group.initIndicator(pagers.size());

        //创建适配器，并添加到viewpager中进行显示
        emotionPagerGvAdapter = new EmotionPagerAdapter(pagers);
        // One dot was created per built page just above, so the indicator count matches the pages
        // handed to this adapter.
        vp_complate_emotion_layout.setAdapter(emotionPagerGvAdapter);


        // Fixes the pager to the full screen width, the same gvWidth measured for the pages.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gvWidth,LinearLayout.LayoutParams.MATCH_PARENT);
        vp_complate_emotion_layout.setLayoutParams(layoutParams);

    }

    /**
     * 创建显示表情的GridView
     *
     */
    private LinearLayout createEmotionGridView(List<String> datas, int gvWidth, int padding, int itemWidth, int GridViewHeight) {

        LinearLayout linearLayout = new LinearLayout(requireContext());

        GridView gridView = new GridView(getActivity());

        int numVerticalSpacing;
        // 隐藏垂直滚动条
        gridView.setVerticalScrollBarEnabled(false);
        // A transparent selector hides the press highlight on emoji cells.
        gridView.setSelector(android.R.color.transparent);
        // With 7 columns a 20-item page fills 3 rows (7, 7, 6), which is why three rows are
        // subtracted below.
        gridView.setNumColumns(7);
        //键盘高度减去3行表情的高度，余下的均分给每行之间
        if(PreferencesUtils.getInt("KEYBOARD_HEIGHT_SIZE",EmotionKeyboard.DEFAULT_PANEL_HEIGHT)-
                (int)(RunningEnv.getWindowWidth(getActivity())*0.08)*3-DensityUtils.dip2px(getContext(),50) >DensityUtils.dip2px(getContext(),25)){
            // Each row is counted as 8% of the window width. This branch applies when the stored
            // keyboard height (650 if unset), minus three rows and minus 50dp, still exceeds 25dp.
            // Example: height 650 and width 1080 give rows of 86 (258 in total); at density 3, 650
            // − 258 − 150 = 242, which is above 75, so 242 is used.
            GridViewHeight = (PreferencesUtils.getInt("KEYBOARD_HEIGHT_SIZE",EmotionKeyboard.DEFAULT_PANEL_HEIGHT)
                    -(int)(RunningEnv.getWindowWidth(getActivity())*0.08)*3)-
                    DensityUtils.dip2px(getContext(),50);
        }else{
            // Otherwise only 25dp is subtracted instead of 50dp, and the three rows are still
            // taken off on the next line.
            GridViewHeight = PreferencesUtils.getInt("KEYBOARD_HEIGHT_SIZE",EmotionKeyboard.DEFAULT_PANEL_HEIGHT)
                    -
                    DensityUtils.dip2px(getContext(),25);
            GridViewHeight = GridViewHeight-(int)(RunningEnv.getWindowWidth(getActivity())*0.08)*3;
        }

        // A quarter of the leftover height becomes the gap between rows, e.g. 242 / 4 = 60 px.
        numVerticalSpacing =(int) (GridViewHeight*1.0/4);

        gridView.setVerticalSpacing(numVerticalSpacing);
        gridView.setGravity(Gravity.CENTER);

        gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(getActivity(),datas, itemWidth,emotion_map_type);
        gridView.setAdapter(adapter);

        // The listener is taken from the singleton by emotion_map_type, so a tap goes to whichever
        // EditText EmotionMainFragment has attached to that manager.
        gridView.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance().getOnItemClickListener(emotion_map_type));

        linearLayout.setGravity(Gravity.CENTER);

        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        linearLayout.addView(gridView);

        return linearLayout;
    }
}
