/*
 * Shows the order list for one order state inside OrdersActivity. The state, the take-out flag and
 * the backing list come in through the constructor, and the list is handed to OrdersAdapter.
 * refresh builds a filter for this store, state and flag and sends it through
 * StoreOrderListPresenter; the reply comes back in onStoreOrderList, which writes into the list in
 * place and notifies the adapter.
 */
package com.bridatec.seller.orders;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseFragment;
import com.bridatec.seller.cache.StoreCache;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Suppressed because the fragment takes constructor arguments; the no-argument constructor leaves
 * state, list and flag unset.
 */
@SuppressLint("ValidFragment")
public class BaseOrderFragment extends BaseFragment implements IStroeOrderListView, AdapterView.OnItemClickListener {
    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;
    private ListView mOrdersList;
    private OrdersAdapter mAdapter;

    private List<StoreOrderform> datas;
    private int mOrderStates;
    @ViewInject(R.id.iv_icon2)
    private RelativeLayout emptyView;

    private boolean takeout;

    public BaseOrderFragment() {
    }

    public BaseOrderFragment(int orderStates, List<StoreOrderform> datas, boolean takeout) {
        this.mOrderStates = orderStates;
        this.datas = datas;
        this.takeout = takeout;
    }

    @Override
    public Integer getSuccessViewLayoutId() {
        return R.layout.global_ptr_listview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pulling is turned off, so reloads come only from refresh, which OrdersActivity calls.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        mOrdersList = mPtrView.getRefreshableView();
        mAdapter = new OrdersAdapter(getContext(), datas, mOrderStates);
        mOrdersList.setAdapter(mAdapter);
        mOrdersList.setOnItemClickListener(this);
        // A transparent divider 15 pixels tall leaves a gap between items.
        mOrdersList.setDivider(new ColorDrawable(Color.TRANSPARENT));
        mOrdersList.setDividerHeight(15);
    }

    private boolean isRefresh = false;

    public void refresh() {
        isRefresh = true;
        requestOrderList();
    }

    private void requestOrderList() {
        StoreOrderform vo = new StoreOrderform();
        vo.setStoreId(StoreCache.getStorId());
        vo.setTakeOut(takeout);
        vo.setStatus(mOrderStates);
        // The presenter gets mOrderStates so that the reply carries the state it was asked for.
        new StoreOrderListPresenter(mOrderStates, this).loadJson(vo, false);
    }

    @Override
    public void onStoreOrderList(int orderState, List<StoreOrderform> data) {
        // Only a reply for this fragment's own state is applied. A non-empty reply replaces the
        // contents; an empty one shows the empty view and hides the list, and adding it changes
        // nothing.
        if(mOrderStates==orderState) {
            if (data.size() > 0) {
                emptyView.setVisibility(View.GONE);
                mPtrView.setVisibility(View.VISIBLE);
                datas.clear();
            }else {
                emptyView.setVisibility(View.VISIBLE);
                mPtrView.setVisibility(View.GONE);
            }
            datas.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hands the reload to the adapter instead of sending a new request from here.
     */
    public void refreshOrderList() {
        mAdapter.refreshList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the parent's adapter rather than datas, so the position follows the
        // list's own adapter. The detail screen returns OrderRefresh to the hosting activity after a
        // change.
        mAdapter.openDetails(datas.indexOf(parent.getAdapter().getItem(position)));
    }
}
