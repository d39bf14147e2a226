package cn.seltenix.app.utils.file;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.tts.YXTTSUtils;
import cn.seltenix.app.widget.audio.AudioPlayer;

/**
 * 文件工具: app-private image and audio files, raw resources, gallery saving, apk install.
 */
public class FileUtils {

    /** Recordings (AudioRecorder) and synthesized speech live here; clearAudioCache empties it. */
    public static String audioDir = dir("audio");

    private static String dir(String name) {
        Context context = DeviceUtils.getAppContext();
        if (context == null) context = DeviceUtils.getCurrentContext();
        File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File d = new File(base, name);
        d.mkdirs();
        return d.getAbsolutePath() + File.separator;
    }

    private static Context context() {
        Context context = DeviceUtils.getCurrentContext();
        return context != null ? context : DeviceUtils.getAppContext();
    }

    /** Text of a res/raw file as UTF-8, or null when it cannot be read. */
    public static String readRawResourceText(int rawId) {
        Context context = context();
        if (context == null) return null;
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** Deletes the files of audioDir (the folder itself stays). */
    public static void clearAudioCache() {
        File[] files = new File(audioDir).listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isFile()) f.delete();
        }
    }

    /** True for a non-empty path naming an existing plain file. */
    public static boolean isRegularFile(String path) {
        if (path == null || path.trim().length() == 0) return false;
        File f = new File(path);
        return f.exists() && f.isFile();
    }

    /**
     * Saves the bitmap as "name" (".png" names as PNG, others as JPEG) under the app's photo folder
     * and returns its path, or null when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null || name == null) return null;
        File file = new File(dir("photo"), name);
        boolean png = name.toLowerCase().endsWith(".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** Adds the bitmap to the system gallery as a JPEG; false when it could not be stored. */
    public static boolean saveBitmapToGallery(Bitmap bitmap) {
        Context context = context();
        if (bitmap == null || context == null) return false;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return false;
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                if (out == null) return false;
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the camera's jpeg bytes to the user photo file and returns the clockwise rotation
     * (0, 90, 180 or 270) its EXIF orientation asks for; 0 when there is none or it cannot be read.
     */
    public static int saveUserPhotoRotation(byte[] jpeg) {
        if (jpeg == null || jpeg.length == 0) return 0;
        File file = new File(dir("photo"), "user_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (Exception e) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /** The bitmap turned clockwise by degrees; the same bitmap for 0 or when it cannot be turned. */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        if (bitmap == null || degrees % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

    /** Makes the folder and the file readable by other apps (the package installer reads it). */
    public static void setFilePermissions(String dirPath, String filePath) {
        new File(dirPath).setExecutable(true, false);
        new File(dirPath).setReadable(true, false);
        new File(filePath).setReadable(true, false);
    }

    /** Opens the system installer on the apk. */
    public static void installApk(File apk, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "cn.seltenix.app.FileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Joins the synthesized mp3 chunks into one file in audioDir and plays it. The listener hears
     * onComplete when playback ends, or onError when nothing could be written.
     */
    public static void playAudioChunks(List<byte[]> chunks, final YXTTSUtils.TtsCallback listener) {
        if (chunks == null || chunks.isEmpty()) {
            if (listener != null) listener.onError("no audio");
            return;
        }
        new File(audioDir).mkdirs();
        File file = new File(audioDir, "tts_" + System.currentTimeMillis() + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (byte[] chunk : chunks) {
                out.write(chunk);
            }
        } catch (Exception e) {
            if (listener != null) listener.onError(e.getMessage());
            return;
        }
        AudioPlayer.playPath(file.getAbsolutePath(), listener == null ? null : listener::onComplete);
    }
}
