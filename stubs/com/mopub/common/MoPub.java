// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {

    private static PersonalInfoManager personalInfoManager;

    /** Reports the SDK ready later on the main looper, as the real start-up answers after a request. */
    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     SdkInitializationListener listener) {
        personalInfoManager = new PersonalInfoManager(context);
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }

    /** Null until initializeSdk has been called. */
    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    /**
     * Lifecycle calls do nothing in this stub; the real SDK passes them to its lifecycle handling.
     */
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
