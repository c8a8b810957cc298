/*
 * Base list adapter over a caller-owned List: the count, the items and the ids all come from that
 * list, and each row view is built by the subclass's initConvertView.
 */
package com.bridatec.seller.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类，子类只需实现 initConvertView
 */
public abstract class BaseBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;

    public BaseBaseAdapter(Context context, List<T> datas) {
        this.mContext = context;
        // Stored by reference, not copied, so changing the caller's list and then calling
        // notifyDataSetChanged updates the rows.
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown; getItem itself does not check for
        // null.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initConvertView(position, convertView, parent);
    }

    protected abstract View initConvertView(int position, View convertView, ViewGroup parent);
}
