package app.cleaner;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

/**
 * Puts a drawable, or a video file's thumbnail, into an image view.
 */
public class ImageLoader {

    private int resource;
    private File file;
    private boolean defaults;

    private ImageLoader() {
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(int resource) {
        this.resource = resource;
        return this;
    }

    public ImageLoader load(File file) {
        this.file = file;
        return this;
    }

    /** Fills the view cropped and shows a gallery icon where a file has no thumbnail. */
    public ImageLoader applyDefaultOptions() {
        defaults = true;
        return this;
    }

    public void into(ImageView view) {
        if (defaults) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (file == null) {
            view.setImageResource(resource);
            return;
        }
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(file.getPath(),
                MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumbnail == null && defaults) {
            view.setImageResource(android.R.drawable.ic_menu_gallery);
        } else {
            view.setImageBitmap(thumbnail);
        }
    }
}
