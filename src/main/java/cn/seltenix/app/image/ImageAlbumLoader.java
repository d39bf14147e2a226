/*
 * A single shared instance queries MediaStore for external images or videos, newest added first,
 * and groups each row into an AlbumInfo keyed by bucket name. When the bucket name is missing, the
 * file's parent folder name is used instead. init must set a context before getAlbums; without one
 * (before init or after destroy), getAlbums returns an empty list and caches it for that type
 * until a refresh or clearCache. getAlbums and clearCache are synchronized on the instance, so the
 * cache map isn't changed mid-read.
 */
package cn.seltenix.app.image;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's pictures (media type 0) or videos (any other type) from MediaStore and groups them into
 * albums by their folder, newest first. The albums read for a type are kept until clearCache or a refresh.
 */
public class ImageAlbumLoader {

    private static ImageAlbumLoader instance;

    private Context context;
    private final Map<Integer, List<AlbumInfo>> albumCache = new HashMap<Integer, List<AlbumInfo>>();

    public static synchronized ImageAlbumLoader getInstance() {
        if (instance == null) {
            instance = new ImageAlbumLoader();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the application context is kept, so the shared instance holds no activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The albums of the media type; refresh reads the gallery again instead of the kept albums.
     */
    public synchronized List<AlbumInfo> getAlbums(int mediaType, boolean refresh) {
        List<AlbumInfo> albums = albumCache.get(mediaType);
        if (albums != null && !refresh) {
            return albums;
        }
        Uri uri = mediaType == 0 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Insertion order keeps albums in the order their first (newest) item was read, so the
        // album with the latest addition comes first.
        Map<String, AlbumInfo> byName = new LinkedHashMap<String, AlbumInfo>();
        Cursor cursor = context == null ? null : context.getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    // Rows without a file path are skipped and appear in no album.
                    if (path == null) {
                        continue;
                    }
                    String name = cursor.getString(2);
                    if (name == null) {
                        File folder = new File(path).getParentFile();
                        // A path with no parent folder is grouped under the empty name.
                        name = folder == null ? "" : folder.getName();
                    }
                    AlbumInfo album = byName.get(name);
                    if (album == null) {
                        album = new AlbumInfo();
                        album.name = name;
                        byName.put(name, album);
                    }
                    ImageItem item = new ImageItem();
                    item.imageId = cursor.getString(0);
                    item.imagePath = path;
                    album.imageList.add(item);
                }
            } finally {
                // The cursor is closed even if reading a row throws.
                cursor.close();
            }
        }
        albums = new ArrayList<AlbumInfo>(byName.values());
        // An empty result is cached as well, so a later call without refresh doesn't query again.
        albumCache.put(mediaType, albums);
        return albums;
    }

    public synchronized void clearCache() {
        albumCache.clear();
    }

    public void destroy() {
        context = null;
    }
}
