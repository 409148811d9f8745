/*
 * Android Application subclass that passes its onCreate and onConfigurationChanged callbacks to
 * native methods bound through the Mono runtime. The static block registers the class and the
 * method table in __md_methods when the class loads, before any instance exists. The constructor
 * then hands this context to MonoPackageManager. The reference-list methods let the runtime keep
 * objects reachable through this peer.
 */
package valtavel;

import android.app.Application;
import android.content.res.Configuration;

import java.util.ArrayList;

import mono.MonoPackageManager;
import mono.android.IGCUserPeer;

public class AndroidReaderApplication extends Application implements IGCUserPeer {
    /**
     * Each newline-terminated entry pairs a native method name with its JNI signature and a
     * handler name. The two entries correspond to the two native declarations below.
     */
    public static final String __md_methods = "n_onCreate:()V:GetOnCreateHandler\nn_onConfigurationChanged:(Landroid/content/res/Configuration;)V:GetOnConfigurationChanged_Landroid_content_res_Configuration_Handler\n";
    private ArrayList refList;

    private native void n_onConfigurationChanged(Configuration configuration);

    private native void n_onCreate();

    static {
        mono.android.Runtime.register("SEXI.AndroidReader.AndroidReaderApplication, Android", AndroidReaderApplication.class, __md_methods);
    }

    public AndroidReaderApplication() {
        // A constructor always runs before onCreate, so the context is already set by the time
        // n_onCreate reaches the runtime.
        MonoPackageManager.setContext(this);
    }

    @Override // android.app.Application
    public void onCreate() {
        n_onCreate();
    }

    @Override // android.app.Application
    public void onConfigurationChanged(Configuration newConfig) {
        n_onConfigurationChanged(newConfig);
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidAddReference(Object obj) {
        // The list is allocated on the first add, so clearing before any add does nothing.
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
