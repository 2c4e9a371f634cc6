package yt.DeepHost.WhatsApp_StorySaver.Vidoes;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.Gravity;

import yt.DeepHost.WhatsApp_StorySaver.Images.Grid_Image_ItemView;

// A video cell: a frame of the video, the play icon on every cell and the selection mark.
public class Grid_Videos_ItemView extends Grid_Image_ItemView {
    public Grid_Videos_ItemView(Context context) {
        super(context);
        // Added last, the play icon draws above the thumbnail and the mark.
        icon("play.png", Gravity.CENTER);
    }

    @Override
    protected Bitmap thumbnail(String path) {
        // This ignores the Config height and answers null when no frame can be read.
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
    }
}
