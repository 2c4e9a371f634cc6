// Stand-in for App Inventor's ComponentCategory, the palette a component is shown in (not served).
package com.google.appinventor.components.common;

public enum ComponentCategory {
    EXTENSION
}
