/*
 * WebChromeClient that hands each JavaScript console message to a native method bound through the
 * Mono runtime and returns that method's boolean. Loading the class registers this single binding
 * from __md_methods. Constructing exactly this class, with or without a WebView, activates the
 * corresponding runtime type, while subclasses skip activation. The reference list keeps objects
 * added by the runtime reachable until the runtime clears them.
 */
package valtavel;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class WebAbstractionLayer_WebAbstractionLayerChromeClient extends WebChromeClient implements IGCUserPeer {
    public static final String __md_methods = "n_onConsoleMessage:(Landroid/webkit/ConsoleMessage;)Z:GetOnConsoleMessage_Landroid_webkit_ConsoleMessage_Handler\n";
    private ArrayList refList;

    private native boolean n_onConsoleMessage(ConsoleMessage consoleMessage);

    static {
        mono.android.Runtime.register("SEXI.AndroidReader.WebAbstractionLayer+WebAbstractionLayerChromeClient, Android", WebAbstractionLayer_WebAbstractionLayerChromeClient.class, __md_methods);
    }

    public WebAbstractionLayer_WebAbstractionLayerChromeClient() {
        // The exact-class check stops a subclass instance from activating this type a second time.
        if (getClass() == WebAbstractionLayer_WebAbstractionLayerChromeClient.class) {
            TypeManager.Activate("SEXI.AndroidReader.WebAbstractionLayer+WebAbstractionLayerChromeClient, Android", "", this, new Object[0]);
        }
    }

    public WebAbstractionLayer_WebAbstractionLayerChromeClient(WebView webView) {
        if (getClass() == WebAbstractionLayer_WebAbstractionLayerChromeClient.class) {
            // The WebView is passed only to the runtime-side constructor named by the second
            // string; no Java field keeps it.
            TypeManager.Activate("SEXI.AndroidReader.WebAbstractionLayer+WebAbstractionLayerChromeClient, Android", "Android.Webkit.WebView, Mono.Android", this, new Object[]{webView});
        }
    }

    @Override // android.webkit.WebChromeClient
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Under the WebChromeClient contract, true marks the message as handled, and false lets
        // the WebView apply its default console logging.
        return n_onConsoleMessage(consoleMessage);
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidAddReference(Object obj) {
        // The list is created on the first add, so a clear before any add has nothing to do.
        if (this.refList == null) {
            this.refList = new ArrayList();
        }
        this.refList.add(obj);
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidClearReferences() {
        if (this.refList != null) {
            this.refList.clear();
        }
    }
}
