// Stand-in for App Inventor's annotation UsesActivities, read by its extension builder (not served).
package com.google.appinventor.components.annotations;

import com.google.appinventor.components.annotations.androidmanifest.ActivityElement;

public @interface UsesActivities {
    ActivityElement[] activities();
}
