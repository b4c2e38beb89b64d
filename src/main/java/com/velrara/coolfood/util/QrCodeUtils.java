/*
 * Turns text into a QR code with ZXing, optionally stamps a logo in its middle, and saves it as a
 * JPEG. createQrCode encodes a BitMatrix of the requested size and copies it into black and white
 * pixels of an ARGB_8888 bitmap. It passes that bitmap to overlayLogo when a logo is given and
 * writes the result to filePath. It returns false on empty content, an encoding or file error, or
 * a null bitmap from the overlay.
 */
package com.velrara.coolfood.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap overlayLogo(Bitmap src, Bitmap logoBmp) {
        // A missing or zero-sized QR bitmap gives null, while a missing or zero-sized logo leaves
        // the QR bitmap unchanged.
        if (src == null) {
            return null;
        }

        if (logoBmp == null) {
            return src;
        }
        // 获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logoBmp.getWidth();
        int logoHeight = logoBmp.getHeight();

        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }

        // logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling about the center lets the logo be placed at centered unscaled coordinates:
            // its left edge at (500 - 200) / 2 = 150 maps to 250 + (150 - 250) * 0.5 = 200, so it
            // spans 200 to 300.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logoBmp, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2,
                null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // The caller turns this null into a false result.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }

    /**
     * 生成二维码图片并保存到文件
     * 
     * @param content 内容
     * @param widthPix 图片宽度
     * @param heightPix 图片高度
     * @param logoBmp 二维码中心的Logo图标
     * @param filePath 用于存储二维码图片的文件路径
     * @return 是否成功保存
     */
    public static boolean createQrCode(String content, int widthPix, int heightPix, Bitmap logoBmp,
        String filePath) {
        // Null or empty content returns false before any encoding.
        if (content == null || "".equals(content)) {
            return false;
        }

        // 配置参数
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // UTF-8 lets non-ASCII text be encoded, and level H keeps the code readable with about 30%
        // of it damaged, which leaves room for a logo drawn over the center.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 容错级别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // 设置空白边距的宽度
        hints.put(EncodeHintType.MARGIN, 2);

        try {
            // 生成二维矩阵,编码时要指定大小
            BitMatrix matrix =
                new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix,
                    hints);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[widthPix * heightPix];
            // Row-major layout: pixel (x, y) sits at y * widthPix + x, so in a 300 px wide image
            // (5, 2) is index 605.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = Color.BLACK;
                    } else {
                        pixels[y * widthPix + x] = Color.WHITE;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // A stride of widthPix matches the row-major layout of pixels.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            if (logoBmp != null) {
                bitmap = overlayLogo(bitmap, logoBmp);
            }

            try (java.io.FileOutputStream out = new java.io.FileOutputStream(filePath)) {
                // Quality is 100, and the try block closes the stream whether or not compression
                // succeeds.
                return bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

}
