/*
 * Checks runtime permissions and, for any not held, starts PermissionsActivity to ask for them,
 * leaving the handler in a static field for that activity to call.
 */
package yt.DeepHost.WhatsApp_StorySaver.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class Permissions {
    // The handler of the request PermissionsActivity is making.
    static PermissionHandler handler;

    // Grants at once what is held already; asks for the rest through PermissionsActivity.
    public static void check(Context context, String[] permissions, String rationale, Object options, PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        // Before Android 6.0 nothing is checked, so missing stays empty and the handler runs at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        // Also true for an empty permissions array.
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        // A single slot: a second request made before the first is answered replaces the first
        // one's handler.
        Permissions.handler = handler;
        context.startActivity(new Intent(context, PermissionsActivity.class)
                .putExtra("permissions", missing.toArray(new String[0])));
    }
}
