package yt.DeepHost.WhatsApp_StorySaver.permissions;

// Told when every permission asked for is granted.
public abstract class PermissionHandler {
    /**
     * This is never called when any permission is refused or the request is cancelled.
     */
    public abstract void onGranted();
}
