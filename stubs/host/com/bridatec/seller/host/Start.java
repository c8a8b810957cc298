/*
 * Resolves the launcher activity by class name, runs it through setup, idles two seconds, then
 * prints visible texts.
 */
package com.bridatec.seller.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start: launches the app from its launcher in Robolectric and prints what the first screen shows. */
@RunWith(AppRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Ui.settle(2000);
        System.out.println("== " + activity.getClass().getSimpleName() + " shows: "
                + Ui.texts(activity.getWindow().getDecorView()));
        Dialog dialog = Ui.dialog();
        if (dialog != null) {
            System.out.println("== and a dialog: " + Ui.texts(dialog.getWindow().getDecorView()));
        }
    }
}
