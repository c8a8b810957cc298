/*
 * GridView that measures to the full height of its rows so it can sit inside a ScrollView, and
 * reports when scrolling stops with the last item visible. The bottom callback works only after
 * setOnScrollBottomListener registers this view as its own scroll listener.
 */
package com.bridatec.seller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.GridView;

public class ScrollGridView extends GridView implements
		android.widget.AbsListView.OnScrollListener {

	private OnScrollBottomListener listener;
	public interface OnScrollBottomListener{
		/**滑到底部的回调执行*/
		void onScrollBottom();
	}
	public ScrollGridView(Context context) {
		super(context);
	}

	public ScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	/** 重写该方法，达到使ScrollGridView适应ScrollView的效果 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
		// bits hold the mode; with AT_MOST the grid measures every row instead of a scrollable
		// window.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			// The bottom check runs only once scrolling comes to rest, so a fling that passes the
			// end calls back once, after it stops.
			Log.v("onScrollStateChanged", "已经停止：SCROLL_STATE_IDLE");
			// 判断滚动到底部
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				Log.v("onScrollStateChanged", "到底部啦。可以请求刷新咯~~~~~~");
				if(listener != null)listener.onScrollBottom();
			}

			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			Log.v("onScrollStateChanged", "正在滚动：SCROLL_STATE_TOUCH_SCROLL");
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			Log.v("onScrollStateChanged", "开始滚动：SCROLL_STATE_FLING");
			break;
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	public void setOnScrollBottomListener(OnScrollBottomListener listener){
		// This replaces any scroll listener set earlier; removeOnScrollBottomListener clears only
		// the callback and leaves this view registered.
		setOnScrollListener(this);
		this.listener = listener;
	}
	public void removeOnScrollBottomListener(){
		this.listener = null;
	}
	
}
