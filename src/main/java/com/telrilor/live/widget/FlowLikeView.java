/*
 * Floating animation layer: each call adds small views at the bottom-left or bottom-right, above
 * the children the layer was measured with, and flies them up a random cubic Bezier curve to near
 * the top centre while they fade out. startAnimation chains a 150 ms pop-in with a 3000 ms curve
 * and removes the view when both finish. Path sizes come from onMeasure and onSizeChanged, so add
 * calls only place views correctly after the layer has been measured and laid out.
 */
package com.telrilor.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.telrilor.live.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FlowLikeView extends RelativeLayout {
    private List<Drawable> mLikeDrawables;
    private int mPicWidth;
    private int mPicHeight;
    private int mViewWidth;
    private Random mRandom;
    private int mViewHeight;
    /**
     * Summed height of the children present at measure time; added views get this as their bottom
     * margin and curve start offset, so they start above those children.
     */
    private int mChildViewHeight;
    private List<Integer> colors;
    /**
     * Views currently animated by this layer; they are left out of the child height sum.
     */
    private final List<View> mAnimatedViews = new ArrayList<>();

    /**
     * Removes the animated view from the layer once the whole sequential set ends, so finished
     * views don't pile up as children.
     */
    private class AnimationEndListener extends AnimatorListenerAdapter {
        //是独享的监听事件，所以可以将view传递进来
        private View target;

        public AnimationEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            //当执行完动画（包括三个动画），我们将这个view移出界面
            mAnimatedViews.remove(target);
            removeView(target);
        }
    }

    /**
     * One instance per animated view: moves it to each curve point and fades it as the curve
     * progresses.
     */
    private class CurveUpdateLister implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        public CurveUpdateLister(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            //获取当前点坐标
            PointF pointF = (PointF) animation.getAnimatedValue();
            // Setting X and Y overrides the layout-param position, which only places the view
            // during the pop-in.
            ViewCompat.setX(target, pointF.x);
            ViewCompat.setY(target, pointF.y);
            //我们每次都对view的透明度进行修改，这里透明度应该从1-0
            //所以我们用1-fraction，这里有一个小技巧就是，如果你想让我们自定义属性动画的数字动画逆向进行，
            //也就是从终点到到起点进行，就将这个差值器的输入属性变为1-原数值，这样就成功了。
            float fraction = animation.getAnimatedFraction();
            // Alpha runs from 1 at the curve's start to 0 at its end; halfway through, the view is
            // half transparent.
            ViewCompat.setAlpha(target, 1 - fraction);
        }
    }

    /**
     * 计算两点间某个比例的贝塞尔曲线上的点
     */
    private class CurveEvaluator implements TypeEvaluator<PointF> {
        private PointF ctrlPointF1;
        private PointF ctrlPointF2;


        public CurveEvaluator(PointF ctrlPointF1, PointF ctrlPointF2) {
            this.ctrlPointF1 = ctrlPointF1;
            this.ctrlPointF2 = ctrlPointF2;
        }

        /**
         * @param fraction   当前动画的时间进度,属于0~1之间的一个数,由外部传入
         * @param startValue 动画的开始点,外部传入
         * @param endValue   动画的结束点,外部传入
         */

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            // 贝塞尔公式
            PointF resultPoint = new PointF();
            // Cubic Bezier: the weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3 sum to 1; at t =
            // 0.5 they are 0.125, 0.375, 0.375, 0.125, so the point leans equally toward both
            // control points.
            float temp = 1 - fraction;
            resultPoint.x = temp * temp * temp * (startValue.x) + 3 * temp * temp * (fraction) * (ctrlPointF1.x) + 3 * temp * (fraction * fraction) * (ctrlPointF2.x) + (fraction * fraction * fraction) * (endValue.x);
            resultPoint.y = temp * temp * temp * (startValue.y) + 3 * temp * temp * (fraction) * (ctrlPointF1.y) + 3 * temp * (fraction * fraction) * (ctrlPointF2.y) + (fraction * fraction * fraction) * (endValue.y);
            return resultPoint;
        }
    }


    public FlowLikeView(Context context) {
        this(context, null);
    }

    public FlowLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams();
    }

    private void initParams() {
        mLikeDrawables = new ArrayList<>();
        mLikeDrawables.add(generateDrawable(R.drawable.heart0));
        mLikeDrawables.add(generateDrawable(R.drawable.heart1));
        mLikeDrawables.add(generateDrawable(R.drawable.heart2));
        mLikeDrawables.add(generateDrawable(R.drawable.heart3));
        mLikeDrawables.add(generateDrawable(R.drawable.heart4));
        mLikeDrawables.add(generateDrawable(R.drawable.heart5));
        mLikeDrawables.add(generateDrawable(R.drawable.heart6));
        mLikeDrawables.add(generateDrawable(R.drawable.heart7));
        mLikeDrawables.add(generateDrawable(R.drawable.heart8));
        // Layout width and height for every added view, including addBuy's text, come from
        // heart0's intrinsic size.
        mPicWidth = mLikeDrawables.get(0).getIntrinsicWidth();
        mPicHeight = mLikeDrawables.get(0).getIntrinsicHeight();

        colors = new ArrayList<>();
        colors.add(Color.parseColor("#99ff99"));
        colors.add(Color.parseColor("#E0FFFF"));
        colors.add(Color.parseColor("#C1FFC1"));
        colors.add(Color.parseColor("#B4EEB4"));
        colors.add(Color.parseColor("#CD1076"));

        mRandom = new Random();
    }

    private Drawable generateDrawable(int drawable) {
        return ContextCompat.getDrawable(getContext(), drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The child height is summed only while it is still zero or less, so once a measure pass
        // yields a positive total it is kept and views added later are never counted.
        if (mChildViewHeight <= 0) {
            //获取子view个数
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                //获取子view
                View view = getChildAt(i);
                if (mAnimatedViews.contains(view)) {
                    continue;
                }
                //测量一下子view，否则获取不到高度
                measureChild(view, widthMeasureSpec, heightMeasureSpec);
                mChildViewHeight += view.getMeasuredHeight();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached for path geometry: the right-side start x and the end x around the centre use the
        // width, while start y and control point y use the height.
        mViewWidth = getWidth();
        mViewHeight = getHeight();
    }

    /**
     * Adds one to four random hearts on the chosen side; all of them start from the same bottom
     * spot and diverge only through their random curves.
     */
    public void addLikeView(boolean isLeft) {
        Random random = new Random();
        //一次随机添加1到4个图标
        int k = random.nextInt(4) + 1;
        for (int i = 0; i < k; i++) {
            LayoutParams layoutParams = new LayoutParams(mPicWidth, mPicHeight);
            //设置图片左右展示
            layoutParams.addRule(isLeft ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
            //设置动画底部展示
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            //设置距离底部的距离，防止与其他布局重叠
            layoutParams.bottomMargin = mChildViewHeight;
            //new一个imageView出来，并且设置顺其随机的图片资源，且加入动画层
            ImageView imageView = new ImageView(getContext());
            // mRandom picks one of the nine hearts, bounded by the list size so the index is
            // always valid.
            imageView.setImageDrawable(mLikeDrawables.get(mRandom.nextInt(mLikeDrawables.size())));
            imageView.setLayoutParams(layoutParams);
            addView(imageView);
            startAnimation(imageView, isLeft);
        }
    }

    /**
     * Shows a bold "+count" text in a random colour from colors (count 3 gives "+3"), animated
     * along the same kind of path as a heart.
     */
    public void addBuy(boolean isLeft, int count) {
        LayoutParams layoutParams = new LayoutParams(mPicWidth, mPicHeight);
        //设置图片左右展示
        layoutParams.addRule(isLeft ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        //设置动画底部展示
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        //设置距离底部的距离，防止与其他布局重叠
        layoutParams.bottomMargin = mChildViewHeight;
        TextView textView = new TextView(getContext());
        //new一个textView出来，显示数量并设置随机的颜色，且加入动画层
        textView.setText("+"+count);
        textView.setTextColor(colors.get(mRandom.nextInt(colors.size())));
        textView.setTextSize(22);
        textView.getPaint().setFakeBoldText(true);
        textView.setLayoutParams(layoutParams);
        addView(textView);
        startAnimation(textView, isLeft);
    }

    /**
     * The outer set plays the 150 ms pop-in, then the 3000 ms curve, so a view lives about 3150 ms
     * before the end listener removes it.
     */
    private void startAnimation(View target, boolean isLeft) {
        AnimatorSet enterBezierAnimatorSet = generateEnterAnimation(target);                        //放大动画集合
        ValueAnimator bezierValueAnimator = generateCurveAnimation(target, isLeft);  //生成曲线动画
        AnimatorSet set = new AnimatorSet();                                        //最终需要播放的动画集合
        set.setTarget(target);
        set.playSequentially(enterBezierAnimatorSet, bezierValueAnimator);           //定义播放顺序
        set.addListener(new AnimationEndListener(target));                                          //添加监听器（监听动画结束）
        mAnimatedViews.add(target);
        set.start();
    }

    private AnimatorSet generateEnterAnimation(View target) {
        // Grows from 0.2 alpha and half scale to full over 150 ms, before the curve fade takes
        // alpha back down from 1.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0.2f, 1f);
        ObjectAnimator scalex = ObjectAnimator.ofFloat(target, "scaleX", 0.5f, 1f);
        ObjectAnimator scaley = ObjectAnimator.ofFloat(target, "scaleY", 0.5f, 1f);

        AnimatorSet enterBezierAnimatorSet = new AnimatorSet();                     //组合动画,用来将三个动画组合成一个动画集合
        enterBezierAnimatorSet.playTogether(alpha, scalex, scaley);                 //三个动画同时播放
        enterBezierAnimatorSet.setDuration(150);
        enterBezierAnimatorSet.setTarget(target);
        return enterBezierAnimatorSet;
    }

    /**
     * Start y for height 1600, children 200 and icon 60 is 1340; the end is at y = 0. Left views
     * end between width/2 - 99 and width/2 + 297, right ones between width/2 - 297 and width/2 +
     * 99; for example, width 1080, left, nextBoolean true and nextInt 40 give end x 540 + 120 =
     * 660.
     */
    private ValueAnimator generateCurveAnimation(View target, boolean isLeft) {
        //从底部一侧沿贝塞尔曲线飘到顶部中间附近
        ValueAnimator bezierValueAnimator = ValueAnimator.ofObject(new
                        CurveEvaluator(generateCTRLPointF(1), generateCTRLPointF(2)),
                new PointF(isLeft ? mPicWidth / 2 : mViewWidth - mPicWidth / 2,
                        mViewHeight - mChildViewHeight - mPicHeight),
                new PointF(mViewWidth / 2 + (isLeft ? (mRandom.nextBoolean() ? 3 : -1) : (mRandom.nextBoolean() ? 1 : -3)) * mRandom.nextInt(100), 0));
        bezierValueAnimator.setDuration(3000);
        bezierValueAnimator.addUpdateListener(new CurveUpdateLister(target));
        bezierValueAnimator.setTarget(target);
        return bezierValueAnimator;
    }

    /**
     * 拿一个随机的点
     */
    private PointF generateCTRLPointF(int k) {
        PointF pointF = new PointF();
        // x is width/2 minus 0 to 99, so both control points lie at or left of centre whichever
        // side the view starts from.
        pointF.x = mViewWidth / 2 - mRandom.nextInt(100);
        // k = 1 allows any y in [0, height), k = 2 only the top half; the height must be at least
        // k, since Random.nextInt throws IllegalArgumentException for a bound of zero or less, and
        // it is set only in onSizeChanged.
        pointF.y = mRandom.nextInt(mViewHeight / k);
        return pointF;
    }
}
