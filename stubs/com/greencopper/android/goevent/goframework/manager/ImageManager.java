// Stand-in for the framework's ImageManager and its image server: shows an object's image when
// the app holds it in its files folder, else a placeholder image.
package com.greencopper.android.goevent.goframework.manager;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class ImageManager {

    private final Context context;

    private ImageManager(Context context) {
        this.context = context;
    }

    public static ImageManager getInstance(Context context) {
        return new ImageManager(context);
    }

    /**
     * Looks for a file named type_id followed by the photo suffix, for example 1_42.jpg.
     */
    public void loadImage(ImageView imageView, int objectType, int objectId, String photoSuffix) {
        File file = new File(context.getFilesDir(), objectType + "_" + objectId + (photoSuffix == null ? "" : photoSuffix));
        if (file.isFile()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } else {
            imageView.setImageResource(context.getResources().getIdentifier("image_placeholder", "drawable", context.getPackageName()));
        }
    }
}
