package com.pellerio.customer;

import android.app.Activity;

import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.common.AppCommon;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartGateTest extends AppTestBase {

    @Test
    public void newInstallOpensPhoneLogin() throws Exception {
        assertTrue(launchApp() instanceof PhoneNumberActivity);
    }

    @Test
    public void signedInWithLocationStoresItAndOpensHome() throws Exception {
        signIn("9000000001");
        Activity screen = launchApp();
        assertTrue(screen instanceof HomeActivity);
        assertEquals("" + LAT, AppRetrofitInstance.pref.getString(AppCommon.app_customer_current_lat, ""));
        System.out.println(texts(screen));
    }
}
