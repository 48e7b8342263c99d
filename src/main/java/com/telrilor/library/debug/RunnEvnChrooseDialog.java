/*
 * A debug dialog for choosing the runtime environment. It lists the environments from a service
 * found by ARouter path, marks the one that was active when the dialog opened, and on confirm asks
 * the service to switch only if the user picked a different row. A long press on the title shows
 * hidden rows. They let the user copy the current login ut to the clipboard, overwrite the stored
 * ut with typed text, or open a typed URI through JumpUtils. All wiring happens in onViewCreated,
 * with the select and selectOld indices shared between the adapter and the confirm button. The
 * window is dimmed in onCreateView and centred and made non-cancelable in onActivityCreated.
 */
package com.telrilor.library.debug;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.R;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.RunnEvnChrooseService;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.Utils;

import java.util.List;

public class RunnEvnChrooseDialog extends DialogFragment {
    private TextView bt_ok;
    private RecyclerView recyclerView;
    private List<String> evnList;
    /**
     * select is the highlighted row and selectOld is the row active at open; both stay -1 until
     * the list loads, and stay -1 if the current environment string is not in the list, so no row
     * is marked.
     */
    private int select=-1;private int selectOld = -1;
    private TextView tv_copy_token;
    private TextView tv_token_ok;
    private TextView tv_schema_ok;

    private EditText et_token;
    private EditText et_schema;

    /**
     * Returns a fresh dialog on every call and sets no arguments.
     */
    public static RunnEvnChrooseDialog getInstance(){
        return new RunnEvnChrooseDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DialogProgress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dims whatever is behind the dialog to 40 percent.
        getDialog().getWindow().setDimAmount (0.4f);
        return inflater.inflate(R.layout.lib_dialog_evn_chroose, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All setup is inside one try: an exception is printed and the steps after it are skipped,
        // so later listeners stay unset.
        try{
            bt_ok=view.findViewById(R.id.bt_ok);
            LinearLayout ll_token=view.findViewById(R.id.ll_token);
            LinearLayout ll_schema=view.findViewById(R.id.ll_schema);

            // The token and schema rows start hidden; the long-press listener below is the only
            // place that shows them.
            ll_token.setVisibility(View.GONE);
            ll_schema.setVisibility(View.GONE);

            et_token=view.findViewById(R.id.et_token);
            et_schema=view.findViewById(R.id.et_schema);
            tv_copy_token=view.findViewById(R.id.tv_copy_token);
            tv_schema_ok=view.findViewById(R.id.tv_schema_ok);
            tv_copy_token.setVisibility(View.GONE);
            tv_token_ok=view.findViewById(R.id.tv_token_ok);
            TextView tv_title=view.findViewById(R.id.tv_title);
            tv_title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ll_token.setVisibility(View.VISIBLE);
                    ll_schema.setVisibility(View.VISIBLE);
                    tv_copy_token.setVisibility(View.VISIBLE);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
            tv_copy_token.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
                        // With no clipboard service the tap does nothing.
                        if(cm==null){
                            return;
                        }
                        // Copies GlobalUser's login ut as plain text and confirms with a toast.
                        ClipData mClipData = ClipData.newPlainText("Label", GlobalUser.INSTANCE.getLoginUt());
                        cm.setPrimaryClip(mClipData);
                        ToastLibUtils.show("token已经复制");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            tv_schema_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // The typed text goes to JumpUtils.toActivity unchanged; any exception is
                        // only printed.
                        String uri = et_schema.getText().toString();
                        JumpUtils.toActivity(uri);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            tv_token_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String token=et_token.getText().toString();
                    // Empty input is ignored and the dialog stays open.
                    if(TextUtils.isEmpty(token)){
                        return;
                    }
                    // Edits the current user bean in place: sets ut and marks it logged in, pushes
                    // it back through updateUser, saves the token through AccountLoginHelper, then
                    // toasts and dismisses.
                    UserBean userInfo = GlobalUser.INSTANCE.getUserInfo();
                    userInfo.setUt(token);
                    userInfo.setLoginState(true);
                    GlobalUser.INSTANCE.updateUser(userInfo);
                    AccountLoginHelper.saveToken(token);
                    ToastLibUtils.show("成功替换ut为"+token);
                    dismiss();
                }
            });

            recyclerView=view.findViewById(R.id.recyclerView);
             // The service is looked up by the same ARouter path each time it is used. A null or
             // empty list returns early, which leaves the list without an adapter and the confirm
             // button without a click handler.
             evnList = ((RunnEvnChrooseService) ARouter.getInstance().build("/app/RunnEvnChrooseServiceImpl").navigation()).getEvnList();
            if(evnList==null||evnList.size()==0){
                return;
            }
            String s = ((RunnEvnChrooseService) ARouter.getInstance().build("/app/RunnEvnChrooseServiceImpl").navigation()).selectEvnStr();
             // Example: list [a, b, c] with selectEvnStr returning b gives select = selectOld = 1.
             select = evnList.indexOf(s);
             selectOld = select;
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new PlatFormViewHolder(LayoutInflater.from(RunnEvnChrooseDialog.this.getContext()).inflate(R.layout.lib_item_evn_choose, parent, false));
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    PlatFormViewHolder viewHolder = (PlatFormViewHolder) holder;
                    // The selected row is white text on mainColor; every other row uses the
                    // inverted colours.
                    if (select==position) {
                        viewHolder.platformName.setTextColor(getResources().getColor(R.color.white));
                        viewHolder.platformName.setBackgroundColor(getResources().getColor(R.color.mainColor));
                    } else {
                        viewHolder.platformName.setTextColor(getResources().getColor(R.color.mainColor));
                        viewHolder.platformName.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    viewHolder.platformName.setText(evnList.get(position));
                    // The current-environment label follows selectOld, not select, so it stays on
                    // the row that was active at open while the highlight moves.
                    if(selectOld == position){
                        viewHolder.platformName.append("(当前环境)");
                    }
                    viewHolder.platformName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the position captured at bind time; notifyDataSetChanged
                            // rebinds every row so the old highlight is cleared.
                            select = position;
                            notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return evnList.size();
                }
            };
            recyclerView.setAdapter(adapter);


            bt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switches only on a real change. Example: open at 1, tap 2, confirm calls
                    // chrooseEvn(evnList.get(2), false); tapping back to 1 first skips the call.
                    // Either way the dialog closes.
                    if(selectOld!=select) {
                        ((RunnEvnChrooseService) ARouter.getInstance().build("/app/RunnEvnChrooseServiceImpl").navigation()).chrooseEvn(evnList.get(select), false);
                    }
                    dismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Centres the dialog window.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Back and outside-touch cancellation are turned off, so the key listener below is what
        // closes the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Any key event dismisses the dialog; returning false leaves the event unconsumed.
                dialog.dismiss();
                return false;
            }
        });
    }

    /**
     * Caches the single TextView with id textview that each list row shows.
     */
    private class PlatFormViewHolder extends RecyclerView.ViewHolder {
        public TextView platformName;

        public PlatFormViewHolder(View view) {
            super(view);
            platformName = view.findViewById(R.id.textview);
        }
    }

    /**
     * Adds nothing to the default dialog.
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

}
