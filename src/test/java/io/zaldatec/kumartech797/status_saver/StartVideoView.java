/*
 * Runs the app's launcher screen against a folder of real status files given with -Dstories. It
 * prints what Label1 and PhotoView1 then show and renders the screen to target/VideoView.png.
 */
package io.zaldatec.kumartech797.status_saver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import yt.DeepHost.WhatsApp_StorySaver.StorySaverExample;

/* Starts the app as its launcher would: mvn -q test -Dtest=StartVideoView -Dstories=DIR */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartVideoView {
    @Test
    public void start() throws Exception {
        // Needs the property; without it the File constructor gets null and throws.
        StorySaverExample.copyStories(new File(System.getProperty("stories")));
        VideoView screen = launch().get();
        System.out.println("Label1: " + ((TextView) screen.Label1.getView()).getText());
        System.out.println("PhotoView1: " + screen.PhotoView1.CurrentImage());
        StorySaverExample.draw(screen, "VideoView.png");
    }

    /* The user allows storage, then taps the app's icon. */
    static ActivityController<? extends VideoView> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so a permission check finds both permissions held and the
        // statuses can load during Initialize.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolves the launcher from the manifest; asSubclass throws if it is not a VideoView.
        Class<? extends VideoView> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(VideoView.class);
        // setup() takes the activity through create, start and resume, so $define and Initialize
        // have run by the time this returns, as VideoViewTest asserts.
        return Robolectric.buildActivity(launcher, intent).setup();
    }
}
