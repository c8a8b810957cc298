// Stand-in for the PullToRefresh library's list view: wraps a real ListView, reports the last item coming into view and can show a "no more" footer.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private int mNotifiedCount = -1;
    private TextView mNoMoreView;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs are ignored; the library hands them to its own ListView subclass.
        return new ListView(context);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
        // The library reports when scrolling goes idle; this fires straight from onScroll and
        // takes over the ListView's scroll listener.
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Rows are counted without header and footer, so the footer added by
                // showNoMoreView does not count as new content. Each row count is reported once.
                ListView listView = getRefreshableView();
                int count = totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
                if (mOnLastItemVisibleListener != null && count > 0 && count != mNotifiedCount
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    mNotifiedCount = count;
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
            }
        });
    }

    public void showNoMoreView() {
        if (mNoMoreView == null) {
            mNoMoreView = new TextView(getContext());
            mNoMoreView.setText("没有更多了");
            mNoMoreView.setTextColor(Color.GRAY);
            mNoMoreView.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            mNoMoreView.setPadding(padding, padding, padding, padding);
            getRefreshableView().addFooterView(mNoMoreView, null, false);
        }
    }
}
