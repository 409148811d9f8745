// Stand-in for the Mono for Android runtime, not the real one: it makes each Java peer's managed peer.
package mono.android;

import java.lang.reflect.InvocationHandler;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class TypeManager {
    /**
     * The managed types that the host has loaded, by name; each makes a managed peer from a
     * constructor's arguments, and the peer answers its Java instance's native calls.
     */
    public static final Map<String, Function<Object[], InvocationHandler>> types = new ConcurrentHashMap<>();
    static final Map<Object, InvocationHandler> peers = Collections.synchronizedMap(new WeakHashMap<>());

    /** sig names the managed constructor's parameter types, separated by ':', one for each of args. */
    public static void Activate(String typeName, String sig, Object instance, Object[] args) {
        // The Mono runtime's Activate is native; this stub only checks that sig has one part per
        // argument, then calls a Java factory from types.
        if ((sig.isEmpty() ? 0 : sig.split(":").length) != args.length) {
            throw new IllegalArgumentException("'" + sig + "' does not line up with " + args.length + " arguments");
        }
        peers.put(instance, create(typeName, args));
    }

    static InvocationHandler create(String typeName, Object[] args) {
        Function<Object[], InvocationHandler> type = types.get(typeName);
        if (type == null) {
            throw new IllegalStateException("managed type not loaded: " + typeName);
        }
        return type.apply(args);
    }
}
