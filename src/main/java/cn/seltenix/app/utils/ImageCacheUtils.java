/*
 * Manages a scratch folder under the app's external Pictures directory and provides bitmap
 * helpers: loading from a URL or a base64 data URL, decoding files, and re-encoding JPEGs toward a
 * byte size. compressImageIfNeeded chains them: createTempImagePath names the target, and
 * compressImageFile decodes with decodeBitmapFile and writes with compressBitmapToFile. Most
 * failures are swallowed and reported as null or false.
 */
package cn.seltenix.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageCacheUtils {

    /**
     * Set once by the static block and left null if the context or external storage is
     * unavailable. clearCache and createTempImagePath then return early.
     */
    public static String cacheDir;
    static {
        String sdcardBasePath = null;
        try {
            // getExternalFilesDir may return null, which lands in the catch and leaves cacheDir
            // null.
            sdcardBasePath = DeviceUtils.getCurrentContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            cacheDir = sdcardBasePath + "/yksimgs/";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearCache() {
        if (cacheDir == null) {
            return ;
        }
        File file = new File(cacheDir);
        if (file.exists()) {
            deleteRecursively(file);
        }
    }

    public static String createTempImagePath() {
        if (cacheDir == null) {
            return null;
        }
        // The file name comes from the current time in milliseconds, so two calls in the same
        // millisecond share a path. Any leftover file at that path is deleted first.
        String tmpName = "tmp" + System.currentTimeMillis() + ".jpg";
        File dirFile = new File(cacheDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        String tmpPath = cacheDir + tmpName;
        File tmpImgFile = new File(tmpPath);
        if (tmpImgFile.exists()) {
            tmpImgFile.delete();
        }
        return tmpPath;
    }

    /**
     * A PNG base64 data URL is decoded inline. Any other string is fetched with a 5 s connect
     * timeout and decoded only on HTTP 200. Any Exception or Error, out-of-memory included, gives
     * null.
     */
    public static Bitmap loadBitmapFromUrl(String imageUrl) {

        if (imageUrl == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // base64 编码
            if (imageUrl.startsWith("data:image/png;base64,")) {
                // 22 is the length of the "data:image/png;base64," prefix, so only the payload
                // reaches the decoder.
                return decodeBase64Bitmap(imageUrl.substring(22));
            }

            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            //获取返回码
            int code = connection.getResponseCode();
            if(code == 200){
                InputStream inputStream = connection.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                    connection.disconnect();
                }
                return bitmap;
            }else {
                connection.disconnect();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Error e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Only files are deleted; directories, the root included, are emptied but kept.
     */
    private static void deleteRecursively(File file) {

        if(file.isDirectory()) {
            File[] list = file.listFiles();
            if (list != null && list.length > 0) {
                for (File f : list) {
                    deleteRecursively(f);
                }
            }
        }else {
            file.delete();
        }
    }

    /**
     * 如果原始大小大于或者等于指定图片大小那么图片被压缩
     *
     * @param maxBytesOfSrcImage 默认4M
     */
    public static String compressImageIfNeeded(String srcImagePath, int maxBytesOfSrcImage) {
        try {
            // A limit under 100 KB is replaced by 4 MB, so 50000 becomes 4194304. The temp path is
            // returned only when a compressed file was written; otherwise, including after any
            // throwable, the source path is returned.
            if (maxBytesOfSrcImage < 100 * 1024) {
                maxBytesOfSrcImage = 4 * 1024 * 1024;
            }
            String tmpCompressedImagePath = ImageCacheUtils.createTempImagePath();
            boolean ret = ImageCacheUtils.compressImageFile(srcImagePath, tmpCompressedImagePath, maxBytesOfSrcImage, false);
            if (ret) {
                return tmpCompressedImagePath;
            } else {
                return srcImagePath;
            }
        } catch (Exception e) {
            return srcImagePath;
        } catch (Error e) {
            return srcImagePath;
        }
    }

    /**
     * Decodes at full size as RGB_565, which uses 2 bytes per pixel instead of 4. It returns null
     * on any Exception or Error.
     */
    public static Bitmap decodeBitmapFile(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            return BitmapFactory.decodeFile(imagePath, options);
        } catch (Exception e) {
            return null;
        } catch (Error e) {
            return null;
        }
    }

    /**
     * Returns false without writing when the full-quality JPEG is already smaller than
     * compressedExpectedSize. Otherwise it re-encodes at a quality scaled by target over actual
     * size, clamped to 8 through 95, and writes the result. A non-null bitmap is recycled on every
     * path, so callers must not reuse it.
     */
    public static boolean compressBitmapToFile(Bitmap bitmap, String newImageFilePath, int compressedExpectedSize) throws IOException {
        if (bitmap == null) {
            return false;
        }

        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            int quality = 8;
            if (bytes.length < compressedExpectedSize) {
                return false;
            } else {
                baos.reset();// 清空baos
                // The long cast keeps size times 100 from overflowing an int. For example, a
                // target of 4194304 against 5000000 bytes gives 83, and against 20971520 bytes
                // gives 20.
                quality = (int) ((long) compressedExpectedSize * 100 / (bytes.length));
                if (quality < 8) {
                    quality = 8;
                } else if (quality > 95) {
                    quality = 95;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩%的质量到baos中
            }
            fos = new FileOutputStream(newImageFilePath);
            fos.write(baos.toByteArray());
            fos.flush();
            return true;
        } catch (Exception e) {
            return false;
        } catch (Error e) {
            return false;
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {

                }
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
            try {
                baos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns false when decoding failed or no compression was written. The source is deleted only
     * after a successful write, and only when delSrcImage is true.
     */
    public static boolean compressImageFile(String srcImagePath, String newImageFilePath, int compressedExpectedSize, boolean delSrcImage) throws IOException {
        Bitmap bitmap = decodeBitmapFile(srcImagePath);
        boolean ret = compressBitmapToFile(bitmap, newImageFilePath, compressedExpectedSize);
        if (!ret) {
            return false;
        }

        if (delSrcImage) {
            File srcImageFile = new File(srcImagePath);
            if (srcImageFile.exists()) {
                srcImageFile.delete();
            }
        }
        return true;
    }

    /**
     * base64 to bitmap
     */
    public static Bitmap decodeBase64Bitmap(String base64) {
        // Malformed base64 makes decode throw IllegalArgumentException; loadBitmapFromUrl catches
        // it.
        byte[] imageBytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }
}
