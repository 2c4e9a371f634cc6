/*
 * Requests the permissions passed in its intent and, when all are granted, calls the handler that
 * Permissions stored, then closes.
 */
package yt.DeepHost.WhatsApp_StorySaver.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

// Asks for the permissions it is started with and tells the handler when all are granted.
public class PermissionsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra("permissions"), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is cancelled, counts as not granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionHandler handler = Permissions.handler;
        // Cleared before the call, so a handler is told at most once; on a denial it is dropped
        // without being called.
        Permissions.handler = null;
        if (granted && handler != null) {
            handler.onGranted();
        }
        finish();
    }
}
