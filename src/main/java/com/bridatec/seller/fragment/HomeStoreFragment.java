/*
 * Shows the store home screen: the store name and face image from StoreCache, and a grid menu
 * whose icons and labels come from two array resources. Once the activity is created it wires the
 * click listeners and then builds the grid. Taps on the menu are checked against the store's
 * violation and approval state before the position is mapped to an activity to open. Tapping the
 * name or the head icon opens the store info screen. The inner adapter reads the fragment's
 * gridImg and gridText arrays, so the grid gets its adapter only after both arrays are loaded.
 */
package com.bridatec.seller.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.accounts.AccountsActivity;
import com.bridatec.seller.base.BaseFragment;
import com.bridatec.seller.base.SuperViewHolder;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.categroy.CategoryManagementActivity;
import com.bridatec.seller.goods.AddOrEditGoodsActivity;
import com.bridatec.seller.goods.manage.GoodsManageActivity;
import com.bridatec.seller.orders.OrdersActivity;
import com.bridatec.seller.store.managemet.StoreInfoActivity;
import com.bridatec.seller.utils.ImageLoadHelper;
import com.bridatec.seller.utils.UIUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 首页
 */
public class HomeStoreFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.f_nn_store_gridview_menu)
    private GridView mStoreGridviewMenu;

    @ViewInject(R.id.home_store_details)
    private TextView mStoreDetails;
    @ViewInject(R.id.home_store_today_visitor)
    private TextView mStoreTodayVisitor;
    @ViewInject(R.id.home_store_order_within_7_days)
    private TextView mStoreOrderWithin7Days;
    @ViewInject(R.id.home_store_new_customers_yesterday)
    private TextView mStoreNewCustomersYesterday;
    @ViewInject(R.id.home_store_income)     //销售收入
    private TextView mStoreIncome;

    @ViewInject(R.id.tv_store_name)
    private TextView mStoreName;
    @ViewInject(R.id.iv_head_icon)
    private ImageView mHeadIcon;


    private int[] gridImg;
    private String[] gridText;

    @Override
    public Integer getSuccessViewLayoutId() {
        return R.layout.f_nn_store;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super.onActivityCreated, so the view fields above are expected to be set by
        // then. Listeners and store info come first, then the grid.
        initData();
        initGridMenuResource();
    }

    private void initData() {
        mStoreDetails.setOnClickListener(this);
        mStoreName.setOnClickListener(this);
        mHeadIcon.setOnClickListener(this);
        mStoreName.setText(StoreCache.getStoreName());
        ImageLoadHelper.displayImage(StoreCache.getFaceUrl(), mHeadIcon);
    }

    private void initGridMenuResource() {

        TypedArray typedArray = getResources().obtainTypedArray(R.array.home_grid_menu_icon);
        gridImg = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            // An entry that is not a resource reference yields 0.
            gridImg[i] = typedArray.getResourceId(i, 0);
        }
        // The ids are already copied into gridImg, so nothing reads the TypedArray after it is
        // recycled.
        typedArray.recycle();//回收

        // Labels pair with icons by index. The adapter counts icons, so this array needs at least
        // as many entries as home_grid_menu_icon, or getView fails on an index.
        gridText = getResources().getStringArray(R.array.home_grid_menu);

        mStoreGridviewMenu.setAdapter(new GridMenuAdapter(getContext()));
        mStoreGridviewMenu.setOnItemClickListener(this);
        mStoreGridviewMenu.setFocusable(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Order of the gate: a violating store sees only the violation prompt, even if it is
        // approved. Otherwise any approve state other than 1 shows the approval tip. Only state 1
        // reaches the switch.
        if (StoreCache.isViolation()){
            ShowInfo(R.string.prompt_store_violation);
        }
        else if (StoreCache.getApproveState()!=1){
            ShowInfo(R.string.prompt_approve_tip);
        }
        else {
            switch (position) {
                case 0:     //店铺信息设置
                    UIUtils.openActivity(getActivity(), StoreInfoActivity.class);
                    break;
                case 1:     //商品管理
                    UIUtils.openActivity(getActivity(), GoodsManageActivity.class);
                    break;
                case 2:     //外卖管理（未配送）
                    UIUtils.openActivity(getActivity(), OrdersActivity.class, "take_out", false);
                    break;
                case 3:     //分类管理
                    UIUtils.openActivity(getActivity(), CategoryManagementActivity.class);
                    break;
                case 4:     //添加商品
                    UIUtils.openActivity(getActivity(), AddOrEditGoodsActivity.class);
                    break;
                case 5:     //外卖管理（已配送）
                    UIUtils.openActivity(getActivity(), OrdersActivity.class, "take_out", true);
                    break;
                case 8:     //账号管理
                    UIUtils.openActivityForResult(getActivity(), AccountsActivity.class);
                    break;
                // Positions 6 and 7, and any position past 8, land here and show the not-yet-open
                // message.
                default:
                    ShowInfo("功能暂未开放");
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // mStoreDetails also registers this listener; having neither id, it falls to the default
        // message.
        switch (v.getId()) {    //基本资料修改
            case R.id.iv_head_icon:
            case R.id.tv_store_name:
                UIUtils.openActivity(getActivity(), StoreInfoActivity.class);
                break;
            default:
                ShowInfo("功能暂未开放");
                break;
        }
    }

    /**
     * Serves one cell per icon id, reading the fragment's arrays at the time of each call.
     */
    private class GridMenuAdapter extends BaseAdapter {

        private Context context;

        public GridMenuAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {

            // Zero until initGridMenuResource has filled gridImg.
            return gridImg == null ? 0 : gridImg.length;
        }

        @Override
        public Object getItem(int position) {
            // The position serves as both item and id; onItemClick uses only the position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // Inflate only when there is no recycled view. A reused cell keeps its layout and
                // just gets a new icon and text below.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_menu, parent, false);
            }
            ImageView iconView = SuperViewHolder.get(convertView, R.id.grid_img);
            TextView labelView = SuperViewHolder.get(convertView, R.id.grid_text);
            iconView.setImageResource(gridImg[position]);
            labelView.setText(gridText[position]);
            return convertView;
        }

    }
}
