/*
 * Resolves one picture path and returns it to the caller inside the parameter object. onCreate
 * picks the source. A path extra finishes at once. Type 0 writes a grey JPEG to the cache and
 * finishes. Anything else fills a three-column grid from MediaStore. All three routes end in
 * finishWith, the only place a result is set.
 */
package com.tordero.camerasdk;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.tordero.base.util.Logger;
import com.tordero.camerasdk.model.CameraSdkParameterInfo;
import com.tordero.image.SHImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Photo picker started for a result with the extras "parameter" (CameraSdkParameterInfo) and
 * "type" (0 camera, 1 album). It returns "parameter" with the picked path in image_list; a back
 * press returns no data. An extra "path" is taken as the picked picture at once. The camera side
 * is a stand-in; the album side lists the device's MediaStore images.
 */
public class SHSelectPhotoActivity extends Activity {

    private CameraSdkParameterInfo parameter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parameter = (CameraSdkParameterInfo) getIntent().getSerializableExtra("parameter");
        // Without a parameter extra a default object is used, so finishWith always has an object
        // to fill and return.
        if (parameter == null) {
            parameter = new CameraSdkParameterInfo();
        }
        String path = getIntent().getStringExtra("path");
        // The path extra is checked before type, so it wins even when type is 0; a missing type
        // counts as 1, the album.
        if (path != null) {
            finishWith(path);
        } else if (getIntent().getIntExtra("type", 1) == 0) {
            // Stand-in for the camera: no camera device is driven here; the shot is a plain
            // placeholder picture.
            finishWith(placeholderShot());
        } else {
            showAlbum();
        }
    }

    /**
     * Grid of the MediaStore images, newest first; a tap picks one.
     */
    private void showAlbum() {
        final ArrayList<String> paths = new ArrayList<>();
        // The projection holds only DATA, which is why column 0 is read below; DATE_ADDED DESC
        // puts the newest pictures first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, and the grid then shows nothing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        // Cells are square thirds of the screen width: on a screen 1080 pixels wide, each cell is
        // 360 pixels tall.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        // The layout resource 0 is never inflated, because getView is overridden and builds its
        // own views.
        grid.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view can only be an SHImageView, since that is the only view this
                // adapter creates.
                SHImageView imageView = (SHImageView) convertView;
                if (imageView == null) {
                    imageView = new SHImageView(getContext());
                    imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                }
                // MediaStore gives plain file paths, so the file scheme is added for SHImageView
                // to load them.
                imageView.setImageUrl("file://" + getItem(position));
                return imageView;
            }
        });
        grid.setOnItemClickListener((p, v, position, id) -> finishWith(paths.get(position)));
        setContentView(grid);
    }

    private String placeholderShot() {
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // A 480 by 640 light grey bitmap, saved as JPEG at quality 90 under a name made unique by
        // the current millisecond.
        Bitmap shot = Bitmap.createBitmap(480, 640, Bitmap.Config.RGB_565);
        shot.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger.error(e);
        }
        return file.getPath();
    }

    private void finishWith(String path) {
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        // Any image_list already in the parameter is replaced by a list with one element.
        parameter.setImage_list(list);
        setResult(RESULT_OK, new Intent().putExtra("parameter", parameter));
        finish();
    }
}
