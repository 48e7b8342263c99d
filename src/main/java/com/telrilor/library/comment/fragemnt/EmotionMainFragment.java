/*
 * Hosts the comment input bar and its emoji panel. It reads display options from the argument
 * bundle and wires an EmotionKeyboard between the panel, the emoji button and either its own
 * EditText or a caller-supplied content view. A single EmotiomComplateFragment page is shown
 * inside a NoHorizontalScrollerViewPager. A global layout listener watches the visible window
 * frame, pads the bar up above the soft keyboard and stores the measured height. The send image
 * forwards non-empty text to an OnSendCommentListener. bindToContentView must be called before
 * onCreateView, because the content view is bound while the keyboard is built.
 */
package com.telrilor.library.comment.fragemnt;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.telrilor.library.R;
import com.telrilor.library.comment.adapter.NoHorizontalScrollerVPAdapter;
import com.telrilor.library.comment.emotionkeyboardview.EmotionKeyboard;
import com.telrilor.library.comment.emotionkeyboardview.NoHorizontalScrollerViewPager;
import com.telrilor.library.utils.AppUtils;
import com.telrilor.library.utils.GlobalOnItemClickManagerUtils;
import com.telrilor.library.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情的总页面
 *
 */

public class EmotionMainFragment extends BaseFragment implements View.OnClickListener {

    private NoHorizontalScrollerViewPager viewPager;

    //当前显示的表情页
    private int CurrentPosition = 0;
    private EditText bar_edit_text;
    private ImageView bar_btn_send;
    public static final String COMMENT_USERNAME = "commentUserName";
    public static final String COMMENT_CONTENT = "commentcontent";
    private String commentUsername;
    private String commentContent;


    /**
     * 焦点是否始终在bar_edit_text上
     */
    private boolean isBindToBarEditText = true;
    public static final String BIND_TO_EDITTEXT = "bind_to_edittext";
    private LinearLayout liner;
    private EmotionKeyboard mEmotionKeyboard;
    private ImageView imgageFace;
    private LinearLayout llEmotionLayout;
    /**
     * 是否隐藏 bar 中的editText和btn
     */
    private boolean isHidenBarEditTextAndBtn = false;
    public static final String HIDE_BAR_EDITTEXT_AND_BTN = "hide bar's editText and btn";
    public static final String SHOW_EMOTION = "show_emotion";
    private boolean isShowEmotion;
    private ConstraintLayout constraintLayoutInput;
    private OnSendCommentListener onSendCommentListener;
    private View contentView;
    private static final String CURRENT_POSITION_FLAG = "CURRENT_POSITION_FLAG";

    public void setOnSendCommentListener(OnSendCommentListener onSendCommentListener) {
        this.onSendCommentListener = onSendCommentListener;
    }

    List<Fragment> fragments = new ArrayList<>();
    private GlobalOnItemClickManagerUtils globalOnItemClickManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lib_input_bottom_comment, container, false);

        // args and getArguments() are the same bundle; a missing flag reads as false and a missing
        // name or content reads as an empty string.
        isHidenBarEditTextAndBtn = args.getBoolean(HIDE_BAR_EDITTEXT_AND_BTN);
        isShowEmotion = args.getBoolean(SHOW_EMOTION);
        commentUsername = getArguments().getString(COMMENT_USERNAME,"");
        commentContent = getArguments().getString(COMMENT_CONTENT,"");
        isBindToBarEditText = args.getBoolean(BIND_TO_EDITTEXT);

        // initView runs after the flags are read because it uses them for visibility, focus
        // behaviour, hint and initial text.
        initView(rootView);

        // contentView comes from bindToContentView; when isBindToBarEditText is false it must be
        // an EditText, since it is cast both for the keyboard and for the emoji-click target.
        mEmotionKeyboard = EmotionKeyboard.with(getActivity())
                .setEmotionView(rootView.findViewById(R.id.ll_emotion_layout))//绑定表情面板
                .bindToContent(contentView)//绑定内容view
                .bindToEditText(isBindToBarEditText ? rootView.findViewById(R.id.etInput)
                        : (EditText)contentView,imgageFace)//判断绑定那种EditView
                .bindToEmotionButton(rootView.findViewById(R.id.imgageFace))//绑定表情按钮
                .build();

        initListener();
        initDatas();

        globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance();
        // Emoji taps are inserted into whichever EditText is attached here; onDestroy attaches
        // null to drop this reference.
        if (isBindToBarEditText) {
            globalOnItemClickManager.attachToEditText(bar_edit_text);

        } else {
            globalOnItemClickManager.attachToEditText((EditText)contentView);
            mEmotionKeyboard.bindToEditText((EditText)contentView,imgageFace);
        }

        if (isShowEmotion){
            showEmotion();
        }

        return rootView;
    }

    public void showEmotion() {
        if (mEmotionKeyboard != null) {
           // Runs 300 ms later on the EditText's message queue, then takes focus, opens the panel
           // and swaps the face icon to the keyboard icon.
           bar_edit_text.postDelayed(() -> {
               bar_edit_text.requestFocus();
               // 显示表情面板
               mEmotionKeyboard.showEmotionLayout();
               imgageFace.setImageResource(R.drawable.lib_found_icon_commentarea_line_keyboard);
           },300);
        }
    }

    public void bindToContentView(View contentView) {
        this.contentView = contentView;
    }

    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Fills r with the window's visible area; when the soft keyboard covers the bottom,
            // r.bottom drops below the root view height. Example: a root of 2340 and r.bottom of
            // 1500 give a gap of 840, above the 100 px threshold.
            Rect r = new Rect();
            //r将减去 状态栏+标题栏 剩余可视区域
            liner.getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = liner.getRootView().getHeight();
            //高度差超过100px视为软键盘弹出
            if (screenHeight - r.bottom > 100) {
                //获取bar的纵坐标
                int contentBar[] = new int[2];
                constraintLayoutInput.getLocationInWindow(contentBar);
                //算出底部偏移量
                int bottomMargin = contentBar[1] + constraintLayoutInput.getHeight() - r.bottom;

                constraintLayoutInput.setPadding(0, 0, 0, bottomMargin);
                if (bottomMargin > 0){
                    // Only a positive lift is stored as soft_height.
                    PreferencesUtils.putInt("soft_height",bottomMargin);
                }
            } else {
                // Keyboard hidden (gap of 100 px or less): the padding is reset.
                constraintLayoutInput.setPadding(0, 0, 0, 0);
            }
        }
    };

    protected void initView(View rootView) {

        viewPager = rootView.findViewById(R.id.vp_emotionview_layout);
        bar_edit_text = rootView.findViewById(R.id.etInput);
        bar_btn_send = rootView.findViewById(R.id.imgageSend);
        liner = rootView.findViewById(R.id.liner);
        imgageFace = rootView.findViewById(R.id.imgageFace);
        llEmotionLayout = rootView.findViewById(R.id.ll_emotion_layout);
        constraintLayoutInput = rootView.findViewById(R.id.constraintLayoutInput);

        if (isHidenBarEditTextAndBtn) {
            bar_edit_text.setVisibility(View.GONE);
            bar_btn_send.setVisibility(View.GONE);
        } else {
            bar_edit_text.setVisibility(View.VISIBLE);
            bar_btn_send.setVisibility(View.VISIBLE);
        }


        // When the panel is not requested, the soft keyboard is forced open 400 ms later instead.
        if (!isShowEmotion){
            // 延迟获取焦点并弹出软键盘
            bar_edit_text.postDelayed(() -> {
                bar_edit_text.requestFocus();
                AppUtils.showForcedSoftinput(bar_edit_text);
            },400);
        }

        controlKeyboardLayout();

        if (!TextUtils.isEmpty(commentUsername)){
            bar_edit_text.setHint(getResources().getString(R.string.replay_user,commentUsername));
        }

        if (!TextUtils.isEmpty(commentContent)){
            // Prefilled content is converted by replaceEmoticons into a SpannableString before it
            // is set, and the send icon starts in its selected state because the box is not empty.
            SpannableString spannableString = GlobalOnItemClickManagerUtils.getInstance().replaceEmoticons(commentContent,0.5f,0);
            bar_edit_text.setText(spannableString);
            bar_btn_send.setImageResource(R.drawable.lib_found_icon_commentarea_line_send_selected);
        }
    }


    /**
     * 监听键盘
     */
    private void controlKeyboardLayout() {
        liner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
        });
    }

    /**
     * 获取输入框内容
     */
    public String getCommentContent() {
        return bar_edit_text.getText().toString();
    }

    @Override
    public void onClick(View view) {
    }

    protected void initListener() {

        bar_btn_send.setOnClickListener(view -> {
            // Nothing is sent when no listener is set or the box is empty; whitespace-only text
            // still counts as non-empty.
            if (onSendCommentListener!=null && !TextUtils.isEmpty(bar_edit_text.getText().toString())){
                onSendCommentListener.sendComment(bar_edit_text.getText().toString());
            }
        });

        bar_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the send icon in step with the text: selected when non-empty, plain when
                // empty.
                if (editable.length()>0){
                    bar_btn_send.setImageResource(R.drawable.lib_found_icon_commentarea_line_send_selected);
                }else {
                    bar_btn_send.setImageResource(R.drawable.lib_found_icon_commentarea_line_send);
                }
            }
        });
    }

    protected void initDatas() {

        replaceFragment();

    }

    private void replaceFragment() {
        // Index 1 of FragmentFactory is cast to EmotiomComplateFragment; it is the only page in
        // the list given to the adapter.
        EmotiomComplateFragment baseFragment = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
        fragments.clear();
        fragments.add(baseFragment);

        // The child fragment manager ties the page's lifecycle to this fragment.
        NoHorizontalScrollerVPAdapter adapter = new NoHorizontalScrollerVPAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    /**
     * Valid only after onCreateView has built mEmotionKeyboard; the result comes straight from
     * EmotionKeyboard.interceptBackPress.
     */
    public boolean isInterceptBackPress() {
        return mEmotionKeyboard.interceptBackPress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
       if (onGlobalLayoutListener !=null){
           // Removes the layout listener so it stops adjusting this bar's padding after
           // destruction.
           liner.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
       }
       if (globalOnItemClickManager !=null){
           globalOnItemClickManager.attachToEditText(null);
       }
    }

    /**
     * Callback given the input text when the send image is tapped with a non-empty box.
     */
    public interface OnSendCommentListener{
        /** 发送回复 */
        void sendComment(String content);
    }
}
