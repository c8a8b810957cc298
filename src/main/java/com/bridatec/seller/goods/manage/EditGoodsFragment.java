/*
 * Shows the goods of one shelf state, selling or warehouse, in a list, and runs delete and
 * shelf-move requests for its rows. onResume loads the list through SellGoodsListPresenter until
 * hasInit is set, and onGoodsList fills mDatas for the adapter. Row actions from
 * GoodsManageAdapter arrive through IGoodsManage and store the row in editGoods. Each then starts
 * a presenter whose reply comes back to onResult. On success onResult removes the row and, for a
 * shelf move, asks IEditGoodsInter to add the good to the other state's fragment.
 */
package com.bridatec.seller.goods.manage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseFragment;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.bean.SellerGoods;
import com.bridatec.seller.cache.StoreCache;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * The lint suppression covers the two-argument constructor. A fragment built through the empty
 * constructor has state 0 and no IEditGoodsInter.
 */
@SuppressLint("ValidFragment")
public class EditGoodsFragment extends BaseFragment implements ISellGoodsListView, PullToRefreshBase.OnRefreshListener2<ListView>, IGoodsManage, IBaseView {
    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;
    @ViewInject(R.id.iv_icon2)
    private RelativeLayout emptyView;
    @ViewInject(R.id.textView)
    private TextView textView;
    private List<SellerGoods> mDatas;
    private GoodsManageAdapter mAdapter;
    private SellerGoods editGoods;
    /**
     * False until a list for this state has been stored. onResume reloads while it is false, and
     * addRefreshGoods clears it to force a reload on the next resume.
     */
    private boolean hasInit = false;
    /**
     * STATE_SELLING or STATE_WAREHOUSE. It picks the display flag of the query, the adapter's
     * menu, and the fragment that receives moved goods.
     */
    private int mState;
    private ListView refreshableView;
    private IEditGoodsInter iEditGoodsInter;

    public EditGoodsFragment() {
    }

    public EditGoodsFragment(int state, IEditGoodsInter iEditGoodsInter) {
        this.mState = state;
        this.iEditGoodsInter = iEditGoodsInter;
    }

    public static final int STATE_SELLING = 1;
    public static final int STATE_WAREHOUSE = 2;

    @Override
    public Integer getSuccessViewLayoutId() {
        return R.layout.global_ptr_listview;
    }

    public void initSuccessView() {

        // Pull gestures are turned off, so the list reloads only through onResume.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPtrView.setOnRefreshListener(this);
        refreshableView = mPtrView.getRefreshableView();
    }
    public int getState(){
        return mState;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter shares the mDatas list, so each later change to mDatas is followed by
        // notifyDataSetChanged.
        refreshableView = mPtrView.getRefreshableView();
        mDatas = new ArrayList<>();
        mAdapter = new GoodsManageAdapter(getActivity(), mDatas, this, mState);
        refreshableView.setAdapter(mAdapter);
    }
    private void httpRequest() {
        SellerGoods vo = new SellerGoods();
        boolean isDisplay = true;
        // Warehouse asks for hidden goods. Any other state asks for displayed ones.
        if (mState == STATE_WAREHOUSE) {
            isDisplay = false;
        }
        vo.setIsDisplay(isDisplay);
        vo.setStoreId(StoreCache.getStorId());
        // onGoodsList accepts the reply only when the state it carries equals mState.
        new SellGoodsListPresenter(this, mState).loadJson(vo, true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {


    }

    @Override
    public void onGoodsList(int state, List<SellerGoods> goodsList) {
        // A list is taken only for this fragment's state and only before the first one is stored.
        // Later replies are dropped until addRefreshGoods clears hasInit.
        if (state == mState && !hasInit) {
            if (!hasInit) {
                if (!mDatas.isEmpty()) {
                    mDatas.clear();
                }
            }
                // A null or empty list shows the placeholder instead of the list view.
                showEmpty(goodsList == null || goodsList.isEmpty());
                if (goodsList != null) {
                    mDatas.addAll(goodsList);
                }

                mAdapter.notifyDataSetChanged();
                hasInit = true;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume until a list has arrived. After addRefreshGoods resets the flag,
        // returning from the add screen reloads.
        if (!hasInit) {
            httpRequest();
        }
    }

    @Override
    public void onDeleteGoods(int position) {
        // Stored so onResult can remove this row once the server confirms.
        editGoods = mDatas.get(position);
        new DeleteGoodsPresenter(this).loadBody(String.valueOf(editGoods.getId()), true);
    }

    @Override
    public void onNextShelfProduct(int position) {
        editGoods = mDatas.get(position);
        // The flag is changed on the shared list object before the request. onResult puts it back
        // if the move fails.
        editGoods.setIsDisplay(false);
        new NextShelfProductPresenter(this).loadJson(editGoods, true);
    }

    @Override
    public void onSellingProduct(int position) {
        editGoods = mDatas.get(position);
        // True asks the server to put the good on sale. The same update presenter serves both
        // directions.
        editGoods.setIsDisplay(true);
        new NextShelfProductPresenter(this).loadJson(editGoods, true);
    }

    @Override
    public void onEditGoods(int position) {
        // Only records the row. The adapter opens the edit screen itself, and editRefreshGoods
        // later replaces this row with the edited copy.
        editGoods = mDatas.get(position);

    }

    @Override
    public void onResult(String tag, boolean rs) {
        String msg = "";
        // The tag names the presenter that answered and decides the prompt. An unknown tag leaves
        // msg empty, but the removal below still runs when rs is true.
        if (DeleteGoodsPresenter.class.getSimpleName().equals(tag)) {
            msg = getString(rs ? R.string.prompt_delete_success : R.string.prompt_delete_fail);

        } else if (NextShelfProductPresenter.class.getSimpleName().equals(tag)) {

            msg = getString(rs ? R.string.prompt_operate_success : R.string.prompt_operate_fail);
            //取下货架放到仓库
            if (rs) {
                // A good taken off sale is added to the warehouse fragment, and a good put on sale
                // to the selling fragment, both through the activity.
                if (mState == STATE_SELLING) {
                    iEditGoodsInter.refreshGoods(STATE_WAREHOUSE, editGoods);
                } else if (mState == STATE_WAREHOUSE) {
                    iEditGoodsInter.refreshGoods(STATE_SELLING, editGoods);
                }
            } else if (editGoods != null) {
                // The good stays in this list, so its flag goes back to the list's.
                editGoods.setIsDisplay(mState != STATE_WAREHOUSE);
            }
        }
        // Any successful delete or shelf move drops the good from this list. A list left empty
        // shows the placeholder, as an empty load does.
        if (rs) {
            mDatas.remove(editGoods);
            mAdapter.notifyDataSetChanged();
            if (mDatas.isEmpty()) {
                showEmpty(true);
            }
        }
        // Cleared after every result. onEditGoods sets it again before editRefreshGoods needs it.
        editGoods = null;
        ShowInfo(msg);
    }

    /**
     * Called by the activity when a good moves into this state. The good is appended at the end
     * and the placeholder is hidden.
     */
    public void refreshGoods(SellerGoods rfGoods) {
            showEmpty(false);
            mDatas.add(rfGoods);
            mAdapter.notifyDataSetChanged();
    }

    /**
     * An empty list shows the placeholder and hides the list view.
     */
    private void showEmpty(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mPtrView.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            textView.setText("亲，您的商品空空如也~");
        }
    }

    /**
     * Implemented by the host activity to route a good that moved out of this list to the fragment
     * of the given state.
     */
    public interface IEditGoodsInter {
        void refreshGoods(int state, SellerGoods rfGoods);
    }

    public void editRefreshGoods(SellerGoods rfGoods) {
        // Finds the row stored by onEditGoods through equals and puts the edited copy in its
        // place.
        int index = mDatas.indexOf(editGoods);
        mDatas.set(index, rfGoods);
        mAdapter.notifyDataSetChanged();
    }

    public void addRefreshGoods() {
        // Only marks the list stale. The reload itself runs in the next onResume.
        hasInit = false;
    }
}
