/*
 * Binds each goods class to a one-text row that shows only its name, inflating R.layout.only_tv
 * when no recycled view is offered.
 */
package com.bridatec.seller.categroy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseBaseAdapter;
import com.bridatec.seller.base.SuperViewHolder;

import java.util.List;

public class ChooseCategoryAdapter extends BaseBaseAdapter<SellerGoodsClass> {

	public ChooseCategoryAdapter(Context context, List<SellerGoodsClass> datas) {
		super(context, datas);
	}

	@Override
	protected View initConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.only_tv, parent, false);
		}
		TextView name = SuperViewHolder.get(convertView, R.id.only_tv);
		// mDatas is the list the activity passed in, so its in-place updates followed by
		// notifyDataSetChanged show up here.
		name.setText(mDatas.get(position).getName());
		return convertView;
	}

}
