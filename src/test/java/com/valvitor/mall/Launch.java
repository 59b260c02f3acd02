package com.valvitor.mall;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Command-line entry point: starts an activity under Robolectric by running
 * {@link LaunchActivity#launch()} through JUnitCore.
 *
 * <pre>java -Drobolectric.usePreinstrumentedJars=false -cp CLASSPATH com.valvitor.mall.Launch [activity-class] [click-id]</pre>
 */
public final class Launch {
    public static void main(String[] args) {
        if (args.length > 0 && !args[0].isEmpty()) System.setProperty("launch.activity", args[0]);
        if (args.length > 1) System.setProperty("launch.click", args[1]);
        Result result = new JUnitCore().run(Request.method(LaunchActivity.class, "launch"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("[launch] " + (result.wasSuccessful() ? "OK" : "FAILED") + " in " + result.getRunTime() + " ms");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
