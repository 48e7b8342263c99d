/*
 * Builds the bottom sheet where the streamer picks a camera filter and tunes beauty levels,
 * sending every choice to the TXBeautyManager passed to setBeautyManager. That manager must be set
 * before the window is set up, because the switch and item handlers call it with no null check.
 * setWindowAttributes sizes the window, wires both panels through initFilter and initBeaty, then
 * clicks the filter tab in code so that panel shows first. Selections are kept in static fields
 * and in the beans of the static lists, so they outlive one dialog and are restored by passing the
 * saved index back to each adapter.
 */
package com.telrilor.live.dailog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveCameraOptimisedAdapter;
import com.telrilor.live.bean.LiveCameraOptimisedBean;
import com.telrilor.live.widget.SpaceItemDecoration;
import com.tencent.liteav.beauty.TXBeautyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜，滤镜对话框
 */
public class LiveCameraOptimisedDialogFragment extends LiveBaseDialogFragment {

    /**
     * Filter catalogue shared by every instance; each entry holds a label, a thumbnail, a filter
     * bitmap resource and a strength. Entry 0 has strength 0 and is the entry the off switch falls
     * back to.
     */
    public static final List<LiveCameraOptimisedBean> filterData = new ArrayList<LiveCameraOptimisedBean>() {

        {
            add(new LiveCameraOptimisedBean("原画", R.drawable.live_camera_optimised_filter_default, 0, 0f));
            add(new LiveCameraOptimisedBean("粉嫩", R.drawable.live_camera_optimised_filter_default_pink, R.drawable.live_camera_beauty_filter_fennen, 0.5f));
            add(new LiveCameraOptimisedBean("怀旧", R.drawable.live_camera_optimised_filter_remember_pasttime, R.drawable.live_camera_beauty_filter_huaijiu, 0.5f));
            add(new LiveCameraOptimisedBean("蓝调", R.drawable.live_camera_optimised_filter_blues, R.drawable.live_camera_beauty_filter_landiao, 0.5f));
            add(new LiveCameraOptimisedBean("浪漫", R.drawable.live_camera_optimised_filter_romantic, R.drawable.live_camera_beauty_filter_langman, 0.5f));
            add(new LiveCameraOptimisedBean("清凉", R.drawable.live_camera_optimised_filter_coolandrefresh, R.drawable.live_camera_beauty_filter_qingliang, 0.5f));
            add(new LiveCameraOptimisedBean("日系", R.drawable.live_camera_optimised_filter_japanese, R.drawable.live_camera_beauty_filter_rixi, 0.5f));
            add(new LiveCameraOptimisedBean("唯美", R.drawable.live_camera_optimised_filter_aestheticism, R.drawable.live_camera_beauty_filter_weimei, 0.5f));
            add(new LiveCameraOptimisedBean("樱红", R.drawable.live_camera_optimised_filter_red, R.drawable.live_camera_beauty_filter_yinghong, 0.5f));
        }
    };

    /**
     * Index into filterData of the applied filter; static, so it outlives the dialog and sets up
     * the next one.
     */
    public static int filter = 0;
    public static boolean filterEnable = true;

    private LinearLayout filterView;
    private RelativeLayout filterLayout;
    private RecyclerView filterRcv;
    private TextView filterTop;
    private TextView filterBarOpen, filterBarOff;
    private Switch filterBar;
    private LiveCameraOptimisedAdapter filterAdapter = new LiveCameraOptimisedAdapter(R.layout.live_camera_optimised_filter_item_layout);
    private final Runnable clearFilterTop = () -> filterTop.setText("");

    /**
     * Beauty items shared by every instance; each bean's beautyLevel starts at 50 and is
     * overwritten as the seek bar moves, so adjusted values carry over to the next opening.
     */
    public static final List<LiveCameraOptimisedBean> beautyData = new ArrayList<LiveCameraOptimisedBean>() {

        {
            add(new LiveCameraOptimisedBean("美白", R.drawable.live_camera_optimised_beauty_white_ning, 50));
            add(new LiveCameraOptimisedBean("磨皮", R.drawable.live_camera_optimised_beauty_buffing, 50));
            add(new LiveCameraOptimisedBean("红润", R.drawable.live_camera_optimised_beauty_redface, 50));
        }
    };

    /**
     * Selected beauty index and on/off flag, static like the filter state.
     */
    public static int beauty = 0;
    public static boolean beautyEnable = true;

    private LinearLayout beautView;
    private RelativeLayout beautLayout;
    private RecyclerView beautRcv;
    private TextView beautName, beautValue;
    private TextView beautBarOpen, beautBarOff;
    private Switch beautBar;
    private View beautTop;
    private SeekBar beautSeek;
    private LiveCameraOptimisedAdapter beautAdapter = new LiveCameraOptimisedAdapter(R.layout.live_camera_optimised_beauty_item_layout);

    /**
     * SDK handle that every handler writes to; null until setBeautyManager is called.
     */
    private TXBeautyManager mBeautyManager;

    /**
     * 设置美颜管理
     *
     * @param txBeautyManager 美颜管理
     */
    public void setBeautyManager(TXBeautyManager txBeautyManager) {
        mBeautyManager = txBeautyManager;
    }

    /**
     * 获取布局
     *
     * @return 布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.live_camera_optimised_dialog;
    }

    /**
     * 获取主题
     *
     * @return 主题id
     */
    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * 初始化配置Dialog
     *
     * @param window Dialog
     */
    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置动画
        window.setWindowAnimations(R.style.bottomToTopAnim);
        //设置宽度占屏幕宽度
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置高度
        attributes.height = DensityUtils.dip2px(getContext(), 290);
        //设置对齐方式
        attributes.gravity = Gravity.BOTTOM;
        //设置蒙上背景颜色
        attributes.dimAmount = 0;
        window.setAttributes(attributes);

        // The filter tab listener touches beautTop and beautLayout, which only initBeaty assigns,
        // so the performClick below must come after both init calls.
        initFilter();
        initBeaty();
        //默认显示滤镜面板
        findViewById(R.id.filter_view).performClick();
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * Decodes a filter bitmap at the resource's own density: openRawResource fills the TypedValue
     * with the density of the matched file, and using it as inTargetDensity stops BitmapFactory
     * from rescaling to the screen. Any failure, such as the resource id 0 in the first entry,
     * returns null, and that null is then passed to setFilter.
     */
    private Bitmap getFilter(int id) {
        try {
            TypedValue value = new TypedValue();
            this.getResources().openRawResource(id, value).close();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inTargetDensity = value.density;
            return BitmapFactory.decodeResource(this.getResources(), id, opts);
        } catch (Exception e) {
            return null;
        }
    }

    private void initFilter() {
        filterTop = findViewById(R.id.filter_top);
        filterLayout = findViewById(R.id.filter_layout);
        filterView = findViewById(R.id.filter_view);

        // Filter tab: shows this panel, hides the beauty one and syncs the switch with the static
        // flag; setChecked fires the switch listener only if the state actually changes.
        filterView.setOnClickListener(view -> {
            filterTop.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.VISIBLE);
            filterBar.setChecked(filterEnable);
            beautTop.setVisibility(View.INVISIBLE);
            beautLayout.setVisibility(View.INVISIBLE);

        });

        filterBarOpen = findViewById(R.id.filter_bar_open);
        filterBarOff = findViewById(R.id.filter_bar_off);
        filterBar = findViewById(R.id.filter_bar);
        // Turning filters off stores the flag, disables the adapter and selects entry 0 through
        // it. The item listener below lets index 0 through even while disabled, so the plain entry
        // can still be applied.
        filterBar.setOnCheckedChangeListener((compoundButton, enable) -> {
            filterEnable = enable;
            filterAdapter.setEnable(enable);
            filterBarOpen.setVisibility(enable ? View.VISIBLE : View.GONE);
            filterBarOff.setVisibility(enable ? View.GONE : View.VISIBLE);
            if (!filterEnable) {
                filterAdapter.setOnItemClick(filterRcv, 0);
            }
        });

        filterRcv = findViewById(R.id.filter_rcv);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(getContext());
        itemDecoration.setEdgeSpace(15);
        itemDecoration.setSpace(12);
        filterRcv.addItemDecoration(itemDecoration);
        //设置点击事件
        filterAdapter.setOnItemClickListener((adapter, view, i) -> {
            //如果滤镜是关闭的并且设置值不为0设置没有效果
            if (!filterEnable && i != 0) return;
            //已经设置不在设置
            if (filter == i) return;
            //选中当前位置
            filter = i;
            filterAdapter.setSelectPosition(i);
            //获取对应数据
            LiveCameraOptimisedBean bean = filterData.get(i);
            //设置对应的滤镜和效果
            filterTop.setText(bean.text);
            // The label shows the filter name and is cleared by a task posted on the view 3000 ms
            // after each tap.
            filterTop.removeCallbacks(clearFilterTop);
            filterTop.postDelayed(clearFilterTop, 3000);
            // Strength comes from the bean: 0.5 for every filter except entry 0, which uses 0.
            mBeautyManager.setFilter(getFilter(bean.filterResId));
            mBeautyManager.setFilterStrength(bean.filterStrength);
        });
        // Data is set before binding, then the saved index is passed to setOnItemClick so the
        // earlier selection shows again.
        filterAdapter.setNewData(filterData);
        filterAdapter.bindToRecyclerView(filterRcv);
        filterAdapter.setOnItemClick(filterRcv, filter);
    }

    private void initBeaty() {
        beautTop = findViewById(R.id.beauty_top);
        beautName = findViewById(R.id.beauty_name);
        beautSeek = findViewById(R.id.beauty_seek);
        beautValue = findViewById(R.id.beauty_value);
        // Every progress change, whether from the user or from setProgress inside setBeautyValue,
        // is stored in the selected bean and then applied again.
        beautSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //获取选中位置
                int position = beautAdapter.getSelectPosition();
                //保存当前美颜值
                beautyData.get(position).beautyLevel = i;
                //设置参数
                setBeautyValue();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        beautLayout = findViewById(R.id.beaut_layout);
        beautView = findViewById(R.id.beaut_view);
        // Beauty tab: the top strip with the slider is visible only while beauty is on.
        beautView.setOnClickListener(view -> {
            filterTop.setVisibility(View.INVISIBLE);
            filterLayout.setVisibility(View.INVISIBLE);
            beautLayout.setVisibility(View.VISIBLE);
            beautTop.setVisibility(beautyEnable ? View.VISIBLE : View.GONE);
            beautBar.setChecked(beautyEnable);
        });
        beautBar = findViewById(R.id.beaut_bar);
        beautBarOpen = findViewById(R.id.beaut_bar_open);
        beautBarOff = findViewById(R.id.beaut_bar_off);
        beautBar.setOnCheckedChangeListener((compoundButton, enable) -> {
            beautyEnable = enable;
            beautTop.setVisibility(enable ? View.VISIBLE : View.GONE);
            beautBarOpen.setVisibility(enable ? View.VISIBLE : View.GONE);
            beautBarOff.setVisibility(enable ? View.GONE : View.VISIBLE);
            // Fixed overall level of 9 when on and 0 when off; the per-item levels are not sent
            // again here.
            mBeautyManager.setBeautyLevel(enable ? 9 : 0);
        });
        beautRcv = findViewById(R.id.beaut_rcv);
        beautAdapter.setNewData(beautyData);
        // Ignored while beauty is off; otherwise stores the index and applies that item's saved
        // level, which also moves the seek bar to it.
        beautAdapter.setOnItemClickListener((adapter, view, i) -> {
            if (!beautyEnable) return;

            beauty = i;
            beautAdapter.setSelectPosition(i);
            setBeautyValue();
        });
        beautAdapter.bindToRecyclerView(beautRcv);
        beautAdapter.setOnItemClick(beautRcv, beauty);
    }

    /**
     * Applies the adapter's current selection; any exception, such as an index outside beautyData
     * or a missing manager, is printed instead of thrown.
     */
    public void setBeautyValue() {
        try {
            setBeautyValue(beautAdapter.getSelectPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the position to SDK calls, dividing the stored level by 10 with integer division, so
     * both 50 and 59 become 5. It then updates the name, the seek bar and the value label.
     */
    public void setBeautyValue(int position) {
        LiveCameraOptimisedBean beauty = beautyData.get(position);
        int beautyLevel = beauty.beautyLevel;
        switch (position) {
            case 0: //美白
                mBeautyManager.setWhitenessLevel(beautyLevel / 10);
                break;
            case 1: //磨皮
                mBeautyManager.setBeautyLevel(beautyLevel / 10);
                break;
            case 2: //红润
                mBeautyManager.setRuddyLevel(beautyLevel / 10);
                break;
            case 3:  //大眼，瘦脸
                mBeautyManager.setFaceSlimLevel(beautyLevel / 10);
                mBeautyManager.setEyeScaleLevel(beautyLevel / 10);
                break;
            case 4: //v脸
                mBeautyManager.setFaceVLevel(beautyLevel / 10);
                break;
        }
        beautName.setText(beauty.text);
        beautSeek.setProgress(beautyLevel);
        beautValue.setText(String.valueOf(beautyLevel));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) beautValue.getLayoutParams();
        // Places the value label over the thumb: a 33 dp offset plus the level's share of the
        // track width less 16 dp. At density 2 with a 600 px bar and level 50, that is 66 + (600 -
        // 32) / 100 * 50 = 350 px. getWidth is 0 before layout, so the label then sits at the
        // fixed offset.
        layoutParams.leftMargin = (int) (DensityUtils.dp2px(getContext(), 33) + ((beautSeek.getWidth() - DensityUtils.dp2px(getContext(), 16)) / 100f * beautyLevel));
        beautValue.setLayoutParams(layoutParams);
    }

    @Override
    protected boolean canCancel() {
        return false;
    }
}
