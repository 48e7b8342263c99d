/*
 * Draws a compact cart-quantity control: a round add button on the right and, once the count is
 * positive, a round minus button on the left with the count between them, plus a sold-out text
 * mode. Taps go through a GestureDetector to ShoppingClickListener, which only reports the current
 * count; the host must call addCount or minusCount to change it. Those methods drive mState:
 * reaching 1 or dropping to 0 sets a PREP state, and the next onDraw switches to
 * STATE_STRETCH_MINUS and starts startStretchAnim, whose animators write mAngle, mAlpha,
 * mTextPosition and mMinusBtnPosition until their end values set STATE_HAVE_MINUS or
 * STATE_NONE_MINUS. onMeasure sizes the view from the text size and the count, and every hit test
 * and draw reads the resulting mWidth and mHeight. When a target view is set, addCount also flies
 * an icon to it on an overlay added to the Activity's decor view.
 */
package com.telrilor.library.view.cartView;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.telrilor.library.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Title: ShoppingCountView
 * Description: 加入购物车动画的组件
 */
public class ShoppingCountView extends View {
    // default text color
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#424242");
    // default text size
    private static final int DEFAULT_TEXT_SIZE_SP = 14;
    // default space dp
    private static final int DEFAULT_SPACE_DP = 7;
    // default animation duration
    private static final int DEFAULT_DURATION = 200;
    // the minus button default state
    private static final int STATE_NONE_MINUS = 0;
    // the state of to be minus button
    private static final int STATE_PREP_DRAW_MINUS = 1;
    // the minus button is stretching out
    private static final int STATE_STRETCH_MINUS = 2;
    // the minus button stretch compeleted
    private static final int STATE_HAVE_MINUS = 3;
    // the hiding minus button
    private static final int STATE_PREP_HIDE_MINUS = 4;
    // 卖完了
    private static final int STATE_NONE_ANYONE = 5;

    // the add button background color
    private int mAddBtnBgColor;
    // The number text color
    private int mTextColor;
    // The number text size
    private int mTextSize;
    // the minus button background color
    private int mMinusBtnBgColor;
    // the add button text color
    private int mAddBtnTextColor;
    // the minus button text color
    private int mMinusBtnTextColor;
    // the minus button point
    private int mMinusBtnPosition;
    // the anim duration
    private int mDuration;
    // the space between two button
    private int mSpace;

    /**
     * Set only in onMeasure, so both are 0 until the first measure pass, and the hit tests and
     * drawing all use these cached values rather than getWidth/getHeight.
     */
    private int mWidth; // the total width of the view
    private int mHeight; // the total height of the view
    private boolean mIsExpand;// is the bar expand
    private int mTextPosition;// the count number center x point
    private int mTextWidth; // the number width,vairty with the number
    /**
     * Written by the alpha animator (0 to 255 when expanding, 255 to 0 when collapsing) and
     * applied to the minus and count paints only while the state is STATE_STRETCH_MINUS.
     */
    private int mAlpha;
    /**
     * Rotation in degrees written by the rotate animator; drawMinusBtn and drawCountText rotate
     * the canvas by it during the stretch, and a value of 0 skips the rotation.
     */
    private int mAngle;
    /**
     * Drives onDraw, and setShoppingCount leaves it alone while it holds one of the transitional
     * values (PREP_DRAW, STRETCH, PREP_HIDE) so a running stretch is not cut short.
     */
    private int mState = STATE_NONE_MINUS; // the minus button state
    private int mShoppingCount; // the count number for shopping cart
    private Paint mCountPaint; // 计数器
    private Paint mMinusBgPaint; // 减
    private Paint mAddBgPaint; // 增加的背景
    private Paint mNonePonit; // sold-out text
    private Paint mMinusTextPaint; // 减
    private Paint mAddTextPaint;
    private GestureDetector gestureDetector;
    private ShoppingCountChangeListener shoppingCountChangeListener;
    private ShoppingClickListener mShoppingClickListener;
    // Interface of shoppingCount change
    public interface ShoppingCountChangeListener {
        void onCountChange(int count);
    }

    /**
     * Only sets the state; nothing here triggers a redraw, so the sold-out text shows on the next
     * draw, and a later setShoppingCount with a different count moves the view back to
     * STATE_HAVE_MINUS or STATE_NONE_MINUS.
     */
    public void saleNone() {
        mState = STATE_NONE_ANYONE;
    }


    /**
     * When non-null, addCount starts the flying-icon animation towards this view; when null,
     * adding only changes the count.
     */
    private View mAnimTargetView;

    public ShoppingCountView(Context context) {
        this(context, null);
    }

    public ShoppingCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled attributes, each falling back to its default, then builds the paints;
     * initPaints must run after the colors and size are read, because each Paint copies them when
     * created and later changes to these fields do not reach the paints.
     */
    public ShoppingCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ShoppingCountView);
        mTextColor = a.getColor(R.styleable.ShoppingCountView_scv_text_color, DEFAULT_TEXT_COLOR);
        // getDimension already returns pixels, so the default is converted with sp2px too; at a
        // scaledDensity of 3 the 14 sp default becomes (int)(14*3+0.5) = 42 px.
        mTextSize = (int) a.getDimension(R.styleable.ShoppingCountView_scv_text_size, sp2px(DEFAULT_TEXT_SIZE_SP));
        mAddBtnBgColor = a.getColor(R.styleable.ShoppingCountView_scv_add_btn_bg_color, ContextCompat.getColor(context, android.R.color.holo_blue_light));
        mAddBtnTextColor = a.getColor(R.styleable.ShoppingCountView_scv_add_btn_text_color, ContextCompat.getColor(context, android.R.color.white));
        mMinusBtnBgColor = a.getColor(R.styleable.ShoppingCountView_scv_minus_btn_bg_color, ContextCompat.getColor(context, android.R.color.white));
        mMinusBtnTextColor = a.getColor(R.styleable.ShoppingCountView_scv_minus_btn_text_color, ContextCompat.getColor(context, android.R.color.holo_blue_light));
        mSpace = (int) a.getDimension(R.styleable.ShoppingCountView_scv_space, dp2px(DEFAULT_SPACE_DP));
        mDuration = a.getInt(R.styleable.ShoppingCountView_scv_duration, DEFAULT_DURATION);
        // The TypedArray is recycled only after every attribute has been read; reading from it
        // afterwards is not allowed.
        a.recycle();
        //init paints
        initPaints();

        // onTouchEvent feeds every event to this detector, and only its single-tap callback does
        // any work.
        gestureDetector = new GestureDetector(context, new MyGestureListener(), null);
    }


    /**
     * Only onSingleTapUp reacts; the other gesture callbacks are empty or return false, and the
     * view still receives the whole gesture because onTouchEvent always returns true.
     */
    class MyGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }


        @Override
        public void onShowPress(MotionEvent e) {
        }


        /**
         * Reports a tap to the click listener with the current count but never changes the count
         * itself; a minus tap is reported only while the minus button is fully shown
         * (STATE_HAVE_MINUS), while an add tap is checked in every state, including sold-out.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (mState == STATE_HAVE_MINUS) {
                // click the minus button?
                if (isClickMinusBtn(event)) {
                    if (mShoppingClickListener != null) {
                        mShoppingClickListener.onMinusClick(mShoppingCount);
                    }
                }
            }
            //click the add button?
            if (isClickAddBtn(event)) {
                if (mShoppingClickListener != null) {
                    mShoppingClickListener.onAddClick(mShoppingCount);
                }
            }
            // The return value is ignored by onTouchEvent, which consumes the event regardless.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

    }

    /**
     * init paint
     */
    private void initPaints() {
        mCountPaint = new Paint();
        mCountPaint.setColor(mTextColor);
        mCountPaint.setTextSize(mTextSize);
        mCountPaint.setStrokeWidth(mTextSize / 6);
        mCountPaint.setAntiAlias(true);

        mNonePonit = new Paint();
        mNonePonit.setColor(mAddBtnBgColor);
        mNonePonit.setTextSize(mTextSize);
        mNonePonit.setStrokeWidth(mTextSize / 3);
        mNonePonit.setAntiAlias(true);


        mAddBgPaint = new Paint();
        mAddBgPaint.setColor(mAddBtnBgColor);
        mAddBgPaint.setStyle(Paint.Style.FILL);
        mAddBgPaint.setAntiAlias(true);

        mAddTextPaint = new Paint();
        mAddTextPaint.setColor(mAddBtnTextColor);
        mAddTextPaint.setStyle(Paint.Style.STROKE);
        mAddTextPaint.setAntiAlias(true);
        mAddTextPaint.setStrokeWidth(mTextSize / 6);
        mAddTextPaint.setStrokeCap(Paint.Cap.ROUND);


        mMinusBgPaint = new Paint();
        mMinusBgPaint.setColor(mMinusBtnBgColor);
        mMinusBgPaint.setStyle(Paint.Style.FILL);
        mMinusBgPaint.setAntiAlias(true);

        mMinusTextPaint = new Paint();
        mMinusTextPaint.setColor(mMinusBtnTextColor);
        mMinusTextPaint.setStyle(Paint.Style.STROKE);
        mMinusTextPaint.setAntiAlias(true);
        mMinusTextPaint.setStrokeWidth(mTextSize / 6);
        mMinusTextPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 是否点击在增加购物车的按钮上
     *
     * @param event The motion Event
     * @return true means that you have clicked on the button.
     */
    private boolean isClickAddBtn(MotionEvent event) {
        // Accepts any point in the right half of the view within the bar height; with mWidth 233
        // and mHeight 84, a tap at x=120, y=40 counts as add, while x=100 or y=90 does not.
        PointF clickPoint = new PointF(event.getX(), event.getY()); // the user click point
        PointF addBtnCenterPoint = new PointF(mWidth - mHeight / 2, mHeight / 2); // add button center point
        // if the x point position less than text left-most point
        if (event.getX() < mWidth / 2.0f ||
                // or great the add button right most point
                event.getX() > mWidth / 2.0f + mWidth / 2.0f ||
                // the can't not small 0
                event.getY() < 0 ||
                // the y can't not great the bar height
                event.getY() > mHeight) {
            return false;
        } else
            return true;
    }

    /**
     * Check if a minus keypad is clicked
     *
     * @param event the current MotionEvent
     * @return if you click the minus button,trur will return
     */
    private boolean isClickMinusBtn(MotionEvent event) {
        // Accepts any tap with x from 0 up to mWidth/2, whatever its y; a tap further right counts
        // only when its y is above 0 or below mHeight, which keeps it apart from isClickAddBtn.
        PointF clickPoint = new PointF(event.getX(), event.getY()); // get the user click point
        PointF minusBtnCenterPoint = new PointF(mHeight / 2, mHeight / 2);

        // if the x point position less than the minimum point
        if (event.getX() < 0) {
            return false;
        } else if (event.getX() > mWidth / 2.0f) {
            // right half only counts when y is outside the bar
            return event.getY() < 0 || event.getY() > mHeight;
        } else
            return true;
    }

    /**
     * clicked the minus button
     */
    public void minusCount() {
        // Nothing stops the count from going below zero here; any count of 0 or less starts the
        // collapse.
        mShoppingCount--; // decrease user purchase number
        // The listener is told before the state changes, so it sees the new count while the view
        // still shows the old layout.
        if (null != shoppingCountChangeListener) {
            shoppingCountChangeListener.onCountChange(mShoppingCount);
        }
        if (mShoppingCount <= 0) {  // if user purchase is no longer positive
            // prepare contract
            mState = STATE_PREP_HIDE_MINUS;
            mIsExpand = false;
            // requestLayout remeasures the view for the new number width and redraws, and that
            // draw sees STATE_PREP_HIDE_MINUS and starts the collapse animation.
            requestLayout(); // request relayout
        } else {
            invalidate(); // update view
        }
    }

    /**
     * clicked the add button
     */
    public void addCount() {
        // Only the step from 0 to 1 starts the expand animation; at higher counts the state stays
        // as it is and only the number and width change.
        mShoppingCount++;  // increase user purchase number
        if (mShoppingCount == 1) { // if user purchase number is equal to 1
            //prepare show minus button
            mState = STATE_PREP_DRAW_MINUS;
            mIsExpand = true;
        }
        if (mAnimTargetView != null) {
            // Runs after the increment, so setAnimStartLoc sees a count of at least 1 and starts
            // the icon over the add button.
            startParabolaAnim(this, mAnimTargetView);
        }

        if (null != shoppingCountChangeListener) {
            shoppingCountChangeListener.onCountChange(mShoppingCount);
        }
        // Always remeasures, because one more digit (for example 9 to 10) widens the view.
        requestLayout();  // request layout
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every event, including ACTION_DOWN, so the detector receives the
        // whole gesture and the parent never gets these touches.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        //拦截点击事件
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs and always reports its own size; with mTextSize 42, mSpace 21
        // and a count text 23 px wide, mHeight is 84 and mWidth is 84*2 + 21*2 + 23 = 233.
        mHeight = mTextSize * 2; // The bar height is two times the font height
        mTextWidth = getTextWidth(String.valueOf(mShoppingCount), mCountPaint); // get current number text width
        mWidth = mHeight * 2 + mSpace * 2 + mTextWidth; // the width of the button is one time the height
        setMeasuredDimension(mWidth, mHeight); // set the view width and height
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The PREP states draw one frame with only the add button and switch to
        // STATE_STRETCH_MINUS before starting the animators; switching first stops a second draw
        // from starting the animation again.
        if (mState == STATE_NONE_MINUS) {
            // only the add button
            drawAddButton(canvas);
        } else if (mState == STATE_PREP_DRAW_MINUS) {
            mState = STATE_STRETCH_MINUS;
            drawAddButton(canvas);
            startStretchAnim();
        } else if (mState == STATE_STRETCH_MINUS) {
            // Alpha is pushed into the paints on each stretch frame and reset to 255 once the
            // minus button is fully shown, because the paints keep whatever alpha they last had.
            mMinusBgPaint.setAlpha(mAlpha);
            mMinusTextPaint.setAlpha(mAlpha);
            mCountPaint.setAlpha(mAlpha);
            drawAddButton(canvas);
            drawMinusBtn(canvas);
            drawCountText(canvas);
        } else if (mState == STATE_HAVE_MINUS) {
            mMinusBgPaint.setAlpha(255);
            mMinusTextPaint.setAlpha(255);
            mCountPaint.setAlpha(255);
            drawAddButton(canvas);
            drawMinusBtn(canvas);
            drawCountText(canvas);
        } else if (mState == STATE_PREP_HIDE_MINUS) {
            mState = STATE_STRETCH_MINUS;
            drawAddButton(canvas);
            startStretchAnim();
        } else if (mState == STATE_NONE_ANYONE) {
            // 卖完了
            drawCountText(canvas);
        }
    }

    /**
     * draw add button
     *
     * @param canvas current canvas
     */
    private void drawAddButton(Canvas canvas) {
        // Circle of radius 3/8 of the height centred 5/8 of the height in from the right edge;
        // with mHeight 84 that is radius 31.5 at x = mWidth - 52.5, leaving 21 px to the right
        // edge, and the plus arms reach 3/16 of the height (15.75 px) each way from the centre.
        canvas.drawCircle(mWidth - mHeight / 8.0f * 5.0f, mHeight / 2.0f, mHeight / 8.0f * 3.0f, mAddBgPaint);
        canvas.drawLine(mWidth - mHeight / 8.0f * 5.0f, mHeight / 16.0f * 5.0f, mWidth - mHeight / 8.0f * 5.0f, mHeight / 16.0f * 11.0f, mAddTextPaint);
        canvas.drawLine(mWidth - mHeight / 16.0f * 13.0f, mHeight / 2.0f, mWidth - mHeight / 16.0f * 7.0f, mHeight / 2.0f, mAddTextPaint);
    }

    /**
     * draw the add button count
     *
     * @param canvas current canvas
     */
    private void drawCountText(Canvas canvas) {
        if (mState == STATE_NONE_ANYONE) {
            // Centres the string resource R.string.sale_over using its own width and height in
            // mNonePonit.
            String saleOver = getResources().getString(R.string.sale_over);
            int sale_ove_x = (int) (mWidth / 2 - getTextWidth(saleOver, mNonePonit) / 2.0f);
            int sale_ove_y = (int) (mHeight / 2 + getTextHeight(saleOver, mNonePonit) / 2.0f);
            canvas.drawText(saleOver, sale_ove_x, sale_ove_y, mNonePonit);
        } else {
            // During the stretch the number follows the animated mTextPosition and is rotated with
            // mAngle around its centre; once settled it is centred on the whole view width.
            if (mState == STATE_STRETCH_MINUS) {
                if (mAngle != 0) {
                    canvas.rotate(mAngle, mTextPosition, mHeight / 2);
                }
                int x = (int) (mTextPosition - getTextWidth(String.valueOf(mShoppingCount), mCountPaint) / 2.0f);
                // Baseline is the vertical centre plus half the scaled text height from
                // getTextHeight, which puts the glyphs roughly centred in the bar.
                int y = (int) (mHeight / 2 + getTextHeight(String.valueOf(mShoppingCount), mCountPaint) / 2.0f);
                canvas.drawText(String.valueOf(mShoppingCount), x, y, mCountPaint);
                if (mAngle != 0) {
                    canvas.rotate(-mAngle, mTextPosition, mHeight / 2);
                }
            } else {
                int x = (int) (mWidth / 2 - getTextWidth(String.valueOf(mShoppingCount), mCountPaint) / 2.0f);
                int y = (int) (mHeight / 2 + getTextHeight(String.valueOf(mShoppingCount), mCountPaint) / 2.0f);
                canvas.drawText(String.valueOf(mShoppingCount), x, y, mCountPaint);
            }
        }
    }

    /**
     * draw the minus button
     *
     * @param canvas current canvas
     */
    private void drawMinusBtn(Canvas canvas) {
        // While stretching, the minus button is drawn at the animated x as a filled circle plus an
        // outline only, with no minus stroke; invalidate() keeps requesting frames for as long as
        // the state stays STATE_STRETCH_MINUS.
        if (mState == STATE_STRETCH_MINUS) {
            if (mAngle != 0) {
                canvas.rotate(mAngle, mMinusBtnPosition, mHeight / 2.0f);
            }
            canvas.drawCircle(mMinusBtnPosition, mHeight / 2.0f, mHeight / 8.0f * 3.0f, mMinusBgPaint);
            mMinusTextPaint.setStrokeWidth(mTextSize / 10.0f);
            canvas.drawCircle(mMinusBtnPosition, mHeight / 2.0f, mHeight / 8.0f * 3.0f, mMinusTextPaint);
            if (mAngle != 0) {
                canvas.rotate(-mAngle, mMinusBtnPosition, mHeight / 2.0f);
            }
            invalidate();
        } else {
            // Settled minus button mirrors the add button: radius 3/8 of the height, centred 5/8
            // of the height from the left, with a stroke from 7/16 to 13/16 of the height.
            canvas.drawCircle(mHeight / 8.0f * 5.0f, mHeight / 2.0f, mHeight / 8.0f * 3.0f, mMinusBgPaint);
            mMinusTextPaint.setStrokeWidth(mTextSize / 10.0f);
            canvas.drawCircle(mHeight / 8.0f * 5.0f, mHeight / 2.0f, mHeight / 8.0f * 3.0f, mMinusTextPaint);
            // Stroke width is changed for the outline and then reset for the line; the stretch
            // branch leaves it at mTextSize/10 until the next settled draw.
            mMinusTextPaint.setStrokeWidth(mTextSize / 6.0f);
            canvas.drawLine(mHeight / 16.0f * 7.0f, mHeight / 2.0f, mHeight / 16.0f * 13.0f, mHeight / 2.0f, mMinusTextPaint);
        }
    }

    /**
     * start the stretch Animation
     */
    private void startStretchAnim() {
        // Four ValueAnimators with the same duration run together; each listener stores its value
        // in a field read by onDraw, and whichever first reaches its end value sets the final
        // state (STATE_HAVE_MINUS when expanding, STATE_NONE_MINUS when collapsing).
        Collection<Animator> animList = new ArrayList<>();
        ValueAnimator rotateAnim;
        // Rotation Animation
        if (mIsExpand) {
            // if is expand state
            rotateAnim = ValueAnimator.ofInt(0, 360);
        } else {
            rotateAnim = ValueAnimator.ofInt(360, 0);
        }
        rotateAnim.setDuration(mDuration);
        rotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ValueAnimator.ofInt yields Integer values, so the cast unboxes; the equality
                // checks rely on the final frame reporting the exact end value.
                mAngle = (int) animation.getAnimatedValue();
                if (mIsExpand) {
                    // if is expand state
                    if (mAngle == 360) {
                        mState = STATE_HAVE_MINUS;
                    }
                } else {
                    if (mAngle == 0) {
                        mState = STATE_NONE_MINUS;
                    }
                }
            }
        });
        animList.add(rotateAnim);

        // AlphaAnimation
        ValueAnimator alphaAnim;
        if (mIsExpand) {
            // if is expand state
            alphaAnim = ValueAnimator.ofInt(0, 255);
        } else {
            alphaAnim = ValueAnimator.ofInt(255, 0);
        }
        alphaAnim.setDuration(mDuration);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAlpha = (int) animation.getAnimatedValue();
                if (mIsExpand) {
                    // if is expand state
                    if (mAlpha == 255) {
                        mState = STATE_HAVE_MINUS;
                    }
                } else {
                    if (mAlpha == 0) {
                        mState = STATE_NONE_MINUS;
                    }
                }
            }
        });
        animList.add(alphaAnim);

        // counting number text position Animation
        ValueAnimator textPositionAnim;
        if (mIsExpand) {
            // if is expand state
            textPositionAnim = ValueAnimator.ofInt(mWidth - mHeight / 2, mWidth / 2);
        } else {
            textPositionAnim = ValueAnimator.ofInt(mWidth / 2, mWidth - mHeight / 2);
        }
        textPositionAnim.setDuration(mDuration);
        textPositionAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mTextPosition = (int) animation.getAnimatedValue();
                if (mIsExpand) {
                    // if is expand state
                    if (mTextPosition == mWidth / 2) {
                        mState = STATE_HAVE_MINUS;
                    }
                } else {
                    if (mTextPosition == mWidth - mHeight / 2) {
                        mState = STATE_NONE_MINUS;
                    }
                }
            }
        });
        animList.add(textPositionAnim);

        // minus button position Animation
        ValueAnimator minusPositionAnim;
        if (mIsExpand) {
            // if is expand state
            minusPositionAnim = ValueAnimator.ofInt(mWidth - mHeight / 2, mHeight / 2);
        } else {
            minusPositionAnim = ValueAnimator.ofInt(mHeight / 2, mWidth - mHeight / 2);
        }
        minusPositionAnim.setDuration(mDuration);
        minusPositionAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMinusBtnPosition = (int) animation.getAnimatedValue();
                if (mIsExpand) {
                    // if is expand state
                    if (mMinusBtnPosition == mHeight / 2) {
                        mState = STATE_HAVE_MINUS;
                    }
                } else {
                    if (mMinusBtnPosition == mWidth - mHeight / 2) {
                        mState = STATE_NONE_MINUS;
                    }
                }
                // Remeasures on every frame of this animator, which also redraws the view.
                requestLayout();
            }
        });
        animList.add(minusPositionAnim);
        AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration overrides each child's, and all four already use mDuration, so they
        // finish together.
        animatorSet.setDuration(mDuration);
        animatorSet.playTogether(animList);
        animatorSet.start();
    }

    /**
     * add You Animation
     *
     * @param srcView   the src view (start view)
     * @param tarGetVie the target view(end view)
     */
    public void startParabolaAnim(final View srcView, View tarGetVie) {
        // Returns null unless the context is an Activity, in which case no icon is shown and
        // nothing else happens.
        ViewGroup animLayer = createAnimLayer();  //Animation Layer
        if (animLayer == null) {
            return;
        }
        View animView = createAnimView();
        animLayer.addView(animView);

        // Both locations are screen coordinates, and the layer fills the decor view, so the
        // margins set from them and the offset between them place the icon without further
        // conversion.
        int[] srcLocation = getViewLocation(srcView);
        setAnimStartLoc(srcLocation, animView);
        int[] targetLocation = getViewLocation(tarGetVie);
        int[] offsetLocation = getAnimOffset(srcLocation, targetLocation);  //设置偏移
        Animation animation = buildAnimation(offsetLocation);  //构建动画
        final ViewGroup finalAnimLayer = animLayer;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted instead of done inside the callback, so the decor view is not
                // changed while it is still dispatching this animation; each call adds its own
                // layer and removes it when its own animation ends.
                final ViewGroup viewGroup = (ViewGroup) finalAnimLayer.getParent();
                viewGroup.post(new Runnable() {
                    @Override
                    public void run() {
                        viewGroup.removeView(finalAnimLayer);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animView.startAnimation(animation);
    }

    /**
     * set the loc
     *
     * @param startLoc start position
     * @param view     current animation
     */
    private void setAnimStartLoc(int[] startLoc, View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int currentCount = getShoppingCount();
        int x = 0;
        if (currentCount > 0) {
            // When the count is positive the icon starts mWidth - mHeight px to the right of the
            // view's left edge; with 233 and 84 that is 149 px, towards the add button.
            x = mWidth - mHeight;
        }
        params.leftMargin = startLoc[0] + x;
        params.topMargin = startLoc[1];
        view.setLayoutParams(params);
    }

    /**
     * get offset
     *
     * @param startLocation  the start point
     * @param targetLocation the end point
     * @return the offset from start to end
     */
    private int[] getAnimOffset(int[] startLocation, int[] targetLocation) {
        // Offset from start to target on screen; for example a start of (500, 1200) and a target
        // of (100, 1800) gives (-400, 600).
        int[] offset = new int[2];
        offset[0] = targetLocation[0] - startLocation[0];
        offset[1] = targetLocation[1] - startLocation[1];
        return offset;
    }

    /**
     * build animation
     *
     * @param offsetLocation offset point
     * @return Animation
     */
    private Animation buildAnimation(int[] offsetLocation) {
        AnimationSet animSet = new AnimationSet(false);
        // X moves linearly while Y accelerates, so together the icon follows a curved, falling
        // path rather than a straight line.
        TranslateAnimation translateAnimationX = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, offsetLocation[0], Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f);

        TranslateAnimation translateAnimationY = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, offsetLocation[1]);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());

        // With no pivot given, the shrink is anchored at the icon's top-left corner, so the icon
        // shrinks to nothing as it nears the target.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());

        animSet.addAnimation(scaleAnimation);
        animSet.addAnimation(translateAnimationX);
        animSet.addAnimation(translateAnimationY);
        // Fixed at 500 ms for all three child animations, separate from the scv_duration attribute
        // used for the stretch.
        animSet.setDuration(500);
        return animSet;
    }

    /**
     * 创建动画层
     * @return 动画层
     */
    private ViewGroup createAnimLayer() {
        Context context = getContext();
        if (context instanceof Activity) {
            ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            LinearLayout animLayer = new LinearLayout(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            animLayer.setLayoutParams(lp);
            // A transparent full-size layer is added above the window content so the icon can fly
            // across any part of the screen.
            animLayer.setBackgroundResource(android.R.color.transparent);
            rootView.addView(animLayer);
            return animLayer;
        }
        return null;
    }

    /**
     * create current animation image
     * @return the image view to animate
     */
    private View createAnimView() {
        ImageView view = new ImageView(getContext());
        view.setImageResource(R.drawable.icon_addcart);
        return view;
    }

    /**
     * get current view position
     * @param view current view
     * @return current view position
     */
    private int[] getViewLocation(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return loc;
    }

    /**
     * Sp px switch
     * @param spValue Value in Sp
     * @return Value in Px
     */
    private int sp2px(float spValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds to the nearest pixel, while dp2px below truncates.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     *  Dp px switch
     * @param dpValue Value in Dp
     *                @return Value in Px
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
    }

    /**
     * get current text width
     * @param content display content
     * @param paint current paint
     * @return the summed glyph widths, each rounded up
     */
    private int getTextWidth(String content, Paint paint) {
        // Sums each glyph's width rounded up, so "12" with glyph widths of 11.2 and 11.2 gives 12
        // + 12 = 24 px; null or empty text gives 0.
        int width = 0;
        if (null != content && content.length() > 0) {
            int len = content.length();
            float[] widths = new float[len];
            paint.getTextWidths(content, widths);
            for (int j = 0; j < len; j++) {
                width += (int) Math.ceil(widths[j]);
            }
        }
        return width;
    }

    /**
     *  get current text height
     * @param content display content
     * @param paint current paint
     * @return the scaled text bounds height
     */
    private int getTextHeight(String content, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(content, 0, content.length(), rect);
        // Scales the tight bounds height by 29/33, so bounds 33 px tall give 29.
        return (int) (rect.height() / 33.0f * 29.0f);
    }

    /**
     * set current number
     * @param newCount the new count, negative values become 0
     */
    public void setShoppingCount(int newCount) {
        // Negative counts are stored as 0, and setting the same count again leaves state and
        // layout untouched.
        newCount = Math.max(newCount, 0);
        // While a transition is pending or running only the number changes; the animators then
        // finish in their own end state, even if the new count points the other way.
        if (mState == STATE_STRETCH_MINUS || mState == STATE_PREP_HIDE_MINUS
                || mState == STATE_PREP_DRAW_MINUS) {
            mShoppingCount = newCount;
        } else {
            if (mShoppingCount != newCount) {
                mShoppingCount = newCount;
                if (mShoppingCount > 0) {
                    // Outside a transition the buttons jump to their final layout with no
                    // animation, and the count listener is not told of the change.
                    mState = STATE_HAVE_MINUS;
                } else {
                    mState = STATE_NONE_MINUS;
                }
                requestLayout();
            }
        }
    }

    /**
     * 设置动画Target View
     * @param mAnimTargetView the view the parabola animation flies to
     */
    public void setAnimTargetView(View mAnimTargetView) {
        this.mAnimTargetView = mAnimTargetView;
    }

    public View getAnimTargetView(View view) {
        return this.mAnimTargetView;
    }

    /**
     * @return Returns current purchase quantity
     */
    public int getShoppingCount() {
        return mShoppingCount;
    }

    /**
     * set the minus and add button click listener
     * @param listener the click listener
     */
    public void setOnShoppingClickListener(ShoppingClickListener listener) {
        mShoppingClickListener = listener;
    }

    /**
     * 购买量改变监听
     * @param shoppingCountChangeListener the count change listener
     */
    public void setShoppingCountChangeListener(ShoppingCountChangeListener shoppingCountChangeListener) {
        this.shoppingCountChangeListener = shoppingCountChangeListener;
    }

    /**
     * 加减号点击监听
     */
    public interface ShoppingClickListener {
        void onAddClick(int count);
        void onMinusClick(int count);
    }
}
