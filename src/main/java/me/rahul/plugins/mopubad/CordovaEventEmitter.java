/*
 * Turns ad events into a call to cordova.plugins.MoPub.fireDocumentAdEvent and runs it in the
 * plugin's web view. Each public overload builds the call text from an escaped event name and
 * escaped params. It then hands that text to the private fireEvent, which logs it and loads it as
 * a javascript: URL on the activity's UI thread.
 */
package me.rahul.plugins.mopubad;

import org.json.JSONObject;

public class CordovaEventEmitter {
    
    /**
     * Supplies the cordova activity and the webView that every fireEvent call uses.
     */
    private MoPubAdPlugin moPubAdPlugin;

    public CordovaEventEmitter(MoPubAdPlugin moPubAdPlugin) {
        this.moPubAdPlugin = moPubAdPlugin;
    }

    public void fireEvent(String event, String params) {
        fireEvent(
                String.format(
                        "cordova.plugins.MoPub.fireDocumentAdEvent('%s', '%s')",
                        escapeJs(event),
                        escapeJs(params)
                )
        );
    }

    /**
     * The JSON params are serialized with toString and then escaped, so the page receives them as
     * a quoted string argument, not as an object literal.
     */
    public void fireEvent(String event, JSONObject params) {
        fireEvent(
                String.format(
                        "cordova.plugins.MoPub.fireDocumentAdEvent('%s', '%s')",
                        escapeJs(event),
                        escapeJs(params.toString())
                )
        );
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; if this ran later, the backslashes added for quotes and
        // line breaks would be doubled again. Example: a'b becomes a\'b.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    private void fireEvent(final String js) {
        DebugLog.print("FireEvent" + js);
        
        // Android web views must be used on the UI thread, so the load is posted there instead of
        // running on the calling thread.
        moPubAdPlugin.cordova.getActivity().runOnUiThread(new Runnable() {  
            @Override
            public void run() {
                moPubAdPlugin.webView.loadUrl("javascript:" + js);
            }
        });
    }
}
