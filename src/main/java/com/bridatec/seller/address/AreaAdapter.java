/*
 * Shows each Area in a list row by its area name, taken from getAreaname of the entry at the row's
 * position; recycled row views are reused.
 */
package com.bridatec.seller.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseBaseAdapter;
import com.bridatec.seller.base.SuperViewHolder;

import java.util.List;

public class AreaAdapter extends BaseBaseAdapter<Area>
{
	public AreaAdapter(Context context, List<Area> datas)
	{
		super(context, datas);
	}

	@Override
	protected View initConvertView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// Inflating against parent with attachToRoot false lets the row get layout params
			// suited to the list, while leaving the list to add the row itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.only_tv, parent, false);
		}
		TextView mAreaName = SuperViewHolder.get(convertView, R.id.only_tv);
		// 设置地址名字
		mAreaName.setText(mDatas.get(position).getAreaname());
		return convertView;
	}
}
