/*
 * The organisation tree as a list: the open nodes' children are shown under them, indented by
 * level; a tap asks the row's binder, and if it doesn't handle the tap, opens or closes the node.
 */
package com.netease.nim.imlib.organization.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.organization.treeview.base.BaseNodeViewBinder;
import com.netease.nim.imlib.organization.treeview.base.BaseNodeViewFactory;

import java.util.ArrayList;
import java.util.List;

public class TreeView {
    private final TreeNode root;
    private final Context context;
    private final BaseNodeViewFactory factory;
    private final List<TreeNode> visible = new ArrayList<>();
    private RecyclerView.Adapter<BaseNodeViewBinder> adapter;

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        this.root = root;
        this.context = context;
        this.factory = factory;
    }

    public View getView() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecyclerView.Adapter<BaseNodeViewBinder>() {
            @Override
            public int getItemViewType(int position) {
                return visible.get(position).getLevel();
            }

            @NonNull
            @Override
            public BaseNodeViewBinder onCreateViewHolder(@NonNull ViewGroup parent, int level) {
                View view = LayoutInflater.from(context).inflate(factory.getNodeLayoutId(level), parent, false);
                return factory.getNodeViewBinder(view, level);
            }

            @Override
            public void onBindViewHolder(@NonNull BaseNodeViewBinder holder, int position) {
                TreeNode node = visible.get(position);
                holder.bindView(node);
                holder.itemView.setOnClickListener(v -> toggle(holder, node));
            }

            @Override
            public int getItemCount() {
                return visible.size();
            }
        };
        list.setAdapter(adapter);
        refresh();
        return list;
    }

    private void toggle(BaseNodeViewBinder holder, TreeNode node) {
        boolean expand = !node.isExpanded();
        if (holder.onNodeToggled(node, expand) && node.getChildren().isEmpty()) {
            return;
        }
        node.setExpanded(expand);
        refresh();
    }

    private void refresh() {
        visible.clear();
        addVisible(root);
        adapter.notifyDataSetChanged();
    }

    private void addVisible(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            visible.add(child);
            if (child.isExpanded()) {
                addVisible(child);
            }
        }
    }
}
