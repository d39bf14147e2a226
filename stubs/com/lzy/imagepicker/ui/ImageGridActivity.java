// Stand-in for lzy ImagePicker (com.lzy.imagepicker, not served by the registry): pick pictures from the gallery
// or the camera, optionally crop one. Written from the app's calls; results come back as "extra_result_items".
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's pictures in a grid; tapping selects (up to the limit, or one in single mode). "OK" returns
 * the selection as ImagePicker.EXTRA_RESULT_ITEMS with result ImagePicker.RESULT_CODE_ITEMS; the camera tile
 * (when shown) takes a new picture.
 */
public class ImageGridActivity extends Activity {
    private static final int REQUEST_CAMERA = 1001;

    private final List<ImageItem> images = new ArrayList<>();
    private ImagePicker picker;
    private Button ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        picker.clearSelectedImages();
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ok = new Button(this);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(picker.getSelectedImages());
            }
        });
        root.addView(ok);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final Adapter adapter = new Adapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (picker.isShowCamera() && position == 0) {
                picker.takePicture(this, REQUEST_CAMERA);
                return;
            }
            ImageItem item = images.get(position - (picker.isShowCamera() ? 1 : 0));
            if (!picker.isMultiMode()) {
                picker.clearSelectedImages();
                picker.addSelectedImageItem(0, item, true);
                finishWith(picker.getSelectedImages());
                return;
            }
            // A tap toggles the picture straight away, unlike the library, which in multi mode
            // selects through a check box on the tile and opens a preview when the picture itself
            // is tapped.
            boolean selected = picker.getSelectedImages().contains(item);
            picker.addSelectedImageItem(position, item, !selected);
            adapter.notifyDataSetChanged();
            updateOk();
        });
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateOk();
    }

    private void updateOk() {
        ok.setText("完成(" + picker.getSelectedImages().size() + "/" + picker.getSelectLimit() + ")");
        ok.setEnabled(!picker.getSelectedImages().isEmpty());
    }

    private void finishWith(ArrayList<ImageItem> items) {
        if (picker.isCrop() && items.size() == 1 && !picker.isMultiMode()) {
            startActivityForResult(new Intent(this, ImageCropActivity.class), ImageCropActivity.REQUEST_CROP);
            return;
        }
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(items));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private void loadImages() {
        String[] cols = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE};
        // All gallery pictures go into one grid, newest first, unlike the library, which also
        // groups them by folder and lets the user switch folders.
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = c.getString(0);
                item.name = c.getString(1);
                item.size = c.getLong(2);
                item.mimeType = c.getString(3);
                images.add(item);
            }
        } catch (RuntimeException e) {
            // No gallery to read: the grid stays empty.
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && picker.getTakeImageFile() != null) {
            ImagePicker.galleryAddPic(this, picker.getTakeImageFile());
            ImageItem item = new ImageItem();
            item.path = picker.getTakeImageFile().getAbsolutePath();
            picker.clearSelectedImages();
            picker.addSelectedImageItem(0, item, true);
            finishWith(picker.getSelectedImages());
        } else if (requestCode == ImageCropActivity.REQUEST_CROP && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            setResult(ImagePicker.RESULT_CODE_ITEMS, data);
            finish();
        }
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (picker.isShowCamera() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView v = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
            int size = parent.getWidth() / 3;
            v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size > 0 ? size : 240));
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (picker.isShowCamera() && position == 0) {
                v.setImageResource(android.R.drawable.ic_menu_camera);
                v.setBackgroundColor(Color.DKGRAY);
                return v;
            }
            ImageItem item = images.get(position - (picker.isShowCamera() ? 1 : 0));
            if (picker.getImageLoader() != null) {
                picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, v, v.getLayoutParams().height, v.getLayoutParams().height);
            }
            v.setBackgroundColor(picker.getSelectedImages().contains(item) ? Color.BLUE : Color.TRANSPARENT);
            v.setPadding(4, 4, 4, 4);
            return v;
        }
    }
}
