/*
 * Shows the current user's withdrawal history as a list that loads further pages when its last row
 * comes into view. initSuccessView must build the list and its backing data before the first
 * request, because request reads the data size as its start index. Each page comes back through
 * onCashHistory, which either appends rows or shows the no-more view. mLoading blocks a second
 * bottom-triggered request while one is still open.
 */
package com.bridatec.seller.cash;

import android.widget.ListView;

import com.bridatec.seller.conf.Constants;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.cache.UserCache;
import com.bridatec.seller.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 提现记录
 */
public class CashHistoryActivity extends BaseActivity implements PullToRefreshBase.OnLastItemVisibleListener, ICashHistoryView {

    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;

    private List<CashOrderform> mDatas;
    private CashHistoryAdapter mAdapter;
    private boolean mLoading;// a page request has not answered yet

    @Override
    public int successViewLayoutId() {
        return R.layout.global_ptr_listview;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText(getString(R.string.title_withdrawals_history));
        initPtrView();
        request();
    }

    private void request() {
        mLoading = true;
        CashOrderform vo = new CashOrderform();
        vo.setUserId(UserCache.getUserId());
        // The start index is the number of rows already held, so with 20 rows loaded the next page
        // starts at index 20.
        vo.setPageStartIndex(mDatas.size());
        vo.setPageCounts(Constants.PAGE_COUNT);
        new CashHistoryPresenter(this).loadJson(vo, true);
    }

    private void initPtrView() {
        mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
        mPtrView.setBackgroundColor(UIUtils.getColor(R.color.white));
        mPtrView.setOnLastItemVisibleListener(this);
        ListView listView = mPtrView.getRefreshableView();
        mDatas = new ArrayList<>();
        mAdapter = new CashHistoryAdapter(this, mDatas);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onCashHistory(List<CashOrderform> data) {
        // The flag is cleared on every answer, including a failure, so a later scroll to the
        // bottom can ask again.
        mLoading = false;
        if (data != null) {
            if (data.isEmpty())
                mPtrView.showNoMoreView();
            else {
                mDatas.addAll(data);
                mAdapter.notifyDataSetChanged();
            }

        } else {
            mPtrView.showNoMoreView();
        }
    }

    @Override
    public void onLastItemVisible() {
        // Reaching the bottom again while a page is on its way asks for nothing, as the start
        // index has not moved yet.
        if (!mLoading)
            request();
    }

}
