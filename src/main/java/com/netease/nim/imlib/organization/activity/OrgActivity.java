/*
 * Shows the organization contact tree of companies, departments and members, and narrows it by
 * member name as the user types. On start, a cached bloc list for the current account is read and
 * drawn. The same data is then requested from the server, and a successful reply is cached again
 * and rebuilt from a fresh root. The shared root node holds the full tree, while search results go
 * into a separate root, so clearing the search can redraw root unchanged. Every redraw empties the
 * container and adds a new TreeView built with MyNodeViewFactory.
 */
package com.netease.nim.imlib.organization.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.organization.factory.CacheUtil;
import com.netease.nim.imlib.organization.factory.MyNodeViewFactory;
import com.netease.nim.imlib.organization.model.OrgContactModel;
import com.netease.nim.imlib.organization.treeview.TreeNode;
import com.netease.nim.imlib.organization.treeview.TreeView;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.TrackerHelper;

import java.util.List;

public class OrgActivity extends UI {

    private EditText mSearch;
    /**
     * Holds the full tree: created empty in initView, filled by buildTree, and read by the search
     * and by the empty-text redraw.
     */
    private TreeNode root;
    private RelativeLayout viewGroup;
    private TreeView treeView;
    private List<OrgContactModel.BlocListBean> mBlocList;
    /**
     * Key prefix; the current account is appended so each account keeps its own cached list.
     */
    private static String CACHE_DATA = "cache_data";
    private static String ROOT_NAME = "root_name";
    /**
     * Bloc list read from the cache in initData; it is drawn only if the read returned a value.
     */
    private List<OrgContactModel.BlocListBean> mCacheModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_org);
        // initView must run first, because it creates root and finds viewGroup, and initData's
        // tree building uses both.
        initView();
        initData();
        TrackerHelper.tracker("66","",this);
    }

    public static void start(Context context) {
            Intent intent = new Intent(context,OrgActivity.class);
            context.startActivity(intent);
    }
    private void initView() {
        viewGroup = findViewById(R.id.container);
        //设置状态栏灰色字体
        setLightStatusBar(viewGroup);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root = TreeNode.root();
        mSearch = (EditText) findViewById(R.id.et_search);
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String content=s.toString();
                // Empty text, including after the cancel button clears it, redraws the full root
                // tree instead of a filtered one.
                if("".equals(content)){
                    if(root!=null){
                        viewGroup.removeAllViewsInLayout();
                        treeView = new TreeView(root, OrgActivity.this, new MyNodeViewFactory());
                        View view1 = treeView.getView();
                        view1.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.FILL_PARENT));
                        viewGroup.addView(view1);
                    }
                }else{
                    filter(content);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which restores the full tree.
                mSearch.setText("");
            }
        });
    }

    /**
     * Receives a filtered root from filter and puts it in the container in place of the current
     * tree.
     */
    private Handler mHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TreeNode proot = (TreeNode) msg.obj;
            viewGroup.removeAllViewsInLayout();
            treeView = new TreeView(proot, OrgActivity.this, new MyNodeViewFactory());
            View view = treeView.getView();
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            viewGroup.addView(view);
        }
    };

    private void filter(final String content){
        // The runnable runs on this handler's looper, the main one, since the handler is created
        // with the activity. Its result is handed on as a message for mHandler1 to draw.
        mHandler1.post(new Runnable() {
            @Override
            public void run() {
                TreeNode proot = findNode(content);
                if(proot!=null){
                    Message msg = new Message();
                    msg.obj = proot;
                    mHandler1.sendMessage(msg);
                }
            }
        });
    }

    // 按成员姓名匹配第三级节点
    private TreeNode findNode(String content){
        // Matches are collected under a new root, so the full tree in root stays intact for later
        // redraws.
        TreeNode proot=TreeNode.root();
        List<TreeNode> Children = root.getChildren();
        // Walks from root to companies, then to their children, then to grandchildren, and tests
        // only the grandchildren, which are the members under departments. Members attached
        // directly to a company are its children and have no children of their own, so they are
        // not searched.
        for (TreeNode treeNodeA : Children) {
            List<TreeNode> children = treeNodeA.getChildren();
            for (TreeNode treeNodeB : children) {
                List<TreeNode> children1 = treeNodeB.getChildren();
                for (TreeNode treeNodeC : children1) {
                    OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean model1 = (OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean) treeNodeC.getValue();
                    // Case-sensitive substring test: typing an matches any ename that contains an.
                    if(model1.getEname().contains(content)) {
                        proot.addChild(treeNodeC);
                    }
                }
            }
        }
        return proot;
    }

    private  void setLightStatusBar(View viewGroup){
        // The light status bar flag needs API 23; on older versions the bar is left as it is.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {
            int vis = viewGroup.getSystemUiVisibility();
            Window window = getWindow();
            //设置状态栏颜色
            window.setStatusBarColor(Color.WHITE);
            //Android 6.0以上可以对状态栏文字颜色和图标进行修改
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            viewGroup.setSystemUiVisibility(vis);
        }
    }


    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what =msg.what;
            // what 0 is sent only after the cache read. A failed or empty read leaves mCacheModel
            // null, and nothing is drawn.
            if(what==0&&mCacheModel!=null){
                buildTree(mCacheModel);
            }
        }
    };

    private void initData() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String cacheKey = CACHE_DATA+"_"+ NimUIKit.getAccount();
                    // Unchecked cast. Any exception during the read is swallowed, so the screen
                    // then waits for the network reply.
                    mCacheModel = CacheUtil.getModel(OrgActivity.this, cacheKey);
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }catch (Exception e){

                }
            }
        });
        // Requests the organization data. Failures are ignored, so whatever the cache drew stays
        // on screen.
        OKhttpHelper.send(OrgActivity.this, "", Common.AdapterPath+"searchInnerAddressbook", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String content) {
                try {
                    //解析
                    Gson gson = new Gson();
                    OrgContactModel bean= gson.fromJson(content, new TypeToken<OrgContactModel>(){}.getType());
                    if(bean!=null){
                        // 数据条目
                        mBlocList = bean.getBlocList();
                        // The cache write is queued rather than done inline; the root it saves is
                        // whatever root holds when the runnable runs.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                String cacheKey = CACHE_DATA+"_"+ NimUIKit.getAccount();
                                CacheUtil.saveModel(OrgActivity.this, cacheKey, mBlocList);
                                CacheUtil.saveOrgContactModelTreeNodeNameResults(OrgActivity.this,ROOT_NAME, root);
                            }
                        });
                        // A fresh root is needed because buildTree only appends. Reusing the root
                        // already filled from the cache would show every company twice.
                        root = TreeNode.root();
                        buildTree(mBlocList);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onSendFail(String failMsg) {

            }
        });
    }

    /**
     * Appends one level-0 node per company across all blocs. Each holds level-1 department nodes
     * with level-2 member nodes, then level-2 nodes for members attached to the company itself.
     * Finally it redraws root. The company, department and department-member lists must be
     * non-null; only the company's own member list is checked.
     */
    private void buildTree(List<OrgContactModel.BlocListBean> blocList) {
        // 构建 公司-部门-成员 树形数据
        for (OrgContactModel.BlocListBean blocListBean : blocList) {
            List<OrgContactModel.BlocListBean.CompanyListBean> companyList = blocListBean.getCompanyList();
            for (OrgContactModel.BlocListBean.CompanyListBean companyListBean : companyList) {
                TreeNode treeNodeA =new TreeNode(companyListBean);
                treeNodeA.setLevel(0);
                List<OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean> departmentList = companyListBean.getDepartmentList();
                for (OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean departmentListBean : departmentList) {
                    TreeNode treeNodeB =new TreeNode(departmentListBean);
                    treeNodeB.setLevel(1);
                    List<OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean> membersList = departmentListBean.getMembersList();
                    for (OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean membersListBean : membersList) {
                        TreeNode treeNodeC =new TreeNode(membersListBean);
                        treeNodeC.setLevel(2);
                        treeNodeB.addChild(treeNodeC);
                    }
                    treeNodeA.addChild(treeNodeB);
                }
                if(companyListBean.getMembersList()!=null&&companyListBean.getMembersList().size()>0){
                    List<OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean> membersList1 = companyListBean.getMembersList();
                    for (OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean membersListBean : membersList1) {
                        TreeNode treeNodeC = new TreeNode(membersListBean);
                        treeNodeC.setLevel(2);
                        treeNodeA.addChild(treeNodeC);
                    }

                }
                root.addChild(treeNodeA);
            }
        }
        // Replaces the shown tree with one over root, so repeated calls show everything root has
        // gathered.
        viewGroup.removeAllViewsInLayout();
        treeView = new TreeView(root, OrgActivity.this, new MyNodeViewFactory());
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        viewGroup.addView(view);
    }
}
