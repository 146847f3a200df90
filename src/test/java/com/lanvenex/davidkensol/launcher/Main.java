package com.lanvenex.davidkensol.launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Plain main(): runs {@link LaunchApp} under Robolectric's JUnit runner, outside surefire. */
public final class Main {
    public static void main(String[] args) {
        // same setting surefire passes in its argLine
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = new JUnitCore().run(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getMessage());
            System.err.println(f.getTrace());
        }
        System.out.println(r.wasSuccessful() ? "app launched OK" : "launch FAILED");
        // Robolectric leaves non-daemon threads behind; exit explicitly
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
