/*
 * Robolectric tests drive the WhatsApp_StorySaver extension through StorySaverExample.Screen and a
 * companion screen, then check the events each screen records as "Name[args]" strings, the grid
 * views built inside arrangements, and the files copied under external storage. The status helper
 * writes fake status files with chosen modification times, so the tests control which file counts
 * as newest. The open helper can grant storage permissions, then builds the screen and clears the
 * events fired during creation. The tap and press helpers drive the grid, and icon reads the
 * overlay views of a cell. Static settings are restored after each test.
 */
package yt.DeepHost.WhatsApp_StorySaver;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.VerticalArrangement;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yt.DeepHost.WhatsApp_StorySaver.Layout.isReple;
import yt.DeepHost.WhatsApp_StorySaver.StorySaverExample.Screen;
import yt.DeepHost.WhatsApp_StorySaver.permissions.PermissionsActivity;

@RunWith(RobolectricTestRunner.class)
public class WhatsApp_StorySaverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's external storage root; expected saved paths such as "Story Save/a.jpg" are
     * built under it.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    /* The companion's screen with an arrangement and the extension. */
    public static class Companion extends ReplForm {
        VerticalArrangement images;
        WhatsApp_StorySaver storySaver;

        /**
         * Form.onCreate runs $define before firing Initialize, so both fields are set once setup()
         * returns; the arrangement's constructor adds its view to the form's layout.
         */
        @Override
        public void $define() {
            images = new VerticalArrangement(this);
            storySaver = new WhatsApp_StorySaver(this);
        }
    }

    /**
     * Config and isReple hold static fields that outlive each test instance, so values a test
     * changes would otherwise carry into later tests.
     */
    @After
    public void restoreSettings() {
        // The default folder is the one the save tests expect under storage;
        // videosAreSavedOnceIntoTheNamedFolder changes it to "Mine".
        Config.folder_name = "Story Save";
        Config.GridView_Columns = 3;
        isReple.isRepl = false;
        isReple.appInventor = false;
    }

    /**
     * The file's content is its own name, so a copy can be checked by reading it back; for example
     * "a.jpg" saved holds the bytes of "a.jpg". mkdirs creates the statuses folder on first use,
     * and the modification time sets the display order: times 1000, 2000 and 3000 show newest
     * first. The returned path is the string the extension's events and grid items are compared
     * against.
     */
    private static String status(String name, long modified) throws IOException {
        File file = new File(StorySaverExample.statuses(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
        return file.getPath();
    }

    /**
     * Granting must come before the build, because creation already checks permissions; clearing
     * events drops OnPermissionsGranted so each test sees only its own events.
     */
    private Screen open(boolean granted) {
        if (granted) {
            grant();
        }
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.events.clear();
        return screen;
    }

    /**
     * Both storage permissions are granted; the permission request test expects exactly these two
     * to be asked for.
     */
    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Idling the main looper runs posted work before the lookup; findViewWithTag gives null when
     * no view carries the "grid" tag.
     */
    private static GridView grid(VerticalArrangement arrangement) {
        shadowOf(Looper.getMainLooper()).idle();
        return arrangement.getView().findViewWithTag("grid");
    }

    /**
     * The grid's adapter items are compared with path strings, so they must be the paths
     * themselves.
     */
    private static List<Object> shown(GridView grid) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            items.add(grid.getItemAtPosition(i));
        }
        return items;
    }

    /**
     * getChildAt counts from the first visible cell, so child index equals position only while the
     * grid is not scrolled; the id passed is the position too.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /**
     * The long-click listener is called directly rather than through a simulated gesture, and its
     * return value is ignored.
     */
    private static void press(GridView grid, int position) {
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
    }

    /* The icon over a cell: 1 is the selection mark, 2 a video's play icon. */
    private static ImageView icon(GridView grid, int position, int icon) {
        return (ImageView) ((ViewGroup) grid.getChildAt(position)).getChildAt(icon);
    }

    /**
     * With permissions already held, creation fires OnPermissionsGranted once and starts no
     * activity.
     */
    @Test
    public void grantedPermissionsFireOnCreation() {
        grant();
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(List.of("OnPermissionsGranted[]"), screen.events);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * The first permission is always granted and the second takes each result in turn; the event
     * must appear only when both are granted, and the activity finishes either way.
     */
    @Test
    public void missingPermissionsAreAskedAndFireOnlyWhenGranted() {
        for (int result : new int[] {PERMISSION_DENIED, PERMISSION_GRANTED}) {
            Screen screen = open(false);
            Intent request = shadowOf(screen).getNextStartedActivity();
            assertEquals(PermissionsActivity.class.getName(), request.getComponent().getClassName());
            PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class, request).setup().get();
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            assertEquals(2, asked.length);
            activity.onRequestPermissionsResult(1, asked, new int[] {PERMISSION_GRANTED, result});
            assertTrue(activity.isFinishing());
            assertEquals(result == PERMISSION_GRANTED, screen.events.contains("OnPermissionsGranted[]"));
        }
    }

    /**
     * select.png is copied into AppInventor/assets under storage; the selection mark of cell 0 has
     * a drawable only after AppInventor(true). Permissions are granted only after checking that
     * creation started no request activity.
     */
    @Test
    public void companionAsksNothingAndTakesIconsFromItsAssets() throws IOException {
        status("a.jpg", 1000);
        File icons = new File(storage, "AppInventor/assets");
        icons.mkdirs();
        Files.copy(Paths.get("src/main/assets/select.png"), new File(icons, "select.png").toPath());
        Companion companion = Robolectric.buildActivity(Companion.class).setup().get();
        assertNull(shadowOf(companion).getNextStartedActivity());
        grant();
        for (boolean appInventor : new boolean[] {false, true}) {
            companion.storySaver.AppInventor(appInventor);
            companion.storySaver.Story_Images(companion.images);
            assertEquals(appInventor, icon(grid(companion.images), 0, 1).getDrawable() != null);
        }
    }

    /**
     * The first WhatsApp_Business(true) call, made before com.whatsapp.w4b is installed, fires
     * false; after installing it and creating b.png it fires true. images() then lists only b.png,
     * not a.jpg from the default statuses folder.
     */
    @Test
    public void whatsAppBusinessIsReadWhenInstalled() throws IOException {
        status("a.jpg", 1000);
        Screen screen = open(true);
        screen.storySaver.WhatsApp(true);
        screen.storySaver.WhatsApp_Business(true);
        PackageInfo business = new PackageInfo();
        business.packageName = "com.whatsapp.w4b";
        shadowOf(app.getPackageManager()).installPackage(business);
        File file = new File(storage, "WhatsApp Business/Media/.Statuses/b.png");
        file.getParentFile().mkdirs();
        file.createNewFile();
        screen.storySaver.WhatsApp_Business(true);
        assertEquals(List.of("Check_WhatsApp[false]", "Check_WhatsApp_Business[false]", "Check_WhatsApp_Business[true]"),
                screen.events);
        assertEquals(List.of(file.getPath()), screen.storySaver.images());
    }

    /**
     * clip.mp4 and note.txt are left out even though they are newer; jpg, png and jpeg files are
     * ordered by modification time, 3000, 2000, 1000. A non-empty list fires no event.
     */
    @Test
    public void imagesNewestFirstInAGridOfTheSetColumns() throws IOException {
        String old = status("old.jpg", 1000);
        String newest = status("new.png", 3000);
        String middle = status("middle.jpeg", 2000);
        status("clip.mp4", 4000);
        status("note.txt", 5000);
        Screen screen = open(true);
        screen.storySaver.GridView_Columns(2);
        screen.storySaver.Story_Images(screen.images);
        GridView grid = grid(screen.images);
        assertEquals(2, grid.getNumColumns());
        assertEquals(List.of(newest, middle, old), shown(grid));
        assertTrue(screen.events.isEmpty());
    }

    /**
     * With no status files each call fires its Empty event, and the images grid still exists with
     * zero items.
     */
    @Test
    public void noStatusesFireEmptyEvents() {
        Screen screen = open(true);
        screen.storySaver.Story_Images(screen.images);
        screen.storySaver.Story_Videos(screen.videos);
        assertEquals(List.of("Empty_Images[]", "Empty_Videos[]"), screen.events);
        assertEquals(0, grid(screen.images).getCount());
    }

    /**
     * Trace: tapping position 1 with nothing selected opens b and a at index 2; press 0 selects b;
     * tap 1 adds a; tap 0 removes b and hides its mark; tap 1 removes a and ends selection.
     */
    @Test
    public void tapOpensAndSelectionMarksImages() throws IOException {
        String a = status("a.jpg", 1000);
        String b = status("b.jpg", 2000);
        Screen screen = open(true);
        screen.storySaver.Story_Images(screen.images);
        GridView grid = grid(screen.images);
        tap(grid, 1);
        press(grid, 0);
        assertTrue(screen.storySaver.images_selected());
        assertEquals(View.VISIBLE, icon(grid, 0, 1).getVisibility());
        assertNotNull(icon(grid, 0, 1).getDrawable());
        tap(grid, 1);
        tap(grid, 0);
        assertEquals(View.GONE, icon(grid, 0, 1).getVisibility());
        tap(grid, 1);
        assertFalse(screen.storySaver.images_selected());
        // A long press that empties the selection keeps the mode; the next tap only leaves it.
        press(grid, 0);
        press(grid, 0);
        tap(grid, 0);
        tap(grid, 0);
        String list = "[" + b + ", " + a + "]";
        // Click indexes count from 1: position 1 gave 2 and position 0 gives 1. Selection lists
        // keep the order items were picked.
        assertEquals(List.of("OnImageClick[" + list + ", 2]", "onImagesSelected[[" + b + "]]", "onImagesSelected[" + list + "]",
                "onImagesSelected[[" + a + "]]", "onImagesSelected[[]]", "onImagesSelected[[" + b + "]]",
                "onImagesSelected[[]]", "OnImageClick[" + list + ", 1]"), screen.events);
    }

    /**
     * The second save of the same file fires AlreadyImageSaved with the same target, and the copy
     * keeps its original name.
     */
    @Test
    public void imageIsSavedOnceUnderItsName() throws IOException {
        String a = status("a.jpg", 1000);
        Screen screen = open(true);
        screen.storySaver.Save_Image(a);
        screen.storySaver.Save_Image(a);
        File saved = new File(storage, "Story Save/a.jpg");
        assertEquals(List.of("OnImageSaved[" + saved + "]", "AlreadyImageSaved[" + saved + "]"), screen.events);
        assertEquals("a.jpg", new String(Files.readAllBytes(saved.toPath())));
    }

    /**
     * Press 0 selects c, the newest, and tap 2 adds a; the saved list keeps that order. Only those
     * two are copied, and afterwards the mark at cell 0 is hidden.
     */
    @Test
    public void imageListSaveKeepsEverySelectedImage() throws IOException {
        String a = status("a.jpg", 1000);
        status("b.jpg", 2000);
        String c = status("c.jpg", 3000);
        Screen screen = open(true);
        screen.storySaver.Story_Images(screen.images);
        GridView grid = grid(screen.images);
        press(grid, 0);
        tap(grid, 2);
        screen.storySaver.Save_Image_List();
        assertEquals("OnImageListSaved[[" + c + ", " + a + "]]", screen.events.get(screen.events.size() - 1));
        assertEquals(List.of("a.jpg", "c.jpg"), List.of(new File(storage, "Story Save").list()).stream().sorted().toList());
        assertEquals(View.GONE, icon(grid(screen.images), 0, 1).getVisibility());
    }

    /**
     * Videos take mp4 and gif files but not jpg, newest first: anim (2000) before clip (1000).
     * Cell 1 (clip) has a drawable in its play icon slot, and tapping it reports index 2.
     */
    @Test
    public void videosShowPlayIconsAndTapOrSelect() throws IOException {
        String clip = status("clip.mp4", 1000);
        String anim = status("anim.gif", 2000);
        status("a.jpg", 3000);
        Screen screen = open(true);
        screen.storySaver.Story_Videos(screen.videos);
        GridView grid = grid(screen.videos);
        assertEquals(List.of(anim, clip), shown(grid));
        assertNotNull(icon(grid, 1, 2).getDrawable());
        tap(grid, 1);
        press(grid, 0);
        assertTrue(screen.storySaver.videos_selected());
        assertEquals(View.VISIBLE, icon(grid, 0, 1).getVisibility());
        assertEquals(List.of("OnVideoClick[[" + anim + ", " + clip + "], 2]", "onVideosSelected[[" + anim + "]]"), screen.events);
    }

    /**
     * Only the first two events and the last are checked, since the selection steps in between
     * fire onVideosSelected events. clip is already in Mine when the list is saved, and anim.gif
     * is copied there with its content intact.
     */
    @Test
    public void videosAreSavedOnceIntoTheNamedFolder() throws IOException {
        String clip = status("clip.mp4", 1000);
        String anim = status("anim.gif", 2000);
        Screen screen = open(true);
        screen.storySaver.Folder_name("Mine");
        screen.storySaver.Save_Video(clip);
        screen.storySaver.Save_Video(clip);
        screen.storySaver.Story_Videos(screen.videos);
        GridView grid = grid(screen.videos);
        press(grid, 0);
        tap(grid, 1);
        screen.storySaver.Save_Video_List();
        File saved = new File(storage, "Mine/clip.mp4");
        List<String> events = screen.events;
        assertEquals(List.of("OnVideoSaved[" + saved + "]", "AlreadyVideoSaved[" + saved + "]",
                "OnVideoListSaved[[" + anim + ", " + clip + "]]"), List.of(events.get(0), events.get(1), events.get(events.size() - 1)));
        assertEquals("anim.gif", new String(Files.readAllBytes(new File(storage, "Mine/anim.gif").toPath())));
    }
}
