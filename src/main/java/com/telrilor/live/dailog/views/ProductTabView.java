/*
 * Builds a tab strip with one RadioButton per product group inside a RadioGroup. A FrameLayout
 * holds optional corner-mark images that lie over the tabs. Nothing is inflated until the first
 * setGroups call, which then removes and rebuilds all buttons and images. After the next global
 * layout the first button is checked, and that fires the check handler. Button ids start at 1, so
 * a checked id minus one gives the list position. That position chooses which corner image is
 * visible and is passed to OnCheckedListener, and the checked button's text is drawn fake-bold.
 */
package com.telrilor.live.dailog.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.live.R;
import com.telrilor.live.bean.GoodsGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播商品tab
 */
public class ProductTabView extends RelativeLayout {
    private OnCheckedListener onCheckedListener;
    /**
     * Holds the button whose text is currently fake-bold. Its bold is reset before another button
     * is bolded, so at most one tab is bold.
     */
    private RadioButton checkRadioButton;
    private List<GoodsGroup> groups=new ArrayList<>();
    private FrameLayout flTab;
    private RadioGroup rgTab;
    /**
     * Runs parallel to groups: entry i is the corner image for group i, or null when that group
     * has none. This keeps indexes equal to tab positions.
     */
    private List<View> tags = new ArrayList<>();
    private Context context;

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    /**
     * The constructors only store the context. flTab and rgTab stay null until setGroups calls
     * initView.
     */
    public ProductTabView(Context context) {
        super(context);
        this.context=context;
    }

    public ProductTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public ProductTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    private void initView() {
        inflate(context, R.layout.live_product_dialog_tab, this);
        flTab = (FrameLayout) findViewById(R.id.fl_tab);
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        // All of this handler runs only when a listener is set, including the bolding and the
        // image visibility. When the check is cleared, checkedId is -1 and position becomes -2: no
        // image is shown and the previous button loses its bold.
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            if (onCheckedListener != null) {
                updateCheckRadioButton((RadioButton) rgTab.findViewById(checkedId));
                // For example, the third button has id 3 and gives position 2.
                int position = checkedId - 1;
                updateTagVisibility(position);
                onCheckedListener.onChecked(position);
            }
        });
    }

    /**
     * A null button, such as the lookup result for id -1, only removes the bold from the previous
     * button.
     */
    private void updateCheckRadioButton(RadioButton radioButton) {
        if (checkRadioButton != null) {
            checkRadioButton.getPaint().setFakeBoldText(false);
        }
        if (radioButton != null) {
            checkRadioButton = radioButton;
            checkRadioButton.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Any position outside 0 to size-1, such as -2, hides every image.
     */
    private void updateTagVisibility(int position) {
        //只显示当前位置的tag
        for (int i = 0; i < tags.size(); i++) {
            View tag = tags.get(i);
            if (tag == null) {
                continue;
            }
            tag.setVisibility(position == i ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnCheckedListener {
        void onChecked(int position);
    }

    /**
     * The caller's list is copied and null counts as empty. A null flTab means the layout has not
     * been inflated yet, so inflation happens exactly once.
     */
    public void setGroups(List<GoodsGroup> groups) {
        this.groups.clear();
        if(groups!=null){
            this.groups.addAll(groups);
        }
        if (flTab == null) {
            initView();
        }
        initCate();
    }

    public List<GoodsGroup> getGroups() {
        return groups;
    }

    /**
     * When isMulti is true, the frame and the group size to their content. Otherwise the frame is
     * set to the full display width in pixels.
     */
    private void setLayoutModel(boolean isMulti) {
        if (isMulti) {//按内容宽度
            ViewGroup.LayoutParams layoutParams = flTab.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            flTab.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams rgParams = rgTab.getLayoutParams();
            rgParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            rgTab.setLayoutParams(rgParams);
        } else {//铺满屏幕宽度
            int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams layoutParams = flTab.getLayoutParams();
            layoutParams.width = widthPixels;
            flTab.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams rgParams = rgTab.getLayoutParams();
            rgParams.width = widthPixels;
            rgTab.setLayoutParams(rgParams);
        }
    }

    private void initCate() {
        // With 3 groups, isMulti is false and the buttons share the screen width through weight 1.
        // With 1 or 6 groups, each button wraps its text and gets 15dp margins on each side.
        boolean isMulti = false;//超过5个或只有1个时按内容宽度排列
        if (groups.size() > 5 || groups.size() == 1) {
            isMulti = true;
        }
        setLayoutModel(isMulti);
        // Removes the buttons and corner images from the previous call, so repeated setGroups
        // calls don't stack views.
        rgTab.removeAllViews();
        for (View view : tags) {
            flTab.removeView(view);
        }
        tags.clear();
        for (int i = 0; i < groups.size(); i++) {
            RadioButton radioButton = new RadioButton(context);
            // Ids start at 1 so the checked-change handler can subtract one to get the list
            // position.
            radioButton.setId(i + 1);
            radioButton.setTag(String.valueOf(i + 1));
            radioButton.setButtonDrawable(null);
            radioButton.setBackgroundResource(R.drawable.live_bg_product_dialog_service);
            radioButton.setTextColor(getResources().getColorStateList(R.color.live_product_tab));
            radioButton.setText(groups.get(i).serviceName);
            radioButton.setTextSize(14);
            radioButton.setGravity(Gravity.CENTER);
            //角标
            if (!TextUtils.isEmpty(groups.get(i).cornerMarkUrl)) {
                ImageView ivFloatTag = new ImageView(context);
                ivFloatTag.setScaleType(ImageView.ScaleType.FIT_XY);
                ivFloatTag.setAdjustViewBounds(true);
                ivFloatTag.setId(i);
                ivFloatTag.setTag("" + i);
                Glide.with(context).load(groups.get(i).cornerMarkUrl).into(ivFloatTag);
                // Starts hidden and appears only when its tab's position is checked.
                ivFloatTag.setVisibility(GONE);
                FrameLayout.LayoutParams floatLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getContext(),18))
                        ;
                floatLayoutParams.leftMargin = DensityUtils.dp2px(getContext(),15f);
                floatLayoutParams.rightMargin = DensityUtils.dp2px(getContext(),15f);
                ivFloatTag.setLayoutParams(floatLayoutParams);
                flTab.addView(ivFloatTag);
                tags.add(ivFloatTag);
                // Moves the image each time its button is laid out again.
                this.bind(radioButton, ivFloatTag);
            } else {
                // A null placeholder keeps later images at the index of their own tab.
                tags.add(null);
            }
            if (isMulti) {
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.leftMargin = DensityUtils.dp2px(getContext(),15f);
                layoutParams.rightMargin = DensityUtils.dp2px(getContext(),15f);
                radioButton.setLayoutParams(layoutParams);
            } else {
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                layoutParams.gravity = Gravity.CENTER;
                radioButton.setLayoutParams(layoutParams);
            }
            rgTab.addView(radioButton);
        }
        try {
            // Checking the first tab waits for the next layout pass. The listener removes itself,
            // so it runs once per setGroups call. Calling clearCheck first makes check(1) a real
            // change, because RadioGroup ignores a check of the id that is already checked.
            rgTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rgTab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    rgTab.clearCheck();
                    rgTab.check(1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bind(RadioButton radioButton, ImageView ivFloatTag) {
        radioButton.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivFloatTag.getLayoutParams();
                // For example, a button with left 200px and width 80px puts the image's left
                // margin at 240px, the button's horizontal centre. This replaces the 15dp margin
                // set when the image was created.
                params.leftMargin = left + radioButton.getWidth() / 2;
                ivFloatTag.setLayoutParams(params);
            }
        });
    }
}
