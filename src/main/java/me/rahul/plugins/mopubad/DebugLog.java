/*
 * Writes debug-level log lines; with exactly two arguments the second is the tag, otherwise the
 * first is logged under MoPubPlugin.
 */
package me.rahul.plugins.mopubad;

import android.util.Log;

public class DebugLog {

    
    public boolean debugLogEnabled = true;

    public static void print(String ...logs) {
        if (logs.length == 2) {
            Log.d(logs[1], logs[0]);
        } else {
            Log.d("MoPubPlugin", logs[0]);
        }
    }

}
