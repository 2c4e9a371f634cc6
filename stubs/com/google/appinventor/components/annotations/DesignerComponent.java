// Stand-in for App Inventor's annotation DesignerComponent, read by its extension builder (not served).
package com.google.appinventor.components.annotations;

import com.google.appinventor.components.common.ComponentCategory;

public @interface DesignerComponent {
    int version();

    ComponentCategory category();

    String description() default "";

    String iconName() default "";

    boolean nonVisible() default false;
}
