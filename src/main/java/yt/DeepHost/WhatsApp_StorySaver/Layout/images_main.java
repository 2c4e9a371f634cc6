/*
 * Holds the layout of the image grid: a FrameLayout that fills its parent with one GridView, whose
 * columns and spacing come from Config. videos_main reuses it.
 */
package yt.DeepHost.WhatsApp_StorySaver.Layout;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.GridView;

import yt.DeepHost.WhatsApp_StorySaver.Config;

public class images_main {

    // The grid of the image statuses, tagged "grid", shaped by Config when it is made.
    public static class layout extends FrameLayout {
        public layout(Context context) {
            super(context);
            GridView gridView = new GridView(context);
            // Lets other code find the grid by its tag.
            gridView.setTag("grid");
            // Config is read only here, so a change to it affects only grids made afterwards.
            gridView.setNumColumns(Config.GridView_Columns);
            gridView.setHorizontalSpacing(Config.GridView_H_Space);
            gridView.setVerticalSpacing(Config.GridView_V_Space);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
