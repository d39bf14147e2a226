// Stand-in for lzy ImagePicker (com.lzy.imagepicker, not served by the registry): pick pictures from the gallery
// or the camera, optionally crop one. Written from the app's calls; results come back as "extra_result_items".
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Crops the first selected picture to the largest centred square (a circle for the CIRCLE style unless the
 * rectangle is kept) and returns it in place of the original, as ImageGridActivity does.
 */
public class ImageCropActivity extends Activity {
    public static final int REQUEST_CROP = 1002;

    private ImagePicker picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        if (picker.getSelectedImages().isEmpty()) {
            setResult(ImagePicker.RESULT_CODE_BACK);
            finish();
            return;
        }
        final ImageItem item = picker.getSelectedImages().get(0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        CropImageView preview = new CropImageView(this);
        preview.setImageBitmap(BitmapFactory.decodeFile(item.path));
        root.addView(ok);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop(item);
            }
        });
    }

    private void crop(ImageItem item) {
        Bitmap src = BitmapFactory.decodeFile(item.path);
        if (src == null) {
            setResult(ImagePicker.RESULT_CODE_BACK);
            finish();
            return;
        }
        // The crop is always the largest centred square of the full-size picture, unlike the
        // library, where the user moves and zooms the picture under a frame of the configured
        // focus size and the result is scaled to the configured output size.
        int side = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        boolean circle = picker.getStyle() == CropImageView.Style.CIRCLE && !picker.isSaveRectangle();
        if (circle) {
            Bitmap round = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(round);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(out, 0, 0, paint);
            out = round;
        }
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + (circle ? ".png" : ".jpg"));
        try (OutputStream os = new FileOutputStream(file)) {
            out.compress(circle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            setResult(ImagePicker.RESULT_CODE_BACK);
            finish();
            return;
        }
        ImageItem cropped = new ImageItem();
        cropped.path = file.getAbsolutePath();
        cropped.name = file.getName();
        cropped.size = file.length();
        picker.clearSelectedImages();
        picker.addSelectedImageItem(0, cropped, true);
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(picker.getSelectedImages()));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }
}
