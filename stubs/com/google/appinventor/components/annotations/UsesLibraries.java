// Stand-in for App Inventor's annotation UsesLibraries, read by its extension builder (not served).
package com.google.appinventor.components.annotations;

public @interface UsesLibraries {
    String libraries() default "";
}
