/*
 * Hosts the WhatsApp_StorySaver extension on a bare Form, as a screen would, to try it on a folder
 * of real statuses given with -Dstories. Screen registers the extension's 15 events, records each
 * one as its name and arguments, and prints it. run fills one arrangement with the image grid and
 * another with the video grid, then renders the window to a PNG. statuses, copyStories and draw
 * are shared with the VideoView tests.
 */
package yt.DeepHost.WhatsApp_StorySaver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.VerticalArrangement;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/* The extension's host part, as an App Inventor screen would do it: mvn -q test -Dtest=StorySaverExample -Dstories=DIR */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StorySaverExample {
    /**
     * Every event the screen hands to dispatchEvent; an event left out of this list is never
     * recorded.
     */
    static final String[] EVENTS = {"OnPermissionsGranted", "Check_WhatsApp", "Check_WhatsApp_Business",
            "Empty_Images", "Empty_Videos", "OnImageClick", "OnImageSaved", "OnImageListSaved", "AlreadyImageSaved",
            "onImagesSelected", "OnVideoClick", "OnVideoSaved", "OnVideoListSaved", "AlreadyVideoSaved",
            "onVideosSelected"};

    /* A screen with two arrangements and the extension, whose events it keeps and prints. */
    public static class Screen extends Form {
        /**
         * Each entry reads like OnImageClick[...]: the event name followed by Arrays.toString of
         * its arguments.
         */
        public final List<String> events = new ArrayList<>();
        public VerticalArrangement images;
        public VerticalArrangement videos;
        public WhatsApp_StorySaver storySaver;

        @Override
        public void $define() {
            for (String event : EVENTS) {
                // Registered before the extension is made, so any event it raises while being
                // built is already delegated; dispatchEvent never checks this name.
                EventDispatcher.registerEventForDelegation(this, "WhatsApp_StorySaver1", event);
            }
            images = new VerticalArrangement(this);
            videos = new VerticalArrangement(this);
            for (VerticalArrangement arrangement : Arrays.asList(images, videos)) {
                arrangement.Width(-2);
                arrangement.Height(-2);
            }
            storySaver = new WhatsApp_StorySaver(this);
        }

        @Override
        public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
            // Only the type is checked, so any WhatsApp_StorySaver under any registered name is
            // recorded.
            if (!(component instanceof WhatsApp_StorySaver)) {
                return false;
            }
            String event = eventName + Arrays.toString(args);
            events.add(event);
            System.out.println(event);
            // True marks the event as handled.
            return true;
        }
    }

    @Test
    public void run() throws Exception {
        // Copies the statuses first, so the extension finds them when the grids load.
        copyStories(new File(System.getProperty("stories")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.storySaver.Story_Images(screen.images);
        screen.storySaver.Story_Videos(screen.videos);
        draw(screen, "StorySaverExample.png");
    }

    /* Stands in for WhatsApp: the files of the folder become its statuses, in their order of change. */
    public static File statuses() {
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    public static void copyStories(File folder) throws Exception {
        statuses().mkdirs();
        // listFiles is null when the folder does not exist, and Files.copy throws if a file with
        // the same name is already there, so run it on a fresh folder.
        for (File file : folder.listFiles()) {
            File copy = new File(statuses(), file.getName());
            Files.copy(file.toPath(), copy.toPath());
            // Keeps the modification time, which sets the order the statuses are shown in.
            copy.setLastModified(file.lastModified());
        }
    }

    public static void draw(Activity activity, String name) throws Exception {
        // Runs pending work on the main looper first so the window is laid out; a width or height
        // of 0 would make createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The path is relative to the working directory, and the target folder must already exist.
        Files.write(new File("target", name).toPath(), png.toByteArray());
        System.out.println("wrote target/" + name);
    }
}
