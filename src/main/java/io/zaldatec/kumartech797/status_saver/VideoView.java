/*
 * Builds and runs a screen that pages through the image statuses WhatsApp_StorySaver1 returns, one
 * at a time in PhotoView1. It shows "position / count" in Label1, saves the shown status when
 * btn_save_image is clicked, and loads and then shows an interstitial ad each time Clock1 fires
 * while the app is in front. The constructor only records what to make: the globals, the
 * components with their property procedures, and the event handlers, each as a ModuleMethod of the
 * frame. $define then makes all of it in a fixed order, and dispatchEvent routes each event to the
 * procedure bound under "component$event". The handlers share g$stories and g$position through
 * globalVarEnvironment.
 */
package io.zaldatec.kumartech797.status_saver;

import android.util.Log;
import android.widget.Toast;

import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Clock;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.VerticalArrangement;

import extensions.Facebook_Interstitial;
import extensions.PhotoView;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import yt.DeepHost.WhatsApp_StorySaver.WhatsApp_StorySaver;

/* The screen VideoView: its components, its global variables and its event handlers. */
public class VideoView extends Form {
    /**
     * The screen last defined. $define sets it first, and the static lambdas reach the components
     * through it, so they fail if run before then.
     */
    public static VideoView VideoView;
    static final Symbol SCREEN = Symbol.valueOf("VideoView");
    static final Symbol STORIES = Symbol.valueOf("g$stories");
    static final Symbol POSITION = Symbol.valueOf("g$position");
    static final Symbol STORY_SAVER = Symbol.valueOf("WhatsApp_StorySaver1");
    static final Symbol ARRANGEMENT = Symbol.valueOf("VerticalArrangement1");
    static final Symbol LABEL = Symbol.valueOf("Label1");
    static final Symbol PHOTO_VIEW = Symbol.valueOf("PhotoView1");
    static final Symbol SAVE_BUTTON = Symbol.valueOf("btn_save_image");
    static final Symbol CLOCK = Symbol.valueOf("Clock1");
    static final Symbol INTERSTITIAL = Symbol.valueOf("Facebook_Interstitial1");

    /**
     * $define sets each component field by reflection, picking the field whose name equals the
     * component's symbol; renaming one without the other makes getField throw.
     */
    public WhatsApp_StorySaver WhatsApp_StorySaver1;
    public VerticalArrangement VerticalArrangement1;
    public Label Label1;
    public PhotoView PhotoView1;
    public Button btn_save_image;
    public Clock Clock1;
    public Facebook_Interstitial Facebook_Interstitial1;

    final VideoView$frame frame = new VideoView$frame();
    /* The frame's procedures by selector; the frame has no 5. */
    final ModuleMethod[] procedures = new ModuleMethod[44];
    /**
     * Binds names to the screen itself, to each component once made, and to each event handler
     * procedure under "component$event".
     */
    private final HashMap<Symbol, Object> formEnvironment = new HashMap<>();
    /**
     * Holds g$stories, a List, and g$position, a 1-based Integer; the handlers read both through
     * global().
     */
    private final HashMap<Symbol, Object> globalVarEnvironment = new HashMap<>();
    private final List<Object[]> events = new ArrayList<>();
    /**
     * Each entry is {container name, class, component name, property procedure}. The order
     * matters, because $define makes the components in it.
     */
    private final List<Object[]> components = new ArrayList<>();
    private final List<Object[]> globalVars = new ArrayList<>();
    private final List<Object> formDoAfterCreation = new ArrayList<>();

    public VideoView() {
        // Set before any ModuleMethod is made on the frame.
        frame.$main = this;
        String[] names = {null, "get-simple-name", "android-log-form", "add-to-form-environment",
                "lookup-in-form-environment", null, "is-bound-in-form-environment", "add-to-global-var-environment",
                "add-to-events", "add-to-components", "add-to-global-vars", "add-to-form-do-after-creation",
                "send-error", "process-exception", "dispatchEvent", "dispatchGenericEvent", "lookup-handler",
                "lambda2", "$define", "lambda3", "lambda4", "lambda5", "VideoView$Initialize",
                "VideoView$OnAppResume", "VideoView$BackPressed", "VideoView$OnAppPause", "lambda6", "lambda7",
                "lambda8", "lambda9", "lambda10", "lambda11", "lambda12", "lambda13", "PhotoView1$onPageSelected",
                "lambda14", "lambda15", "btn_save_image$Click", "lambda16", "lambda17", "Clock1$Timer",
                "lambda18", "lambda19", "Facebook_Interstitial1$AdLoaded"};
        // The argument counts of selectors 1 to 16; the others take none, but for 34.
        int[] counts = {0, 1, 1, 2, 1, 0, 1, 2, 2, 4, 2, 1, 1, 1, 4, 4, 2};
        // Selectors 0 and 5 have no name and stay null in procedures, so nothing may apply them.
        for (int selector = 1; selector < names.length; selector++) {
            if (names[selector] != null) {
                // For example, selector 9, add-to-components, takes 4 arguments; 34,
                // PhotoView1$onPageSelected, takes the page; and 40, Clock1$Timer, takes none.
                int count = selector < counts.length ? counts[selector] : selector == 34 ? 1 : 0;
                procedures[selector] = new ModuleMethod(frame, selector, names[selector], count);
            }
        }
        // Procedures 17 and 19 are lambda2 and lambda3, the initial values of the two globals.
        addToGlobalVars(STORIES, procedures[17]);
        addToGlobalVars(POSITION, procedures[19]);
        // Procedure 20, lambda4, sets the title once every component exists.
        addToFormDoAfterCreation(procedures[20]);
        // Each component is registered with the procedure that sets its properties; for example,
        // 27 is lambda7, which runs lambda6. A container must come before what it holds, as
        // ARRANGEMENT comes before Label1.
        addToComponents(SCREEN, WhatsApp_StorySaver.class, STORY_SAVER, procedures[27]);
        addToComponents(SCREEN, VerticalArrangement.class, ARRANGEMENT, procedures[29]);
        addToComponents(ARRANGEMENT, Label.class, LABEL, procedures[31]);
        addToComponents(ARRANGEMENT, PhotoView.class, PHOTO_VIEW, procedures[33]);
        addToComponents(ARRANGEMENT, Button.class, SAVE_BUTTON, procedures[36]);
        addToComponents(SCREEN, Clock.class, CLOCK, procedures[39]);
        addToComponents(SCREEN, Facebook_Interstitial.class, INTERSTITIAL, procedures[42]);
        // The selectors match the handler methods named in names; for example, 22 is
        // VideoView$Initialize.
        handler(22, SCREEN, "Initialize");
        handler(23, SCREEN, "OnAppResume");
        handler(24, SCREEN, "BackPressed");
        handler(25, SCREEN, "OnAppPause");
        handler(34, PHOTO_VIEW, "onPageSelected");
        handler(37, SAVE_BUTTON, "Click");
        handler(40, CLOCK, "Timer");
        handler(43, INTERSTITIAL, "AdLoaded");
    }

    private void handler(int selector, Symbol componentName, String eventName) {
        // For example, (37, btn_save_image, "Click") binds btn_save_image$Click, the same key
        // lookupHandler rebuilds from the two names.
        addToFormEnvironment(Symbol.valueOf(componentName + "$" + eventName), procedures[selector]);
        addToEvents(componentName, Symbol.valueOf(eventName));
    }

    public void $define() {
        // Must come before the property procedures, which reach the components through this static
        // field.
        VideoView = this;
        addToFormEnvironment(SCREEN, this);
        // A single try covers every step, so a failure leaves all later steps undone.
        try {
            // Globals come first: g$stories becomes an empty list and g$position becomes 1, so a
            // handler that runs early still finds them bound.
            for (Object[] global : globalVars) {
                addToGlobalVarEnvironment((Symbol) global[0], ((ModuleMethod) global[1]).apply0());
            }
            for (Object[] component : components) {
                // The container must already be made. For components on the screen it is the
                // screen bound just above; for the others it is VerticalArrangement1, made earlier
                // in the list.
                Object container = lookupInFormEnvironment((Symbol) component[0]);
                Object made = ((Class<?>) component[1]).getConstructor(ComponentContainer.class).newInstance(container);
                addToFormEnvironment((Symbol) component[2], made);
                // Also fills the public field of the same name, which the handlers use.
                VideoView.class.getField(component[2].toString()).set(this, made);
            }
            for (Object[] event : events) {
                // Registers each component/event pair with the dispatcher after the components
                // exist, so their events reach dispatchEvent.
                EventDispatcher.registerEventForDelegation(this, event[0].toString(), event[1].toString());
            }
            // Properties are set only after every component exists, and the title is set after
            // them.
            for (Object[] component : components) {
                ((ModuleMethod) component[3]).apply0();
            }
            for (Object thunk : formDoAfterCreation) {
                ((ModuleMethod) thunk).apply0();
            }
        } catch (InvocationTargetException e) {
            // A constructor's failure arrives wrapped, so its cause gives the toast the real
            // message.
            processException(e.getCause());
        } catch (Throwable e) {
            processException(e);
        }
    }

    public void addToFormEnvironment(Symbol name, Object object) {
        formEnvironment.put(name, object);
    }

    public Object lookupInFormEnvironment(Symbol name) {
        return lookupInFormEnvironment(name, null);
    }

    public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
        // containsKey separates a name bound to null, which returns null, from an unbound name,
        // which returns defaultValue.
        return formEnvironment.containsKey(name) ? formEnvironment.get(name) : defaultValue;
    }

    public boolean isBoundInFormEnvironment(Symbol name) {
        return formEnvironment.containsKey(name);
    }

    public void addToGlobalVarEnvironment(Symbol name, Object object) {
        globalVarEnvironment.put(name, object);
    }

    public void addToEvents(Object componentName, Object eventName) {
        events.add(new Object[] {componentName, eventName});
    }

    public void addToComponents(Object containerName, Object componentClass, Object componentName, Object thunk) {
        components.add(new Object[] {containerName, componentClass, componentName, thunk});
    }

    public void addToGlobalVars(Object name, Object thunk) {
        globalVars.add(new Object[] {name, thunk});
    }

    public void addToFormDoAfterCreation(Object thunk) {
        formDoAfterCreation.add(thunk);
    }

    public Object lookupHandler(Object componentName, Object eventName) {
        // For example, ("VideoView", "Initialize") looks up VideoView$Initialize, which is
        // procedures[22].
        return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
    }

    @Override
    public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
        Symbol name = Symbol.valueOf(componentName);
        // The identity check stops another component made under the same name, such as a second
        // Button, from running this screen's handler.
        if (!isBoundInFormEnvironment(name) || lookupInFormEnvironment(name) != component) {
            return false;
        }
        // True when a handler ran, even one that threw, and false when none is bound.
        return apply(lookupHandler(componentName, eventName), args);
    }

    @Override
    public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
        // The handler's arguments are the component, the flag, then the event's own; for example,
        // (button, true) for a Click that has none.
        Object[] genericArgs = new Object[args.length + 2];
        genericArgs[0] = component;
        genericArgs[1] = notAlreadyHandled;
        System.arraycopy(args, 0, genericArgs, 2, args.length);
        // The key looks like any$Button$Click. The constructor binds no any$ name, so apply finds
        // nothing here and returns false.
        apply(lookupInFormEnvironment(Symbol.valueOf("any$" + getSimpleName(component) + "$" + eventName)), genericArgs);
    }

    /* Applies a handler through its ModuleMethod; answers whether there was one. */
    private boolean apply(Object handler, Object[] args) {
        if (!(handler instanceof ModuleMethod)) {
            return false;
        }
        try {
            ((ModuleMethod) handler).applyN(args);
        } catch (Throwable e) {
            processException(e);
        }
        return true;
    }

    public String getSimpleName(Object object) {
        return object.getClass().getSimpleName();
    }

    public void androidLogForm(Object message) {
        Log.i("VideoView", String.valueOf(message));
    }

    public void sendError(Object error) {
        androidLogForm(error);
    }

    public void processException(Object ex) {
        // A Throwable with no message shows as "null".
        String message = ex instanceof Throwable ? String.valueOf(((Throwable) ex).getMessage()) : String.valueOf(ex);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        sendError(message);
    }

    private Object global(Symbol name) {
        return globalVarEnvironment.get(name);
    }

    /* Label1 shows "position / count", "0 / 0" when there are no statuses. */
    private Object showPosition() {
        List<?> stories = (List<?>) global(STORIES);
        // For example, g$position 2 with two stories gives "2 / 2".
        Label1.Text(stories.isEmpty() ? "0 / 0" : global(POSITION) + " / " + stories.size());
        return Values.empty;
    }

    public Object VideoView$Initialize() {
        // Replaces the empty initial list. PhotoView1 gets the same list, so page n and
        // stories.get(n) refer to the same status.
        addToGlobalVarEnvironment(STORIES, WhatsApp_StorySaver1.images());
        PhotoView1.Images((List<?>) global(STORIES));
        // Resets the position to the first page, counting from 1.
        addToGlobalVarEnvironment(POSITION, 1);
        return showPosition();
    }

    public Object PhotoView1$onPageSelected(Object page) {
        // Pages count from 0, while the label and g$position count from 1, so page 1 stores 2. A
        // page that is not a Number throws before anything is stored, and apply reports it.
        addToGlobalVarEnvironment(POSITION, ((Number) page).intValue() + 1);
        return showPosition();
    }

    public Object btn_save_image$Click() {
        List<?> stories = (List<?>) global(STORIES);
        if (!stories.isEmpty()) {
            // g$position counts from 1, so position 2 saves stories.get(1). The cast needs the
            // Integer that Initialize and onPageSelected store.
            WhatsApp_StorySaver1.Save_Image((String) stories.get((Integer) global(POSITION) - 1));
        }
        return Values.empty;
    }

    public Object Clock1$Timer() {
        // Each tick only loads the ad; it is shown once Facebook_Interstitial1$AdLoaded runs.
        Facebook_Interstitial1.LoadAd();
        return Values.empty;
    }

    public Object Facebook_Interstitial1$AdLoaded() {
        Facebook_Interstitial1.ShowAd();
        return Values.empty;
    }

    public Object VideoView$OnAppPause() {
        // Stops the ads while the app is paused; OnAppResume starts them again.
        Clock1.TimerEnabled(false);
        return Values.empty;
    }

    public Object VideoView$OnAppResume() {
        Clock1.TimerEnabled(true);
        return Values.empty;
    }

    public Object VideoView$BackPressed() {
        finish();
        return Values.empty;
    }

    /**
     * The initial g$stories, which Initialize replaces.
     */
    static Object lambda2() {
        return new ArrayList<String>();
    }

    static Object lambda3() {
        return 1;
    }

    static Object lambda4() {
        VideoView.Title("VideoView");
        return Values.empty;
    }

    /**
     * Each of lambda5 to lambda19 with an odd number only runs the lambda numbered just before it;
     * the components are registered with the odd ones.
     */
    static Object lambda5() {
        return lambda4();
    }

    static Object lambda6() {
        VideoView.WhatsApp_StorySaver1.AppInventor(true);
        return Values.empty;
    }

    static Object lambda7() {
        return lambda6();
    }

    static Object lambda8() {
        VideoView.VerticalArrangement1.Width(-2);
        VideoView.VerticalArrangement1.Height(-2);
        return Values.empty;
    }

    static Object lambda9() {
        return lambda8();
    }

    static Object lambda10() {
        // Label1's text until Initialize replaces it.
        VideoView.Label1.Text("0 / 0");
        return Values.empty;
    }

    static Object lambda11() {
        return lambda10();
    }

    static Object lambda12() {
        VideoView.PhotoView1.Width(-2);
        VideoView.PhotoView1.Height(-2);
        return Values.empty;
    }

    static Object lambda13() {
        return lambda12();
    }

    static Object lambda14() {
        VideoView.btn_save_image.Text("Save");
        return Values.empty;
    }

    static Object lambda15() {
        return lambda14();
    }

    static Object lambda16() {
        // 60000 ms, so an ad is loaded once a minute while the timer runs.
        VideoView.Clock1.TimerInterval(60000);
        return Values.empty;
    }

    static Object lambda17() {
        return lambda16();
    }

    static Object lambda18() {
        VideoView.Facebook_Interstitial1.PlacementId("placement-id");
        return Values.empty;
    }

    static Object lambda19() {
        return lambda18();
    }
}
