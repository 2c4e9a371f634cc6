// Stand-in for App Inventor's annotation SimpleObject, read by its extension builder (not served).
package com.google.appinventor.components.annotations;

public @interface SimpleObject {
    boolean external() default false;
}
