/*
 * Hosts Cordova for the tests: loadConfig runs before the web view is built, so the plug-in
 * entries it adds are known to the plugin manager that plugin() later asks. The overridden web
 * view notes each URL before loading it. Both webView and plugin read appView, which exists only
 * once onCreate has loaded the launch URL.
 */
package me.rahul.plugins.mopubad;

import android.os.Bundle;
import android.util.Xml;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.xmlpull.v1.XmlPullParser;

/**
 * The app's MainActivity: it loads its launch URL, and takes the plug-in's feature from plugin.xml
 * as the Cordova CLI would copy it into res/xml/config.xml. It records each URL that the web view
 * is asked to load, so that every event sent to the page can be read.
 */
public class TestCordovaActivity extends CordovaActivity {

    public final List<String> loadedUrls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In CordovaActivity the web view and plugin manager are first built by loadUrl, so
        // without this call appView stays null and plugin() would fail.
        loadUrl(launchUrl);
    }

    @Override
    protected void loadConfig() {
        // super reads the app's res/xml/config.xml, which also sets launchUrl; the entries parsed
        // from plugin.xml are appended after it.
        super.loadConfig();
        ConfigXmlParser parser = new ConfigXmlParser();
        // plugin.xml is read relative to the process working directory, so tests must run from the
        // folder holding it; any read or parse error aborts activity creation.
        try (Reader reader = new FileReader("plugin.xml")) {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(reader);
            parser.parse(xml);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        pluginEntries.addAll(parser.getPluginEntries());
    }

    @Override
    protected CordovaWebView makeWebView() {
        return new CordovaWebViewImpl(makeWebViewEngine()) {
            @Override
            public void loadUrl(String url) {
                // Recorded before loading, so the list keeps every URL in call order, javascript:
                // calls included.
                loadedUrls.add(url);
                super.loadUrl(url);
            }
        };
    }

    public CordovaWebView webView() {
        return appView;
    }

    CordovaPlugin plugin(String service) {
        return appView.getPluginManager().getPlugin(service);
    }
}
