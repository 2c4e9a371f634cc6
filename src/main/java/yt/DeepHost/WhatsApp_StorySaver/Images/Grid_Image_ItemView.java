package yt.DeepHost.WhatsApp_StorySaver.Images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import yt.DeepHost.WhatsApp_StorySaver.Config;
import yt.DeepHost.WhatsApp_StorySaver.Layout.isReple;

// A grid cell: the status's thumbnail with the selection mark over it.
public class Grid_Image_ItemView extends FrameLayout {
    private final ImageView image;
    private final ImageView mark;
    /**
     * This is the path on show, used to skip decoding it again. It is null until the first show.
     */
    private String path;

    public Grid_Image_ItemView(Context context) {
        super(context);
        // The cell height is fixed from Config when the cell is made.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Config.GridView_Item_Height));
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mark = icon("select.png", Gravity.TOP | Gravity.END);
        display(false);
    }

    public void display(boolean selected) {
        mark.setVisibility(selected ? VISIBLE : GONE);
    }

    void show(String path) {
        // The path must not be null.
        if (!path.equals(this.path)) {
            this.path = path;
            image.setImageBitmap(thumbnail(path));
        }
    }

    // The picture decoded from the file, scaled down to about the cell's height.
    protected Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For example, a 1200-high picture in 300-high cells gives 4. At 900 high the result is 3,
        // which the decoder rounds down to 2. Both max calls keep a zero height from dividing by
        // zero.
        options.inSampleSize = Math.max(1, options.outHeight / Math.max(1, Config.GridView_Item_Height));
        options.inJustDecodeBounds = false;
        // This answers null when the file can't be decoded, leaving the cell blank.
        return BitmapFactory.decodeFile(path, options);
    }

    // An icon of the assets over the thumbnail. In a companion the assets are the companion's
    // folder on external storage.
    protected ImageView icon(String name, int gravity) {
        ImageView icon = new ImageView(getContext());
        // The folder matters only when isRepl is set.
        String folder = Environment.getExternalStorageDirectory() + (isReple.appInventor ? "/AppInventor/assets/" : "/Kodular/assets/");
        try (InputStream in = isReple.isRepl ? new FileInputStream(folder + name) : getContext().getAssets().open(name)) {
            icon.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // Without the icon in the assets the cell shows none.
        }
        // Added after the thumbnail, the icon draws over it. The view is added even when no bitmap
        // was read.
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return icon;
    }
}
