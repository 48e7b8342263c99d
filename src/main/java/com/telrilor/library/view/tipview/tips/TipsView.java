/*
 * Draws a popup row of tappable text items, with a small triangle pointing at an anchor point,
 * laid full-screen over an activity's content and dismissed by touch. A caller fills a Builder and
 * calls create. Its private constructor attaches the view to the window, sets up paints and sizes
 * in init, then places the row in initView by choosing above or below the anchor and clamping it
 * horizontally. onDraw paints the triangle, then the item shapes (which rebuilds mItemRectList),
 * then the titles; titles and touch handling both read those rectangles. onTouchEvent uses the
 * rectangles to highlight, report and dismiss.
 */
package com.telrilor.library.view.tipview.tips;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.telrilor.library.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带三角指示的提示框
 * <p>
 * 快速开始:
 * <pre class="prettyprint">
 * TipsView.Builder builder = new TipsView.Builder(contentView);
 * builder.addItem(new TipsView.TextItem("钉群发言")).
 * addItem(new TipsView.TextItem("加好友")).
 * addItem(new TipsView.TextItem("添加应用")).create(MainActivity.this);
 * </pre>
 * <p>
 * 详细介绍:
 * <ol>
 * <li>首先需要先把父布局传过去</li>
 * <li>其次添加文本内容</li>
 * <li>可通过 setxAndy 指定三角顶点的位置</li>
 * </ol>
 */
public class TipsView extends View {
    /**
     * With TOP the row sits above the anchor and the triangle points down at it; with DOWN the row
     * sits below and the triangle points up.
     */
    public final static int TOP = 0;
    public final static int DOWN = 1;
    /**
     * 默认半径
     */
    private int mRadius ;

    /**
     * 选择项
     */
    private int choose = -1;
    /**
     * 当前位置
     */
    private int location = TOP;
    /**
     * 布局参数
     */
    private FrameLayout.LayoutParams layoutParams;
    /**
     * 线的颜色
     */
    private int mSeparateLineColor = 0xff979797;

    /**
     * Top edge of the usable area for initView's above-or-below decision; the shown code always
     * sets it to 0, so the test uses the raw y.
     */
    private int mToolbarBottom;

    private Paint mPaint;
    private Paint mSPaint;
    private Paint mSeparationPaint;
    private Path mPath;

    /**
     * 三角形与条目相接的边界
     */
    private int mTriaItemBorder;
    private int mItemWidth;
    private int mItemHeight;
    /**
     * 三角形高度
     */
    private int mTriaHeight;
    /**
     * 三角形一半长度
     */
    private int mHalfTriaWidth;
    /**
     * 三角顶点
     */
    private int mTriaAcme;

    /**
     * Minimum gap kept between the row and either screen edge when initView clamps realLeft.
     */
    private int marginSide;
    private int mItemSeparation;
    /**
     * Anchor the triangle's apex is drawn at. x also centres the row unless clamping moves it, but
     * the triangle always stays at x.
     */
    private int x, y;
    /**
     * Left edge of the first item in pixels, fixed by initView; every item shape and hit rectangle
     * is offset from it.
     */
    private int realLeft;
    private int mTextSize;
    private int mTextColor;
    private ViewGroup viewRoot;

    /**
     * Adding the view to the window with MATCH_PARENT makes it cover the whole content area, so a
     * touch anywhere reaches onTouchEvent. init must run before initView, because initView reads
     * the sizes init sets and rewrites mTriaAcme.
     */
    private TipsView(final Activity activity, int x, int y, ViewGroup viewRoot, List<TextItem> items) {
        this(viewRoot.getContext());
        this.viewRoot = viewRoot;
        this.x = x;
        this.y = y;
        this.items = items;
        Window window = activity.getWindow();
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mToolbarBottom = 0;
        window.addContentView(this, layoutParams);
        init();
        initView();

    }
    public TipsView(Context context) {
        super(context);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * All sizes are converted to pixels for the current density. mTriaAcme starts as a 6dp gap
     * between anchor and apex, and initView later turns it into an absolute y.
     */
    private void init() {
        mPaint = new Paint();
        mSPaint = new Paint();
        mPath = new Path();
        mSeparationPaint = new Paint();

        mSeparationPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(Sp2Px(14));
        mPaint.setColor(Color.BLACK);
        mSPaint.setAntiAlias(true);
        mSPaint.setStyle(Paint.Style.FILL);
        mSPaint.setColor(Color.BLACK);
        mItemWidth = Dp2Px(50);
        mItemHeight = Dp2Px(30);
        mTriaHeight = Dp2Px(10);
        mHalfTriaWidth = Dp2Px(6);
        mTriaAcme = Dp2Px(6);
        marginSide = Dp2Px(4);
        mItemSeparation = Dp2Px(0.5f);
        mRadius = Dp2Px(6f);
        mTextColor = Color.WHITE;
        mTextSize = Sp2Px(14);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        if (location == TOP) {
            drawTop(canvas);
        } else {
            drawDown(canvas);
        }
        drawTitle(canvas);
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
    }

    /**
     * The apex at mTriaAcme is the lowest point and the base sits mTriaHeight above it, so the
     * triangle points down at the anchor and the row is drawn ending at mTriaItemBorder.
     */
    private void drawTop(Canvas canvas) {
        mPath.reset();
        mPath.moveTo(x, mTriaAcme);
        mPath.lineTo(x - mHalfTriaWidth, mTriaAcme - mTriaHeight);
        mPath.lineTo(x + mHalfTriaWidth, mTriaAcme - mTriaHeight);

        canvas.drawPath(mPath, mSPaint);
        MyDraw(canvas, mTriaItemBorder - mItemHeight);
    }

    /**
     * Mirror of drawTop: the base lies below the apex, so the triangle points up and the row
     * starts at mTriaItemBorder.
     */
    private void drawDown(Canvas canvas) {
        mPath.reset();
        mPath.moveTo(x, mTriaAcme);
        mPath.lineTo(x - mHalfTriaWidth, mTriaAcme + mTriaHeight);
        mPath.lineTo(x + mHalfTriaWidth, mTriaAcme + mTriaHeight);

        canvas.drawPath(mPath, mSPaint);
        MyDraw(canvas, mTriaItemBorder);

    }

    //绘制Itemview
    private void MyDraw(Canvas canvas, int top) {
        int count = items.size();
        int spaceWidth = (count - 1) * mItemSeparation;
        int spider = mItemSeparation;    //每个item左右两侧的分割线
        int itemW = mItemWidth;   //每个item的宽度
        // w is the whole row width. For 3 items of 50px with a 1px separation, that is 2 + 150 =
        // 152, so the last item's right edge is realLeft + 152.
        int w = spaceWidth + count * itemW;
        // Left edge of the second item, one item and one separation past realLeft; each middle
        // item advances it by the same step.
        int left = realLeft + spider + itemW;
        mItemRectList.clear();
        for (int i = 0; i < items.size(); i++) {
            // The item pressed in ACTION_DOWN is filled dark grey and the others black.
            if (choose == i)
                mPaint.setColor(Color.DKGRAY);
            else
                mPaint.setColor(Color.BLACK);
            // The first item gets rounded left corners of radius mRadius drawn with quadratic
            // curves. It also sets the separator colour that the middle items reuse for their
            // right-hand line.
            if (i == 0) {
                mPath.reset();
                mPath.moveTo(realLeft + itemW, top);
                mPath.lineTo(realLeft + mRadius, top);
                mPath.quadTo(realLeft, top, realLeft, top + mRadius);
                mPath.lineTo(realLeft, top + mItemHeight - mRadius);
                mPath.quadTo(realLeft, top + mItemHeight, realLeft + mRadius, top + mItemHeight);
                mPath.lineTo(realLeft + itemW, top + mItemHeight);
                canvas.drawPath(mPath, mPaint);
                mSeparationPaint.setColor(mSeparateLineColor);
                canvas.drawLine(realLeft + itemW, top, realLeft + itemW, top + mItemHeight, mSeparationPaint);
            } else if (i == items.size() - 1) {
                mPath.reset();
                mPath.rMoveTo(realLeft + w - itemW, top);
                mPath.lineTo(realLeft + w - mRadius, top);
                mPath.quadTo(realLeft + w, top, realLeft + w, top + mRadius);
                mPath.lineTo(realLeft + w, top + mItemHeight - mRadius);
                mPath.quadTo(realLeft + w, top + mItemHeight, realLeft + w - mRadius, top + mItemHeight);
                mPath.lineTo(realLeft + w - itemW, top + mItemHeight);
                canvas.drawPath(mPath, mPaint);
            } else {
                mPath.reset();
                mPath.moveTo(left, top);
                mPath.lineTo(itemW + left, top);
                mPath.lineTo(itemW + left, top + mItemHeight);
                mPath.lineTo(left, top + mItemHeight);
                canvas.drawPath(mPath, mPaint);
                canvas.drawLine(left + itemW, top, left + itemW, top + mItemHeight, mSeparationPaint);
                left = left + spider + itemW;
            }

            // Hit rectangles are rebuilt on every draw using the same step; with the sizes above,
            // item 1 spans realLeft + 51 to realLeft + 101.
            mItemRectList.add(new Rect(realLeft + i * (spider + itemW), top, realLeft + i * (spider + itemW) + itemW, top + mItemHeight));
        }


    }

    //各条目的点击区域
    List<Rect> mItemRectList = new ArrayList<>();

    /**
     * Each title is centred in its item's rectangle. A per-item size, converted from dp, overrides
     * mTextSize when the result is non-zero.
     */
    private void drawTitle(Canvas canvas) {
        for (int i = 0; i < items.size(); i++) {
            Rect rect = mItemRectList.get(i);
            Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
            tp.setAntiAlias(true);
            tp.setStrokeWidth(3);
            int sizr = items.get(i).getTextSize();
            sizr = Dp2Px(sizr);
            tp.setTextSize(mTextSize);
            if (sizr != 0)
                tp.setTextSize(sizr);
            tp.setColor(items.get(i).getTextColor());
            Paint.FontMetricsInt fontMetrics = tp.getFontMetricsInt();
            // Sets the baseline so the glyph box is centred vertically. With top 100, bottom 130,
            // font top -15 and font bottom 4: (230 + 19) / 2 - 4 = 120.
            int baseline = (rect.bottom + rect.top + fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            tp.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(items.get(i).getTitle(), rect.centerX(), baseline, tp);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // If a listener is set and the press lands on an item, that item is marked chosen,
            // only its area is redrawn, and true is returned so the matching ACTION_UP arrives. A
            // press anywhere else, or any press when no listener is set, removes the view from its
            // parent.
            case MotionEvent.ACTION_DOWN:
                for (int i = 0; i < items.size(); i++) {
                    if (onItemClickListener != null && isPointInRect(new PointF(event.getX(), event.getY()), mItemRectList.get(i))) {
                        choose = i;
                        Rect rect = mItemRectList.get(i);
                        postInvalidate(rect.left, rect.top, rect.right, rect.bottom);
                        return true;
                    }
                }
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                break;
            // On release the listener fires only when the finger is over the same item that was
            // pressed, and the view then removes itself. Otherwise the view redraws and the
            // selection resets to -1.
            case MotionEvent.ACTION_UP:
                for (int i = 0; i < items.size(); i++) {
                    if (onItemClickListener != null && isPointInRect(new PointF(event.getX(), event.getY()), mItemRectList.get(i))) {
                        if (i == choose) {
                            onItemClickListener.onItemClick(items.get(i).getTitle(), i);
                            if (getParent() instanceof ViewGroup) {
                                ((ViewGroup) getParent()).removeView(this);
                            }
                            return true;
                        }
                    } else {
                        postInvalidate();
                    }
                }
                choose = -1;
                break;
            default:
                break;
        }
        return false;

    }

    /**
     * Holds one entry's title and an optional text size in dp; a size of zero leaves the view's
     * default in place.
     */
    public static class TextItem {
        private String title;
        private int textSize;
        private int textColor = Color.WHITE;

        public TextItem(String title) {
            this.title = title;
        }

        public TextItem(String title, int textSize) {
            this.title = title;
            this.textSize = textSize;
        }

        public TextItem(String title, int textSize, int textColor) {
            this.title = title;
            this.textSize = textSize;
            this.textColor = textColor;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }
    }

    //判断点是否在矩形内部
    private boolean isPointInRect(PointF p, Rect rect) {
        // Points on the edges count as inside, unlike Rect.contains, which excludes the right and
        // bottom edges.
        if (p.x < rect.left) {
            return false;
        }
        if (p.x > rect.right) {
            return false;
        }
        if (p.y < rect.top) {
            return false;
        }
        return !(p.y > rect.bottom);
    }

    private List<TextItem> items;

    /**
     * Collects the items, anchor, radius and listener. create builds the view and attaches it
     * straight away, so the popup is showing as soon as create returns.
     */
    public static class Builder {

        private List<TextItem> items = new ArrayList<>();
        private int mRadius;
        private int x = 0;
        private int y = 0;
        private ViewGroup viewRoot;
        private OnItemClickListener itemCilckLinener;
        public Builder(ViewGroup viewRoot) {
            this.viewRoot = viewRoot;
        }
        public Builder addItem(TextItem item) {
            items.add(item);
            return this;
        }
        public Builder setmRadius(int mRadius) {
            this.mRadius = mRadius;
            return this;
        }
        /**
         * The anchor is in this view's own pixel coordinates, which the drawing code uses
         * directly.
         */
        public Builder setxAndy(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener itemCilck) {
            this.itemCilckLinener = itemCilck;
            return this;
        }

        public TipsView create(Activity activity) {
            if (items.size() == 0) {
                try {
                    Exception ex = new Exception("item count is 0");
                    throw ex;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            TipsView tipsView = new TipsView(activity, x, y, viewRoot, items);
            tipsView.setOnItemClickListener(itemCilckLinener);
            // A zero radius keeps the 6dp default set in init.
            if (mRadius!=0){
                tipsView.setRadius(mRadius);
            }

            return tipsView;
        }

    }

    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String title, int item);
    }


    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Both conversions go through DensityUtils using this view's context.
     */
    private int Sp2Px(float sp) {
        return DensityUtils.sp2px(getContext(), sp);
    }

    private int Dp2Px(float dp) {
        return DensityUtils.dip2px(getContext(), dp);
    }

    private void initView() {
        int total = items.size();
        //获取dialog的宽度
        int dw = mItemWidth * total + mItemSeparation * (total - 1);
        //获取当前屏幕宽度
        int sw = getResources().getDisplayMetrics().widthPixels;

        // The row goes below the anchor when there is no room above for an item, the triangle and
        // the gap. With 30, 10 and 6px, y = 40 gives DOWN with the apex at 46 and the row from 56
        // to 86; y = 200 gives TOP with the apex at 194 and the row from 154 to 184.
        if (y - mToolbarBottom < mItemHeight + mTriaHeight + mTriaAcme) {//显示在底部
            location = DOWN;
            mTriaAcme += y;
            mTriaItemBorder = mTriaAcme + mTriaHeight;
        } else {//显示在上部
            location = TOP;
            mTriaAcme = y - mTriaAcme;
            mTriaItemBorder = mTriaAcme - mTriaHeight;
        }
        //校验x
        if (x < dw / 2 + marginSide) {
            realLeft = marginSide;
        } else if (sw - x < dw / 2 + marginSide) {
            realLeft = sw - marginSide - dw;
        } else {
            realLeft = x - dw / 2;
        }
    }

    private void setRadius(int mRadius) {
        this.mRadius = mRadius;
    }


}
