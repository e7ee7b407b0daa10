/*
 * Robolectric harness for the plug-in tests: before each test it builds and resumes
 * TestCordovaActivity and takes the MoPub plug-in from Cordova's plugin manager. Tests call exec
 * or result, which invoke execute with a capturing callback and then drain the main looper, so
 * answers that the SDK classes post arrive before the call returns. find walks the live view tree,
 * and event reads page events back out of the URLs the activity recorded.
 */
package me.rahul.plugins.mopubad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the app and drives the plug-in that Cordova's PluginManager built, as the page's calls do. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestCase {

    protected ActivityController<TestCordovaActivity> controller;
    protected TestCordovaActivity activity;
    protected MoPubAdPlugin plugin;
    /**
     * The boolean that execute returned on the last exec.
     */
    protected boolean handled;

    @Before
    public void startApp() {
        // setup() takes the activity through create, start and resume, so the web view and plugin
        // manager exist before any test body runs.
        controller = Robolectric.buildActivity(TestCordovaActivity.class).setup();
        activity = controller.get();
        // Looked up by the service name MoPub; the cast fails at start-up if that service is some
        // other class.
        plugin = (MoPubAdPlugin) activity.plugin("MoPub");
    }

    /** Runs the action with the given args, lets the main looper answer, and gives every result sent. */
    protected List<PluginResult> exec(String action, Object... args) throws Exception {
        List<PluginResult> results = new ArrayList<>();
        // sendPluginResult is overridden so every result, including ones kept for later answers,
        // is collected here instead of reaching the web view.
        CallbackContext callback = new CallbackContext("MoPub1", activity.webView()) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        };
        // The varargs become a JSON array, so exec("showAd", true) passes [true] and a JSONObject
        // argument sits at index 0.
        handled = plugin.execute(action, new JSONArray(args), callback);
        // Without this, answers that the SDK classes post to the main looper, such as load
        // callbacks, would arrive after the assertions.
        idle();
        return results;
    }

    /** The one result that the action sent. */
    protected PluginResult result(String action, Object... args) throws Exception {
        List<PluginResult> results = exec(action, args);
        // Zero answers, or more than one, fail the test at once with the count rather than
        // returning a partial or stale result.
        if (results.size() != 1) {
            throw new AssertionError(action + " answered " + results.size() + " times");
        }
        return results.get(0);
    }

    /** The first view of that class on the screen, or null. */
    protected <T extends View> T find(Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /**
     * Depth-first in child order, with the view itself checked before its children, so the first
     * match in that walk is returned.
     */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void idle() {
        // Runs only tasks already due, so a task posted with a delay, such as the banner's
        // 60-second reload, does not run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data of the last document event of that name sent to the page, or null if none was. */
    protected String event(String name) {
        String prefix = "javascript:cordova.plugins.MoPub.fireDocumentAdEvent('" + name + "', '";
        String data = null;
        // Later matches overwrite earlier ones, so the last event wins; the two characters cut off
        // the end are the closing ') of the call. For example, ...fireDocumentAdEvent('x', 'd')
        // gives d.
        for (String url : activity.loadedUrls) {
            if (url.startsWith(prefix)) {
                data = url.substring(prefix.length(), url.length() - 2);
            }
        }
        return data;
    }
}
