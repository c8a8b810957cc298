/*
 * Robolectric tests for the launcher screen, driven by versions the test publishes to the shared
 * Backend before each launch. A published version equal to the installed one ("1.0") leaves the
 * screen quiet; a newer one raises an update dialog whose negative button depends on the
 * compulsory flag. The positive button downloads the published bytes, and bytes that are not a
 * signed app must be removed from external storage and reported as "下载失败". Each test publishes
 * first and launches second, because the screen checks the version as it starts.
 */
package com.bridatec.seller.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.bridatec.seller.login.LoginActivity;
import com.bridatec.seller.register.RegisterActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class FirstScreenPageActivityTest {

    /**
     * Publishes a version through the operator endpoint, with the bytes Base64-encoded under
     * "apk". The name is "新版本 " plus the version, which is the text the dialog test looks for.
     */
    private static void publish(String version, boolean compulsory, byte[] apk) throws Exception {
        JsonObject v = new JsonObject();
        v.addProperty("type", 2);
        v.addProperty("phoneType", 1);
        v.addProperty("name", "新版本 " + version);
        v.addProperty("version", version);
        v.addProperty("isCompulsory", compulsory);
        v.addProperty("apk", Base64.getEncoder().encodeToString(apk));
        Backend.shared().post(Backend.OPERATOR + "publish_version", v);
    }

    /**
     * Starts the activity from the package's real launch intent, so the test also checks which
     * activity the manifest marks as the launcher.
     */
    private static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FirstScreenPageActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(FirstScreenPageActivity.class, launch).setup().get();
    }

    /**
     * Returns the dialog once the asynchronous version check has shown one. Ui.await fails the
     * test if none appears.
     */
    private static Dialog awaitDialog() {
        Ui.await(() -> Ui.dialog() != null);
        return Ui.dialog();
    }

    @Test
    public void startsOnFirstScreenWhoseButtonsOpenLoginAndRegister() throws Exception {
        // "1.0" matches the installed version, as sameVersionShowsNoDialog shows, so no dialog
        // covers the buttons.
        publish("1.0", false, new byte[1]);
        Activity activity = launch();
        ShadowActivity shadow = shadowOf(activity);

        Ui.click(activity.findViewById(R.id.first_screen_login));
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Without clearing, getNextStartedActivity below could still return the login intent
        // instead of the register one.
        shadow.clearNextStartedActivities();

        Ui.click(activity.findViewById(R.id.first_screen_register));
        assertEquals(RegisterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newVersionShowsUpdateDialogThatANonCompulsoryOneLetsDismiss() throws Exception {
        publish("2.0", false, new byte[1]);
        launch();
        Dialog dialog = awaitDialog();
        assertTrue(Ui.texts(dialog.getWindow().getDecorView()).contains("新版本 2.0"));
        TextView positive = dialog.findViewById(R.id.content).findViewById(R.id.positiveButton);
        assertEquals("更新", positive.getText().toString());

        // On a non-compulsory version the negative button closes the dialog.
        dialog.findViewById(R.id.content).findViewById(R.id.negativeButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void compulsoryVersionLeavesNegativeButtonNotClickable() throws Exception {
        publish("3.0", true, new byte[1]);
        launch();
        View negative = awaitDialog().findViewById(R.id.content).findViewById(R.id.negativeButton);
        assertFalse(negative.isClickable());
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        // Even a compulsory flag raises nothing when the version is not newer.
        publish("1.0", true, new byte[1]);
        launch();
        // Gives a late version answer time to arrive, so the null check is not passed just because
        // the reply is still pending.
        Ui.settle(1500);
        assertNull(Ui.dialog());
    }

    @Test
    public void downloadedApkOfAnotherSignerIsDeletedAndReportedAsFailed() throws Exception {
        // These bytes are not an APK, so the signer check must fail after the download.
        publish("4.0", false, "not the seller app".getBytes());
        launch();
        Dialog dialog = awaitDialog();
        View content = dialog.findViewById(R.id.content);
        content.findViewById(R.id.positiveButton).performClick();
        TextView message = content.findViewById(R.id.dialog_message);
        // The message line in the same dialog switches to the failure text before the dialog
        // closes.
        Ui.await(() -> "下载失败".equals(message.getText().toString()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "nnsaleseller.apk").exists());
        assertFalse(dialog.isShowing());
    }
}
