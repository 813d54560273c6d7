/*
 * Checks that MyApplication.getInstance().exit() finishes both activities created before the call,
 * a splash screen and a login screen.
 */
package com.qf.insect.common;

import com.qf.insect.activity.LoginActivity;
import com.qf.insect.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void exitClosesEveryRegisteredScreenAndTheAppGoesOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MyApplication.getInstance().exit();
        assertTrue(splash.isFinishing());
        assertTrue(login.isFinishing());
        // A screen built after exit does not finish, so exit leaves later screens alone.
        assertFalse(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
    }
}
