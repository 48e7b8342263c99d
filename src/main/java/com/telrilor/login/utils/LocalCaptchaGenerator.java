/*
 * Makes a local picture captcha. randomCaptchaCode picks four characters, and
 * generateCaptchaBitmap renders any given string into a 138x56 bitmap: a gradient background, then
 * each character with a random size, gray, offset and tilt, drawn first as a stroke and then as a
 * fill. The image is then remapped through strongWaveDistort into a new bitmap, and the scratch
 * lines and border are drawn on that copy so the wave leaves them untouched. Both methods draw
 * from one shared Random, so the caller must keep the code it generated and compare it with the
 * user's input.
 */
package com.telrilor.login.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import java.util.Random;

/**
 * 本地验证码生成工具类
 * 用于生成图形验证码的图片和随机验证码
 */
public class LocalCaptchaGenerator {

    // 验证码字符集，移除了容易混淆的字符
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
    // 验证码长度
    private static final int CODE_LENGTH = 4;
    // 图片宽度
    private static final int IMG_WIDTH = 138;
    // 图片高度
    private static final int IMG_HEIGHT = 56;

    /**
     * One static instance is shared by all calls. java.util.Random is safe to use from several
     * threads.
     */
    private static final Random RANDOM = new Random();

    /**
     * 随机生成验证码字符串
     */
    public static String randomCaptchaCode() {
        StringBuilder sb = new StringBuilder(CODE_LENGTH);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Each position is drawn uniformly from the 55 characters in CHARS, so there are 55^4
            // = 9,150,625 possible codes.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 根据验证码字符串生成带干扰的验证码图片
     *
     * @param code 验证码字符串
     * @return 生成的验证码图片Bitmap
     */
    public static Bitmap generateCaptchaBitmap(String code) {
        // 创建位图
        Bitmap bitmap = Bitmap.createBitmap(IMG_WIDTH, IMG_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // 绘制浅灰色渐变背景
        LinearGradient gradient = new LinearGradient(0, IMG_HEIGHT, IMG_WIDTH, 0,
                Color.rgb(215, 215, 215), Color.rgb(248, 248, 248),
                Shader.TileMode.CLAMP);
        // The gradient runs from the bottom-left corner, at (0,56), to the top-right corner, at
        // (138,0), going from darker to lighter gray.
        Paint paintBg = new Paint();
        paintBg.setShader(gradient);
        canvas.drawRect(0, 0, IMG_WIDTH, IMG_HEIGHT, paintBg);

        // 绘制验证码字符（描边 + 填充）
        float baseX = 12.420002f;   // 起始X坐标
        float baseY = 30.800001f;   // 起始Y坐标（另加字号相关的偏移）
        // The character slots are spaced for four characters. The loop uses code.length(), so a
        // fifth character would start at about x = 12.42 + 4 × 28.29 = 125.6, near the right edge.
        // A null code throws when code.length() is called.
        float charSpace = 28.289999f; // 字符间距

        Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFill.setFakeBoldText(true);
        paintFill.setStyle(Paint.Style.FILL);

        Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintStroke.setFakeBoldText(true);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(3f);
        // Round joins keep the 3px outline from forming sharp spikes at glyph corners.
        paintStroke.setStrokeJoin(Paint.Join.ROUND);

        for (int i = 0; i < code.length(); i++) {
            String ch = String.valueOf(code.charAt(i));
            float fontSize = 30 + RANDOM.nextInt(8); // 30-37px
            paintFill.setTextSize(fontSize);
            paintStroke.setTextSize(fontSize);

            // 深灰色字符
            int darkGray = 15 + RANDOM.nextInt(25); // 15-39，极深灰色
            // Fill and stroke share the same color, so the stroke only thickens the glyph and adds
            // no visible outline.
            int color = Color.rgb(darkGray, darkGray, darkGray);
            paintFill.setColor(color);
            paintStroke.setColor(color);

            // 字符位置随机微调
            float x = baseX + i * charSpace + (RANDOM.nextFloat() - 0.5f) * 6;
            // The y value is the text baseline. For example, the third character (i = 2) with size
            // 30 lands near x = 12.42 + 56.58 = 69.0 (±3) and y = 30.8 + 11.4 = 42.2 (±4).
            float y = baseY + fontSize * 0.38f + (RANDOM.nextFloat() - 0.5f) * 8;
            // 字符旋转角度随机
            float angle = (RANDOM.nextFloat() - 0.5f) * 24;

            // Translating before rotating makes each character tilt by up to ±12° about its own
            // baseline origin. restore undoes both steps so the next character starts from an
            // unturned canvas.
            canvas.save();
            canvas.translate(x, y);
            canvas.rotate(angle);
            // 先描边后填充，加粗字体轮廓
            canvas.drawText(ch, 0, 0, paintStroke);
            canvas.drawText(ch, 0, 0, paintFill);
            canvas.restore();
        }

        // 正弦波形变
        Bitmap distorted = strongWaveDistort(bitmap);
        // The distorted result is a separate bitmap, so the original is freed here and must not be
        // used afterwards.
        bitmap.recycle();

        // 在形变后的图片上画干扰线和边框
        Canvas canvasDistorted = new Canvas(distorted);
        // Lines and border are drawn after the distortion so that they stay sharp.
        drawScratchLines(canvasDistorted);
        drawBorder(canvasDistorted);

        return distorted;
    }

    /**
     * 强正弦波形变：多频率叠加波，水平方向随行偏移，竖直方向随列偏移
     */
    private static Bitmap strongWaveDistort(Bitmap src) {
        // Uses backward mapping: each output pixel reads the source pixel at an offset, so the
        // result has no holes. The horizontal offset depends only on the row and the vertical
        // offset only on the column, and each can reach about 8 + 3.5 = 11.5px.
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap dst = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        // 主波参数
        float amp1 = 4 + RANDOM.nextFloat() * 4;          // 振幅 4~8
        float amp2 = 3 + RANDOM.nextFloat() * 4;
        float freq1 = 0.04f + RANDOM.nextFloat() * 0.03f; // 频率 0.04~0.07
        float freq2 = 0.04f + RANDOM.nextFloat() * 0.03f;
        float phase1 = RANDOM.nextFloat() * (float) Math.PI * 2;
        float phase2 = RANDOM.nextFloat() * (float) Math.PI * 2;

        // 叠加波参数
        float ampX1 = 1.5f + RANDOM.nextFloat() * 2;
        float ampX2 = 1.5f + RANDOM.nextFloat() * 2;
        float freqX1 = 0.1f + RANDOM.nextFloat() * 0.08f;
        float freqX2 = 0.1f + RANDOM.nextFloat() * 0.08f;
        float phaseX1 = RANDOM.nextFloat() * (float) Math.PI * 2;
        float phaseX2 = RANDOM.nextFloat() * (float) Math.PI * 2;

        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] newPixels = new int[w * h];

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // 水平方向偏移（随行变化）
                float offsetXf = (float) (amp1 * Math.sin(y * freq2 + phase1)
                                        + ampX1 * Math.sin(y * freqX2 + phaseX1));
                // 竖直方向偏移（随列变化）
                float offsetYf = (float) (amp2 * Math.sin(x * freq1 + phase2)
                                        + ampX2 * Math.sin(x * freqX1 + phaseX2));

                int srcX = Math.round(x + offsetXf);
                int srcY = Math.round(y + offsetYf);

                // Clamping repeats the edge pixels instead of reading outside the array when an
                // offset points past the border.
                srcX = Math.max(0, Math.min(w - 1, srcX));
                srcY = Math.max(0, Math.min(h - 1, srcY));

                // Both arrays are stored row by row with a stride of w, matching getPixels and
                // setPixels.
                newPixels[y * w + x] = pixels[srcY * w + srcX];
            }
        }
        dst.setPixels(newPixels, 0, w, 0, 0, w, h);
        return dst;
    }

    /**
     * 在形变后的图片上画干扰线
     */
    private static void drawScratchLines(Canvas canvas) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(1.2f);
        p.setStrokeCap(Paint.Cap.ROUND);

        // nextInt(2) gives 0 or 1, so two or three lines are drawn, each in a random dark gray
        // from 30 to 79.
        int lines = 2 + RANDOM.nextInt(2); // 2~3条
        for (int i = 0; i < lines; i++) {
            int gray = 30 + RANDOM.nextInt(50);
            p.setColor(Color.rgb(gray, gray, gray));
            Path path = new Path();
            float startX = RANDOM.nextFloat() * IMG_WIDTH * 0.3f;
            float startY = RANDOM.nextFloat() * IMG_HEIGHT;
            path.moveTo(startX, startY);
            // Each curve starts in the left 30% of the width, bends through the middle 30% to 70%,
            // and ends in the right 30%, so it crosses the text area.
            float cx = IMG_WIDTH * (0.3f + RANDOM.nextFloat() * 0.4f);
            float cy = RANDOM.nextFloat() * IMG_HEIGHT;
            path.quadTo(cx, cy, IMG_WIDTH * (0.7f + RANDOM.nextFloat() * 0.3f), RANDOM.nextFloat() * IMG_HEIGHT);
            canvas.drawPath(path, p);
        }
    }

    /**
     * 画边框线（在distort后的bitmap上画，不参与波形变）
     */
    private static void drawBorder(Canvas canvas) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(1f);
        p.setColor(Color.rgb(180, 180, 180));
        // The half-pixel inset centres the 1px stroke on the outermost pixels. It uses the IMG_
        // constants, not the canvas size, so it assumes a 138x56 canvas.
        canvas.drawRect(0.5f, 0.5f, IMG_WIDTH - 0.5f, IMG_HEIGHT - 0.5f, p);
    }
}
