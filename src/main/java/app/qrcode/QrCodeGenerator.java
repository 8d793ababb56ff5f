/*
 * Renders a string as a QR code bitmap. ZXing encodes it into a bit matrix at the requested size
 * converted from dp to pixels. Set modules are painted in the given ARGB color, and the other
 * pixels stay 0, which is fully transparent.
 */
package app.qrcode;

import android.graphics.Bitmap;

import app.layout.DensityUtil;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 二维码生成器
 */
public final class QrCodeGenerator
{
  /**
   * 生成二维码图片
   *
   * @param content 内容
   *
   * @param argb 二维码的色值
   */
  public static Bitmap createQrBitmap(String content, int argb)
  {
    // Defaults to 150 by 150 dp.
    return createQrBitmap(content, argb, 150, 150);
  }

  /**
   * 生成二维码图片
   *
   * @param content 内容
   *
   * @param argb 二维码的色值
   *
   * @param w 图片的宽度
   *
   * @param h 图片的高度
   */
  public static Bitmap createQrBitmap(String content, int argb, int w, int h)
  {
    Bitmap bitmap = null;
    try {
      // 生成二维码矩阵信息
      final BitMatrix result =
        new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, DensityUtil.dpToPx(w), DensityUtil.dpToPx(h));
      int width = result.getWidth();
      int height = result.getHeight();
      int[] pixels = new int[width * height];

      int color = argb;
      for (int row = 0; row < height; row++) {
        for (int col = 0; col < width; col++) {
          if (result.get(col, row)) {
            // Pixels are stored row by row: module (col 2, row 1) in a 100-pixel-wide matrix lands
            // at pixels[102].
            pixels[row * width + col] = color;
          }
        }
      }

      // 位图创建使用ARGB_8888
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    catch (Exception | Error err) {
      err.printStackTrace();
      // Any encoding or allocation failure, including OutOfMemoryError, returns null instead of
      // throwing.
      bitmap = null;
    }

    return bitmap;
  }
}
