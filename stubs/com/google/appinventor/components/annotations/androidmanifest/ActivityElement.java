// Stand-in for App Inventor's annotation ActivityElement, an activity the extension builder adds
// to the manifest (not served).
package com.google.appinventor.components.annotations.androidmanifest;

public @interface ActivityElement {
    String name();

    String screenOrientation() default "";

    String configChanges() default "";
}
