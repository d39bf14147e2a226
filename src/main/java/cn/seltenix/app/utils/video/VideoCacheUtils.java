/*
 * Manages per-user video cache slots. buildCacheFileName names each slot from the user id, a seId
 * and an index. That name is both the file name in the camera temp directory and the
 * PreferenceHelper key that holds a JSON VideoInfoDO. saveVideoInfo writes a slot's metadata, and
 * the find and list methods scan slots 0 to limit-1. The delete methods clear the preference, the
 * VideoUploadCache entries and the file together, and copyToGallery exports a file to public DCIM
 * storage.
 */
package cn.seltenix.app.utils.video;

import android.os.Environment;

import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.model.video.VideoInfoDO;
import cn.seltenix.app.model.video.VideoLocalInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.file.Md5Utils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.widget.camera.CameraHelper;
import cn.seltenix.app.widget.camera.PreferenceHelper;
import cn.seltenix.app.widget.camera.VideoMediaHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class VideoCacheUtils
{
   /***
    * 1. 视频文件
    ***/
   public static String findCacheNameByPath (String seId, int numLimit, String videoUrl)
   {
      // Scans from index 0 upward and returns the first slot name whose stored filepath equals
      // videoUrl exactly. It returns null for a limit below 1, an empty seId, no match or a null
      // videoUrl.
      if (numLimit < 1 || seId == null || seId.length() == 0) {
         return null;
      }
      for (int count=0; count < numLimit; count++) {
         String cacheName = buildCacheFileName(seId, count);
         String json = PreferenceHelper.getPreference(cacheName);
         if (json == null || json.length() <= 3) {
            continue;
         }
         VideoInfoDO videoInfoDO = (VideoInfoDO) JsonUtils.fromJson(json, new PathLookupVideoInfoToken().getType());
         if (videoInfoDO == null) {
            continue;
         }
         String cacheUrl = videoInfoDO.getFilepath();
         if (cacheUrl == null || cacheUrl.length() <= 0) {
            continue;
         }
         if (cacheUrl.equals(videoUrl)) {
            return cacheName;
         }
      }
      return null;
   }

   public static String findInvalidCacheName (String seId, int numLimit)
   {
      // Returns the first slot whose preference is missing or shorter than 3 characters. It first
      // deletes any leftover file with that name so the caller can reuse the slot. It returns null
      // when every slot up to numLimit is taken or numLimit is below 1.
      String cacheDir = getCacheDir();
      for (int count=0; count < numLimit; count++) {
         String cacheName = buildCacheFileName(seId, count);
         String json = PreferenceHelper.getPreference(cacheName);
         File cacheFile = new File(cacheDir + File.separator + cacheName);
         if (json == null || json.length() < 3) {
            if (cacheFile.exists()) {
               cacheFile.delete();
            }
            return cacheName;
         }
      }
      return null;
   }

   public static List<VideoInfoDO> getCachedVideoList (String seId, int numLimit)
   {
      // Returns null for a limit below 1; otherwise it returns a list that may be empty.
      if (numLimit < 1) {
         return null;
      }
      List<VideoInfoDO> list = new ArrayList<VideoInfoDO>();
      String cacheDir = getCacheDir();
      for (int count=0; count < numLimit; count++) {
         String cacheName = buildCacheFileName(seId, count);
         VideoInfoDO videoInfoDO = null;
         String json = PreferenceHelper.getPreference(cacheName);
         File cacheFile;
         if (json != null && json.length() > 3) {
            VideoInfoDO obj = (VideoInfoDO) JsonUtils.fromJson(json, new CachedListVideoInfoToken().getType());
            if (obj != null) {
               videoInfoDO = new VideoInfoDO();
               videoInfoDO.setSeId(obj.getSeId());
               videoInfoDO.setCreatedOn(obj.getCreatedOn());
               videoInfoDO.setVideoTimeLength(obj.getVideoTimeLength());
               videoInfoDO.setFilepath(obj.getFilepath());
            }
         }
         // A recorded filepath longer than one character points at the real file; otherwise the
         // file is expected at cacheDir/cacheName.
         if (videoInfoDO != null && videoInfoDO.getFilepath() != null && videoInfoDO.getFilepath().length() > 1) {
            cacheFile = new File(videoInfoDO.getFilepath());
         } else {
            cacheFile = new File(cacheDir + File.separator + cacheName);
         }
         if (cacheFile.exists()) {
            // Slots without parsed metadata are skipped even when a file exists.
            if (videoInfoDO == null) {
               continue;
            }
            videoInfoDO.setExist("1");
            videoInfoDO.setVideoUrl(cacheFile.getAbsolutePath());
         }
         else {
            if (videoInfoDO == null) {
               continue;
            }
            // When the file is missing, entries with length -1 stay in the list marked exist "0".
            // Any other length removes the preference and skips the slot.
            if (videoInfoDO.getVideoTimeLength() != -1) {
               PreferenceHelper.removePreference(cacheName);
               continue;
            }
            videoInfoDO.setExist("0");
         }
         // A missing creation time falls back to the file's modification time in milliseconds,
         // which is "0" when the file does not exist.
         if (videoInfoDO.getCreatedOn() == null || videoInfoDO.getCreatedOn().length() == 0) {
            videoInfoDO.setCreatedOn(cacheFile.lastModified() + "");
         }
         list.add(videoInfoDO);
      }
      return list;
   }

   public static String getCachedVideoListJson (String seId, int numLimit)
   {
      List<VideoInfoDO> list = getCachedVideoList(seId, numLimit);
      // Returns "[]" when the list is null or empty, so callers always get a JSON array.
      String json = "[]";
      if (list != null && list.size() != 0) {
         json = JsonUtils.toJson(list);
      }
      return json;
   }

   /***
    * 2. 缓存路径
    ***/
   public static String buildCacheFileName (String seId, int count)
   {
      // Example: user id 42, seId "7" and count 3 give ".vid_u42_obj7_i3.mp4". A missing or
      // non-positive user id becomes 0, so all such slots share the u0 prefix.
      Long currentId = LoginInfoCache.getInstance().getUserId();
      if (currentId == null || currentId < 1) {
         currentId = 0l;
      }
      return ".vid_u" + currentId + "_obj" + seId + "_i" + count + ".mp4";
   }

   public static boolean isUploadable (String relateCacheUrl)
   {
      // Maps the cache URL to its upload URL, then maps that to local upload info. Returns true
      // when either lookup is empty or the state is blank or starts with "uploadFail". Any other
      // state gives false.
      String junUrl = VideoUploadCache.getUploadUrl(relateCacheUrl);
      if (junUrl == null || junUrl.length() == 0) {
         return true;
      }
      VideoLocalInfo localInfo = VideoUploadCache.getLocalInfo(junUrl);
      if (localInfo == null || localInfo.getUploadState() == null || localInfo.getUploadState().length() <= 0) {
         return true;
      }
      String uploadState = localInfo.getUploadState();
      if (uploadState.startsWith("uploadFail")) {
         return true;
      }
      return false;
   }


   /***
    * 3. 删除
    ***/
   public static String deleteCacheFile (String seId)
   {
      // Only slot 0 is handled, and its preference is removed only when the file existed. The slot
      // name is returned either way.
      String cacheDir = getCacheDir();
      String cacheName = buildCacheFileName(seId, 0);
      File cacheFile = new File(cacheDir + File.separator + cacheName);
      if (cacheFile.exists()) {
         cacheFile.delete();
         PreferenceHelper.removePreference(cacheName);
      }
      return cacheName;
   }

   public static void deleteCacheFiles (String seId, int countLimit)
   {
      // A limit below 1 falls back to 8 slots, and a null seId returns before anything is deleted.
      if (countLimit < 1) {
         countLimit = 8;
      }
      if (seId == null) {
         return;
      }
      VideoUploadCache.deleteUploadUrl(seId);
      Long currentId = LoginInfoCache.getInstance().getUserId();
      String userAgent = DeviceUtils.getUserAgent(DeviceUtils.getCurrentContext());
      String cacheDir = getCacheDir();
      // Upload info and the preference are cleared for each slot whether or not its file exists.
      // The analytics event fires only for files that existed.
      for (int i=0; i<countLimit; i++) {
         String cacheName = buildCacheFileName(seId, i);
         VideoUploadCache.deleteLocalInfo(cacheName);
         PreferenceHelper.removePreference(cacheName);
         File cacheFile = new File(cacheDir + File.separator + cacheName);
         if (cacheFile.exists()) {
            cacheFile.delete();
            AnalyticsHelper.trackEvent("video_file_delete", "uid:" + currentId + ",ua:" + userAgent + ",url:" + cacheName);
         }
      }
   }

   public static boolean deleteCacheFileByUrl (String seId, String videoUrl)
   {
      // Only the part after the last slash is used, so a bare name with no slash returns false.
      if (videoUrl == null
       || videoUrl.lastIndexOf("/") == -1) {
         return false;
      }
      int slashIndex = videoUrl.lastIndexOf("/");
      String fileName = videoUrl.substring(slashIndex + 1);
      // A name without the cache prefix is treated as an external file. Its slot is found by
      // recorded path among 8 slots, and only the metadata is cleared; the file itself stays in
      // place.
      if (!fileName.startsWith(".vid_u")) {
         String cacheName = findCacheNameByPath(seId, 8, videoUrl);
         if (cacheName == null) {
            return false;
         }
         VideoUploadCache.deleteLocalInfo(cacheName);
         PreferenceHelper.removePreference(cacheName);
         return true;
      }
      Long currentId = LoginInfoCache.getInstance().getUserId();
      if (currentId == null || currentId < 1) {
         currentId = 0l;
      }
      // Example: user 42 gives the prefix ".vid_u42_obj". Names belonging to other users return
      // false without touching anything.
      String upNickId = ".vid_u" + currentId + "_obj";
      if (!fileName.startsWith(upNickId)) {
         return false;
      }
      VideoUploadCache.deleteLocalInfo(fileName); // 先删除偏好设置
      PreferenceHelper.removePreference(fileName);
      if (!fileName.startsWith(upNickId)) {
         return true;
      }
      String cacheDir = getCacheDir();
      File cacheFile = new File(cacheDir + File.separator + fileName);
      // Returns true only when the cache file existed. The metadata above is cleared even when
      // this then returns false.
      if (cacheFile.exists()) {
         cacheFile.delete();
         String userAgent = DeviceUtils.getUserAgent(DeviceUtils.getCurrentContext());
         AnalyticsHelper.trackEvent("video_file_delete", "uid:" + currentId + ",ua:" + userAgent + ",url:" + fileName);
         return true;
      }
      return false;
   }


   /***
    * 4. 视频信息
    ***/
   public static VideoInfoDO getCacheInfo(String videoUrl)
   {
      // videoUrl must not be null. The text after the last slash becomes the preference key, so
      // both a full path and a bare slot name resolve. Entries shorter than 2 characters give
      // null.
      int slashIndex = videoUrl.lastIndexOf("/");
      if (slashIndex != -1) {
         videoUrl = videoUrl.substring(slashIndex + 1);
      }
      String json = PreferenceHelper.getPreference(videoUrl);
      if (json == null || json.length() < 2) {
         return null;
      }
      return (VideoInfoDO) JsonUtils.fromJson(json, new CacheInfoVideoInfoToken().getType());
   }

   public static void saveVideoInfo (String seId, String cacheName, String filepath, long videoTimeLen, boolean needMd5)
   {
      // A null cacheName saves nothing, and a null seId is stored as an empty string.
      if (cacheName == null) {
         return;
      }
      if (seId == null) {
         seId = "";
      }
      VideoInfoDO videoInfoDO = new VideoInfoDO();
      videoInfoDO.setSeId(seId);
      videoInfoDO.setCreatedOn(System.currentTimeMillis() + "");
      // A negative length is replaced by VideoMediaHelper's duration divided by 1000. Only in this
      // case is filepath recorded, and the list and path lookups later read that field.
      if (videoTimeLen < 0) {
         videoTimeLen = VideoMediaHelper.getVideoDuration(filepath) / 1000L;
         videoInfoDO.setFilepath(filepath);
      }
      videoInfoDO.setVideoTimeLength(videoTimeLen);
      // The metadata is written before hashing, so it is kept even when the MD5 step is skipped or
      // yields null.
      PreferenceHelper.putPreference(cacheName, JsonUtils.toJson(videoInfoDO));
      if (filepath != null && needMd5) {
         String md5Str = Md5Utils.fileMd5(filepath);
         if (md5Str != null) {
            VideoUploadCache.saveMd5(cacheName, md5Str);
         }
      }
   }

   public static void copyToGallery (String filepath)
   {
      if (filepath == null) {
         return;
      }
      // Does nothing for a null path, a path without a slash or a missing source file.
      int slashIndex = filepath.lastIndexOf("/");
      if (slashIndex == -1) {
         return;
      }
      File sourceFile = new File(filepath);
      if (!sourceFile.exists()) {
         return;
      }
      String cacheName = filepath.substring(slashIndex + 1);
      // Strips one leading dot, so ".vid_u42_obj7_i0.mp4" is copied as "vid_u42_obj7_i0.mp4". A
      // file of that name already in the folder is overwritten.
      if (cacheName.startsWith(".")) {
         cacheName = cacheName.substring(1);
      }
      String galleryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "yksvideo" + File.separator;
      File saveDir = new File(galleryPath);
      if (!saveDir.exists()) {
         saveDir.mkdirs();
      }
      File destFile = new File(galleryPath + cacheName);
      FileInputStream fis = null;
      FileOutputStream fos = null;
      try {
         fis = new FileInputStream(sourceFile);
         fos = new FileOutputStream(destFile);
         byte[] buffer = new byte[8192];
         while (true)
         {
            int n = fis.read(buffer);
            if (-1 == n) break;
            fos.write(buffer, 0, n);
         }
      } catch (Exception e) {
         // Copy failures are only printed, the caller gets no result, and errors while closing are
         // ignored.
         e.printStackTrace();
      } finally {
         try {
            if (fis != null)
               fis.close();
         } catch (Exception e) {
         }
         try {
            if (fos != null) {
               fos.flush();
               fos.close();
            }
         } catch (Exception e) {
         }
      }
   }

   /*****
    * 公共
    *****/
   public static String getCacheDir ()
   {
      // Every cache file path in this class is built from this directory, a separator and the slot
      // name.
      return CameraHelper.getTempDir();
   }
}
