// Stand-in for PhotoView, the outside extension that pages through pictures (not served): one
// picture a page, a tap turns to the next page, and each page change fires onPageSelected with the
// page counted from 0.
package extensions;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;

import java.util.ArrayList;
import java.util.List;

public class PhotoView extends AndroidViewComponent {
    private final ImageView view;
    private List<?> images = new ArrayList<>();
    private int page;

    public PhotoView(ComponentContainer container) {
        super(container);
        view = new ImageView(container.$context());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setOnClickListener(v -> {
            if (page + 1 < images.size()) {
                select(page + 1);
            }
        });
        container.$add(this);
    }

    @Override
    public View getView() {
        return view;
    }

    /* Shows the pictures at these paths from the first page on. */
    public void Images(List<?> paths) {
        images = paths;
        page = 0;
        show();
    }

    private void select(int page) {
        this.page = page;
        show();
        EventDispatcher.dispatchEvent(this, "onPageSelected", page);
    }

    /* The path of the picture shown, or "" when there is none. */
    public String CurrentImage() {
        return page < images.size() ? String.valueOf(images.get(page)) : "";
    }

    private void show() {
        String path = CurrentImage();
        view.setImageBitmap(path.isEmpty() ? null : BitmapFactory.decodeFile(path));
    }
}
