/*
 * Shows the saved video drafts in a two-column grid and lets the user pick some of them to delete
 * or to pass to FileUtils.saveVideoToPic. Each time the screen resumes or gets a new intent, it
 * reloads the list from DraftDbUtils. The first load creates the adapter. Later loads diff the new
 * list into that same adapter, so the click listeners are set only once. Select mode is held in
 * isSelect, and each draft's check flag lives on the VideoDraft item. The bottom action bar is
 * shown only while select mode is on and at least one item is checked. Deleting goes through a
 * confirmation dialog, a greenDAO async transaction, and then a reload, which closes the screen
 * once no drafts remain.
 */
package com.telrilor.community.video.draft;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.telrilor.community.R;
import com.telrilor.community.helper.DraftDbUtils;
import com.telrilor.community.video.adapter.DraftListAdapter;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.db.DaoHelper;
import com.telrilor.library.dbbean.VideoDraft;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

/**
 * Needs the layout to contain ll_operate_bottom, tv_delete, tv_local and rcv_draft, because
 * initView looks each of them up by id.
 */
public class DraftListActivity extends CommonActivity {
    private TextView tv_local;
    private TextView tv_delete;
    private LinearLayout ll_operate_bottom;
    private RecyclerView rcv_draft;
    private DraftListAdapter draftListAdapter;
    /**
     * True while the screen is in select mode; it is flipped only by changeSelect.
     */
    private boolean isSelect;
    /**
     * Created once on the first delete request and reused after that; onDestroy dismisses it if it
     * is still showing.
     */
    private CommonDialog deleteDialog;
    /**
     * The slide-out animation of the bottom bar while it runs, otherwise null.
     */
    private ObjectAnimator hideAnimator;

    @Override
    public int bindLayout() {
        return R.layout.community_draft_list_acitivity;
    }

    @Override
    public void initView(Activity activity) {
        try {
            setTitleText("草稿箱");
            setRightText("选择");
            // The activity itself handles the right-hand title text; onClick tells it apart by the
            // common_right_tv id.
            setRightTextClick(this);
            ll_operate_bottom = findViewById(R.id.ll_operate_bottom);
            tv_delete = findViewById(R.id.tv_delete);
            tv_local = findViewById(R.id.tv_local);
            tv_local.setOnClickListener(this);
            tv_delete.setOnClickListener(this);
            rcv_draft = findViewById(R.id.rcv_draft);
            rcv_draft.setLayoutManager(new GridLayoutManager(this, 2));
            // recommendDecoration is a field initialiser, so it already exists by the time
            // initView runs.
            rcv_draft.addItemDecoration(recommendDecoration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up drafts that were changed on the edit screen, which
        // this list opens.
        getDraftList();
    }

    private void getDraftList(){
        try{
            DraftDbUtils.getVideoDraft(data -> {
                // An empty or null result closes the screen, because there is nothing to list.
                if(data == null || data.size() == 0){
                    finish();
                    return;
                }
                // Only the first load builds the adapter and attaches the listeners. Every later
                // load reuses it, so listeners are never stacked.
                if(draftListAdapter == null) {
                    draftListAdapter = new DraftListAdapter(data);
                    rcv_draft.setAdapter(draftListAdapter);
                    draftListAdapter.setOnItemClickListener((adapter, view, position) -> {
                        Bundle bundle = new Bundle();
                        // Reads the item from the adapter's current data rather than the captured
                        // list, so the position stays correct after a diff update.
                        bundle.putParcelable("VIDEO_DRAFT",draftListAdapter.getData().get(position));
                        JumpUtils.toActivity("lyf://draftedit",bundle);
                    });

                    draftListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                        VideoDraft videoDraft = draftListAdapter.getData().get(position);
                        // Flips the tapped draft's check flag whether or not select mode is on,
                        // and the flag stays set after select mode ends.
                        videoDraft.setCheck(!videoDraft.isCheck());
                        draftListAdapter.notifyItemChanged(position);
                        boolean isChecked = videoDraft.isCheck();
                        // When this tap unchecked the item, scans the rest of the list, because
                        // another item may still be checked and keep the bar visible.
                        if(!isChecked){
                            for(VideoDraft item : draftListAdapter.getData()){
                                if(item.isCheck()){
                                    isChecked = true;
                                    break;
                                }
                            }
                        }
                        showBottom(isSelect && isChecked);
                    });
                } else {
                    // Later loads are diffed against the existing rows, so only changed drafts are
                    // rebound.
                    draftListAdapter.setNewDiffData(new BaseQuickDiffCallback<VideoDraft>(data) {
                        @Override
                        protected boolean areItemsTheSame(@NonNull VideoDraft oldItem, @NonNull VideoDraft newItem) {
                            // Drafts are matched across loads by id.
                            return oldItem.getId().equals(newItem.getId());
                        }

                        @Override
                        protected boolean areContentsTheSame(@NonNull VideoDraft oldItem, @NonNull VideoDraft newItem) {
                            try{
                                // A cover that appears, disappears or changes path marks the row
                                // as changed, so it is redrawn. For example, an old empty cover
                                // and a new path for the same id gives false.
                                if(TextUtils.isEmpty(oldItem.coverPath) && !TextUtils.isEmpty(newItem.coverPath)){
                                    return false;
                                }
                                if(!TextUtils.isEmpty(oldItem.coverPath) && TextUtils.isEmpty(newItem.coverPath)){
                                    return false;
                                }
                                if(!TextUtils.isEmpty(oldItem.coverPath) && !TextUtils.isEmpty(newItem.coverPath) && !oldItem.coverPath.equals(newItem.coverPath)){
                                    return false;
                                }
                                // When the cover paths give no difference (both empty, or equal),
                                // contents are the same exactly when the ids are equal. Since this
                                // callback is reached only for items with matching ids, that is
                                // normally true.
                                return oldItem.getId().equals(newItem.getId());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Reached only after an exception, and the row is then treated as
                            // changed.
                            return false;
                        }
                    });
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == R.id.common_right_tv){
            changeSelect();
        } else if(view == tv_delete){
            // Dismisses any showing dialog first, so deleteVideo reopens it with a fresh listener.
            if(deleteDialog != null && deleteDialog.isShowing()){
                deleteDialog.dismiss();
            }
            deleteVideo();
        } else if(view == tv_local){
            saveDraftToLocal();
        }
    }

    /*recyclerView 间距*/
    private RecyclerView.ItemDecoration recommendDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            try{
                // Even adapter positions are the left column and odd ones the right, matching the
                // span count of 2. NO_POSITION (-1) gives -1, so neither branch runs and only the
                // top offset is set.
                int position = parent.getChildAdapterPosition(view) % 2;
                //0左侧  1右侧
                if (position == 0) {
                    // Left column: 12dp from the screen edge and 2dp toward the middle. The right
                    // column mirrors this with 4dp and 12dp, so the gap between columns is 6dp.
                    outRect.left = DensityUtils.dip2px(view.getContext(), 12);
                    outRect.right = DensityUtils.dip2px(view.getContext(), 2);
                } else if (position == 1) {
                    outRect.left = DensityUtils.dip2px(view.getContext(), 4);
                    outRect.right = DensityUtils.dip2px(view.getContext(), 12);
                }
                outRect.top = DensityUtils.dip2px(view.getContext(), 8);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    protected void deleteVideo() {
        try{
            if(deleteDialog == null){
                deleteDialog = new CommonDialog(this);
                deleteDialog.setTitle("永久删除提示");
                deleteDialog.setMessage("你的作品将被永久删除，并无法进行找回。确认删除？");
                deleteDialog.setNegtive("删除");
                deleteDialog.setPositive("再想想");
            }
            // The listener is set again on every call, even when the dialog is reused.
            deleteDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    deleteDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    deleteDialog.dismiss();
                    deleteDraft();
                }
            });
            if(!deleteDialog.isShowing()) {
                deleteDialog.show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void deleteDraft(){
        try{
            if(draftListAdapter == null){
                return;
            }
            List<VideoDraft> data = draftListAdapter.getData();
            // Copied into a separate list, so the async callback works on exactly the items sent
            // for deletion even if the adapter data is replaced in the meantime.
            ArrayList<VideoDraft> deleteItems = new ArrayList<>();
            for(VideoDraft video : data){
                if(video.isCheck()){
                    deleteItems.add(video);
                }
            }
            if(deleteItems.size() > 0) {
                AsyncSession asyncSession = DaoHelper.getDao().startAsyncSession();
                // Callbacks are sent to the main thread, so the toast and the list reload can
                // touch views directly.
                asyncSession.setListenerMainThread(new AsyncOperationListener() {
                    @Override
                    public void onAsyncOperationCompleted(AsyncOperation operation) {
                        try {
                            for (VideoDraft item : deleteItems) {
                                if (item.getCoverPath() != null) {
                                    File file = new File(item.getCoverPath());
                                    file.delete();
                                }

                                if (item.getVideoPath() != null) {
                                    File file = new File(item.getVideoPath());
                                    file.delete();
                                }
                            }
                            // Skips the toast and the reload once the activity is closing.
                            if (isFinishing()) {
                                return;
                            }
                            if (operation.isCompletedSucessfully()) {
                                ToastLibUtils.show("删除成功，期待新作品发布");
                                // Reloading after a successful delete also finishes the screen
                                // when every draft was removed, through the empty check in
                                // getDraftList.
                                getDraftList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // All checked drafts are removed in one transaction, and the listener runs once
                // when that transaction finishes.
                asyncSession.deleteInTx(VideoDraft.class, deleteItems);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private void saveDraftToLocal(){
        try{
            if(draftListAdapter == null){
                return;
            }
            List<VideoDraft> data = draftListAdapter.getData();
            ArrayList<String> videoUrl = new ArrayList<>();
            for(VideoDraft video : data){
                if(video.isCheck()){
                    // Only the video paths of checked drafts are collected. A draft with a null
                    // path adds a null entry.
                    videoUrl.add(video.videoPath);
                }
            }
            if(videoUrl.size() > 0){
                FileUtils.saveVideoToPic(this,videoUrl);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void changeSelect(){
        try{
            if(isSelect){
                isSelect = false;
                setRightText("选择");
            } else {
                isSelect = true;
                setRightText("取消");
            }
            // Checks still left from an earlier select session count here, so entering select mode
            // again shows the bar right away if anything is checked.
            boolean isChecked = false;
            if(draftListAdapter != null) {
                draftListAdapter.setSelect(isSelect);
                // A full refresh is needed because every row's look depends on the select flag.
                draftListAdapter.notifyDataSetChanged();
                for(VideoDraft item : draftListAdapter.getData()){
                    if(item.isCheck()){
                        isChecked = true;
                        break;
                    }
                }
            }
            showBottom(isSelect && isChecked);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showBottom(boolean toShow){
        ObjectAnimator objectAnimator = null;
        try{
            // The visibility checks make repeated calls with the same value do nothing, so the
            // animation does not restart.
            if(toShow && (ll_operate_bottom.getVisibility() != View.VISIBLE || hideAnimator != null)){
                if(hideAnimator != null){
                    hideAnimator.cancel();
                }
                ll_operate_bottom.setVisibility(View.VISIBLE);
                // Slides up from 50dp below its resting place to 0 over 200ms.
                objectAnimator = ObjectAnimator.ofFloat(ll_operate_bottom,"translationY",new float[]{DensityUtils.dip2px(this,50),0});
            } else if(!toShow && ll_operate_bottom.getVisibility() == View.VISIBLE && hideAnimator == null){
                objectAnimator = ObjectAnimator.ofFloat(ll_operate_bottom,"translationY",new float[]{0,DensityUtils.dip2px(this,50)});
                hideAnimator = objectAnimator;
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Hidden only when the slide-out ends, so the bar stays visible while it
                        // animates.
                        hideAnimator = null;
                        ll_operate_bottom.setVisibility(View.GONE);
                    }
                });
            }
            if(objectAnimator != null){
                objectAnimator.setDuration(200);
                objectAnimator.start();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to this existing instance also reloads the list.
        getDraftList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(deleteDialog != null && deleteDialog.isShowing()){
            deleteDialog.dismiss();
        }
    }
}
