package yt.DeepHost.WhatsApp_StorySaver.Layout;

import android.content.Context;

public class videos_main {

    // The grid of the video statuses: the same grid as the images'.
    public static class layout extends images_main.layout {
        /**
         * Any change to the image grid applies to the videos too.
         */
        public layout(Context context) {
            super(context);
        }
    }
}
