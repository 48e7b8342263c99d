/*
 * Builds QR code bitmaps with ZXing, reads the text back out of a QR image, and sorts and parses
 * scanned QR strings. Plain codes map each cell of the encoded BitMatrix to one of two colors.
 * Logo codes first clip the logo to an oval on a canvas, then paint it over a fixed circle in the
 * middle of a 500-pixel code. Scanned text goes through regexQRCode to pick a kind, getQRCodeId to
 * pull out an id or body, and the getH5 methods to read single JSON fields from that body.
 * IMAGE_HALFWIDTH is static state that the logo path both sets and reads.
 */
package com.netease.nim.imlib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeUtil {
    /**
     * Half the side length, in pixels, of the scaled logo; createQRCodeWithLogo sets it to 40 on
     * every call, so the logo becomes 80×80.
     */
    private static int IMAGE_HALFWIDTH = 30;

    /**
     * 设置二维码
     */
    public static Bitmap createQRCodeBitmap(String text, int width, int height){
        // Uses UTF-8, error correction level H and a quiet-zone margin of 2 modules, drawing black
        // cells on white.
        return createQRCodeBitmap(text,width,height,"UTF-8","H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * 生成二维码图片
     * @param text 二维码内容
     * @param width 二维码图片宽度
     * @param height 二维码图片高度
     * @param character_set 汉字编码
     * @param error_correction 错误纠正模式
     * @param margin 二维码边框大小
     * @param color_black 二维码黑色区域颜色
     * @param color_white 二维码空白区域颜色
     * @return 生成的二维码图片
     */
    public static Bitmap createQRCodeBitmap(String text, int width, int height, String character_set,
                                            String error_correction, String margin, int color_black, int color_white)
    {
        // Null or empty text returns null without calling the encoder.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        // Negative sizes return null; zero is passed on to the encoder.
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            // Only non-empty hint strings are added, so a null or empty argument leaves that
            // setting to the ZXing default.
            Hashtable hst = new Hashtable();
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }

            // The writer scales the code to the requested size; an encoding failure surfaces as
            // WriterException and ends in a null return.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hst);
            // Row-major ARGB buffer where cell (x, y) lands at y * width + x, e.g. (3, 2) in a
            // 100-wide image is index 203, matching the stride width passed to setPixels.
            int pixels[] = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = color_black;
                    }else {
                        pixels[y * width + x]  = color_white;
                    }
                }
            }
            Bitmap qrCodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrCodeBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return qrCodeBitmap;
        } catch ( WriterException  e ) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取二维码所携带的字符串
     */
    public static String getStringFromQRCode(Drawable drawable){
        // The drawable is rendered to a bitmap and turned into a byte array, whose first
        // width×height bytes the luminance source reads as the Y plane.
        Bitmap bitmap = ImageUtils.drawableToBitmap(drawable);
        byte[] yuv420sp = ImageUtils.getYUV420sp(bitmap.getWidth(), bitmap.getHeight(), bitmap);
        String result = null;
        try {
            Hashtable<DecodeHintType, Object> hashtable = new Hashtable<>();
            // TRY_HARDER spends more time searching, and the format hint limits decoding to QR
            // codes.
            hashtable.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hashtable.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
            // 图像数据转换，使用了矩形转换
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv420sp, bitmap.getWidth(), bitmap.getHeight(), 0, 0, bitmap.getWidth(), bitmap.getHeight(), false);
            // HybridBinarizer turns luminance into black and white using local thresholds.
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            // decode throws when no QR code is found; the catch then leaves result null, which is
            // what the caller receives.
            Result result2 = reader.decode(bitmap1, hashtable);
            result=result2.getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bitmap is recycled whether or not decoding succeeded.
        bitmap.recycle();
        return result;
    }

    public static Bitmap createQRCodeWithLogo(String text, Bitmap logoBitmap){
        // Uses the logo's own size as the oval bounds with no margin, and a 500-pixel code.
        Bitmap bitmap2 = getRoundBitmapByShader(logoBitmap, logoBitmap.getWidth(), logoBitmap.getHeight(), 500, 0,text);
        return bitmap2;
    }

    /**
     * 制作带Logo的二维码
     * @param text 二维码内容
     * @param matrixSize 二维码图片宽高
     * @param logo 二维码中心logo
     * @return 带logo的二维码
     */
    public static Bitmap createQRCodeWithLogo(String text, int matrixSize, Bitmap logo){
        try {
            // This static value is read below for both the logo scale and the pixel offsets.
            IMAGE_HALFWIDTH = 40;//设置中间图片的宽度
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            //设置字符集
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置纠错级别
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置边距
            hst.put(EncodeHintType.MARGIN, 0);

            //生成矩阵
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
                    matrixSize, matrixSize, hst);

            // With margin 0 the matrix comes back matrixSize square when that size holds the code,
            // so x1 and y1 are its center, 250 for a 500-pixel code.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int x1 = width / 2;
            int y1 = height / 2;

            //logo处理
            Matrix tempMatrix = new Matrix();
            // Scales the logo to IMAGE_HALFWIDTH * 2 on each side; a 200×100 logo gets factors 0.4
            // and 0.8, giving 80×80.
            tempMatrix.setScale(IMAGE_HALFWIDTH * 2f / logo.getWidth(),
                    IMAGE_HALFWIDTH * 2f / logo.getHeight());
            tempMatrix.mapRadius(matrixSize);
            Bitmap newBitmap=Bitmap.createBitmap(logo,0,0,logo.getWidth(),logo.getHeight(),tempMatrix,true);

            // 中心圆形区域取logo像素，其余按矩阵填充黑白
            int pixels[] = new int[matrixSize*matrixSize];
            for (int y = 0; y < matrixSize; y++) {
                for (int x = 0; x < matrixSize; x++) {
                    // The circle is centered at (x1, y1) with radius 40, which lines up with
                    // IMAGE_HALFWIDTH; for a 500-pixel code that center is (250, 250).
                    int tempWidth=Math.abs(x1-x);
                    int tempHeight=Math.abs(y1-y);
                    // Distance is truncated to int, so (282, 275) gives sqrt(1649) ≈ 40.6 → 40 and
                    // falls outside the logo, while (274, 280) gives 38 and falls inside.
                    int length=(int)Math.sqrt(Math.pow(tempWidth, 2)+Math.pow(tempHeight,2));
                    if (length < 40) {
                        // Shifts the code pixel so the center (x1, y1) reads logo pixel (40, 40);
                        // across the circle x runs from 211 to 289, giving logo columns 1 to 79,
                        // inside the 80-pixel logo.
                        pixels[y * width + x] = newBitmap.getPixel(x - x1 + IMAGE_HALFWIDTH,
                                y - y1 +IMAGE_HALFWIDTH );
                    } else{
                        // Outside the circle, cells keep the plain black-on-white coloring; the
                        // level H correction set above supplies the redundancy for the covered
                        // center.
                        if (matrix.get(x, y)) {
                            pixels[y * matrixSize + x] = Color.BLACK;
                        }else {
                            pixels[y * matrixSize + x]  = Color.WHITE;
                        }
                    }

                }
            }
            Bitmap qrCodeBitmap = Bitmap.createBitmap(matrixSize, matrixSize, Bitmap.Config.ARGB_8888);
            qrCodeBitmap.setPixels(pixels, 0, matrixSize, 0, 0, matrixSize, matrixSize);
            return qrCodeBitmap;
        } catch ( WriterException  e ) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置带有圆头像的二维码
     */
    public static Bitmap getRoundBitmapByShader(Bitmap source, int width, int height, int matrixSize, int circleLeftMargin,String text) {
        // A null source returns null before any drawing.
        if (source == null) {
            return null;
        }
        Matrix matrix=new Matrix();
        matrix.mapRadius(matrixSize*5);
        // A new ARGB_8888 bitmap starts transparent, so pixels outside the oval stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //用来设置图片为圆形的着色器
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The oval is inset by circleLeftMargin on every side; with margin 0 it fills width×height
        // edge to edge.
        RectF rect=new RectF(circleLeftMargin, circleLeftMargin, width-circleLeftMargin, height-circleLeftMargin);
        // The CLAMP BitmapShader paints the source at its own scale from the top-left corner, so
        // only the part under the oval is kept.
        canvas.drawOval(rect, paint);
        // The oval-clipped logo is then placed in a 500-pixel code.
        return createQRCodeWithLogo(text, 500, bitmap);
    }

    public static String regexQRCode(String result){
        String way;
        // True for any of the known page paths; combined with the t parameter it picks the kind.
        boolean is_activity = result.contains("activity/im/join")||result.contains("imqr/qr.html") ||
                result.contains("im/qr.html");
        // Checks run in order and the first match wins: imgroupqrcode in any case or t=1 on a
        // known page gives the group kind, imchatroomqrcode in any case or t=2 the chat room kind,
        // a clientscanlogin link the login kind, acustomerservice or t=0 the service kind, and
        // anything else an empty string.
        if (result.toLowerCase().contains("imgroupqrcode") || (is_activity && result.contains("t=1"))) {
            way = "imgroupqrcode";
        }else if (result.toLowerCase().contains("imchatroomqrcode") || (is_activity && result.contains("t=2"))){
            way = "imchatroomqrcode";
        }else if(result.toLowerCase().contains("lyf://clientscanlogin")){
            way = "lyf://clientscanlogin";
        }else if(result.toLowerCase().contains("acustomerservice")|| (is_activity && result.contains("t=0"))){
            way = "acustomerservice";
        }else {
            way = "";
        }
        return way;
    }

    public static String getQRCodeId(String result){
        // Takes the text between the first id= and the first &t, e.g. ...?id=123&t=0 gives 123;
        // text without id= followed by &t gives an empty id.
        int idStart = result.indexOf("id=")+3;
        int idEnd = result.indexOf("&t", idStart);
        String string = (idStart >= 3 && idEnd >= 0) ? result.substring(idStart, idEnd) : "";
        boolean is_activity = result.contains("activity/im/join") ||
                result.contains("imqr/qr.html") || result.contains("im/qr.html");
        // A known page with t=0 becomes a service request whose body is JSON with the id as uid,
        // e.g. {"uid":123}.
        if (is_activity && result.contains("t=0")){
            return "ACustomerService?body={\"uid\":" + string + "}";
        }
        // Text that already names the service kind is returned unchanged.
        if (result.toLowerCase().contains("acustomerservice")){
            return result;
        }
        // Text carrying s=dslyf returns just the extracted id.
        if (result.contains("s=dslyf")){
            return string;
        }
        // Otherwise returns what lies between the first :" and the last two characters, e.g. a
        // string ending in {"uid":"abc"} gives abc.
        return result.substring(result.indexOf(":\"")+2,result.length()-2);
    }

    /**
     * 将h5二维码参数中的teamId截出
     *
     */
    public static String getH5TeamId(String id){
        try {
            if (TextUtils.isEmpty(id)){
                return "";
            }
            // The contains test looks at the whole text, not just the body; the part after the
            // first body= is parsed as JSON, and getString throws JSONException when teamId is
            // absent, giving an empty string.
            if (id.contains("teamId")){
                String[] split = id.split("body=");
                if (split.length < 2) return "";
                JSONObject jsonObject = new JSONObject(split[1]);
                return jsonObject.getString("teamId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将h5二维码参数中的sessionId截出
     *
     */
    public static String getH5SessionId(String id){
        try {
            if (TextUtils.isEmpty(id)){
                return "";
            }
            if (id.contains("sessionId")){
                String[] split = id.split("body=");
                JSONObject jsonObject = new JSONObject(split[1]);
                // optString returns an empty string when sessionId is missing, so a body without
                // it also yields an empty result.
                String sessionId = jsonObject.optString("sessionId");
                return sessionId;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将h5二维码参数中的type截出
     *
     */
    public static String getH5Type(String id){
        try {
            if (TextUtils.isEmpty(id)){
                return "";
            }
            if (id.contains("type")){
                String[] split = id.split("body=");
                if (split.length < 2) return "";
                JSONObject jsonObject = new JSONObject(split[1]);
                // Same parsing as getH5SessionId, reading type; the contains test also matches the
                // word type anywhere in the text.
                String type = jsonObject.optString("type");
                return type;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
