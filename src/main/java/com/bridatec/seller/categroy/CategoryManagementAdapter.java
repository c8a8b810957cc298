/*
 * Renders each goods class as a name with modify and delete buttons and stores the row position in
 * each button's tag. A click copies that position into editPosition. Modify then opens
 * CategoryEditActivity with the row's class, and delete shows a confirmation dialog whose confirm
 * calls the host's onGoodsClaasDelete. After a successful edit the host calls updateGoodsClass,
 * which writes into the row recorded by the last click, so that click must come first.
 */
package com.bridatec.seller.categroy;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseBaseAdapter;
import com.bridatec.seller.base.SuperViewHolder;
import com.bridatec.seller.utils.DialogUtils;
import com.bridatec.seller.utils.ResUtils;
import com.bridatec.seller.utils.UIUtils;

import java.util.List;

public class CategoryManagementAdapter extends BaseBaseAdapter<SellerGoodsClass> implements View.OnClickListener {

	// 删除接口
	private IGoodsClaasAdapter iGoodsClaasAdapter;

	public CategoryManagementAdapter(Context context, List<SellerGoodsClass> datas, IGoodsClaasAdapter iGoodsClaasAdapter) {
		super(context, datas);
		this.iGoodsClaasAdapter = iGoodsClaasAdapter;
	}

	// 编辑下标
	private int editPosition = -1;

	@Override
	protected View initConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category_management, parent, false);
		}
		TextView mCategoryName = SuperViewHolder.get(convertView, R.id.item_category_name);
		TextView mCategoryModify = SuperViewHolder.get(convertView, R.id.item_category_modify);
		TextView mCategoryDelete = SuperViewHolder.get(convertView, R.id.item_category_delete);
		mCategoryName.setText(mDatas.get(position).getName());
		// Tags are rewritten on every bind because recycled views keep the tag of the row they
		// showed before.
		mCategoryModify.setTag(position);
		mCategoryDelete.setTag(position);
		mCategoryModify.setOnClickListener(this);
		mCategoryDelete.setOnClickListener(this);
		return convertView;
	}

	@SuppressWarnings("all")
	@Override
	public void onClick(View v) {
		// Each view that gets this listener carries an Integer position tag set in
		// initConvertView.
		editPosition = (Integer) v.getTag();
		switch (v.getId()) {
		// 编辑
		case R.id.item_category_modify:
			Bundle bundle = new Bundle();
			bundle.putString("title", ResUtils.string(R.string.des_modify_category));
			bundle.putSerializable("goods_class", mDatas.get(editPosition));
			UIUtils.openActivityForResult(mContext, CategoryEditActivity.class, bundle);
			break;
		case R.id.item_category_delete:
			// 删除
			deleteAction();
			break;
		default:
			break;
		}
	}

	/**
	 * The listener reads editPosition when the user confirms, not when the dialog is built;
	 * nothing is deleted unless they confirm.
	 */
	private void deleteAction() {
		DialogUtils dialogUtils = new DialogUtils(mContext);
		dialogUtils.createDialog("确认删除");
		dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {

			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				// 删除
				iGoodsClaasAdapter.onGoodsClaasDelete(editPosition);
			}
		});
	}

	public void updateGoodsClass(SellerGoodsClass newClass) {
		// Precondition: a modify click set editPosition; with -1, set on the host's ArrayList
		// throws IndexOutOfBoundsException.
		mDatas.set(editPosition, newClass);
		notifyDataSetChanged();
		editPosition = -1;
	}

	// 回调接口
	public interface IGoodsClaasAdapter {

		/**
		 * Receives the row index taken from the clicked button's tag.
		 */
		void onGoodsClaasDelete(int position);
	}
}
