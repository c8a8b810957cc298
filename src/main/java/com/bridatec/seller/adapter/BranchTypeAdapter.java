/*
 * Binds a list of plain strings to list rows, each row showing the string at its position. A row
 * view is inflated from item_branch_type only when the list passes no recycled view; otherwise the
 * recycled view is reused and only its text changes.
 */
package com.bridatec.seller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseBaseAdapter;
import com.bridatec.seller.base.SuperViewHolder;

import java.util.List;

/**
 * 门店类型适配器
 */
public class BranchTypeAdapter extends BaseBaseAdapter<String>
{
	public BranchTypeAdapter(Context context, List<String> datas)
	{
		super(context, datas);
	}

	@Override
	protected View initConvertView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = View.inflate(mContext, R.layout.item_branch_type, null);
		}
		TextView typeName = SuperViewHolder.get(convertView, R.id.item_branch_type);
		typeName.setText(mDatas.get(position));
		return convertView;
	}
}
