// Stand-in for App Inventor's annotation UsesPermissions, read by its extension builder (not served).
package com.google.appinventor.components.annotations;

public @interface UsesPermissions {
    String permissionNames() default "";
}
