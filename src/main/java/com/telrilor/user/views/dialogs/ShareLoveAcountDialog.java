/*
 * Builds a full-width share card with a grid of up to four assisted projects, a project count
 * capped at 999+, the user's nickname and avatar, and a QR code with a logo. Callers create it
 * with build(), pass data through the chained setters, then call show. The setters must run before
 * the view is created, because onViewCreated reads the fields only once. Tapping the background or
 * the close icon dismisses the card, while the save button writes the supplied bitmap and shows a
 * short success tip.
 */
package com.telrilor.user.views.dialogs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ImageUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.user.R;
import com.telrilor.user.loveaccount.adapter.ProjectAssistedShareAdapter;
import com.telrilor.user.loveaccount.bean.AssistanceProjectDTOBean;

import java.util.List;

public class ShareLoveAcountDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    private ConstraintLayout mConstraintLayout;
    private RecyclerView mRecyclerView;
    private TextView tv_assisted_project, tv_save_photo, tv_user_name;
    private ImageView image_qrcode, imageBg, imageClose;
    /**
     * Declared as long but only ever filled from the int passed to setDialogData. It stays zero
     * until that setter runs.
     */
    private long assistanceTotalAmount;
    /**
     * This is the image the save button writes, as supplied by the caller; nothing in this class
     * checks it for null.
     */
    private Bitmap srcBitmap;


    public static ShareLoveAcountDialog build() {
        return new ShareLoveAcountDialog();
    }

    /**
     * Held by reference, not copied, so the placeholder that onViewCreated may append lands in the
     * caller's own list.
     */
    List<AssistanceProjectDTOBean> projectBeanList;

    public ShareLoveAcountDialog setDialogData(int assistanceTotalAmount, List<AssistanceProjectDTOBean> projectBeanList) {
        this.assistanceTotalAmount = assistanceTotalAmount;
        this.projectBeanList = projectBeanList;
        return this;
    }

    public ShareLoveAcountDialog setDialogBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogChoose);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is already set at this point, because DialogFragment creates its dialog
        // before it inflates the content view.
        getDialog().getWindow().setDimAmount(0.6f);//设置灰度
        return inflater.inflate(R.layout.user_dialog_share_love_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception in this block skips every later step, including the window sizing at the
        // end, and is only printed.
        try {
            mConstraintLayout = view.findViewById(R.id.mConstraintLayout);
            tv_save_photo = view.findViewById(R.id.tv_save_photo);
            image_qrcode = view.findViewById(R.id.image_qrcode);
            mRecyclerView = view.findViewById(R.id.mShareRecyclerView);
            tv_assisted_project = view.findViewById(R.id.tv_assisted_project);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            CircleImageView user_icon = view.findViewById(R.id.user_icon);
            imageBg = view.findViewById(R.id.imageBg);
            imageClose = view.findViewById(R.id.imageClose);

            imageBg.setOnClickListener(this);
            tv_save_photo.setOnClickListener(this);
            imageClose.setOnClickListener(this);

            if (projectBeanList != null && projectBeanList.size() > 0) {
                // The column count is taken before the placeholder below is added: one project
                // gives one column, and two or more give two columns.
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), projectBeanList.size() == 1 ? 1 : 2));
                ProjectAssistedShareAdapter mProjectAdapter = new ProjectAssistedShareAdapter(R.layout.user_item_project_assisted_share);
                mRecyclerView.setAdapter(mProjectAdapter);

                // A two-item list grows to three by appending an empty bean, so in the two-column
                // grid it fills one full row and one cell of a second row.
                if (projectBeanList.size() == 2)
                    projectBeanList.add(new AssistanceProjectDTOBean(0.0, "", "", "", "", null));

                // Lists longer than four show only their first four items; for example, six
                // projects become a 2×2 grid. subList returns a view backed by the same list.
                mProjectAdapter.setNewData(projectBeanList.size() > 4 ? projectBeanList.subList(0, 4) : projectBeanList);
            }
            //二维码
            Bitmap logoMap = BitmapFactory.decodeResource(getResources(), R.drawable.lib_share_logo);
            // The QR code encodes the current environment's H5 base URL plus the share page path,
            // drawn at 90 dp converted to pixels, with the bundled logo bitmap.
            image_qrcode.setImageBitmap(ImageUtils.createQRImageWithLogo(EvnConstants.CurrentEvn.H5URL + "/activity/loveAccount/index", DensityUtils.dip2px(getContext(), 90), logoMap));

            // Counts above 999 are shown as 999+. For example, 1200 shows as 999+, while 999
            // itself prints as 999.
            if (this.assistanceTotalAmount > 999) {
                tv_assisted_project.setText(Html.fromHtml("已助力<font color='#FFF8B7'><big>999+</big></font>个项目"));
            } else {
                tv_assisted_project.setText(Html.fromHtml("已助力<font color='#FFF8B7'><big>" + this.assistanceTotalAmount + "</big></font>个项目"));
            }
            // Reads the global user info directly. If that info is null, the exception falls into
            // the catch and the window width is never set.
            tv_user_name.setText(GlobalUser.INSTANCE.getUserInfo().nickname);
            GlideUtil.loadNoReplace(getContext(), GlobalUser.INSTANCE.getUserInfo().headPicUrl, user_icon);

            //设置宽度
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams p = window.getAttributes();
            // The width is the full window width from RunningEnv, the height wraps the content,
            // and the card is centred.
            p.width = RunningEnv.getWindowWidth(getContext());
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.imageClose) {
                dismiss();
            } else if (id == R.id.imageBg) {
                dismiss();
            } else if (id == R.id.tv_save_photo) {
                // The save is started here, and the dialog is dismissed straight after, without
                // waiting for the callback.
                FileUtils.downloadPictureByViewBg(getActivity(), srcBitmap, new FileUtils.SavePictureCallBack() {
                    @Override
                    public void downLoadSuccess(Object img) {
                        QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                                .setIconType(2)
                                .setTipWord("保存成功\n快去分享吧~")
                                .create();
                        tipDialog.show();
                        // The success tip closes after 1000 ms, and the delay is posted through
                        // tv_save_photo.
                        tv_save_photo.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tipDialog.dismiss();
                            }
                        }, 1000);
                    }

                    @Override
                    public void downLoadFail() {

                    }
                });
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
