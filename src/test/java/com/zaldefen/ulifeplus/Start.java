package com.zaldefen.ulifeplus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (not a test; surefire leaves it out unless -Dtest=Start): the stand-in platform
 * server, then the launcher activity in Robolectric, and prints the screen the app settles on.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        AppRunner app = AppRunner.launch();
        app.settle();
        System.out.println(app.describe());
    }
}
