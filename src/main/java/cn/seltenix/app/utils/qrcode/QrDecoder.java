/*
 * Decodes a QR code from a Bitmap. The pixels are wrapped in BitmapLuminanceSource, binarized with
 * HybridBinarizer and read by ZXing's QRCodeReader with a UTF-8 character-set hint.
 */
package cn.seltenix.app.utils.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;

public class QrDecoder {

  public static Result decode(Bitmap bitmap) {
    Result result = null;
    if (bitmap == null) {
      return result;
    }

    Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
    hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

    LuminanceSource source = new BitmapLuminanceSource(bitmap);
    BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

    QRCodeReader reader = new QRCodeReader();
    try {
      result = reader.decode(binaryBitmap, hints);
    } catch (NotFoundException e) {
      e.printStackTrace();
    } catch (ChecksumException e) {
      e.printStackTrace();
    } catch (FormatException e) {
      e.printStackTrace();
    }
    // Returns null for a null bitmap, and also when the reader finds no code or fails its checksum
    // or format checks; those exceptions are printed, not rethrown.
    return result;
  }

}
