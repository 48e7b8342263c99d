/*
 * Shows a web page under an optional title bar whose text follows the loaded page's title. In
 * initView the fragment registers itself as its own load listener, so each loadFinish writes the
 * reported title into tv_title. The two visibility flags are read only once, in initView, so
 * isShowTitle and isShowBottom must be called before the view is built to have any effect.
 */
package com.telrilor.library.commons.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.R;

public class TitleWebViewFragment extends WebViewFragment implements WebViewFragment.LoadListener {

    private RelativeLayout rl_title;
    public ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_more;
    private View view_bottom;
    private ImageView iv_cancel;


    private boolean isShowTitle = true;
    private boolean isShowBottom = false;

    @Override
    public int bindLayout() {
        return R.layout.lib_fragment_title_webview;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_more = (ImageView) view.findViewById(R.id.iv_more);
        view_bottom = view.findViewById(R.id.view_bottom);

        // The back, more and cancel icons start invisible, and nothing in this class makes them
        // visible again.
        iv_back.setVisibility(View.INVISIBLE);
        iv_more.setVisibility(View.INVISIBLE);
        iv_cancel.setVisibility(View.INVISIBLE);

        rl_title.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        view_bottom.setVisibility(isShowBottom ? View.VISIBLE : View.GONE);

        setLoadListener(this);
    }

    @Override
    public void loadFinish(String title) {
        tv_title.setText(title);
    }

    public void isShowTitle(boolean isShowTitle){
        this.isShowTitle = isShowTitle;
    }

    public void isShowBottom(boolean isShowBottom) {
        this.isShowBottom = isShowBottom;
    }

    /**
     * The override is empty, so calling finish on this fragment does nothing.
     */
    @Override
    public void finish() {

    }
}
