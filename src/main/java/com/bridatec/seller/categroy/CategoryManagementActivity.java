/*
 * Shows the store's goods classes in a list and keeps it in step with adds, edits and deletes. The
 * list in datas is shared with CategoryManagementAdapter, so it is changed in place and then
 * notifyDataSetChanged is called. Queries go through QueryGoodsClassPresenter into
 * onQueryGoodsClassResult. Deletes start from the adapter's confirm dialog via onGoodsClaasDelete
 * and end in onResult, while adds and edits return from CategoryEditActivity through
 * onActivityResult.
 */
package com.bridatec.seller.categroy;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.conf.Constants;
import com.bridatec.seller.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 商品分类管理Activity
 */
public class CategoryManagementActivity extends BaseActivity implements View.OnClickListener, IQueryGoodsClassView, CategoryManagementAdapter.IGoodsClaasAdapter, IBaseView {

	@ViewInject(R.id.global_normal_listview)
	private ListView mCategoryLv;
	private CategoryManagementAdapter mAdapter;
	/**
	 * The same list instance is handed to the adapter, so it must never be replaced, only cleared
	 * and refilled.
	 */
	private List<SellerGoodsClass> datas;

	// 编辑下标
	private int editPosition = -1;

	@Override
	public int successViewLayoutId() {
		return R.layout.global_normal_listview;
	}

	@Override
	public void initSuccessView() {
		setTitle(R.string.des_goods_class);
		mRightIv.setVisibility(View.VISIBLE);
		mRightIv.setImageResource(R.drawable.plus);
		mRightIv.setOnClickListener(this);
		datas = new ArrayList<SellerGoodsClass>();
		mAdapter = new CategoryManagementAdapter(this, datas, this);
		mCategoryLv.setAdapter(mAdapter);
		queryClass();
	}

	// 查询类别
	private void queryClass() {
		SellerGoodsClass vo = new SellerGoodsClass();
		vo.setStoreId(StoreCache.getStorId());
		new QueryGoodsClassPresenter(this).loadJson(vo, true);
	}

	/**
	 * Only the plus icon registers this listener, so each click here opens the edit screen in add
	 * mode.
	 */
	@Override
	public void onClick(View v) {
		// 新增品类
		UIUtils.openActivityForResult(this, CategoryEditActivity.class, "title", getStr(R.string.des_add_category));
	}

	/**
	 * data is non-null only when the edit screen succeeded. AddCategory reloads the whole list
	 * from the server; EditCategory replaces the row at the adapter's edit position.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (resultCode == Constants.ResultCode.AddCategory) {
				// 新增
				queryClass();
			} else if (resultCode == Constants.ResultCode.EditCategory) {
				mAdapter.updateGoodsClass((SellerGoodsClass) data.getSerializableExtra("goods_class"));
			}
		}
	}

	// 查询商品分类
	@Override
	public void onQueryGoodsClassResult(List<SellerGoodsClass> classes) {
		// A null list leaves the current rows untouched, while an empty list clears them.
		if (classes != null) {
			if (!datas.isEmpty()) {
				datas.clear();
			}
			datas.addAll(classes);
			mAdapter.notifyDataSetChanged();
		}
	}

	// 删除
	@Override
	public void onGoodsClaasDelete(int position) {
		editPosition = position;
		// The id is sent as a decimal string body, for example id 7 becomes "7".
		new DeleteGoodsClassPresenter(this).loadBody(String.valueOf(datas.get(position).getId()), true);
	}

	// 删除结果
	@Override
	public void onResult(String tag, boolean rs) {
		int msgRes = R.string.prompt_delete_fail;
		if (rs) {
			msgRes = R.string.prompt_delete_success;
			// The row is dropped locally instead of querying the list again; the index is reset to
			// -1 afterwards.
			datas.remove(editPosition);
			mAdapter.notifyDataSetChanged();
			editPosition = -1;
		}
		ShowInfo(msgRes);
	}
}
