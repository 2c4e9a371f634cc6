// Stand-in for App Inventor's AndroidViewComponent: a component with a view, which it adds to its
// container once the view is made.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class AndroidViewComponent implements Component {
    /* App Inventor's length for "fill parent"; other lengths are pixels. */
    public static final int LENGTH_FILL_PARENT = -2;

    protected final ComponentContainer container;

    protected AndroidViewComponent(ComponentContainer container) {
        this.container = container;
    }

    public abstract View getView();

    public void Width(int width) {
        ViewGroup.LayoutParams params = getView().getLayoutParams();
        params.width = width == LENGTH_FILL_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : width;
        getView().setLayoutParams(params);
    }

    /* In the vertical layouts that hold components, filling the height shares what is left. */
    public void Height(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getView().getLayoutParams();
        params.height = height == LENGTH_FILL_PARENT ? 0 : height;
        params.weight = height == LENGTH_FILL_PARENT ? 1 : 0;
        getView().setLayoutParams(params);
    }
}
