/*
 * Keeps temporary image files in a "tmpphoto" folder under the app's external files directory and
 * starts camera or gallery activities that write into them. Two static blocks run in source order:
 * the first resolves photoDir from the current context, and the second builds the fixed gallery
 * and photo files from it. All three stay null when no context or external directory exists.
 * Results return to the current activity under request code 9500, 9501 or 9502, and uriToPath
 * turns the returned Uris into file paths.
 */
package cn.seltenix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.URLDecoder;

public class ImageFileHelper {

    //tmp photo directory
    public static String photoDir = null;

    static {
        Context context = DeviceUtils.getCurrentContext();
        if (context != null) {
            File cacheDir = context.getExternalFilesDir(null);

            if (cacheDir != null) {
                photoDir = cacheDir.getAbsolutePath() + "/tmpphoto/";
            }
        }
    }

    //local album puctrue file name
    public static File galleryFile;

    //camera tmp picture file
    public static File photoFile;

    static {
        if (photoDir != null) {
            galleryFile = new File(photoDir, "IMAGE_GALLERY_NAME.jpg");
            //init tmp photo file
            photoFile = new File(photoDir, "PHOTO_FILE_NAME.jpg");
        }
    }


    /**
     * pick up a image from gallary
     */
    public static void pickImage() {
        cropImage("image/*");
    }

    /**
     * take a photo from camera
     */
    public static Uri takePhoto() {
        //only when external storage is mounted
        if (!isSdCardMounted()) {
            return null;
        }

        // A timestamped name gives each capture its own file, unlike the fixed photoFile.
        // prepareFile creates the folder and deletes any file with that name, and its return value
        // is not used here.
        String photoFileName = DateUtils.currentCompactTimestamp() + ".jpg";
        prepareFile(photoFileName);

        File tempfile = new File(photoDir, photoFileName);
        Activity context = DeviceUtils.getActivity();

        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri imageUri = null;
        if (Build.VERSION.SDK_INT > 23) {
            imageUri = FileProvider.getUriForFile(context, "cn.seltenix.app.FileProvider", tempfile);
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            photoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(tempfile);
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }

        // The camera writes to imageUri, so the caller must keep the returned Uri to find the
        // photo when request 9500 completes.
        context.startActivityForResult(photoIntent, 9500);
        return imageUri;
    }

    /**
     * check if sd card is accessible
     */
    private static boolean isSdCardMounted() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * make sure the temporary fold exists and the specific file is removed
     */
    public static File prepareFile(String filename) {
        if (!isSdCardMounted()) {
            return null;
        }

        // Needs photoDir to be non-null, because the File(String) constructor throws on a null
        // path.
        File dirDest = new File(photoDir);
        if (!dirDest.exists()) {
            dirDest.mkdirs();
        }

        File f = new File(dirDest, filename);
        if (f.exists()) {
            f.delete();
        }
        return f;
    }


    /**
     * 将媒体库中的图片uri解析为path
     */
    public static String uriToPath(Uri uri) {
        // Offsets skip the matched text plus the following slash. For example,
        // ".../cn.seltenix.app.FileProvider/sd_card/DCIM/a%20b.jpg" becomes
        // "/storage/emulated/0/DCIM/a b.jpg". Only this second form is URL-decoded.
        if (uri == null || uri.toString().trim().length() == 0) {
            return null;
        }
        if (uri.toString().startsWith("content://")
                && uri.toString().contains("Android/data/cn.seltenix.app")) {
            // The matched text "data/cn.seltenix.app" is 20 characters, and offset 21 also skips
            // the slash after it. For example,
            // ".../Android/data/cn.seltenix.app/files/tmpphoto/a.jpg" gives
            // "/storage/emulated/0/Android/data/cn.seltenix.app/files/tmpphoto/a.jpg".
            int index = uri.toString().indexOf("data/cn.seltenix.app");
            return "/storage/emulated/0/Android/data/cn.seltenix.app/" + uri.toString().substring(index + 21);
        }
        if (uri.toString().startsWith("content://")
                && uri.toString().contains("cn.seltenix.app.FileProvider/sd_card")) {
            // The matched text is 36 characters long, so offset 37 drops it and the slash that
            // follows.
            int index = uri.toString().indexOf("cn.seltenix.app.FileProvider/sd_card");
            String destPath = "/storage/emulated/0/" + uri.toString().substring(index + 37);
            try {
                // The whole path is decoded, so both "%20" and "+" become spaces. Any decoding
                // error is swallowed and the undecoded path is returned.
                destPath = URLDecoder.decode(destPath, "utf-8");
            } catch (Exception ex) {
            }
            return destPath;
        }
        return uri.getPath();
    }


    /**
     * crop a image from local album
     */
    public static void cropImage(String crop) {
        if (galleryFile == null) {
            return;
        }
        prepareFile(galleryFile.getName());
        Intent getImageByAblum = new Intent(Intent.ACTION_PICK);
        getImageByAblum.setType(crop);
        getImageByAblum.putExtra("crop", true);
        getImageByAblum.putExtra("scale", true);
        Activity context = DeviceUtils.getActivity();
        if (Build.VERSION.SDK_INT > 23) {
            Uri fileUri = FileProvider.getUriForFile(context, "cn.seltenix.app.FileProvider", galleryFile);

            String filePathString = galleryFile.getAbsolutePath();

            File file = new File(filePathString);

            if (!file.exists()) {//			如果此文件不存在
                String newPathString = filePathString.substring(0, filePathString.lastIndexOf("/"));

                File newPathFile = new File(newPathString);

                try {
                    newPathFile.mkdirs();
                    if (!new File(newPathString).exists()) {//判断是否创建成功了，没有就用fromFile构建uri
                        fileUri = Uri.fromFile(galleryFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            getImageByAblum.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            //打开临时uri权限
            getImageByAblum.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getImageByAblum.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            //开始选择图片
            context.startActivityForResult(getImageByAblum, 9502);
        } else {

            // On API 23 and below no output Uri is attached and request code 9501 is used, so the
            // caller tells the two cases apart by request code.
            context.startActivityForResult(getImageByAblum, 9501);

        }
    }

}
