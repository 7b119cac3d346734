/*
 * Resets ARouter through reflection before each test's Application is built. Both init flags go
 * back to false and the route warehouse is emptied, so the next ARouter.init() runs in full.
 */
package com.example.hxx.huifintech;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric creates a new Application for every test, but ARouter keeps its state in static
 * fields (hasInit, the Application it was initialised with, route/provider caches), and Robolectric
 * reuses one class loader for all tests with the same SDK. Without a reset, ARouter.init() in the
 * second test's Application.onCreate() is a no-op and navigation() without a context uses the first
 * test's Application. Robolectric calls this plugin (found through META-INF/services) before it
 * creates each test's Application.
 */
public class ARouterResetPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            // Loading through this plugin's own class loader reaches the same static fields that
            // the tests use.
            ClassLoader loader = ARouterResetPlugin.class.getClassLoader();
            setStaticBoolean(loader, "com.alibaba.android.arouter.launcher.ARouter", "hasInit");
            setStaticBoolean(loader, "com.alibaba.android.arouter.launcher._ARouter", "hasInit");
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse", true, loader)
                    .getDeclaredMethod("clear");
            clear.setAccessible(true);
            // clear is static, so it is invoked with a null receiver.
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            // A failed reset stops setup, rather than letting a test run with stale routes.
            throw new IllegalStateException("cannot reset ARouter", e);
        }
    }

    private static void setStaticBoolean(ClassLoader loader, String className, String field)
            throws ReflectiveOperationException {
        Field f = Class.forName(className, true, loader).getDeclaredField(field);
        f.setAccessible(true);
        // setAccessible lets reflection write the field whatever its access, and null is the
        // receiver for a static field.
        f.setBoolean(null, false);
    }
}
