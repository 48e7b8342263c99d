/*
 * Shows one product row of the cart list and turns taps on it into cart changes. initView inflates
 * the row layout and binds its views. refreshView reads the ProductEntity returned by getData()
 * and fills in the checkbox, image, name, prices, quantity and a flash-sale countdown. The holder
 * works in two modes, set by isEdit(boolean). In edit mode the checkbox and the +/- buttons only
 * change deleteCheck and deleteNumber on the entity. Otherwise they call CartFragment.updateCar
 * with a new count or checked flag. The quantity dialog and the detail page open only outside edit
 * mode, so isEdit should be set before refreshView or any tap runs.
 */
package com.telrilor.app.view.holder.cart.cartList;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.hybird.LyfWebViewActivity;
import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.entity.php.cart.CartEntity;
import com.telrilor.app.fragment.modules.CartFragment;
import com.telrilor.app.utils.LogUtils;
import com.telrilor.app.utils.TimeSeckillCount;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

public class CartProductHolder extends BaseHolder {
    @Bind(R.id.common_check_box_1)
    CheckBox mCommonCheckBox1;
    @Bind(R.id.common_fllayout_horizontal_number_1)
    FrameLayout mCommonFllayoutHorizontalNumber1;
    @Bind(R.id.common_img_horizontal_number_1)
    SimpleDraweeView mCommonImgHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;
    @Bind(R.id.common_tv_horizontal_number_4)
    TextView mCommonTvHorizontalNumber4;
    @Bind(R.id.minus)
    TextView mMinus;
    @Bind(R.id.add)
    TextView mAdd;
    @Bind(R.id.editText)
    TextView mEditText;
    @Bind(R.id.common_tv_horizontal_number_5)
    TextView mCommonTvHorizontalNumber5;
    /**
     * This is the owning fragment, not an Android Context. It supplies getContext(), starts
     * activities and receives the callbacks updataAdapter and updateCar.
     */
    private CartFragment mContext;
    /**
     * Created the first time editText() runs, then reused for every later tap on this holder.
     */
    Dialog dialog;
    /**
     * The running countdown of this row. It is kept so refreshView can cancel it before starting
     * the next one when the holder shows another product.
     */
    private TimeSeckillCount mCount;

    /**
     * 是否是编辑状态
     */
    private boolean isEdit;

    public CartProductHolder(CartFragment context) {
        mContext = context;
    }

    @Override
    protected View initView() {
        // Inflates with the application context from UIUtils and no parent view.
        View inflate = View.inflate(UIUtils.getContext(), R.layout.item_shopcart_product, null);
        ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    public void refreshView() {

        CartEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity data = (CartEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity) getData();
        // The listener is replaced on every refresh and captures the entity bound at that moment,
        // so a tap always acts on the product currently shown.
        mCommonCheckBox1.setOnClickListener(view -> {


            //编辑状态
            if (isEdit){

                // Only the local delete selection is flipped. updataAdapter then asks the fragment
                // to redraw the list with it.
                if (data.deleteCheck){
                    data.deleteCheck = false;
                }else {
                    data.deleteCheck = true;
                }
                mContext.updataAdapter();
            }else {
                //非编辑状态
                if (data.checked.equals("1")){
                    // A checked value of "1" means selected. The opposite state is sent as the
                    // string "false" or "true", together with the current count and type.
                    mContext.updateCar(data,""+data.number,"false",data.type);
                }else {
                    mContext.updateCar(data,""+data.number,"true",data.type);
                }


            }



        });

        if (isEdit){

            if (!TextUtils.isEmpty(""+data.deleteCheck)){
                mCommonCheckBox1.setChecked(data.deleteCheck);
            }
        }else {
            // An empty checked value leaves the checkbox in whatever state it already had.
            if (!TextUtils.isEmpty(data.checked)){
                if (data.checked.equals("1")){
                    mCommonCheckBox1.setChecked(true);
                }else {
                    mCommonCheckBox1.setChecked(false);
                }
            }
        }

        // Each field is written only when its value is non-empty. An empty value leaves the text
        // or image the view showed before.
        if (!TextUtils.isEmpty(data.imgSmallurl)){
            ViewUtils.bindView(mCommonImgHorizontalNumber1,data.imgSmallurl);
        }
        if (!TextUtils.isEmpty(data.name)){
            mCommonTvHorizontalNumber1.setText(data.name);
        }
        if (!TextUtils.isEmpty(data.price)){
            mCommonTvHorizontalNumber2.setText("￥"+data.price);
        }
        if (!TextUtils.isEmpty(data.mktprice)){
            mCommonTvHorizontalNumber4.setText("￥"+data.mktprice);
            // The strike-through flag is OR'ed into the existing paint flags so the other flags
            // are kept. The market price is drawn crossed out next to the sale price.
            mCommonTvHorizontalNumber4.getPaint().setFlags(mCommonTvHorizontalNumber4.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }



        //秒杀倒计时
        if (mCount != null){
            // Cancelling first stops an old timer from writing into this view after the row has
            // been rebound.
            mCount.cancel();
        }
        if (!TextUtils.isEmpty(""+data.pmt)){

            // pmt is in seconds and is converted to milliseconds with a one-second tick, for
            // example pmt 90 gives 90000 ms. A value of 0 still shows the line, while a negative
            // value hides it.
            if (data.pmt >= 0){
                LogUtils.i("aaa--" + data.pmt);

                mCommonTvHorizontalNumber5.setVisibility(View.VISIBLE);
                // A new timer starts on every refresh; the row's earlier timer is cancelled above.
                mCount = new TimeSeckillCount(mContext.getContext(), data.pmt*1000, 1000L, new TimeSeckillCount.getTime() {
                    @Override
                    public void getMillisUntilFinished(String millisUntilFinished) {

                        // Each tick shows the remaining time as formatted by TimeSeckillCount,
                        // followed by the market price the item will return to.
                        mCommonTvHorizontalNumber5.setText(Html.fromHtml("<font color='#C93618'>来抢购·</font><font color='#666666'>剩余</font></font>"
                                + "<font color='#FF6900'>"+millisUntilFinished+"</font>"
                                + "价格将恢复"
                                + "<font color='#666666'>"+data.mktprice+"元 </font>"));
                    }

                    @Override
                    public void finish() {
                        mCommonTvHorizontalNumber5.setText("来抢购·已结束");
                    }
                });
                mCount.start();

            }else {
                mCommonTvHorizontalNumber5.setVisibility(View.GONE);
            }

        }



        if (isEdit){
            // A deleteNumber of 0 means it has not been set yet, so it is seeded from the cart
            // count. For example, number 3 shows 3.
            if (data.deleteNumber == 0){
                data.deleteNumber = data.number;
            }
            mEditText.setText(""+data.deleteNumber);
        }else {
            if (!TextUtils.isEmpty(""+data.number)){
                mEditText.setText(""+data.number);
            }
        }
    }

    @OnClick(R.id.add)
    public void add() {
        CartEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity data = (CartEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity) getData();

        // In edit mode the count is seeded the same way and then raised, so number 2 becomes
        // deleteNumber 3 and nothing is sent. Otherwise number is raised on the entity itself
        // before updateCar, with null passed for the checked flag.
        if (isEdit){
            if (data.deleteNumber == 0){
                data.deleteNumber = data.number;
            }
            data.deleteNumber++;
            mEditText.setText(""+data.deleteNumber);
        }else {

            data.number ++;

            mContext.updateCar(data,""+data.number,null,data.type);

        }
    }

    @OnClick(R.id.minus)
    public void minus() {
        CartEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity bean = (CartEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity) getData();
        if (isEdit){
            if (bean.deleteNumber == 0){
                bean.deleteNumber = bean.number;
                mEditText.setText(""+bean.deleteNumber);
            }

            // The count never goes below 1. With deleteNumber 1 a toast is shown and nothing
            // changes.
            if (bean.deleteNumber > 1){
                bean.deleteNumber -- ;
                mEditText.setText(""+bean.deleteNumber);
            }else {
                UIUtils.showToastSafe("数量不能小于1");
            }

        }else {
            // The count is changed on the entity before updateCar is called, and is never lowered
            // below 1.
            if (bean.number > 1){
                bean.number -- ;
                mContext.updateCar(bean,""+bean.number,null,bean.type);
            }else {
                UIUtils.showToastSafe("数量不能小于1");
            }

        }
    }


    @OnClick(R.id.editText)
    public void editText(){

        // The dialog opens only outside edit mode. In edit mode a tap on the quantity does
        // nothing.
        if (!isEdit){

            final CartEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity bean = (CartEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity) getData();

            // The dialog and its listeners are built only once per holder. The confirm listener
            // reads the product bound at the time of the tap, and the field is reset to that
            // product's count on every show.
            if (dialog == null){
                dialog = new Dialog(mContext.getContext(), R.style.transparentDialog);
                dialog.setContentView(R.layout.dialog_edit_carnum);

                final EditText editText = (EditText) dialog.findViewById(R.id.editText);
                TextView cancle = (TextView)dialog.findViewById(R.id.tv_cancle);
                TextView sure = (TextView)dialog.findViewById(R.id.tv_sure);
                TextView add = (TextView)dialog.findViewById(R.id.add);
                TextView minus = (TextView)dialog.findViewById(R.id.minus);

                // The starting text is set here only when the dialog is first built. Every later
                // opening sets it again in the else branch.
                editText.setText(""+bean.number);
                editText.requestFocus();

                add.setOnClickListener(view -> {

                    // Text that does not fit in an int leaves the field as it is.
                    String text = editText.getText().toString().trim();
                    // an empty field counts as 0
                    int current;
                    try {
                        current = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        return;
                    }

                    editText.setText(""+(current+1));

                });

                minus.setOnClickListener(view -> {
                    String text = editText.getText().toString().trim();
                    int carnumber;
                    try {
                        // An empty field counts as 0, which falls into the toast branch just like
                        // "1". For example, "3" becomes "2" and "1" stays "1".
                        carnumber = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        return;
                    }

                    if (carnumber > 1){

                        carnumber --;
                        editText.setText(""+carnumber);

                    }else {
                        UIUtils.showToastSafe("数量不能小于1");
                    }
                });

                cancle.setOnClickListener(view -> dialog.cancel());

                sure.setOnClickListener(view -> {
                    CartEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity current = (CartEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity) getData();
                    String text = editText.getText().toString().trim();
                    // An empty field sends nothing. A count of 0 is refused; any other text is
                    // passed to updateCar as the count.
                    if (text.matches("0+")){
                        UIUtils.showToastSafe("数量不能小于1");
                        return;
                    }
                    if (!TextUtils.isEmpty(text)){
                        mContext.updateCar(current,""+text,null,current.type);
                    }
                    dialog.cancel();
                });

                //弹出键盘
                dialog.setOnShowListener(dialog1 -> {
                    // The soft keyboard is requested when the dialog appears, so the field can be
                    // typed into at once.
                    InputMethodManager inputMgr = (InputMethodManager) mContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                });

                dialog.show();
            }else {
                ((EditText) dialog.findViewById(R.id.editText)).setText(""+bean.number);
                dialog.show();
            }

        }

    }



    /**
     * Only stores the flag. The row changes only on the next refreshView.
     */
    public void isEdit(boolean b){

        isEdit = b;

    }

    @OnClick(R.id.common_fllayout_horizontal_number_1)
    public void detail(){

        CartEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity bean = (CartEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity) getData();

        // Outside edit mode, a "pkg" item opens its jumpurl in a web view, and only if that URL is
        // non-empty. Any other non-empty type opens the goods page with product_id. An empty type
        // does nothing.
        if (!isEdit){

            if (!TextUtils.isEmpty(bean.type)){

                if ("pkg".equals(bean.type)){

                    if (!TextUtils.isEmpty(bean.jumpurl)){

                        Intent intent = new Intent(mContext.getContext(), LyfWebViewActivity.class);
                        intent.putExtra("url",bean.jumpurl);
                        mContext.startActivity(intent);

                    }


                }else {

                    Intent intent = new Intent(mContext.getActivity(), GoodDetailActivity.class);
                    intent.putExtra("goods_id",bean.product_id);
                    mContext.startActivity(intent);


                }

            }

        }

    }
}
