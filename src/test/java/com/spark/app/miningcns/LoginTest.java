package com.spark.app.miningcns;

import com.spark.app.miningcns.moudle.common.main.MainActivity;
import com.spark.app.miningcns.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logInStoresTheUserAndOpensTheMainScreen() {
        MainActivity main = TestSupport.mainScreen(server, "13800000001");
        assertNotNull(main);
        assertEquals(server.account("13800000001").walletAddress, AppUtils.getPreferences().getString("walletAddress", ""));
    }
}
