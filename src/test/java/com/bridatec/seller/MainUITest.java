/*
 * Robolectric tests of the main screen. Each one starts from a seller that Sellers signs in
 * through the backend and caches, then builds MainUI through its full start-up. They check the tab
 * bar, where tabs not yet available show a toast and fall back to the shop tab, and the double
 * back press to exit. They also check the home grid's routing by store state, the wallet tab with
 * its header link, and that recreation does not duplicate tab fragments.
 */
package com.bridatec.seller;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import com.bridatec.seller.accounts.AccountsActivity;
import com.bridatec.seller.cash.CashHistoryActivity;
import com.bridatec.seller.categroy.CategoryManagementActivity;
import com.bridatec.seller.fragment.HomeStoreFragment;
import com.bridatec.seller.fragment.WalletFragment;
import com.bridatec.seller.fragment.WalletFragmentTest;
import com.bridatec.seller.goods.AddOrEditGoodsActivity;
import com.bridatec.seller.goods.manage.GoodsManageActivity;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.bridatec.seller.orders.OrdersActivity;
import com.bridatec.seller.store.managemet.StoreInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.bridatec.seller.host.Ui.awaitToast;
import static com.bridatec.seller.host.Ui.next;
import static com.bridatec.seller.host.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class MainUITest {

    /**
     * setup runs create, start, postCreate, resume and visible, so views and fragments exist when
     * the test reads them.
     */
    private static MainUI main() {
        return Robolectric.buildActivity(MainUI.class).setup().get();
    }

    private static void tapGrid(MainUI main, int position) {
        // Toasts are cleared first so that a toast awaited after the tap comes from this tap; the
        // item click passes no view and uses the position as the id.
        ShadowToast.reset();
        ((GridView) main.findViewById(R.id.f_nn_store_gridview_menu)).performItemClick(null, position, position);
    }

    @Test
    public void shopTabShowsTheStoreOtherTabsFallBackToItAndBackTwiceCloses() throws Exception {
        JsonObject store = Sellers.signIn(1);
        MainUI main = main();
        String name = store.get("name").getAsString();
        assertEquals(name, text(main, R.id.head_title));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("HomeStoreFragment").isVisible());
        assertEquals(name, text(main, R.id.tv_store_name));

        // Both tabs must leave the shop tab checked and the store name as the title.
        for (int tab : new int[]{R.id.main_message, R.id.main_service}) {
            ShadowToast.reset();
            Ui.click(main.findViewById(tab));
            awaitToast("功能暂未开放");
            assertTrue(((RadioButton) main.findViewById(R.id.main_shop)).isChecked());
            assertEquals(name, text(main, R.id.head_title));
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns and leaves the activity running; the second one finishes
        // it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        awaitToast("再按一次退出程序");
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeGridOfAnApprovedStoreOpensEachEntryAndTheIconAndNameOpenStoreInfo() throws Exception {
        Sellers.signIn(1);
        MainUI main = main();
        // The grid has nine entries; the array below maps each position to the screen it opens,
        // with null where the entry only shows a toast.
        assertEquals(9, ((GridView) main.findViewById(R.id.f_nn_store_gridview_menu)).getAdapter().getCount());
        Class<?>[] screens = {StoreInfoActivity.class, GoodsManageActivity.class, OrdersActivity.class,
                CategoryManagementActivity.class, AddOrEditGoodsActivity.class, OrdersActivity.class, null, null,
                AccountsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapGrid(main, i);
            Intent started = shadowOf(main).getNextStartedActivity();
            if (screens[i] == null) {
                assertNull(started);
                awaitToast("功能暂未开放");
            } else {
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
            }
            // Positions 2 and 5 both open the orders screen; both carry the take_out extra, which
            // is true only at position 5.
            if (screens[i] == OrdersActivity.class) {
                assertTrue(started.hasExtra("take_out"));
                assertEquals(i == 5, started.getBooleanExtra("take_out", false));
            }
        }
        for (int id : new int[]{R.id.iv_head_icon, R.id.tv_store_name}) {
            Ui.click(main.findViewById(id));
            assertEquals(StoreInfoActivity.class.getName(), next(main));
        }
    }

    @Test
    public void pendingOrViolatingStoreGetsItsPromptFromTheGridButItsIconStillOpensStoreInfo() throws Exception {
        // approveStatus 0 gives a store that is not approved and has no expiry time.
        Sellers.signIn(0);
        MainUI main = main();
        tapGrid(main, 0);
        awaitToast(R.string.prompt_approve_tip);
        assertNull(next(main));
        Ui.click(main.findViewById(R.id.iv_head_icon));
        assertEquals(StoreInfoActivity.class.getName(), next(main));

        // A fresh approved seller whose store is then marked in violation; cacheStore is called
        // again because signIn cached the store before this change, and a new MainUI is built
        // afterwards.
        JsonObject store = Sellers.signIn(1);
        store.addProperty("isViolation", true);
        Sellers.cacheStore(store);
        main = main();
        // Position 8 is the accounts entry in the grid above; here it gives the violation prompt
        // instead.
        tapGrid(main, 8);
        awaitToast(R.string.prompt_store_violation);
        assertNull(next(main));
    }

    @Test
    public void walletTabShowsWalletFragmentWithTheWithdrawalHistoryInItsHeader() throws Exception {
        Sellers.signIn(1);
        MainUI main = main();
        Ui.click(main.findViewById(R.id.main_wallet));
        assertEquals("钱包", text(main, R.id.head_title));
        // The wallet fragment may not be attached right after the click, so the test waits until
        // its tag is found before checking visibility.
        Ui.await(() -> main.getSupportFragmentManager().findFragmentByTag(WalletFragment.class.getSimpleName()) != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(WalletFragment.class.getSimpleName()).isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag(HomeStoreFragment.class.getSimpleName()).isVisible());
        View history = main.findViewById(R.id.head_right);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("提现记录", text(main, R.id.head_right));
        Ui.click(history);
        assertEquals(CashHistoryActivity.class.getName(), next(main));
    }

    @Test
    public void recreatedMainKeepsOneFragmentPerTabAndShowsTheChosenOne() throws Exception {
        Sellers.signIn(1);
        // Exactly two fragments after recreate shows that the home and wallet fragments are
        // restored rather than added again beside new ones.
        ActivityController<MainUI> controller = WalletFragmentTest.wallet();
        controller.recreate();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        assertEquals(2, fm.getFragments().size());
        assertTrue(fm.findFragmentByTag(WalletFragment.class.getSimpleName()).isVisible());
        assertFalse(fm.findFragmentByTag(HomeStoreFragment.class.getSimpleName()).isVisible());
    }
}
