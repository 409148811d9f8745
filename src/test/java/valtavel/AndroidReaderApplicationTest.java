/*
 * Checks that the AndroidReaderApplication that Robolectric creates reaches its managed peer. A
 * recording factory is put into TypeManager.types under the application's managed name before the
 * tests run, since TypeManager.create throws for a name that is not loaded. The tests then read
 * the shared calls list to see which native methods the application sent to that peer.
 */
package valtavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

import mono.MonoPackageManager;
import mono.android.TypeManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its manifest, as Android does. */
@RunWith(RobolectricTestRunner.class)
public class AndroidReaderApplicationTest {
    /** Each call that reached the managed application: the instance, the native method and its arguments. */
    static final List<List<Object>> calls = new ArrayList<>();

    @BeforeClass
    public static void loadManagedApplication() {
        // The factory ignores constructorArgs and gives every instance a handler that records
        // [instance, method name, args]; WebClientsTest reuses this registration, so calls is
        // shared across both classes.
        TypeManager.types.put("SEXI.AndroidReader.AndroidReaderApplication, Android",
                constructorArgs -> (app, method, args) -> calls.add(List.of(app, method.getName(), List.of(args))));
    }

    @Test
    public void appStartsAndItsPeerIsCreated() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AndroidReaderApplication);
        assertSame(app, MonoPackageManager.context);
        // contains is used rather than an index, since other calls may be recorded around
        // n_onCreate; its argument list is empty because it takes none.
        assertTrue(calls.contains(List.of(app, "n_onCreate", List.of())));
    }

    @Test
    public void configurationChangeReachesThePeer() {
        Configuration configuration = new Configuration();
        configuration.fontScale = 2;
        RuntimeEnvironment.getApplication().onConfigurationChanged(configuration);
        // Only the newest entry is compared, so this relies on onConfigurationChanged being the
        // last native call, and on the same Configuration object being passed through.
        assertEquals(List.of(RuntimeEnvironment.getApplication(), "n_onConfigurationChanged", List.of(configuration)),
                calls.get(calls.size() - 1));
    }
}
