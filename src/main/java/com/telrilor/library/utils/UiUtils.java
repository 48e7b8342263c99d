/*
 * Provides static Android UI helpers. The largest group builds single-line TextView text with
 * icons in front of it: it reserves one placeholder character per image ahead of the text, loads
 * each image through GlideUtil, sizes the image to a target height while keeping its aspect ratio,
 * attaches an image span over the placeholder and sets the text again. getStringSpanTextByList
 * collects every load in shared arrays and a counter, so all spans are applied once, after the
 * last callback. Several getStringSpan overloads instead compare the view's tag with an order
 * value and drop results for a view that was bound to something else in the meantime. The
 * remaining helpers are independent and stateless: price and date formatting, ID-number shape
 * checks, badge styling, margin and visibility updates, MD5 hex digests and a drawn circle icon.
 */
package com.telrilor.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrilor.library.R;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.view.imagespan.OdyImageSpan;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public class UiUtils {
    /**
     * Parsed once when the class loads. Used only for the thin vertical bar drawn between the
     * icons and the text in getStringSpanTextByList.
     */
    private static final int DIVIDER_COLOR = Color.parseColor("#DDDDDD"); // 竖线颜色

    /**
     * Latest getStringSpanTextByList call per view. Callbacks from an earlier call on the same view
     * are dropped.
     */
    private static final Map<TextView, Object> TEXT_LINE_TOKENS = new WeakHashMap<>();

    /**
     * Shows content at once as plain, single-line, end-ellipsized text. Once every entry in
     * imageList has reported back, it replaces that with an icon-prefixed version. height is the
     * icon height in pixels; right is the gap after each icon, handed to MarginImageSpan.
     */
    public static void getStringSpanTextByList(Context context, final TextView textView, List<String> imageList, int height, int right, String content) {
        try {
            final Object token = new Object();
            TEXT_LINE_TOKENS.put(textView, token);
            // Plain text is set first so something shows while images load. With no images, this
            // is the final state.
            textView.setText(content);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine(true);
            // A null or empty list returns here, after the plain text is set, without starting any
            // loads.
            if (imageList == null || imageList.isEmpty()) return;

            // Whitespace-only content counts as no content, so no divider slot is reserved or
            // drawn.
            boolean hasContent = !TextUtils.isEmpty(content) && !content.trim().isEmpty();
            int imgCount = imageList.size();
            // One placeholder per image plus one for the divider. Example: 3 URLs and text "abc"
            // give 4 leading spaces, so the string becomes "    abc".
            int totalSpans = imgCount + (hasContent ? 1 : 0); // 图片 + 竖线

            // Indexed by position in the URL list, so callbacks that arrive out of order still
            // land in URL order.
            Drawable[] drawables = new Drawable[imgCount];
            // A one-element array lets the callback lambda change the count. Every callback
            // started below shares it.
            final int[] completeCount = {0};

            char[] chars = new char[totalSpans];
            Arrays.fill(chars, ' ');
            String placeholder = new String(chars) + content;
            SpannableString spanString = new SpannableString(placeholder);

            // Holder the callback lambda reads at completion time. It stays null when there is no
            // text.
            final Drawable[] dividerRef = new Drawable[1];
            if (hasContent) {
                // The divider is 1dp wide and 10dp tall.
                int lineThickness = DensityUtils.dp2px(context, 1);
                int lineHeight = DensityUtils.dp2px(context, 10);
                dividerRef[0] = createVerticalDivider(lineThickness, lineHeight, DIVIDER_COLOR);
            }

            for (int i = 0; i < imageList.size(); i++) {
                // Effectively final copy of the loop index, so the lambda can capture it.
                int finalI = i;
                setImageToTextLine(context, imageList.get(finalI), finalI, height, (drawable, index) -> {
                    try {
                        if (TEXT_LINE_TOKENS.get(textView) != token) return;
                        drawables[index] = drawable;
                        // 空地址回调的 null 也算完成，否则永远凑不齐
                        completeCount[0]++;

                        // Only the callback that brings the count up to the number of images
                        // applies the spans. Earlier completions just store their drawable, so the
                        // view is updated once.
                        if (completeCount[0] >= imgCount) {
                            // All spans go onto the SpannableString created before the loads
                            // began, over its reserved leading spaces.
                            setAllSpans(drawables, dividerRef[0], textView, spanString, hasContent, height, right);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Solid rectangle whose bounds are fixed here. An image span draws a drawable at its bounds,
     * so no later sizing is needed.
     */
    private static Drawable createVerticalDivider(int width, int height, int color) {
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setColor(color);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * Puts image spans on the leading placeholders in list order, then the divider span right
     * after them, then posts the text update to the view.
     */
    private static void setAllSpans(Drawable[] drawables, Drawable dividerDrawable, TextView textView, SpannableString spanString, boolean hasContent, int height, int right) {
        // index counts only non-null drawables, so a null slot from an empty URL shifts later
        // images left. Example: URLs [a, "", b] with text put a at 0, b at 1 and the divider at 2,
        // and position 3 stays a blank space before the text.
        int index = 0;

        // 设置图片span
        for (Drawable d : drawables) {
            if (d != null) {
                // Only drawables whose bounds are still empty are scaled here. setImageToTextLine
                // already sets bounds for both loaded images and grey placeholders.
                if (d.getBounds().isEmpty()) {
                    // Math.max keeps the divisor at least 1. Example: intrinsic 40x20 at height 30
                    // gives ratio 2.0 and bounds 60x30.
                    float ratio = (float) d.getIntrinsicWidth() / Math.max(d.getIntrinsicHeight(), 1);
                    d.setBounds(0, 0, (int) (height * ratio), height);
                }
                MarginImageSpan span = new MarginImageSpan(d, ImageSpan.ALIGN_BOTTOM, right);
                // Each span covers exactly one placeholder character, so the span count must not
                // exceed the spaces reserved earlier.
                spanString.setSpan(span, index, index + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                index++;
            }
        }

        // 竖线和文字之间留点空隙
        if (hasContent && dividerDrawable != null) {
            // Goes in the same constructor slot that carries the per-icon right gap above, here
            // giving 6dp between the divider and the text.
            int marginLeft = DensityUtils.dp2px(textView.getContext(), 6);
            MarginImageSpan dividerSpan = new MarginImageSpan(dividerDrawable, ImageSpan.ALIGN_BOTTOM, marginLeft);
            spanString.setSpan(dividerSpan, index, index + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // Posted rather than set directly, so the text change runs from the view's message queue
        // after the current callback returns.
        textView.post(() -> textView.setText(spanString));
    }

    /**
     * Calls the listener exactly once per call: with null at once for an empty URL, with the
     * scaled resource on success, or with a light grey square on load failure or a sizing
     * exception. getStringSpanTextByList relies on this to bring its counter up to the image
     * total.
     */
    private static void setImageToTextLine(Context context, String url, int index, int height, OnDrawableLoadedListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onLoaded(null, index);
            return;
        }
        GlideUtil.loadTarget(context, GlideUtil.getRequestOptionsByoEmptyImage(),url,new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                try {
                    // Falls back to a ratio of 1 when either intrinsic size is not positive,
                    // giving a height-by-height square. Example: a 120x40 image at height 30 gets
                    // 90x30 bounds.
                    float ratio = 1.0f;
                    if (resource.getIntrinsicWidth() > 0 && resource.getIntrinsicHeight() > 0) {
                        ratio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                    }
                    resource.setBounds(0, 0, (int) (height * ratio), height);
                    listener.onLoaded(resource, index);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception still reports a placeholder, so the completion count does not
                    // come up short.
                    Drawable placeholder = createPlaceholderDrawable(height);
                    listener.onLoaded(placeholder, index);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed load is reported with a grey square of the target height, keeping the
                // slot visible.
                Drawable placeholder = createPlaceholderDrawable(height);
                listener.onLoaded(placeholder, index);
            }
        });
    }

    /**
     * Callback used by setImageToTextLine. index is the image's position in the URL list; drawable
     * is null only for an empty URL.
     */
    interface OnDrawableLoadedListener {
        void onLoaded(Drawable drawable, int index);
    }

    /**
     * Square of size by size pixels in light grey. Its bounds are set here, so setAllSpans leaves
     * its size unchanged.
     */
    private static Drawable createPlaceholderDrawable(int size) {
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setColor(Color.LTGRAY); // 默认灰色
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    public static class EllipsisMeasureResult {
        public String ellipsisStr;
        public int length;
    }

    /**
     * 获取指定价格
     */
    public static String getMoneyDouble(double money) {
        // Example: 12.5 gives "¥12.50".
        return "¥" + getDoubleForDouble(money);
    }

    /**
     * 格式化为两位小数
     * */
    public static String getDoubleForDouble(double money) {
        // The pattern "#0.00" forces at least one integer digit and exactly two decimals.
        // DecimalFormat rounds HALF_EVEN by default, so 0.125 gives "0.12" and 3 gives "3.00". The
        // pattern has no grouping, so 1234.5 gives "1234.50". Symbols follow the default locale.
        DecimalFormat format = new DecimalFormat();
        format.applyPattern("#0.00");
        return format.format(money);
    }

    /**
     * 格式化为整数
     * */
    public static String getDoubleForInteger(double money) {
        // Rounds to a whole number, HALF_EVEN: 2.5 gives "2" and 3.5 gives "4".
        DecimalFormat format = new DecimalFormat();
        format.applyPattern("#0");
        return format.format(money);
    }

    /**
     * 格式化为两位小数
     * */
    public static String getDoubleForDouble(String money) {
        // Null or empty input returns "0.00" without parsing.
        if(!TextUtils.isEmpty(money)) {
            DecimalFormat format = new DecimalFormat();
            format.applyPattern("#0.00");

            // BigDecimal keeps the decimal text exact before rounding, so "2.345" gives "2.34"
            // under HALF_EVEN. Non-numeric text throws NumberFormatException to the caller.
            return format.format(new BigDecimal(money));
        }
        else
            return "0.00";
    }

    /**
     * Checks shape only. Input must be exactly 18 or 15 characters and match a fixed layout of
     * digits with range-checked month and day fields; any other length returns false.
     */
    public static boolean isIdentityCard(String num) {
        // Uses this class's isEmpty, which also rejects the literal text "null" and
        // whitespace-only input.
        if (isEmpty(num))
            return false;
        //15 18
        if (num.length() == 18) {
            // 18-character layout: a nonzero digit and five digits, a four-digit year not starting
            // with 0, two-digit month and day fields, three digits, then a digit or an uppercase
            // X.
            String six = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$";
            return Pattern.compile(six).matcher(num).matches();
        } else if (num.length() == 15) {
            // 15-character layout: eight digits led by a nonzero one, then two-digit month and day
            // fields and three digits, with no X allowed.
            String fif = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
            return Pattern.compile(fif).matcher(num).matches();
        }
        return false;
    }

    /**
     * Differs from TextUtils.isEmpty: the literal string "null" and strings made only of spaces,
     * tabs, CR and LF also count as empty.
     */
    public static boolean isEmpty(String input) {

        if (null == input || "".equals(input) || "null".equals(input)) {
            return true;
        }

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t'
                    && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * Formats the instant in the device's default time zone as a four-digit year, two-digit month
     * and two-digit day joined by dots. A new formatter is built on each call.
     */
    public static String getTiem(Long timeMillis) {
        Date date = new Date(timeMillis);
        GregorianCalendar localCalendar = new GregorianCalendar();
        localCalendar.setTime(date);
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
        return f.format(localCalendar.getTime());
    }

    /**
     * 获取指定价格的SpannableString
     */
    public static SpannableString getMoney(double money) {
        // Returns the ¥-prefixed, two-decimal string wrapped in a SpannableString that carries no
        // spans.
        return getSpanMoney(getMoneyDouble(money));
    }

    /**
     * 获取指定价格的SpannableString
     */
    public static SpannableString getMoneyNoSymbol(double money) {
        return getSpanMoney(getDoubleForDouble(money));
    }

    /**
     * The prefix comes from the money_symbol string resource, not a fixed ¥. Empty input gives an
     * empty SpannableString rather than "0.00".
     */
    public static SpannableString getMoney(Context context, String money) {
        if (StringUtils.isEmpty(money)) {
            return new SpannableString("");
        }
        String text = context.getString(R.string.money_symbol) + UiUtils.getDoubleForDouble(money);
        return getSpanMoney(text);
    }

    /**
     * 获取指定价格的SpannableString
     */
    private static SpannableString getSpanMoney(String moneyDouble) {
        // No spans are added here, so every money method returns plain text in span form.
        SpannableString text = new SpannableString(moneyDouble);
        return text;
    }

    /**
     * Null or empty input, as judged by StringUtils.isEmpty, becomes "0"; any other text is
     * returned unchanged.
     */
    public static String getString(String str) {
        if (StringUtils.isEmpty(str)) {
            return "0";
        }
        return str;
    }

    /**
     * Puts one image, scaled to 14dp tall, in front of content. It logs its inputs, then returns
     * early when the view already shows different non-empty text. So it only decorates a view that
     * is blank or still shows exactly this content.
     */
    public static void getStringSpan(final TextView tv_show, final Context context, final String imgUrl, final String content) {
        LogUtilsLib.e("Tag", tv_show.getText().toString());
        LogUtilsLib.e("Tag", "url == " + imgUrl);
        LogUtilsLib.e("Tag", "content == " + content);
        if (!StringUtils.isEmpty(tv_show.getText()
                .toString())
                && !tv_show.getText()
                .toString()
                .equals(content)) {
            return;
        }
        GlideUtil.loadTarget(context, imgUrl, new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, Transition<? super BitmapDrawable> transition) {
                //resource 就是返回的Drawable对象
                //bitmap 就是转换的位图
                Bitmap bitmap = resource.getBitmap();

                /**
                 * @param src    a Bitmap from which the pixels will
                 *               be read
                 * @param dstWidth  the new bitmap's width
                 * @param dstHeight the new bitmap's height
                 * @param filter    {@code true} if the source should be filtered.
                 *                  比例缩放
                 */
                OdyImageSpan imageSpan = new OdyImageSpan(context,Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * DensityUtils.dp2px(tv_show.getContext(), 14) / bitmap.getHeight(), DensityUtils.dp2px(tv_show.getContext(), 14), true));


                // The leading "a" is only a slot: the image span covers index 0 to 1, so the
                // letter is not drawn. The bitmap was rescaled to 14dp tall with its width kept in
                // proportion, using integer maths: a 60x30 bitmap at 42px becomes 84x42.
                String imgContent = "a" + content;
                //创建一个内容对象
                SpannableString spannableString = new SpannableString(imgContent);
                //添加占位
                spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_show.setText(spannableString);
            }
        });
    }

    /**
     * Puts the bitmap in front of content at its own decoded size, with no rescaling. The result
     * is dropped when the view's tag no longer equals order. Precondition: the tag holds an
     * Integer when the image arrives.
     */
    public static void getStringSpan(final TextView tv_show, final Context context, final String imgUrl, final String content, final int order) {
        GlideUtil.loadTarget(context, imgUrl,new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, Transition<? super BitmapDrawable> transition) {
                //resource 就是返回的Drawable对象
                if ((int) tv_show.getTag() != order) {
                    return;
                }

                //创建ImageSpan对象
                OdyImageSpan imageSpan = new OdyImageSpan(context,resource.getBitmap());

                String imgContent = "a" + content;
                //创建一个内容对象
                SpannableString spannableString = new SpannableString(imgContent);
                //添加占位
                spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_show.setText(spannableString);
            }
        });
    }

    /**
     * Scales the drawable to the given pixel height while keeping its aspect ratio, then puts it
     * in front of content.
     */
    public static void getStringSpan(final TextView tv_show, String imgUrl, final String content, final int order, final int height) {
        GlideUtil.loadTarget(tv_show.getContext(), imgUrl,new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, Transition<? super BitmapDrawable> transition) {
                //resource 就是返回的Drawable对象
                try {
                    // The try around the tag check means a missing or non-Integer tag lets the
                    // result through. Only a different Integer value drops it.
                    if ((int) tv_show.getTag() != order) {
                        return;
                    }
                } catch (Exception ex) {

                }
                //按比例设置尺寸
                float ratio = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
                // Example: an 80x40 drawable at height 20 gives 40x20 bounds.
                resource.setBounds(0, 0, (int) (height * ratio), height);
                OdyImageSpan imgSpan = new OdyImageSpan(resource);
                String imgContent = "a" + content;
                //创建一个内容对象
                SpannableString spannableString = new SpannableString(imgContent);
                //添加占位
                spannableString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_show.setText(spannableString);
            }
        });
    }

    public static void getStringSpan(final TextView tv_show, final Context context, final String imgUrl, final String content, final int order, final int width, final int height) {
        // Glide is asked for a width-by-height target, and the bounds below are forced to exactly
        // that box, so no aspect correction happens here.
        GlideUtil.loadTarget(context, imgUrl,new SimpleTarget<BitmapDrawable>(width, height) {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, Transition<? super BitmapDrawable> transition) {
                //resource 就是返回的Drawable对象
                try {
                    if ((int) tv_show.getTag() != order) {
                        return;
                    }
                } catch (Exception ex) {

                }
                // Bounds are set to the requested box whatever the decoded size is.
                resource.setBounds(0, 0, width, height);
                OdyImageSpan imgSpan = new OdyImageSpan(resource);
                String imgContent = "a" + content;
                //创建一个内容对象
                SpannableString spannableString = new SpannableString(imgContent);
                //添加占位
                spannableString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_show.setText(spannableString);
            }
        });
    }

    /**
     * Loads leftUrl first. On success it chains to getStringSpanTow for rightUrl; on failure it
     * falls back to the single-image overload with rightUrl at height2. Because the loads are
     * nested, the right image always starts after the left one has finished.
     */
    public static void getStringSpan(final TextView tv_show, String leftUrl, String rightUrl, final String content, final int order, final int height1, final int height2) {
        GlideUtil.loadTarget(tv_show.getContext(), leftUrl,new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, Transition<? super BitmapDrawable> transition) {
                getStringSpanTow(tv_show, resource, rightUrl, content, order, height1, height2);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Passes height2, so the lone right icon keeps the size it would have had next to
                // the left one.
                getStringSpan(tv_show,  rightUrl, content, order, height2);
            }
        });
    }

    /**
     * The URL loaded here is the caller's rightUrl despite the parameter name. resource is the
     * left image that has already loaded.
     */
    private static void getStringSpanTow(final TextView tv_show, final BitmapDrawable resource, String leftUrl, final String content, final int order, final int height1, final int height2) {
        GlideUtil.loadTarget(tv_show.getContext(), leftUrl,new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable bitmapDrawable, Transition<? super BitmapDrawable> transition) {
                try {
                    if ((int) tv_show.getTag() != order) {
                        return;
                    }
                } catch (Exception ex) {

                }
                //按比例设置尺寸
                float Oneratio = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
                float TWoatio = (float) bitmapDrawable.getIntrinsicWidth() / (float) bitmapDrawable.getIntrinsicHeight();
                resource.setBounds(0, 0, (int) (height1 * Oneratio), height1);
                // The right image's bounds start 4dp in, leaving a gap after the left icon.
                // Example: a 40x20 image at height2 20 with 4dp equal to 8px spans 8 to 48
                // horizontally and 0 to 20 vertically.
                bitmapDrawable.setBounds(DensityUtils.dip2px(tv_show.getContext(), 4), 0, (int) (height2 * TWoatio) + DensityUtils.dip2px(tv_show.getContext(), 4), height2);
                OdyImageSpan imgSpan = new OdyImageSpan(resource);
                OdyImageSpan imgSpan2 = new OdyImageSpan(bitmapDrawable);
                // Two-character prefix: index 0 carries the left span and index 1, the space, the
                // right span.
                String imgContent = "a " + content;
                //创建一个内容对象
                SpannableString spannableString = new SpannableString(imgContent);
                //添加占位
                spannableString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(imgSpan2, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_show.setText(spannableString);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // If the second image fails, the left image still shows on its own over a single
                // placeholder, after the same tag check.
                super.onLoadFailed(errorDrawable);

                try {
                    if ((int) tv_show.getTag() != order) {
                        return;
                    }
                } catch (Exception ex) {

                }
                //按比例设置尺寸
                float Oneratio = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
                resource.setBounds(0, 0, (int) (height1 * Oneratio), height1);
                OdyImageSpan imgSpan = new OdyImageSpan(resource);
                String imgContent = "a" + content;
                //创建一个内容对象
                SpannableString spannableString = new SpannableString(imgContent);
                //添加占位
                spannableString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_show.setText(spannableString);
            }
        });

    }

    /**
     * Unlike getStringSpanTextByList, each image updates the view as soon as it arrives, and all
     * of them write spans into one shared SpannableString. A failed image leaves its placeholder
     * as a blank space. datint is the icon height in pixels and right the gap after each icon.
     */
    public static void getStringSpanByList(Context context, final TextView tv_show, final List<String> imgeUrls, final int datint, final int right, final String content) {
        try {
            tv_show.setText(content);

            if (imgeUrls == null || imgeUrls.isEmpty()) return;

            // 每张图片在文字前占一个字符位
            final StringBuilder imgContent = new StringBuilder(content);
            // Inserts one leading space per URL. Example: 2 URLs and "tea" give "  tea".
            for (String url : imgeUrls) imgContent.insert(0, " ");

            // Shared by every callback. Each one adds its span and sets the whole string again, so
            // the view shows whichever icons have loaded so far.
            final SpannableString spannableString = new SpannableString(imgContent.toString());
            for (int i = 0; i < imgeUrls.size(); i++) {
                setImageToText(context, imgeUrls, tv_show, datint, spannableString, i, right);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a default gap of 4dp after each icon.
     */
    public static void getStringSpanByList(Context context, final TextView tv_show, final List<String> imgeUrls, final int datint, String content) {
        try {
            getStringSpanByList(context, tv_show, imgeUrls, datint, DensityUtils.dp2px(tv_show.getContext(), 4), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setImageToText(Context context, final List<String> imgeUrls, final TextView tv_show, final int datint, final SpannableString spannableString, int index, final int right) {
        // Returns without loading when index is past the end of the list.
        if (imgeUrls.size() <= index) return;
        GlideUtil.loadTarget(context, GlideUtil.getRequestOptionsByoEmptyImage(), imgeUrls.get(index),new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                try {
                    // Example: a 64x32 drawable at datint 24 gives 48x24 bounds.
                    float ratio = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
                    resource.setBounds(0, 0, (int) (datint * ratio), datint);
                    MarginImageSpan imgSpan = new MarginImageSpan(resource, ImageSpan.ALIGN_BOTTOM, right);
                    //添加占位
                    spannableString.setSpan(imgSpan, index, index + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    tv_show.setText(spannableString);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a sizing or span error, the text is still set again so spans added by
                    // other images stay shown.
                    tv_show.setText(spannableString);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failure adds nothing, so that slot stays a blank space.
                super.onLoadFailed(errorDrawable);

            }
        });
    }

    /**
     * Loads a drawable resource and puts it, scaled to 14dp tall, in front of whatever text the
     * view shows when the bitmap arrives. The content argument does not feed the text.
     */
    public static void getStringSpan(final TextView tv_show, final Context context, final int ResID, final String content) {
        GlideUtil.loadTarget(context, ResID,new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                /**
                 * @param src    a Bitmap from which the pixels will
                 *               be read
                 * @param dstWidth  the new bitmap's width
                 * @param dstHeight the new bitmap's height
                 * @param filter    {@code true} if the source should be filtered.
                 *                  比例缩放
                 */
                OdyImageSpan imageSpan = new OdyImageSpan(context,Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * DensityUtils.dp2px(context, 14) / bitmap.getHeight(), DensityUtils.dp2px(context, 14), true));
                // The text is read at callback time, so text set after this call but before the
                // load finishes is what gets prefixed. toString drops any spans already on it.
                String imgContent = "a" + tv_show.getText()
                        .toString();
                //创建一个内容对象
                SpannableString spannableString = new SpannableString(imgContent);
                //添加占位
                spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_show.setText(spannableString);
            }
        });
    }

    /**
     * Does the same as the overload above: scales the resource bitmap to 14dp tall and puts it in
     * front of the view's current text.
     */
    public static void getStringSpan(final TextView tv_show, final Context context, final int ResID) {
        GlideUtil.loadTarget(context, ResID,new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                /**
                 * @param src    a Bitmap from which the pixels will
                 *               be read
                 * @param dstWidth  the new bitmap's width
                 * @param dstHeight the new bitmap's height
                 * @param filter    {@code true} if the source should be filtered.
                 *                  比例缩放
                 */
                OdyImageSpan imageSpan = new OdyImageSpan(context
                        ,Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * DensityUtils.dp2px(context, 14) / bitmap.getHeight(), DensityUtils.dp2px(context, 14), true));
                String imgContent = "a" + tv_show.getText()
                        .toString();
                //创建一个内容对象
                SpannableString spannableString = new SpannableString(imgContent);
                //添加占位
                spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_show.setText(spannableString);
            }
        });
    }

    /**
     * Styles the range from the first "[" through the last "]" with theme_text, and everything
     * after it with black_text. Text before "[" keeps the default style. Example: "x[top]y" styles
     * "[top]" and "y". topic must be non-null, since the SpannableString is built before the try.
     */
    public static SpannableString getStick(Context context, String topic) {
        SpannableString text = new SpannableString(topic);
        try {
            int startIndex = topic.indexOf("[");
            int endIndex = topic.lastIndexOf("]");

            // With no bracket pair, or with "]" before "[", the text is returned unstyled.
            if (startIndex >= 0 && endIndex >= 0 && endIndex > startIndex) {
                text.setSpan(new TextAppearanceSpan(context, R.style.theme_text), startIndex, endIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Skips the second span when "]" is the last character, avoiding an empty range.
                if ((endIndex + 1) < topic.length()) {
                    text.setSpan(new TextAppearanceSpan(context, R.style.black_text), endIndex + 1, topic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception ex) {
        }

        return text;
    }

    /**
     * Turns the view into a 16dp badge with the theme background. It shows the count for 1 to 99,
     * the othermore string above 99, and hides the view for zero or less. Example: 12 with type 1
     * gives "9+", 12 with type 0 gives "12", and 150 gives othermore for any type.
     */
    public static void setCareNum(long num, int type, TextView textView) {
        if (textView == null) {
            return;
        }

        textView.setBackgroundResource(R.drawable.radius_theme_7);
        textView.setGravity(Gravity.CENTER);

        // The params are changed in place and applied again at the end so the new size takes
        // effect. The view must already have layout params.
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        params.height = DensityUtils.dp2px(textView.getContext(), 16);
        params.width = DensityUtils.dp2px(textView.getContext(), 16);

        if (num > 0) {
            if (num > 99) {
                textView.setText(R.string.othermore);
            } else {
                textView.setText(num + "");
                // Overwrites the count just set, so type 1 caps two-digit counts at "9+".
                if (num > 9 && type == 1) {
                    textView.setText("9+");
                }
            }
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

        textView.setLayoutParams(params);
    }

    /**
     * Dot form of the badge: 8dp, no text, shown or hidden by isShow. The view must already have
     * layout params.
     */
    public static void setCareTip(boolean isShow, TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setBackgroundResource(R.drawable.radius_theme_7);
        textView.setGravity(Gravity.CENTER);

        ViewGroup.LayoutParams params = textView.getLayoutParams();
        params.height = DensityUtils.dp2px(textView.getContext(), 8);
        params.width = DensityUtils.dp2px(textView.getContext(), 8);

        if (isShow) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("");

        } else {
            textView.setVisibility(View.GONE);
        }

        textView.setLayoutParams(params);
    }

    public static int getViewHeight(View view) {
        if (view != null) {
            // Passing 0 for both specs means UNSPECIFIED with size 0, so the result is the view's
            // natural height, ignoring parent limits. A null view gives 0.
            view.measure(0, 0);
            return view.getMeasuredHeight();
        } else {
            return 0;
        }
    }

    public static float sp2px(Context context, float sp) {
        if (context != null) {
            // Scales by the display's scaled density, which follows the user's font size setting.
            // A null context gives 0.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources()
                    .getDisplayMetrics());
        } else {
            return 0;
        }
    }

    public static float dip2Px(Context context, float pxValue) {
        if (context != null) {
            // The input is multiplied by density and 0.5 is added; the sum comes back as a float.
            // Example: 10 at density 3.0 gives 30.5. A null context gives 0.
            float scale = context.getResources()
                    .getDisplayMetrics().density;
            return (pxValue * scale + 0.5f);
        } else {
            return 0;
        }
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Delegates to RunningEnv, as do the height and activity lookups below.
        return RunningEnv.getWindowWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return RunningEnv.getWindowHeight(context);
    }

    /**
     * 提供从上下文获取当前Activity的方法
     */
    public static Activity getActivityFromContext(Context cxt) {
        return RunningEnv.getActivityFromContext(cxt);
    }

    public static final int getStatusBarHeight(final Context context) {
        if (context != null) {
            // Looks up the platform's status_bar_height dimension by name. It returns 0 for a null
            // context or when the lookup yields id 0.
            int statusBarHeighResId = context.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeighResId > 0) {
                return context.getResources()
                        .getDimensionPixelSize(statusBarHeighResId);
            }
        }
        return 0;
    }

    public static final void setViewVisibility(final View view, final int visibility) {
        // Does nothing for a null view, an unchanged value, or any value other than VISIBLE, GONE
        // or INVISIBLE.
        if (view == null || view.getVisibility() == visibility || !visibilityValid(visibility)) {
            return;
        }

        view.setVisibility(visibility);
    }

    public static final boolean isViewVisible(final View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * 更新布局的margin，传 -3 表示保持原值
     */
    public static void updateLayoutMargin(View view, int left, int top, int right, int bottom) {
        if (view == null) return;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) return;

        // Only params that are MarginLayoutParams are updated. Other params, or none, leave the
        // view unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            updateMargin(view, (ViewGroup.MarginLayoutParams) params, left, top, right, bottom);
        }
    }

    private static void updateMargin(View view, ViewGroup.MarginLayoutParams margin, int left, int top, int right, int bottom) {
        if (view == null || margin == null) return;

        // Compares the raw arguments, including -3, with the current margins. setLayoutParams runs
        // only when at least one of them differs.
        boolean modify = margin.leftMargin != left ||
                margin.topMargin != top ||
                margin.rightMargin != right ||
                margin.bottomMargin != bottom;

        if (!modify) return;

        // -3 表示保持原值
        if (left != -3) margin.leftMargin = left;
        if (top != -3) margin.topMargin = top;
        if (right != -3) margin.rightMargin = right;
        if (bottom != -3) margin.bottomMargin = bottom;

        // Setting the params again lets the view pick up the changed margins on its next layout.
        view.setLayoutParams(margin);
    }

    /**
     * 设置顶部间距
     *
     * @param view
     * @param dp   位置
     */
    public static void setTopMargin(View view, float dp) {
        if (view == null) return;
        // Converts dp with the display density. The cast to int truncates, so 8.75px becomes 8.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getContext()
                .getResources()
                .getDisplayMetrics());
        UiUtils.updateLayoutMargin(view, -3, (int) px, -3, -3);
    }

    /**
     * 设置控件宽高
     *
     * @param view
     * @param width  宽度，Integer.MIN_VALUE 表示保持原值
     * @param height 高度，Integer.MIN_VALUE 表示保持原值
     */
    public static void setLayoutParams(View view, int width, int height) {
        // Changes the existing params object in place and does not call setLayoutParams.
        // Integer.MIN_VALUE keeps a dimension. view must be non-null.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (width != Integer.MIN_VALUE) params.width = width;
            if (height != Integer.MIN_VALUE) params.height = height;
        }
    }

    private static boolean visibilityValid(int visibility) {
        return visibility == View.VISIBLE ||
                visibility == View.GONE ||
                visibility == View.INVISIBLE;
    }

    public static void setText(TextView textView, CharSequence text) {
        // Null or empty text leaves the current text as it is instead of clearing it.
        if (textView == null || TextUtils.isEmpty(text)) return;
        textView.setText(text);
    }

    /**
     * 从父布局移除View
     *
     * @param view
     */
    public static void detachFromParent(View view) {
        if (view == null) return;

        if (view.getParent() != null) {
            ViewParent parent = view.getParent();

            // Only a ViewGroup parent can remove a child. Any other parent type leaves the view
            // attached.
            if (parent instanceof ViewGroup) {
                try {
                    ((ViewGroup) parent).removeView(view);
                } catch (Exception e) {
                    // Exceptions from removeView are printed and not rethrown.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 清除View的动画
     *
     * @param view
     * @return
     */
    public static boolean clearAnimation(View view) {
        // Returns true only when an animation was attached and then cleared.
        if (view != null && view.getAnimation() != null) {
            view.clearAnimation();
            return true;
        }
        return false;
    }

    /**
     * 设置View的点击事件
     *
     * @param enable              设置是否可以
     * @param view                View
     * @param onClickListener 点击监听事件
     */
    public static void setClickListener(boolean enable, View view, View.OnClickListener onClickListener) {
        if (view != null) {
            // Disabling also removes the listener, so enabling again needs the listener passed
            // again.
            if (enable) {
                view.setOnClickListener(onClickListener);
                view.setClickable(true);
            } else {
                view.setOnClickListener(null);
                view.setClickable(false);
            }
        }
    }

    /**
     * 计算MD5
     *
     * @param input 原字符串
     * @return 十六进制摘要字符串
     */
    public static String md5(String input) {
        // Null or empty input returns "" rather than a digest.
        if (TextUtils.isEmpty(input)) return "";
        // The bytes come from String.getBytes with the platform default charset, which is UTF-8 on
        // Android.
        try {
            //拿到一个MD5转换器
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            //输入的字符串转换成字节数组
            byte[] bytes = input.getBytes();

            //转换并返回结果，也是字节数组，包含16个元素
            byte[] digest = messageDigest.digest(bytes);

            //由于byte默认为有符号，而我们需要的为无符号，所以需要&0xff转换
            StringBuilder sb = new StringBuilder();

            for (byte aDigest : digest) {
                // Masking with 0xFF turns each signed byte into 0 to 255 before hex conversion.
                // For example, the byte -1 becomes "ff".
                String hex = Integer.toHexString(aDigest & 0xFF);
                // Pads one-digit values, so 0x0a becomes "0a" and the 16-byte digest always gives
                // 32 hex characters.
                if (hex.length() == 1) sb.append("0");
                sb.append(hex);
            }

            //转换成需要的字符串
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Falls back to an empty string if the MD5 algorithm cannot be obtained.
            return "";
        }
    }

    /**
     * 获取虚拟按键的高度
     *
     * @param activity
     * @return
     */
    public static int getNavigationBarHeight(Activity activity) {
        // Delegates to BarConfig, built from the activity on each call.
        BarConfig bar = new BarConfig(activity);
        return bar.getNavigationBarHeight();
    }

    public static Drawable getDefaultCartIcon() {
        // Each call allocates a new 100x100 ARGB bitmap; the corners outside the circle stay
        // transparent.
        Bitmap iconBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(iconBitmap);
        // Uses the platform holo_red_dark colour, resolved against the application instance rather
        // than a caller context.
        int backgroundColor = ContextCompat.getColor(BaseApplication.getInstance(), android.R.color.holo_red_dark);

        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);

        // 100 / 2 is integer division giving 50, so the circle is centred and touches all four
        // edges.
        float centerX = 100 / 2;
        float centerY = 100 / 2;
        float radius = 100 / 2;
        canvas.drawCircle(centerX, centerY, radius, paint);

        // Wrapped with the application's resources, so the drawable's density follows the app's
        // display metrics.
        Drawable iconDrawable = new BitmapDrawable(BaseApplication.getInstance().getResources(), iconBitmap);

        return iconDrawable;
    }
}
