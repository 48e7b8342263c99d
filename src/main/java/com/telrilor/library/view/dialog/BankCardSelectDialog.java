/*
 * Shows a bottom dialog listing WalletBankItemBean entries and reports the bank name the user
 * picks. The constructors only store the list, listeners, title and display options. onCreate
 * inflates the layout, sizes and positions the window and then calls initViews, which wires the
 * adapter and the cancel, add-card and hide controls. The same list backs both DialogAdapter and
 * onItemClick, so a tap position always matches the row drawn. When mBlaType is "0" a tip is
 * shown, the first row is styled specially and taps on it are ignored.
 */
package com.telrilor.library.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.commons.bean.wallet.WalletBankItemBean;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

public class BankCardSelectDialog extends Dialog implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Entries to show, indexed by position in both the adapter and onItemClick; null is drawn as
     * an empty list.
     */
    private List<WalletBankItemBean> mName;
    private Activity mActivity;
    /**
     * onItemClick calls this without a null check, so it must be non-null whenever a selectable
     * row can be tapped.
     */
    private SelectDialogListener mListener;
    private SelectDialogCancelListener mCancelListener;
    private AddCardListener addCardListener;
    private Button mMBtn_Cancel;
    private LinearLayout ll_add;
    private TextView mTv_Title;
    private TextView dialog_tip;
    private RelativeLayout rl_title;
    private ImageView hide_dialog;
    private View titleLine;
    private String mTitle;
    /**
     * Only the constructor taking a boolean can hide the add-card row; every other constructor
     * leaves it shown.
     */
    private boolean showAddCard=true;

    /*0-支持支付方式*/
    private String mBlaType;

    /**
     * Only this constructor and the next set a cancel listener; with the others the cancel button
     * just dismisses.
     */
    public BankCardSelectDialog(Activity activity, int theme,
                                SelectDialogListener listener,
                                SelectDialogCancelListener cancelListener,
                                List<WalletBankItemBean> name) {
        super(activity, theme);
        this.mActivity = activity;
        this.mListener = listener;
        this.mCancelListener = cancelListener;
        this.mName = name;
    }

    public BankCardSelectDialog(Activity activity, int theme,
                                SelectDialogListener listener,
                                SelectDialogCancelListener cancelListener,
                                List<WalletBankItemBean> name, String title) {
        super(activity, theme);
        this.mActivity = activity;
        this.mListener = listener;
        this.mCancelListener = cancelListener;
        this.mName = name;
        this.mTitle = title;
    }

    /**
     * Leaves the title null, so initViews hides the title bar and its divider.
     */
    public BankCardSelectDialog(Activity activity, int theme,
                                SelectDialogListener listener,
                                List<WalletBankItemBean> name) {
        super(activity, theme);
        this.mActivity = activity;
        this.mListener = listener;
        this.mName = name;
    }

    public BankCardSelectDialog(Activity activity, int theme,
                                SelectDialogListener listener,
                                List<WalletBankItemBean> name, String title) {
        super(activity, theme);
        this.mActivity = activity;
        this.mListener = listener;
        this.mName = name;
        this.mTitle = title;
    }

    public BankCardSelectDialog(Activity activity, int theme,
                                SelectDialogListener listener,
                                List<WalletBankItemBean> name, String title,
                                AddCardListener addCardListener) {
        super(activity, theme);
        this.mActivity = activity;
        this.mListener = listener;
        this.addCardListener = addCardListener;
        this.mName = name;
        this.mTitle = title;
    }

    /**
     * The only constructor that sets mBlaType; the others leave it null, which turns off all the
     * "0" behaviour.
     */
    public BankCardSelectDialog(Activity activity, int theme,
                                SelectDialogListener listener,
                                List<WalletBankItemBean> name, String title,
                                String blaType,AddCardListener addCardListener) {
        super(activity, theme);
        this.mActivity = activity;
        this.mListener = listener;
        this.addCardListener = addCardListener;
        this.mName = name;
        this.mTitle = title;
        this.mBlaType = blaType;
    }
    public BankCardSelectDialog(Activity activity, int theme,
                                SelectDialogListener listener,
                                List<WalletBankItemBean> name, String title,boolean showAddCard,
                                AddCardListener addCardListener) {
        super(activity, theme);
        this.mActivity = activity;
        this.mListener = listener;
        this.addCardListener = addCardListener;
        this.mName = name;
        this.mTitle = title;
        this.showAddCard = showAddCard;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MATCH_PARENT width with WRAP_CONTENT height makes the content span the dialog and take
        // only its own height.
        setContentView(
                this.getLayoutInflater().inflate(
                        R.layout.lib_bank_card_select_dialog, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touching outside closes the dialog without calling any listener.
        this.setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();

        // 设置对话框显示的动画效果
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.x = 0;
        // The y offset is the display height in pixels, for example 1920 on a 1920-pixel-tall
        // display, which with x at 0 shifts the window vertically from where its gravity places
        // it.
        p.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度

        // Pushes the edited attributes to the window; initViews runs after setContentView so its
        // findViewById calls see the inflated views.
        this.onWindowAttributesChanged(p);
        initViews();
    }

    private void initViews() {
        // The adapter holds the same list object as mName, so the positions onItemClick receives
        // index the rows as drawn.
        DialogAdapter adapter = new DialogAdapter(mName);
        ListView listView = (ListView) this
                .findViewById(R.id.dialog_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        mMBtn_Cancel = (Button) this.findViewById(R.id.mBtn_Cancel);
        ll_add=(LinearLayout) this.findViewById(R.id.ll_add);
        mTv_Title = (TextView) this.findViewById(R.id.mTv_Title);
        dialog_tip=this.findViewById(R.id.dialog_tip);
        rl_title=this.findViewById(R.id.rl_title);
        hide_dialog=this.findViewById(R.id.hide_dialog);
        titleLine=this.findViewById(R.id.line);
         // The tip appears only for mBlaType "0"; null or any other value hides it.
         if("0".equals(mBlaType)){
             dialog_tip.setVisibility(View.VISIBLE);
         }else{
             dialog_tip.setVisibility(View.GONE);
         }
        if(showAddCard){
            ll_add.setVisibility(View.VISIBLE);
        }else{
            ll_add.setVisibility(View.GONE);
        }
        mMBtn_Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cancel listener is optional, but the dialog always closes after it runs.
                if (mCancelListener != null)
                    mCancelListener.onCancelClick(v);
                BankCardSelectDialog.this.dismiss();
            }
        });

        ll_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The add-card listener is optional; the dialog closes either way.
                if (addCardListener != null)
                    addCardListener.onAddClick(v);
                BankCardSelectDialog.this.dismiss();
            }
        });
        // The title bar and its divider show only for a non-empty title.
        if (!TextUtils.isEmpty(mTitle) && mTv_Title != null) {
            rl_title.setVisibility(View.VISIBLE);
            titleLine.setVisibility(View.VISIBLE);
            mTv_Title.setText(mTitle);
        } else  {
            rl_title.setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
        }
         hide_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses only while the dialog is still on screen.
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
    }

    /**
     * Dismisses for any view that has this dialog set as its click listener.
     */
    @Override
    public void onClick(View v) {
        BankCardSelectDialog.this.dismiss();
    }



    /**
     * Draws each entry with an optional icon and a name whose colour and suffix depend on whether
     * it can be selected and on mBlaType.
     */
    private class DialogAdapter extends BaseAdapter {

        private List<WalletBankItemBean> mStrings;
        private LayoutInflater layoutInflater;

        public DialogAdapter(List<WalletBankItemBean> s) {
            mStrings = s;
            layoutInflater = mActivity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows rather than throwing.
            return mStrings == null ? 0 : mStrings.size();
        }

        @Override
        public Object getItem(int position) {
            // An out-of-range position or a null list is caught here and yields null.
            try {
                return mStrings.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {

            Viewholder viewholder = null;
            // New rows are inflated once and their views cached in the tag; recycled rows reuse
            // that cache.
            if (convertView == null) {
                viewholder = new Viewholder();
                convertView = layoutInflater.inflate(R.layout.lib_bank_card_dialog_item, null);
                viewholder.dialogItemButton = (TextView) convertView
                        .findViewById(R.id.dialog_item_bt);
                 viewholder.dialogImg= (ImageView) convertView
                         .findViewById(R.id.iv_icon);
                convertView.setTag(viewholder);

            } else {
                viewholder = (Viewholder) convertView.getTag();
            }

            // A null entry returns the row as it is, without rebinding it.
            if (mStrings.get(position) == null) {
                return convertView;
            }
            // Icon priority: a non-zero resource id wins, then a non-empty logo URL loaded through
            // GlideUtil, otherwise the icon is hidden. For example, an entry with resource id 0
            // and a URL shows the remote logo.
            try {
                //图标的展示
                if(mStrings.get(position).getBankResID()!=0){
                  viewholder.dialogImg.setVisibility(View.VISIBLE);
                  viewholder.dialogImg.setImageResource(mStrings.get(position).getBankResID());
                }
               else if(mStrings.get(position).getBankLogoUrl()!=null &&mStrings.get(position).getBankLogoUrl().length()>0){
                viewholder.dialogImg.setVisibility(View.VISIBLE);
                GlideUtil.load(mActivity,mStrings.get(position).getBankLogoUrl() ,viewholder.dialogImg);
                }else{
                    viewholder.dialogImg.setVisibility(View.GONE);
                }

                //名字处理
                if(mStrings.get(position).isCantSelect()){
                    // Entries that can't be selected get the lighter grey and the " (余额不足)"
                    // suffix; selectable ones get the darker grey and the plain name.
                    viewholder.dialogItemButton.setTextColor(mActivity.getResources().getColor(R.color.text_min_grey));
                    viewholder.dialogItemButton.setText(mStrings.get(position).getBankName()+" (余额不足)");

                }else{
                    viewholder.dialogItemButton.setTextColor(mActivity.getResources().getColor(R.color.text_max_grey));
                    viewholder.dialogItemButton.setText(mStrings.get(position).getBankName());
                }
                // In mBlaType "0" these colours are overridden: row 0 whose name contains "余额"
                // gets the suffix and #999999 even if selectable, and every other row gets
                // #333333, even when marked not selectable. Because setText replaces the text, a
                // non-selectable row 0 named "余额" still shows the suffix once, as "余额 (余额不足)".
                if("0".equals(mBlaType)){//支持的方式列表
                       if(position==0){//列表头部是余额 支付不足置灰
                           if(mStrings.get(position).getBankName().contains("余额")){
                               viewholder.dialogItemButton.setText(mStrings.get(position).getBankName()+" (余额不足)");
                               viewholder.dialogItemButton.setTextColor(Color.parseColor("#999999"));
                           }else{
                               viewholder.dialogItemButton.setTextColor(Color.parseColor("#333333"));
                           }
                       }else{
                           viewholder.dialogItemButton.setTextColor(Color.parseColor("#333333"));
                       }
                }
            } catch (Exception e) {
                // A failure while binding is only logged, and the row returns with whatever was
                // set before it.
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, the same id later passed on by onItemClick.
            return position;
        }

    }

    /**
     * Holds a row's text and icon views in its tag so reused rows skip findViewById.
     */
    public static class Viewholder {
        public TextView dialogItemButton;
        public ImageView dialogImg;
    }

    public interface SelectDialogListener {
        /**
         * Reports the bank name rather than the entry, along with the raw position and id.
         */
        void onItemClick(AdapterView<?> parent, String bankName, int position,
                         long id);
    }

    public interface SelectDialogCancelListener {
        void onCancelClick(View v);
    }

    public interface AddCardListener {
        void onAddClick(View v);
    }

    /**
     * Checks run in order: an entry that can't be selected is ignored first, then row 0 in
     * mBlaType "0"; only after both is the name reported and the dialog closed. For example, in
     * mode "0" tapping row 0 does nothing even when it is selectable, while tapping row 2 reports
     * its name and dismisses.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if(mName.get(position).isCantSelect() ) {
            return;
        }
        if("0".equals(mBlaType) && position==0){// 支付方式进来
            return;
        }
        mListener.onItemClick(parent, mName.get(position).getBankName(), position, id);
        BankCardSelectDialog.this.dismiss();
    }

}
