/*
 * Holds the helpers the goods tests share. They insert class and goods rows straight into the
 * Backend db, and they pass results between a parent screen and the screen it started for a
 * result. They also answer the gallery pick the image slots start, and they read a ListView's rows
 * as lists of their texts.
 */
package com.bridatec.seller.goods;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bridatec.seller.Photos;
import com.bridatec.seller.R;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.host.Ui;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the goods and category tests share: records in the stand-in, screens opened for a result, picked images. */
public final class GoodsUi {
    private GoodsUi() {
    }

    /**
     * Level 1; the inserted record is returned with its generated id, and `goods` reads that id
     * for `classId`.
     */
    public static JsonObject goodsClass(long storeId, String name) throws IOException {
        JsonObject c = new JsonObject();
        c.addProperty("storeId", storeId);
        c.addProperty("name", name);
        c.addProperty("level", 1);
        return Backend.shared().db.insert("goodsClasses", c);
    }

    /**
     * Fixed fields, except store, class, name and display flag, so tests only compare against
     * these literal values.
     */
    public static JsonObject goods(long storeId, JsonObject goodsClass, String name, boolean display) throws IOException {
        JsonObject g = new JsonObject();
        g.addProperty("storeId", storeId);
        g.addProperty("classId", goodsClass.get("id").getAsLong());
        g.addProperty("name", name);
        g.addProperty("price", 3.5);
        g.addProperty("unit", "瓶");
        g.addProperty("description", "冰镇");
        g.addProperty("rate", 15);
        g.addProperty("imagePath", "seller/");
        g.addProperty("imageName", "main.jpg");
        g.addProperty("detailImageUrls", "seller/a.jpg,seller/b.jpg");
        g.addProperty("isDisplay", display);
        g.addProperty("saleCount", 7);
        return Backend.shared().db.insert("goods", g);
    }

    /** The screen the parent started for a result, brought up. */
    public static <T extends Activity> T child(Activity parent, Class<T> cls) {
        // Checks the started intent targets `cls`, then builds the screen from that same intent so
        // its extras arrive.
        Intent intent = shadowOf(parent).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the child to finish and hands its result to the parent. */
    public static void finishInto(Activity parent, Activity child) {
        Ui.await(child::isFinishing);
        // The child's own starting intent is used as the request, so the parent matches the result
        // to the request it made.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Answers the screen the parent started as that screen would. */
    public static void reply(Activity parent, int code, Intent data) {
        // Uses the parent's next started request, so it must follow the tap that started the
        // screen.
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent, code, data);
    }

    /** Taps the view, takes 手机相册 and hands back a PNG from the app's cache dir. */
    public static void pickImage(Activity activity, int viewId) throws IOException {
        Ui.click(activity.findViewById(viewId));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the gallery choice, and the assertion below makes sure a gallery pick
        // followed.
        shadowOf(dialog).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Photos.answer(activity, pick);
    }

    /** Checks that the dialog on screen asks the title, then taps its positive button. */
    public static void confirm(String title) {
        assertTrue(Ui.texts(Ui.dialog().getWindow().getDecorView()).contains(title));
        Ui.click(Ui.dialog().findViewById(R.id.positiveButton));
    }

    /** The texts of each row of the list. */
    public static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        // A list with no adapter yields an empty list instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(Ui.texts(row(list, i)));
        }
        return rows;
    }

    public static View row(ListView list, int position) {
        // Builds a fresh row view with no recycled view, so it reflects only the adapter's data at
        // this position.
        return list.getAdapter().getView(position, null, list);
    }
}
