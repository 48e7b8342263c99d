package com.xys.libzxing.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Stand-in for libzxing's encoder (a source module of the original build, not served): draws a
 * QR code with the served zxing core, the logo (if any) in its middle.
 */
public class EncodingUtils {

    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            if (logo != null) {
                Bitmap withLogo = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                new Canvas(withLogo).drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
                return withLogo;
            }
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
