/*
 * Shows the user's saved stickers in a five-column grid and lets them add, reorder and delete
 * them. The list is read once from ExpressLoveManager into modelList, which the adapter shares.
 * Every change is serialised with GsonUtils and written back through ExpressLoveManager.addCache.
 * The toolbar button is a two-step toggle: the first tap puts the adapter into select mode, and
 * the adapter then reports each checkbox through checkSelect. The second tap opens a confirmation
 * sheet that deletes the selected items. Pressing back posts ExpressionRefresh so other screens
 * can reload the stickers.
 */
package com.netease.nim.imlib.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.session.adapter.ExpressLoveAdapter;
import com.netease.nim.imlib.session.emoji.ExpressLoveManager;
import com.netease.nim.imlib.session.module.ExpressionModel;
import com.netease.nim.imlib.session.module.ExpressionRefresh;
import com.netease.nim.imlib.util.BottomSelectView;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.TrackerHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExpressLoveManagerActivity extends UI implements ExpressLoveAdapter.OnExpressAdapterClick, OnItemMoveListener {

    /**
     * The adapter is built on this same list, so every change here must be followed by update or
     * reset for the grid to show it.
     */
    private List<ExpressionModel> modelList = new ArrayList<>();
    private ExpressLoveAdapter mExpressAdapter;
    private SwipeMenuRecyclerView mRecyclerView;
    private TextView tvClearUp;
    /**
     * isEdit is true while items can be selected; selectNum counts the selected items and drives
     * the button label.
     */
    private boolean isEdit;
    private int selectNum;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ExpressLoveManagerActivity.class);
        // The result comes back to the caller under request code 100.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nim_activity_express_love_manager);

        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "我收藏的表情";
        setToolBar(R.id.toolbar, options);

        initViews();
        initData();

        TrackerHelper.tracker("103", "", this);
    }

    private void initData() {
        // A null cache leaves the list empty, so only the add cell is shown.
        List<ExpressionModel> list = ExpressLoveManager.getExpressionLove(this);
        if (list != null) modelList.addAll(list);
        mExpressAdapter.update(modelList);
        if (!isEdit) tvClearUp.setText("管理");
    }

    private void initViews() {
        mRecyclerView = (SwipeMenuRecyclerView) findView(R.id.rcv);
        mRecyclerView.setOnItemMoveListener(this);
        mRecyclerView.setLongPressDragEnabled(true);
        tvClearUp = (TextView) findView(R.id.toolbar_clear_up);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // The third argument registers this activity for the adapter's checkSelect and addPic
        // callbacks.
        mExpressAdapter = new ExpressLoveAdapter(this, modelList, this);
        mRecyclerView.setAdapter(mExpressAdapter);


        tvClearUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Going into select mode only relabels the button. Going out of it does not change
                // the list; it only opens the delete confirmation.
                isEdit = !isEdit;
                if (isEdit) {
                    tvClearUp.setText("删除(0)");
                    setSelectTitle();
                    mExpressAdapter.setEdit(true);
                } else {
                    showDialog();
                }
            }
        });
    }

    private void showDialog() {
        BottomSelectView view = new BottomSelectView.Builder(this)
                .setTitle("删除的表情无法恢复")
                .setContents(new String[]{"删除"}).build();
        view.setOnItemClick(new BottomSelectView.OnItemClick() {
            @Override
            public void onItem(int position) {
                if (position == 0) {
                    delete();
                }

            }
        });
        view.show();
    }

    private void setSelectTitle() {
        // The button is disabled while nothing is selected, so the delete confirmation can only be
        // reached with at least one item checked.
        tvClearUp.setEnabled(selectNum > 0);
        tvClearUp.setText("删除(" + selectNum + ")");
    }

    @Override
    public void checkSelect(boolean isChecked, int position) {
        if (isChecked) {
            selectNum++;
        } else {
            selectNum--;
        }
        setSelectTitle();
        modelList.get(position).setSelect(isChecked);
    }

    @Override
    public void addPic() {
        Bundle bundle = new Bundle();
        // The picker is limited to one photo with no camera; only the first result is read back.
        bundle.putInt("max_select_count", 1);
        bundle.putBoolean("isSingleVideoMaxEnd", true);
        bundle.putBoolean("is_single", true);
        bundle.putBoolean("is_camera", false);
        bundle.putInt("ContainsVideo", 0);//包含视频
        bundle.putParcelableArrayList("selected", null);
        JumpUtils.startActivityForResult(ExpressLoveManagerActivity.this, IMAGE_PICKER_REQUEST_ID, "lyf://mediainfoselector", bundle);
    }

    private static final int IMAGE_PICKER_REQUEST_ID = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns a result other than RESULT_OK and is ignored here.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == IMAGE_PICKER_REQUEST_ID) {
            if (data == null) {
                return;
            }

            ArrayList<MediaInfo> fileList = data.getParcelableArrayListExtra("select_result");
            if (fileList != null && fileList.size() > 0) {
                String path = fileList.get(0).getPath();
                ExpressionModel model = new ExpressionModel();
                model.setPath(path);
                // Duplicates are found by comparing file paths, so the same picture already in the
                // list is rejected before anything is saved.
                for (ExpressionModel m : modelList) {
                    if (path.equals(m.getPath())) {
                        ToastUtil.showToast(this, "已添加过该图片");
                        return;
                    }
                }
                modelList.add(model);
                save();
            }
        }
    }

    private void delete() {
        // Keeps the items that are not selected. For example, with items A, B and C where B is
        // selected, A and C are written out.
        List<ExpressionModel> list = new ArrayList<>();
        for (ExpressionModel model : modelList) {
            if (!model.isSelect()) list.add(model);
        }
        save(list);
        if (selectNum == 0) {
            tvClearUp.setEnabled(true);
            tvClearUp.setText("管理");
        } else {
            setSelectTitle();
        }
    }

    private void save() {
        // The new item has already been added to modelList; if the write fails it is taken out
        // again so the list in memory matches the grid.
        boolean b = ExpressLoveManager.addCache(this, GsonUtils.GsonString(modelList));
        if (b) {
            selectNum = 0;
            mExpressAdapter.reset(modelList);
            isEdit = false;
            supportInvalidateOptionsMenu();
        } else {
            modelList.remove(modelList.size() - 1);
            ToastUtil.showToast(this, "修改失败");
        }
    }

    private void save(List<ExpressionModel> list) {
        // The list in memory is replaced only after the write succeeds; on failure the old list
        // and selection stay as they were.
        boolean b = ExpressLoveManager.addCache(this, GsonUtils.GsonString(list));
        if (b) {
            modelList.clear();
            modelList.addAll(list);
            selectNum = 0;
            mExpressAdapter.reset(modelList);
            setTitle("我添加的表情");
            isEdit = false;
            supportInvalidateOptionsMenu();
        } else {
            ToastUtil.showToast(this, "修改失败");
        }
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();//被拖拽的item的position
        int targetPosition = target.getAdapterPosition();//拖拽到的目标item的position

        // Adapter positions run from 0 to size, and position size is the trailing add cell, so the
        // add cell is never moved. For example, with three stickers the add cell is at 3.
        if (modelList.size() == 0) return false;
        if (targetPosition == modelList.size()) return false;//最后一个是添加
        if (fromPosition == modelList.size()) return false;//最后一个是添加

        // Swapping neighbours one at a time slides the item along. For example, moving 0 to 2 in
        // [A,B,C] gives [B,A,C] and then [B,C,A], which matches notifyItemMoved.
        if (fromPosition < targetPosition) {
            //对实体集合数据交换
            for (int i = fromPosition; i < targetPosition; i++) {
                Collections.swap(modelList, i, i + 1);
            }
        } else {
            //对实体集合数据交换
            for (int i = fromPosition; i > targetPosition; i--) {
                Collections.swap(modelList, i, i - 1);
            }
        }
        mExpressAdapter.notifyItemMoved(fromPosition, targetPosition);
        //刷新表情本地缓存
        ExpressLoveManager.addCache(this, GsonUtils.GsonString(modelList));
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // ExpressionRefresh is posted only from back, not from the toolbar's up navigation.
        EventBus.getDefault().post(new ExpressionRefresh());
    }
}
