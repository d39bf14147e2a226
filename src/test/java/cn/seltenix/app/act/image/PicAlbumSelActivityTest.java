/*
 * Registers an in-memory ContentProvider under the MediaStore authority, so the album picker reads
 * only the rows the test inserts. The test goes from an empty gallery, to two albums with photo
 * counts, to picking one photo and returning it as the picker's result. The two screens' results
 * are joined by hand: the photos Intent is taken from the albums activity's shadow, the photos
 * activity is built from it, and its result is passed back with receiveResult. Rows are inserted
 * after the empty screen is destroyed, so the first picker sees none and the second sees three.
 */
package cn.seltenix.app.act.image;

import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.image.PhotoSelVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The album pickers, opened by yks://page?name=image.PicAlbumSel: the gallery's albums, then a photo picked. */
@RunWith(RobolectricTestRunner.class)
public class PicAlbumSelActivityTest {

    /** The phone's gallery: MediaStore rows as a camera app inserts them. */
    public static class Gallery extends ContentProvider {
        /**
         * Holds the inserted rows in insert order. A row's position plus one is the ID in the URI
         * that insert returns.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The returned ID is the row count after adding, so the first insert gets 1 and the
            // third gets 3, whatever _ID the values carry.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns. A column missing from a row's
            // ContentValues reads as null.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : rows) {
                // Only the external images URI yields rows; any other URI gets an empty cursor.
                // Selection, its arguments and the sort order are ignored, so rows always come
                // back in insert order.
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                    Object[] values = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        values[i] = row.get(columns[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<PicAlbumSelActivity> openAlbums() {
        // linkStarts returns the Intent that the link starts. The class check fails at once if the
        // link routes to another screen.
        Intent open = TestSupport.linkStarts("yks://page?name=image.PicAlbumSel");
        assertEquals(PicAlbumSelActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(PicAlbumSelActivity.class, open).setup();
    }

    /**
     * Each row carries its ID, file path and album name, the columns the picker's grouping depends
     * on. The row goes through the application's resolver, so it reaches the Gallery registered on
     * the media authority.
     */
    private void insert(long id, String path, String album) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns._ID, id);
        row.put(MediaStore.MediaColumns.DATA, path);
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Test
    public void albumsAreListedAndAPhotoIsPicked() throws Exception {
        TestSupport.start();
        // The storage read permission is granted before any picker opens, so the gallery query can
        // go ahead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // setupContentProvider binds Gallery to MediaStore.AUTHORITY, so resolver calls on media
        // URIs reach it instead of the device's media store.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        // An empty gallery: the screen's own tip.
        ActivityController<PicAlbumSelActivity> empty = openAlbums();
        TextView tip = empty.get().findViewById(R.id.tip);
        assertTrue(waitFor(() -> "暂时没有图片相册记录".equals(tip.getText().toString()), 5000));
        // The empty picker is paused, stopped and destroyed before the next one opens, so only one
        // picker is alive at a time.
        empty.pause().stop().destroy();

        insert(1, "/storage/emulated/0/DCIM/Camera/a.jpg", "Camera");
        insert(2, "/storage/emulated/0/DCIM/Camera/b.jpg", "Camera");
        insert(3, "/storage/emulated/0/Pictures/Screenshots/c.png", "Screenshots");
        PicAlbumSelActivity albums = openAlbums().get();
        GridView albumGrid = albums.findViewById(R.id.gridView);
        // Three rows in two albums give two grid items. Camera holds a.jpg and b.jpg and reads 2张;
        // Screenshots holds c.png and reads 1张. Camera must come first.
        assertTrue(waitFor(() -> albumGrid.getAdapter() != null && albumGrid.getAdapter().getCount() == 2, 5000));
        assertEquals(Arrays.asList("Camera", "2张"), TestSupport.texts(albumGrid.getAdapter().getView(0, null, albumGrid)));
        assertEquals(Arrays.asList("Screenshots", "1张"), TestSupport.texts(albumGrid.getAdapter().getView(1, null, albumGrid)));

        // Clicking item 0, Camera, starts the photos screen for a result. That Intent is read from
        // the albums activity's shadow.
        albumGrid.performItemClick(null, 0, 0);
        Intent photosIntent = shadowOf(albums).getNextStartedActivityForResult().intent;
        PicAlbumPhotosActivity photos = Robolectric.buildActivity(PicAlbumPhotosActivity.class, photosIntent).setup().get();
        GridView photoGrid = photos.findViewById(R.id.gridView);
        Button submit = photos.findViewById(R.id.submit);
        assertEquals(2, photoGrid.getAdapter().getCount());
        // Submit stays disabled until a photo is checked. After one check its label reads 完成(1).
        assertFalse(submit.isEnabled());
        CheckBox first = photoGrid.getAdapter().getView(0, null, photoGrid).findViewById(R.id.check);
        first.performClick();
        assertEquals("完成(1)", submit.getText().toString());
        // One photo may be picked: a second is refused with the screen's message.
        CheckBox second = photoGrid.getAdapter().getView(1, null, photoGrid).findViewById(R.id.check);
        second.performClick();
        // Idling the main looper runs posted work, so the toast and the unchecked state are in
        // place before the asserts read them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(second.isChecked());
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());

        submit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        // receiveResult hands the photos result to the albums activity. That activity must then
        // put a PhotoSelVo holding only a.jpg under selphoto in its own result, and finish.
        shadowOf(albums).receiveResult(photosIntent, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        PhotoSelVo picked = (PhotoSelVo) shadowOf(albums).getResultIntent().getSerializableExtra("selphoto");
        assertEquals(Arrays.asList("/storage/emulated/0/DCIM/Camera/a.jpg"), picked.getSelPhotos());
        assertTrue(albums.isFinishing());
    }
}
