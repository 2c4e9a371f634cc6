// Stand-in for App Inventor's annotation SimpleProperty, read by its extension builder (not served).
package com.google.appinventor.components.annotations;

public @interface SimpleProperty {}
