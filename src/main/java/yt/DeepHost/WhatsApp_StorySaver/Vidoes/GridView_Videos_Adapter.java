/*
 * Keeps the image adapter's list and selection and only makes video cells instead.
 */
package yt.DeepHost.WhatsApp_StorySaver.Vidoes;

import android.app.Activity;

import java.util.ArrayList;

import yt.DeepHost.WhatsApp_StorySaver.Images.GridView_Image_Adapter;
import yt.DeepHost.WhatsApp_StorySaver.Images.Grid_Image_ItemView;

// The image adapter with video cells.
public class GridView_Videos_Adapter extends GridView_Image_Adapter {
    public GridView_Videos_Adapter(ArrayList<String> list, Activity activity) {
        super(list, activity);
    }

    @Override
    protected Grid_Image_ItemView newItemView() {
        // Every cell getView makes is then a Grid_Videos_ItemView, with a video frame and a play
        // icon.
        return new Grid_Videos_ItemView(activity);
    }
}
