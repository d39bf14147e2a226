/*
 * Handles temporary photo files and the Android intents for taking, picking and cropping images.
 * Capture, pick and crop each launch an activity for result from DeviceUtils.getActivity, with
 * request codes 1, 0 and 3 respectively. resolveActivityResult later turns returned data into file
 * paths for codes 9501–9503. Files live under the external storage root in a directory chosen by
 * getTempDirectory, and createImageFile and toContentUri produce the Uri the camera writes to.
 */
package cn.seltenix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import cn.seltenix.app.utils.file.ImagePathResolver;

import java.io.File;

public class PhotoFileUtils {

    public static File createImageFile(String fileName) {
        if (!isExternalStorageMounted()) {
            return null;
        }
        String dirPath = PhotoFileUtils.getTempDirectory(0);

        File file = null;
        File vFile = new File(dirPath);
        if (!vFile.exists()) {
            vFile.mkdirs();
        }
        // dirPath ends in a slash, so plain concatenation gives e.g. <root>/yks/tmpphoto/a.jpg.
        String path = dirPath + fileName;
        file = new File(path);
        // An existing file with the same name is deleted so the camera writes a fresh image. The
        // returned File does not exist yet.
        if (file.exists()) {
            file.delete();
        }
        return file;
    }


    /**
     * Deletes the temporary photo fileName (in the photo directory of getTempDirectory(0)) if it
     * is there.
     */
    public static void delete(String fileName) {
        File file = new File(getTempDirectory(0) + fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public static long getAvailableStorageMb() {
        String root = Environment.getExternalStorageDirectory().getPath();
        StatFs sf = new StatFs(root);
        long blockSize = 0;
        long availCount = 0;
        // Below API 19 the int StatFs getters are used; otherwise the long ones are used.
        if (Build.VERSION.SDK_INT < 19) {
            blockSize = sf.getBlockSize();
            availCount = sf.getAvailableBlocks();
        } else {
            blockSize = sf.getBlockSizeLong();
            availCount = sf.getAvailableBlocksLong();
        }
        // Multiplies blocks by block size, then converts bytes to MiB, e.g. 2,621,440 blocks of
        // 4096 bytes give 10240.
        return availCount * blockSize / 1024 / 1024;
    }

    private static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return true;
        return false;
    }

    public static Uri takePhoto(String fileName) {
        if (!isExternalStorageMounted()) {
            return null;
        }
        long availSpace = getAvailableStorageMb();
        // Capture is refused with null when less than 10 MB is free.
        if (availSpace < 10) {
            return null;
        }
        File vFile = createImageFile(fileName);
        Context context = DeviceUtils.getCurrentContext();
        // This is the Uri the camera app writes to. The same Uri is returned so the caller can
        // read the image after the result arrives.
        Uri outFileUri = toContentUri(context, vFile);

        try {
            Activity activity = DeviceUtils.getActivity();
            if( activity == null){
                return null;
            }
            Runtime.getRuntime().runFinalization();
            System.gc();
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.addCategory(Intent.CATEGORY_DEFAULT);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, outFileUri);// 指定图片输出地址
            if (camera.resolveActivity(activity.getPackageManager()) != null) {
                // The capture starts with request code 1. Exceptions and errors from the launch
                // are printed and give null.
                activity.startActivityForResult(camera, 1);
            } else {
                activity.startActivityForResult(camera, 1);
            }
            return outFileUri;
        } catch (Exception e) {
             e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }

    // 路径转换成Uri
    private static Uri toContentUri(Context context, File fileTarget) {
        if (context == null || fileTarget == null) {
            return null;
        }
        Uri fileUri;
        // 适配android 7.0的路径问题
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(context.getApplicationContext(), "cn.seltenix.app.FileProvider", fileTarget);
        } else {
            fileUri = Uri.fromFile(fileTarget);
        }
        return fileUri;
    }

    public static boolean pickImage() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // Returns true only after an activity that handles the pick was found and started with
            // request code 0. Unmounted storage, no activity or an exception give false.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setType("image/*");
            try {
                Activity activity = DeviceUtils.getActivity();
                if( activity == null){
                    return false;
                }
                if(intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intent, 0);
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static void cropImage(Uri uri) {
        cropImageTo(uri, null);
    }

    public static void cropImageTo(Uri uri, String savePath) {
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Requests a 1:1 crop scaled to 150×150 pixels, with the bitmap returned in the result
        // data.
        intent.putExtra("crop", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        // With a non-empty savePath, the Intent also names that file as JPEG output.
        if (savePath != null && savePath.length() > 0) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(savePath)));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        }

        try {
            Runtime.getRuntime().runFinalization();
            System.gc();
            Activity activity = DeviceUtils.getActivity();
            if( activity == null){
                return;
            }
            if(intent.resolveActivity(activity.getPackageManager()) != null) {
                // Launches with request code 3. Exceptions are swallowed, so callers get no signal
                // of failure.
                activity.startActivityForResult(intent, 3);
            } else {
                activity.startActivityForResult(intent, 3);
            }
        } catch (Exception e) {
        }
    }


    public static String getTempDirectory(int workType_h) {
        String dir = null;
        String sdcardPath = Environment.getExternalStorageDirectory().getPath();
        // 0 selects the photo directory, and every other value selects the video directory.
        if (workType_h == 0) {
            dir = sdcardPath + "/yks/" + "tmpphoto/";
        } else {
            dir = sdcardPath + "/yrs/" + "tmpvideo/";
        }
        return dir;
    }

    /**
     * Maps a result to a file path by request code; unknown codes return null. Null data returns
     * null except for 9503, which reads ImageFileHelper.photoFile rather than the data.
     */
    public static String resolveActivityResult(int requestCode, Intent data) {
        if (data == null && requestCode != 9503) {
            return null;
        }
        switch (requestCode) {
            case 9503: {
                Context context = DeviceUtils.getCurrentContext();
                Uri photoUri = FileProvider.getUriForFile(context, "cn.seltenix.app.FileProvider", ImageFileHelper.photoFile);
                String photoPath;
                // Above API 23 the path comes from ImageFileHelper.uriToPath; otherwise it comes
                // from ImagePathResolver.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    photoPath = ImageFileHelper.uriToPath(photoUri);
                } else {
                    photoPath = ImagePathResolver.getPath(context, photoUri);
                }
                return photoPath;
            }
            case 9501: {
                // Resolves the Uri returned in data straight to a filesystem path.
                Uri takeUri = data.getData();
                Context context = DeviceUtils.getCurrentContext();
                return ImagePathResolver.getPath(context, takeUri);
            }
            case 9502: {
                Context context = DeviceUtils.getCurrentContext();
                String photoPath = ImagePathResolver.getPath(context, data.getData());
                // An unresolvable picked Uri yields null. Otherwise the path is wrapped in a
                // FileProvider Uri and converted back through ImageFileHelper.uriToPath.
                if (photoPath == null) {
                    return null;
                }
                File photoFile = new File(photoPath);
                return ImageFileHelper.uriToPath(FileProvider.getUriForFile(context, "cn.seltenix.app.FileProvider", photoFile));
            }
        }
        return null;
    }
}
