/*
 * Tests the VideoView screen with two fake status files, older.jpg and newer.jpg, modified at 1000
 * and 2000 ms, launched as the app's launcher. The asserts show the statuses come newest first, so
 * position 1 is newer.jpg. Events are driven through the views, the activity controller, the
 * dispatcher and the frame's procedures by selector.
 */
package io.zaldatec.kumartech797.status_saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.EventDispatcher;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import yt.DeepHost.WhatsApp_StorySaver.StorySaverExample;

@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {
    /**
     * The folder the save tests expect saved statuses to appear in.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "Story Save");
    private String older;
    private String newer;
    private ActivityController<? extends VideoView> controller;
    private VideoView screen;

    @Before
    public void start() throws Exception {
        File statuses = StorySaverExample.statuses();
        statuses.mkdirs();
        for (String name : new String[] {"older.jpg", "newer.jpg"}) {
            File file = new File(statuses, name);
            // Writes only the name's bytes, so these files are not pictures; the tests check paths
            // and files, not images.
            Files.write(file.toPath(), name.getBytes());
            file.setLastModified(name.equals("older.jpg") ? 1000 : 2000);
        }
        older = new File(statuses, "older.jpg").getPath();
        newer = new File(statuses, "newer.jpg").getPath();
        controller = StartVideoView.launch();
        screen = controller.get();
    }

    private String label() {
        return ((TextView) screen.Label1.getView()).getText().toString();
    }

    private int adsShown() {
        // Counts log lines under the ad's tag as ads shown.
        return ShadowLog.getLogsForTag("Facebook_Interstitial").size();
    }

    @Test
    public void startDefinesComponentsPropertiesAndInitialize() {
        assertSame(screen, VideoView.VideoView);
        assertSame(screen.Label1, screen.lookupInFormEnvironment(Symbol.valueOf("Label1")));
        assertEquals("VideoView", screen.getTitle().toString());
        assertEquals("Save", ((TextView) screen.btn_save_image.getView()).getText().toString());
        assertEquals("1 / 2", label());
        assertEquals(newer, screen.PhotoView1.CurrentImage());
    }

    @Test
    public void pageChangeReachesItsHandler() {
        // A click moves PhotoView1 to page 1, which onPageSelected turns into position 2.
        screen.PhotoView1.getView().performClick();
        assertEquals("2 / 2", label());
        assertEquals(older, screen.PhotoView1.CurrentImage());
    }

    @Test
    public void saveButtonSavesTheStatusShown() {
        screen.PhotoView1.getView().performClick();
        screen.btn_save_image.getView().performClick();
        // Position 2 is index 1 of the newest-first list, so older.jpg is the one saved.
        assertEquals(List.of("older.jpg"), List.of(saved.list()));
    }

    @Test
    public void clockShowsTheAdOnlyWhileTheAppRuns() {
        // One TimerInterval of 60 seconds gives one Timer, which runs LoadAd, then AdLoaded and
        // ShowAd.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, adsShown());
        controller.pause();
        // Twice the interval while paused adds no ads, because OnAppPause turns the timer off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(1, adsShown());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, adsShown());
    }

    @Test
    public void backClosesTheScreen() {
        // Goes through VideoView$BackPressed, which calls finish.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void proceduresApplyThroughTheirModuleMethods() throws Throwable {
        ModuleMethod[] procedures = screen.procedures;
        Symbol extra = Symbol.valueOf("extra");
        // Selector 3 adds to the form environment, 4 looks up with an optional default, and 6
        // tests whether a name is bound.
        procedures[3].applyN(new Object[] {extra, "value"});
        assertEquals("value", procedures[4].applyN(new Object[] {extra}));
        assertEquals(Boolean.TRUE, procedures[6].applyN(new Object[] {extra}));
        assertEquals("none", procedures[4].applyN(new Object[] {Symbol.valueOf("unbound"), "none"}));
        // Selector 16 is lookup-handler, which finds Initialize's procedure, 22.
        assertSame(procedures[22], procedures[16].applyN(new Object[] {"VideoView", "Initialize"}));
        assertEquals("Label", procedures[1].applyN(new Object[] {screen.Label1}));
        assertEquals(List.of(), procedures[17].apply0());
        procedures[12].applyN(new Object[] {"oops"});
        assertEquals("oops", ShadowLog.getLogsForTag("VideoView").get(0).msg);
        Object[] none = new Object[0];
        // Selector 14 is dispatchEvent; the position is still 1, so Click saves newer.jpg.
        assertEquals(Boolean.TRUE, procedures[14].applyN(new Object[] {screen.btn_save_image, "btn_save_image", "Click", none}));
        assertEquals(List.of("newer.jpg"), List.of(saved.list()));
        // Selector 15, the generic dispatch, finds no any$Button$Click handler and returns
        // nothing.
        assertSame(Values.empty, procedures[15].applyN(new Object[] {screen.btn_save_image, "Click", Boolean.TRUE, none}));
        procedures[13].applyN(new Object[] {new IllegalStateException("boom")});
        assertEquals("boom", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongArgumentTypeNamesTheProcedure() {
        // A String where a Symbol is needed fails inside the procedure, and the error carries the
        // procedure's name.
        WrongType error = assertThrows(WrongType.class, () -> screen.procedures[4].applyN(new Object[] {"Label1"}));
        assertTrue(error.getMessage().contains("lookup-in-form-environment"));
    }

    @Test
    public void anotherComponentUnderTheNameRunsNoHandler() {
        Button other = new Button(screen.VerticalArrangement1);
        // The new Button is not the object bound as btn_save_image, so no handler runs and the
        // save folder is never made.
        assertFalse(EventDispatcher.dispatchEvent(other, "Click"));
        assertFalse(saved.exists());
    }

    @Test
    public void throwingHandlerIsReportedAndTheScreenStays() {
        // A String page throws ClassCastException in the handler; apply reports it and still
        // answers true.
        assertTrue(EventDispatcher.dispatchEvent(screen.PhotoView1, "onPageSelected", "not a page"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("cannot be cast"));
        assertFalse(screen.isFinishing());
        // The throw comes before g$position changes, so the label keeps its value.
        assertEquals("1 / 2", label());
    }
}
