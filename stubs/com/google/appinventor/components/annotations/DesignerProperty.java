// Stand-in for App Inventor's annotation DesignerProperty, read by its extension builder (not served).
package com.google.appinventor.components.annotations;

public @interface DesignerProperty {
    String defaultValue() default "";

    String editorType() default "text";
}
