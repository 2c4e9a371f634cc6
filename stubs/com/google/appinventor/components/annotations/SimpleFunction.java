// Stand-in for App Inventor's annotation SimpleFunction, read by its extension builder (not served).
package com.google.appinventor.components.annotations;

public @interface SimpleFunction {}
