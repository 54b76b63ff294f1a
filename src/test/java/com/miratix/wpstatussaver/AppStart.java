package com.miratix.wpstatussaver;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app in Robolectric (see AppStartRun) and exits: Robolectric's main thread and
 * Glide's pools would keep the JVM alive otherwise. Run it with mvn -q test-compile exec:exec@app.
 */
public class AppStart {
    public static void main(String[] args) {
        // Runs AppStartRun in this JVM, so its output goes to this console.
        Result result = JUnitCore.runClasses(AppStartRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exits with 1 if anything failed, so the build fails with it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
