package com.fendator.ofilmapp;

import static org.junit.Assert.assertEquals;

import com.fendator.ofilmapp.activity.HomeActivity;
import com.fendator.ofilmapp.activity.LoginActivity;
import com.fendator.ofilmapp.activity.MainActivity;
import com.fendator.ofilmapp.tools.Cache;

import org.junit.Test;

/**
 * The README's start command: MainActivity, the launcher, routes by the saved username.
 */
public class StartTest extends AppTest {

    @Test
    public void withNoSavedUserTheLauncherOpensLogin() {
        MainActivity main = start(MainActivity.class);
        LoginActivity login = next(main, LoginActivity.class);
        System.out.println("MainActivity landed on " + login.getClass().getSimpleName() + ", backend stand-in at " + backend.getUrl());
    }

    @Test
    public void aSavedUserIsLookedUpThenGoesHomeWithTheSubscriptionMarker() {
        signIn("09120000001");
        MainActivity main = start(MainActivity.class);
        next(main, HomeActivity.class);
        assertEquals("فعال", Cache.get("SUB_EXPIRE_DATE"));
    }
}
