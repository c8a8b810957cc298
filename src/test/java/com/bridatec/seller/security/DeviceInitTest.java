/*
 * Checks the device registration that runs when the application starts. Each attempt leaves a row
 * in the backend's deviceInits table, and the app broadcasts ACTION_DEVICE_INIT with a boolean
 * result. awaitStart waits for the start-up registration before a test adds its own. The last two
 * tests set up a failure through failNext or the operator tamper_device_sign route, then call
 * onCreate again to rerun the registration.
 */
package com.bridatec.seller.security;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.bridatec.seller.utils.Installation;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** BaseApplication.onCreate (the app's start, run before each test) initialises the device with the stand-in. */
@RunWith(AppRunner.class)
public class DeviceInitTest {

    private static List<JsonObject> inits() throws Exception {
        // A predicate that is always true returns every row of the table.
        return Backend.shared().db.where("deviceInits", row -> true);
    }

    private static String lastToken() throws Exception {
        List<JsonObject> inits = inits();
        // This is null while no attempt is recorded, so the equals in awaitStart stays false and
        // the wait goes on.
        return inits.isEmpty() ? null : inits.get(inits.size() - 1).get("token").getAsString();
    }

    /** The results the app has broadcast, in order. */
    private static List<Boolean> results() {
        List<Boolean> results = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (SecurityParam.ACTION_DEVICE_INIT.equals(intent.getAction())) {
                // A broadcast without the result extra counts as false.
                results.add(intent.getBooleanExtra(SecurityParam.KEY_DEVICE_INIT_RESULT, false));
            }
        }
        return results;
    }

    private static void awaitStart() {
        Ui.await(() -> {
            try {
                // Both conditions are needed: a result has been broadcast, and the token kept by
                // SignVerify equals the token of the newest row. A token left from an earlier
                // attempt keeps the wait going.
                return !results().isEmpty() && SignVerify.getTid().equals(lastToken());
            } catch (Exception e) {
                // Checked exceptions cannot leave the lambda, so they become an AssertionError
                // that fails the test.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void startRegistersTheDeviceAndKeepsItsSignedToken() throws Exception {
        awaitStart();
        // Start-up must broadcast exactly once, and report success.
        assertEquals(Arrays.asList(true), results());
        JsonObject device = inits().get(inits().size() - 1);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(Installation.id(app), device.get("deviceMac").getAsString());
        assertEquals(SignVerify.getSecretKey(), device.get("secret").getAsString());
        assertEquals("android", device.get("deviceType").getAsString());
        assertEquals(Build.MODEL, device.get("deviceInfo").getAsString());
    }

    @Test
    public void aFailedRequestIsRetriedWithoutReportingAFailureFirst() throws Exception {
        awaitStart();
        // failNext fails the next device_init.do request. The expected [true, true] shows that the
        // retry succeeded and that no false was broadcast for the failed attempt.
        Backend.shared().failNext("device_init.do");
        RuntimeEnvironment.getApplication().onCreate();
        Ui.await(() -> results().size() == 2);
        // The pause gives a late broadcast time to appear before the list is compared.
        Ui.settle(300);
        assertEquals(Arrays.asList(true, true), results());
    }

    @Test
    public void aTamperedSignatureIsRetriedFiveTimesThenFails() throws Exception {
        awaitStart();
        String tid = SignVerify.getTid();
        int before = inits().size();
        JsonObject tamper = new JsonObject();
        tamper.addProperty("times", 10);
        Backend.shared().post(Backend.OPERATOR + "tamper_device_sign", tamper);
        try {
            RuntimeEnvironment.getApplication().onCreate();
            Ui.await(() -> results().size() == 2);
            Ui.settle(500);
            assertEquals(Arrays.asList(true, false), results());
            // Ten tampered signatures outlast the retries: one attempt plus five retries adds 6
            // rows, and the run ends with a false broadcast.
            assertEquals(1 + 5, inits().size() - before);
            // A failed run keeps the previously stored token.
            assertEquals(tid, SignVerify.getTid());
        } finally {
            // Resetting times to 0 in finally undoes the tampering even when an assertion above
            // fails.
            tamper.addProperty("times", 0);
            Backend.shared().post(Backend.OPERATOR + "tamper_device_sign", tamper);
        }
    }
}
