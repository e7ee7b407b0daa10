// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.common.privacy;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the user's consent in the app's preferences, so it outlives the process. */
public class PersonalInfoManager {

    private final SharedPreferences preferences;

    public PersonalInfoManager(Context context) {
        preferences = context.getSharedPreferences("mopub_consent", Context.MODE_PRIVATE);
    }

    public boolean shouldShowConsentDialog() {
        return !preferences.getBoolean("granted", false);
    }

    public void grantConsent() {
        preferences.edit().putBoolean("granted", true).apply();
    }
}
