// Stand-in for the Mono for Android runtime, not the real one: it binds each Java peer's native
// methods, through stubs/monostub.c, to the instance's managed peer.
package mono.android;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Runtime {
    private static final Map<Class<?>, String> managedTypes = new ConcurrentHashMap<>();
    private static final StackWalker walker = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    static {
        System.loadLibrary("monostub");
    }

    private static native void bind(Class<?> javaClass, String name, String signature);

    /** Each line of methods is name:JNI signature:handler. */
    public static void register(String managedType, Class<?> javaClass, String methods) {
        managedTypes.put(javaClass, managedType);
        for (String line : methods.split("\n")) {
            String[] entry = line.split(":");
            // The Mono runtime's register is native; this stub binds in Java through bind and
            // never reads a line's handler field, only its name and signature.
            bind(javaClass, entry[0], entry[1]);
        }
    }

    /** Called by every bound native method, which is the frame right below this one. */
    static Object dispatch(Object instance, Object[] args) throws Throwable {
        StackWalker.StackFrame caller = walker.walk(frames -> frames.skip(1).findFirst()).get();
        Class<?> javaClass = caller.getDeclaringClass();
        Method method = javaClass.getDeclaredMethod(caller.getMethodName(), caller.getMethodType().parameterArray());
        InvocationHandler peer = TypeManager.peers.computeIfAbsent(instance,
                unactivated -> TypeManager.create(managedTypes.get(javaClass), new Object[0]));
        return peer.invoke(instance, method, args);
    }
}
