// Stand-in for Facebook_Interstitial, a full-screen ad component: an ad service, so no ad is
// fetched or shown. LoadAd fires AdLoaded when the main looper next runs; ShowAd only logs.
package extensions;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;

public class Facebook_Interstitial extends AndroidNonvisibleComponent {
    private String placementId = "";

    public Facebook_Interstitial(ComponentContainer container) {
        super(container.$form());
    }

    public void PlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void LoadAd() {
        new Handler(Looper.getMainLooper()).post(() -> EventDispatcher.dispatchEvent(this, "AdLoaded"));
    }

    public void ShowAd() {
        Log.i("Facebook_Interstitial", "asked to show the ad of placement " + placementId);
    }
}
