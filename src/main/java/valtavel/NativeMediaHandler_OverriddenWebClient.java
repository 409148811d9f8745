/*
 * WebViewClient whose only override, shouldOverrideUrlLoading, passes the view and request to a
 * native method registered with the Mono runtime and returns its boolean unchanged. Loading the
 * class registers that single binding. Constructing exactly this class activates the matching
 * runtime type with no arguments. refList holds objects the runtime adds, keeping them reachable
 * until the runtime clears them.
 */
package valtavel;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class NativeMediaHandler_OverriddenWebClient extends WebViewClient implements IGCUserPeer {
    public static final String __md_methods = "n_shouldOverrideUrlLoading:(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z:GetShouldOverrideUrlLoading_Landroid_webkit_WebView_Landroid_webkit_WebResourceRequest_Handler\n";
    private ArrayList refList;

    private native boolean n_shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest);

    static {
        mono.android.Runtime.register("SEXI.AndroidReader.NativeMediaHandler+OverriddenWebClient, Android", NativeMediaHandler_OverriddenWebClient.class, __md_methods);
    }

    public NativeMediaHandler_OverriddenWebClient() {
        // Activation happens only when the instance is exactly this class; for a subclass the call
        // is skipped. The empty second string and empty array mean a parameterless activation.
        if (getClass() == NativeMediaHandler_OverriddenWebClient.class) {
            TypeManager.Activate("SEXI.AndroidReader.NativeMediaHandler+OverriddenWebClient, Android", "", this, new Object[0]);
        }
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Under the WebViewClient contract, true stops the WebView loading the URL and false lets
        // it proceed; the decision is made entirely in the native method.
        return n_shouldOverrideUrlLoading(view, request);
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidAddReference(Object obj) {
        if (this.refList == null) {
            // Lazily allocated, so monodroidClearReferences must tolerate a null list.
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
