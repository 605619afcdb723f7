/*
 * Checks where the launcher intent lands. With no saved token it opens LoginActivity. After
 * Host.loggedIn it opens MainActivity, whose channel tabs load from the server and whose first tab
 * carries the expected title, with no toast raised along the way.
 */
package cn.talvano.gotake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import cn.talvano.gotake.ui.activity.LoginActivity;
import cn.talvano.gotake.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh store and starts with no token held, so the first test is never
        // logged in by an earlier one.
        Host.server();
    }

    @Test
    public void withoutTokenTheLauncherLandsOnLogin() {
        assertTrue(Host.launch() instanceof LoginActivity);
    }

    @Test
    public void withTokenTheLauncherLandsOnMainWithTheChannels() throws Exception {
        Host.loggedIn("1");
        Activity main = Host.launch();
        assertTrue(main instanceof MainActivity);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The tabs are filled from an asynchronous reply, so the looper runs until at least one
        // tab exists.
        assertTrue(Host.idleUntil(() -> tabs.getTabCount() > 0));
        assertEquals("关注", tabs.getTabAt(0).getText().toString());
        Host.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
