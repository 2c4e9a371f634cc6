// Stand-in for App Inventor's EventDispatcher: forms register the events they handle, by component
// name, and components fire events through it.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventDispatcher {
    private static final Map<String, List<Object[]>> registrations = new HashMap<>();
    private static final Set<Form> forms = new LinkedHashSet<>();

    private EventDispatcher() {
    }

    public static void registerEventForDelegation(Form form, String componentName, String eventName) {
        registrations.computeIfAbsent(eventName, name -> new ArrayList<>()).add(new Object[] {form, componentName});
        forms.add(form);
    }

    /* Answers whether a form's handler took the event. */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        // Copies, since a handler may open a form that registers its own events.
        boolean handled = false;
        for (Object[] target : new ArrayList<>(registrations.getOrDefault(eventName, List.of()))) {
            handled |= ((Form) target[0]).dispatchEvent(component, (String) target[1], eventName, args);
        }
        for (Form form : new ArrayList<>(forms)) {
            form.dispatchGenericEvent(component, eventName, !handled, args);
        }
        return handled;
    }
}
