/*
 * Lets the user pick one of the store's goods classes and returns it to the caller. On start it
 * queries the list through QueryGoodsClassPresenter. A non-empty result fills the list shared with
 * ChooseCategoryAdapter, while a null or empty result shows a prompt and replaces this screen with
 * CategoryManagementActivity. Tapping a row sets the ChooseGoodsClass result with that class and
 * finishes; the header's edit button also opens the management screen and finishes.
 */
package com.bridatec.seller.categroy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.conf.Constants;
import com.bridatec.seller.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择品类 activity
 */
public class ChooseGoodsClassActivity extends BaseActivity implements AdapterView.OnItemClickListener, IQueryGoodsClassView {

	@ViewInject(R.id.global_normal_listview)
	private ListView mChooseCategoryLv;
	private ChooseCategoryAdapter mAdapter;
	private List<SellerGoodsClass> mGoodsClass;

	@Override
	public int successViewLayoutId() {
		return R.layout.global_normal_listview;
	}

	@Override
	public void initSuccessView() {
		setTitle(R.string.des_select_category);
		mGoodsClass = new ArrayList<SellerGoodsClass>();
		mAdapter = new ChooseCategoryAdapter(this, mGoodsClass);
		mChooseCategoryLv.setAdapter(mAdapter);
		mChooseCategoryLv.setOnItemClickListener(this);
		// 编辑
		mRight.setVisibility(View.VISIBLE);
		mRight.setText("编辑");
		SellerGoodsClass vo = new SellerGoodsClass();
		vo.setStoreId(StoreCache.getStorId());
		new QueryGoodsClassPresenter(this).loadJson(vo, true);
	}

	// 编辑商品分类
	@Event(R.id.head_right)
	private void openCategoryManagement(View v) {
		UIUtils.openActivity(this, CategoryManagementActivity.class);
		// Finishing with no result set means the caller gets no class and must open the picker
		// again after editing.
		finish();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onItemClick (AdapterView < ? > parent, View view, int position, long id){
		// The adapter shows the same list, so the clicked position indexes straight into it.
		SellerGoodsClass clazz = mGoodsClass.get(position);
		Intent data = new Intent();
		data.putExtra("goods_class", clazz);
		// Result code ChooseGoodsClass with the "goods_class" extra is how callers recognise a
		// selection.
		setResult(Constants.ResultCode.ChooseGoodsClass, data);
		finish();
	}

	@Override
	public void onQueryGoodsClassResult(List<SellerGoodsClass> classes) {
		if (classes != null && !classes.isEmpty()) {
			if (!mGoodsClass.isEmpty()) {
				mGoodsClass.clear();
			}
			mGoodsClass.addAll(classes);
			mAdapter.notifyDataSetChanged();
		} else {
			// An empty store has nothing to pick, so the user is sent to the management screen to
			// add a class first.
			ShowInfo("请先添加商品分类");
			UIUtils.openActivity(this, CategoryManagementActivity.class);
			finish();
		}
	}
}
