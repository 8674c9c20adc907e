package com.orange.qutoneceramic;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Retrofit delivers callbacks on the main thread only when it sees an Android VM. Registered with
 * surefire, this makes it do so on the JVM too, as on a device.
 */
public class MainThreadCallbacks extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        System.setProperty("java.vm.name", "Dalvik");
    }
}
