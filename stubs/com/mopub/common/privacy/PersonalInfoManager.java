// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.common.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/** Keeps the user's answer in the app's preferences, so it outlives the process. */
public class PersonalInfoManager {

    private final Context context;
    private final SharedPreferences preferences;

    public PersonalInfoManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("mopub_consent", Context.MODE_PRIVATE);
    }

    /** True until the user has answered. */
    public boolean shouldShowConsentDialog() {
        return !preferences.contains("granted");
    }

    /** The dialog is ready later on the main looper, as the real one arrives from the ad server. */
    public void loadConsentDialog(ConsentDialogListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onConsentDialogLoaded);
    }

    /** Asks the user, who grants or refuses consent. */
    public boolean showConsentDialog() {
        // This stub shows its own AlertDialog and returns true even if no dialog was loaded; the
        // real SDK returns false then.
        new AlertDialog.Builder(context)
                .setMessage("Allow personalised ads?")
                .setPositiveButton("Agree", (dialog, which) -> grantConsent())
                .setNegativeButton("Decline", (dialog, which) -> revokeConsent())
                .show();
        return true;
    }

    public void grantConsent() {
        preferences.edit().putBoolean("granted", true).apply();
    }

    public void revokeConsent() {
        preferences.edit().putBoolean("granted", false).apply();
    }
}
