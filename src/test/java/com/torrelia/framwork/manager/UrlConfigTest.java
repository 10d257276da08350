package com.torrelia.framwork.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.lang.reflect.Field;

import com.torrelia.framwork.utiles.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlConfigTest {

    @Test
    public void devEnvironmentSwitchesToTheTestServersOnTheNextRead() throws Exception {
        UrlConfig config = UrlConfig.Companion.getInstance(ApplicationProvider.getApplicationContext());
        // the singleton reads the preferences of the application it was first made with
        Field held = UrlConfig.class.getDeclaredField("context");
        held.setAccessible(true);
        Context context = (Context) held.get(config);
        assertEquals("http://127.0.0.1:18080/", config.getBaseWebUrl());

        PreferenceHelper.getInstance(context).putBoolean("dev_environment", true);
        assertEquals("http://127.0.0.1:18081/", config.getBaseWebUrl());
        assertEquals("http://127.0.0.1:18081/", config.getAdUrl());
        // the singleton outlives this test: leave the setting as the other tests expect it
        PreferenceHelper.getInstance(context).putBoolean("dev_environment", false);
    }
}
