/*
 * Bitmap helpers: a round crop, a poster composed of a picture and its QR code, and QR codes
 * encoded with ZXing (plain, or with a logo in the middle).
 */
package com.telrilor.library.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class ImageUtils {

    /** The view as it draws now, in a bitmap of its size (a share card to save). */
    public static Bitmap view2Bitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The bitmap blurred by averaging each pixel with its neighbours within the radius, across and
     * then down; into the given bitmap itself when it may be reused, else into a copy.
     */
    public static Bitmap stackBlur(Bitmap sent, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && sent.isMutable() ? sent : sent.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (radius < 1 || w == 0 || h == 0) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = boxBlur(pixels, w, h, radius, 1, w);
        pixels = boxBlur(pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages along lines of the given length (step between pixels), lines apart by lineStep. */
    private static int[] boxBlur(int[] in, int length, int lines, int radius, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int p = in[start + k * step];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                }
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    /**
     * The largest centred circle of the bitmap, outside of it transparent.
     */
    public static Bitmap toRound(Bitmap src) {
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.setTranslate(-(src.getWidth() - size) / 2f, -(src.getHeight() - size) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /**
     * Loads the poster picture and the QR code (blocking: call it off the main thread) and draws
     * the QR code, a quarter of the poster wide, into the poster's lower right corner. Null when
     * either picture can't be loaded.
     */
    public static Bitmap drawableBitMap(Activity activity, String posterPicUrl, String qrCodeUrl) {
        try {
            Bitmap poster = Glide.with(activity).asBitmap().load(posterPicUrl).submit().get();
            Bitmap qrCode = Glide.with(activity).asBitmap().load(qrCodeUrl).submit().get();
            Bitmap out = poster.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(out);
            int qrSize = out.getWidth() / 4;
            int margin = out.getWidth() / 24;
            Rect dst = new Rect(out.getWidth() - margin - qrSize, out.getHeight() - margin - qrSize,
                    out.getWidth() - margin, out.getHeight() - margin);
            canvas.drawBitmap(qrCode, null, dst, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A copy of src scaled to fit inside maxWidth x maxHeight, keeping its shape (a smaller
     * picture is not enlarged, the copy is then of the same size).
     */
    public static Bitmap scale(Bitmap src, int maxWidth, int maxHeight) {
        if (src == null || src.getWidth() <= 0 || src.getHeight() <= 0) {
            return src;
        }
        float ratio = Math.min(1f, Math.min((float) maxWidth / src.getWidth(), (float) maxHeight / src.getHeight()));
        int width = Math.max(1, Math.round(src.getWidth() * ratio));
        int height = Math.max(1, Math.round(src.getHeight() * ratio));
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * The QR code of content, width x height pixels, modules in black and the rest in white (either
     * may be transparent). Null for empty content or content too long to encode.
     */
    public static Bitmap createQRImage(String content, int width, int height, int black, int white) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? black : white;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }

    /**
     * A black on white square QR code of content with the logo, a fifth of its width, drawn in its
     * middle (the high error correction level keeps it readable). Without a logo, the plain code.
     */
    public static Bitmap createQRImageWithLogo(String content, int size, Bitmap logo) {
        Bitmap qr = createQRImage(content, size, size, 0xFF000000, 0xFFFFFFFF);
        if (qr == null || logo == null) {
            return qr;
        }
        int side = size / 5;
        int left = (size - side) / 2;
        new Canvas(qr).drawBitmap(logo, null, new Rect(left, left, left + side, left + side), new Paint(Paint.FILTER_BITMAP_FLAG));
        return qr;
    }

    /** A CODE_128 bar code of the content, in the given size and colours. */
    public static Bitmap createStripImage(String content, int width, int height, int color, int background) {
        try {
            BitMatrix matrix = new com.google.zxing.oned.Code128Writer().encode(content, BarcodeFormat.CODE_128, width, height);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? color : background);
                }
            }
            return bitmap;
        } catch (IllegalArgumentException | WriterException e) {
            return null;
        }
    }
}
