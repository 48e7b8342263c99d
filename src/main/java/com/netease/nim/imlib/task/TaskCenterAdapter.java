/*
 * Binds a list of task models to RecyclerView rows, each showing the task name, its description,
 * up to three reward labels picked by reward type, and an action button whose state follows the
 * completion status. Tapping the button passes the task's id to TaskHelper.goClick, which turns
 * that id into a screen to open. The adapter keeps the caller's list by reference, and updateList
 * swaps in a new list and rebinds every row.
 */
package com.netease.nim.imlib.task;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.task.model.TaskModel;

import java.util.List;

public class TaskCenterAdapter extends RecyclerView.Adapter<TaskCenterAdapter.TaskViewHolder> {
    private Activity context;
    /**
     * May be null; getItemCount treats null as an empty list. Because the caller's reference is
     * kept, any change to it must be followed by a notify call.
     */
    private List<TaskModel> list;

    public TaskCenterAdapter(Activity context, List<TaskModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nim_item_task_center, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        final TaskModel taskModel = list.get(position);

        holder.tvDescribe.setText(taskModel.getTask_describe());
        holder.tvName.setText(taskModel.getTask_name());

        List<TaskModel.TaskReward> taskRewardList = taskModel.getTaskRewardList();
        // All three reward labels are hidden first because holders are recycled, and without this
        // a row could keep labels from the task it showed before.
        holder.tvRewardYHQ.setVisibility(View.GONE);
        holder.tvRewardJf.setVisibility(View.GONE);
        holder.tvRewardYd.setVisibility(View.GONE);
        if (taskRewardList != null && taskRewardList.size() > 0) {
            // Each reward type maps to one label. If two rewards share a type, the later name
            // overwrites the earlier one, and unknown types are ignored. For example, rewards of
            // type 3 and type 1 show tvRewardJf and tvRewardYHQ, while tvRewardYd stays gone.
            for (TaskModel.TaskReward taskReward : taskRewardList) {
                int type = taskReward.getType();
                if (type == 1) {
                    holder.tvRewardYHQ.setVisibility(View.VISIBLE);
                    holder.tvRewardYHQ.setText(taskReward.getReward_name());
                } else if (type == 2) {
                    holder.tvRewardYd.setVisibility(View.VISIBLE);
                    holder.tvRewardYd.setText(taskReward.getReward_name());
                } else if (type == 3) {
                    holder.tvRewardJf.setVisibility(View.VISIBLE);
                    holder.tvRewardJf.setText(taskReward.getReward_name());
                }
            }
        }

        // Status 0 means not done: the button is enabled with the to-complete string and the tip
        // icon is shown. Any other value disables the button and hides the icon with INVISIBLE, so
        // the layout keeps its space.
        int complete_status = taskModel.getComplete_status();
        holder.btnGo.setEnabled(complete_status == 0);
        holder.ivTip.setVisibility(complete_status == 0 ? View.VISIBLE : View.INVISIBLE);
        if (complete_status == 0) {
            holder.btnGo.setEnabled(true);
            holder.btnGo.setText(context.getString(R.string.to_complete_task));
        } else {
            holder.btnGo.setEnabled(false);
            holder.btnGo.setText("已完成");
        }
        // A new listener is set on every bind, and it captures this row's taskModel. The task id
        // doubles as the action type that goClick switches on.
        holder.btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskHelper.get().goClick(context, taskModel.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Replaces the reference and rebinds every row, with no diffing of old and new items.
     */
    public void updateList(List<TaskModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does no findViewById calls.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDescribe;
        private TextView tvName;
        private Button btnGo;
        private ImageView ivTip;
        private TextView tvRewardYHQ;
        private TextView tvRewardJf;
        private TextView tvRewardYd;

        public TaskViewHolder(View itemView) {
            super(itemView);
            tvDescribe = itemView.findViewById(R.id.tv_describe);
            tvName = itemView.findViewById(R.id.tv_name);
            btnGo = itemView.findViewById(R.id.btn_go);
            ivTip = itemView.findViewById(R.id.iv_tip);
            tvRewardYHQ = itemView.findViewById(R.id.tv_reward_yhq);
            tvRewardJf = itemView.findViewById(R.id.tv_reward_jf);
            tvRewardYd = itemView.findViewById(R.id.tv_reward_yd);
        }
    }

    public interface OnRecyclerViewClick {
        void onItemClick();
    }

}
