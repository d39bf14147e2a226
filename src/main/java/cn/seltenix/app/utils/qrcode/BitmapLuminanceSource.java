/*
 * Converts an Android Bitmap into the 8-bit grayscale buffer that ZXing's binarizers read. All
 * luminance values are computed once in the constructor, and both the whole-image and single-row
 * views are served from that one array.
 */
package cn.seltenix.app.utils.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class BitmapLuminanceSource extends LuminanceSource {

  private final byte[] luminances;

  public BitmapLuminanceSource(Bitmap bitmap) {
    super(bitmap.getWidth(), bitmap.getHeight());
    // 首先，要取得该图片的宽和高
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    luminances = new byte[width * height];
    for (int y = 0; y < height; y++) {
      int offset = y * width;
      for (int x = 0; x < width; x++) {
        int pixel = pixels[offset + x];
        int r = (pixel >> 16) & 0xff;
        int g = (pixel >> 8) & 0xff;
        int b = pixel & 0xff;
        // A gray pixel copies its channel directly; any other pixel uses (r + 2g + b) / 4. For
        // example, r=100, g=200, b=40 gives 540 >> 2 = 135. The shifts and masks drop the alpha
        // bits.
        if (r == g && g == b) {
          luminances[offset + x] = (byte) r;
        } else {
          luminances[offset + x] = (byte) ((r + g + g + b) >> 2);
        }
      }
    }
  }

  @Override
  public byte[] getMatrix() {
    // Returns the internal array itself, so a caller that writes into it changes this source.
    return luminances;
  }

  @Override
  public byte[] getRow(int y, byte[] row) {
    if (y < 0 || y >= getHeight()) {
      throw new IllegalArgumentException("Requested row is outside the image: " + y);
    }
    int width = getWidth();
    if (row == null || row.length < width) {
      row = new byte[width];
    }
    // Row y starts at y * width because the array is row-major with no padding. A passed row
    // shorter than width is replaced; a longer one keeps its trailing bytes.
    System.arraycopy(luminances, y * width, row, 0, width);
    return row;
  }

}
