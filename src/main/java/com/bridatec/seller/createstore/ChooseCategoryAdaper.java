/*
 * Fills each list row with a SellerStoreClass name shown in a single TextView, reusing recycled
 * rows when the list offers them.
 */
package com.bridatec.seller.createstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseBaseAdapter;
import com.bridatec.seller.base.SuperViewHolder;
import com.bridatec.seller.bean.SellerStoreClass;

import java.util.List;

public class ChooseCategoryAdaper extends BaseBaseAdapter<SellerStoreClass> {
    public ChooseCategoryAdaper(Context context, List<SellerStoreClass> datas) {
        super(context, datas);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row. attachToRoot is false because the ListView
        // adds the row itself, and attaching it to an AdapterView throws.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.only_tv, parent, false);
        }
        TextView mName = SuperViewHolder.get(convertView, R.id.only_tv);
        // position indexes mDatas, the list handed to the constructor.
        mName.setText(mDatas.get(position).getName());
        return convertView;
    }
}
