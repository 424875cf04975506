package com.qihoo.tvstore;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A test of the app on the TV host: the stand-in servers, a fresh device per test with the app started, services stopped after it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public abstract class HostTest {
    protected Host host;

    @BeforeClass
    public static void servers() throws Exception {
        Host.server();
    }

    @Before
    public void device() throws Exception {
        host = new Host();
        host.appStarted();
    }

    @After
    public void processEnds() throws Exception {
        host.settle(0);
        host.stopServices();
    }
}
