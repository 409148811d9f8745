// Stand-in for the Mono for Android runtime, not the real one: the interface that every Java peer implements.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
