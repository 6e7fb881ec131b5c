/*
 * Shows the bitmap that the crop screen leaves in the static WPCE_MainActivity.selectedBitmap and,
 * when Save is tapped, writes it as a PNG into the public Pictures folder under the app's name.
 * Both the display and the save read that same static bitmap, so it must be set before this screen
 * starts.
 */
package com.Garroto.center.WaterPaint_ColorEffect.WPCE_activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.Garroto.center.WaterPaint_ColorEffect.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the cropped picture, WPCE_MainActivity.selectedBitmap, and saves it into Pictures/<app_name>, the folder
 * that WPCE_MyCreationActivity lists.
 */
public class WPCE_ImageEditingActivity extends Activity {

    public ImageView editImage;
    public Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wpce_activity_image_editing);
        editImage = findViewById(R.id.edit_image);
        // The view holds the static bitmap itself, which is the same object that saveImage writes
        // out.
        editImage.setImageBitmap(WPCE_MainActivity.selectedBitmap);

        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
    }

    /**
     * The file is named by the time of saving, so My Creation's descending name order shows the newest first.
     */
    public final void saveImage() {
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name));
        // The result is ignored because, if the folder cannot be made, opening the stream below
        // throws and the failure toast shows instead.
        directory.mkdirs();
        File file = new File(directory, System.currentTimeMillis() + ".png");
        // The try-with-resources block closes the stream whether the write succeeds or fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument is ignored and the file keeps the bitmap's
            // exact pixel size.
            WPCE_MainActivity.selectedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the picture.", Toast.LENGTH_SHORT).show();
        }
    }
}
