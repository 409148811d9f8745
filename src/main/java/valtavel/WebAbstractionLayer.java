/*
 * WebViewClient that routes the page-finished, URL-override and request-interception callbacks
 * into three native methods bound through the Mono runtime, returning their results untouched. The
 * static block registers those three bindings from the entries in __md_methods. Each constructor
 * activates the runtime type only for an instance of exactly this class, either with no arguments
 * or with the WebView it was given. refList keeps objects added by the runtime reachable until the
 * runtime clears them.
 */
package valtavel;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class WebAbstractionLayer extends WebViewClient implements IGCUserPeer {
    /**
     * Three newline-separated entries, one per override below, each giving the native method name,
     * its JNI signature and the handler name.
     */
    public static final String __md_methods = "n_onPageFinished:(Landroid/webkit/WebView;Ljava/lang/String;)V:GetOnPageFinished_Landroid_webkit_WebView_Ljava_lang_String_Handler\nn_shouldOverrideUrlLoading:(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z:GetShouldOverrideUrlLoading_Landroid_webkit_WebView_Landroid_webkit_WebResourceRequest_Handler\nn_shouldInterceptRequest:(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Landroid/webkit/WebResourceResponse;:GetShouldInterceptRequest_Landroid_webkit_WebView_Landroid_webkit_WebResourceRequest_Handler\n";
    private ArrayList refList;

    private native void n_onPageFinished(WebView webView, String url);

    private native WebResourceResponse n_shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest);

    private native boolean n_shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest);

    static {
        mono.android.Runtime.register("SEXI.AndroidReader.WebAbstractionLayer, Android", WebAbstractionLayer.class, __md_methods);
    }

    public WebAbstractionLayer() {
        if (getClass() == WebAbstractionLayer.class) {
            // Subclass instances skip this call, so activation happens once and only for this
            // exact class.
            TypeManager.Activate("SEXI.AndroidReader.WebAbstractionLayer, Android", "", this, new Object[0]);
        }
    }

    public WebAbstractionLayer(WebView pWebView) {
        if (getClass() == WebAbstractionLayer.class) {
            // The second string names the parameter type for the runtime-side constructor, and the
            // array carries pWebView as the matching argument. The no-argument constructor pairs
            // an empty string with an empty array in the same way.
            TypeManager.Activate("SEXI.AndroidReader.WebAbstractionLayer, Android", "Android.Webkit.WebView, Mono.Android", this, new Object[]{pWebView});
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        n_onPageFinished(view, url);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true stops the WebView loading the URL itself; false lets the load continue.
        return n_shouldOverrideUrlLoading(view, request);
    }

    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A null result lets the WebView fetch the resource normally; a non-null response is
        // served in its place.
        return n_shouldInterceptRequest(view, request);
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidAddReference(Object obj) {
        if (this.refList == null) {
            this.refList = new ArrayList();
        }
        this.refList.add(obj);
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidClearReferences() {
        // The null check covers a clear that arrives before any reference was ever added.
        if (this.refList != null) {
            this.refList.clear();
        }
    }
}
