// Stand-in for the Mono for Android runtime, not the real one: it only keeps the application's context.
package mono;

import android.content.Context;

public class MonoPackageManager {
    public static Context context;

    public static void setContext(Context context) {
        MonoPackageManager.context = context;
    }
}
