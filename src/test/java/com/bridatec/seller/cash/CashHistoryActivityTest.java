/*
 * Tests the withdrawal history list and its paging. It inserts 25 withdrawals one minute apart
 * directly into the backend, then settles the two newest through the operator endpoint: the newest
 * is rejected with a reason, the next is approved. The history is opened from the wallet header,
 * newest first, 20 rows per page. The test then checks that reaching the bottom twice loads the
 * remaining 5 only once, and that the footer appears once the end is reached.
 */
package com.bridatec.seller.cash;

import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.seller.MainUI;
import com.bridatec.seller.R;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.fragment.WalletFragmentTest;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class CashHistoryActivityTest {

    /**
     * Sets a withdrawal's status and reason through the operator endpoint. The reason may be null,
     * as it is for the approval.
     */
    private static void settle(long id, int status, String reason) throws Exception {
        JsonObject settle = new JsonObject();
        settle.addProperty("id", id);
        settle.addProperty("cashStatus", status);
        settle.addProperty("cashContext", reason);
        Backend.shared().post(Backend.OPERATOR + "settle_withdrawal", settle);
    }

    /**
     * Counts data rows only, because the list's count also includes any footer views.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    @Test
    public void historyListsWithdrawalsPageByPageUntilNoneIsLeft() throws Exception {
        long userId = Sellers.signIn(1).get("userId").getAsLong();
        long time = 1700000000000L;
        long id = 0;
        // Fees run from 100.00 to 124.00 and times rise by 60000 ms each, so the last row inserted
        // (i = 24) is the newest.
        for (int i = 0; i < 25; i++) {
            JsonObject cash = new JsonObject();
            cash.addProperty("userId", userId);
            cash.addProperty("cashCode", 6);
            cash.addProperty("cashType", "货款提现");
            cash.addProperty("cashFee", new BigDecimal(100 + i).setScale(2));
            cash.addProperty("cashContext", WalletFragmentTest.ID_NUMBER);
            cash.addProperty("cashStatus", 0);
            cash.addProperty("addTimeStamp", time + i * 60000L);
            // After the loop, id holds the last insert (i = 24), so id and id - 1 are the two
            // newest rows.
            id = Backend.shared().db.insert("withdrawals", cash).get("id").getAsLong();
        }
        settle(id, 2, "银行卡号有误");
        settle(id - 1, 1, null);

        MainUI main = WalletFragmentTest.wallet().get();
        TextView right = main.findViewById(R.id.head_right);
        assertEquals("提现记录", right.getText().toString());
        Ui.click(right);
        CashHistoryActivity a = Robolectric.buildActivity(CashHistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.global_ptr_listview)).getRefreshableView();
        // The first page holds 20 rows. Waiting for more than 3 laid-out children makes
        // getChildAt(0..2) below usable.
        Ui.await(() -> rows(list) == 20 && list.getChildCount() > 3);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String[] states = {"银行卡号有误", "已提现", "申请中"};
        for (int i = 0; i < 3; i++) {
            // Row i shows fee 124 - i and the time of insert 24 - i. Its state is the rejection
            // reason, "已提现" or "申请中".
            assertEquals(Arrays.asList("货款提现", (124 - i) + ".00", format.format(new Date(time + (24 - i) * 60000L)),
                    states[i]), Ui.texts(list.getChildAt(i)));
        }

        list.setSelection(19);
        // A second bottom callback while the second page is pending must not load it twice, so the
        // total stays 25 instead of 30.
        a.onLastItemVisible(); // the bottom reached again before the next page has answered
        Ui.await(() -> rows(list) == 25);
        Ui.settle(300);
        assertEquals(25, rows(list));
        // After the last page no footer is shown until the list is scrolled to its end.
        assertEquals(0, list.getFooterViewsCount());
        list.setSelection(24);
        Ui.await(() -> list.getFooterViewsCount() == 1);
        assertEquals(25, rows(list));
    }
}
