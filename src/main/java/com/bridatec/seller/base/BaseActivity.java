/*
 * Frames a subclass screen in a common layout: a header bar and a container holding error, empty
 * and content views, with one shown at a time. onCreate is final. It injects the header fields,
 * adds the error and empty views, then applies the current state. That state starts as success, so
 * the content view is built at once. Subclasses supply the content layout and its setup, and they
 * receive the load callbacks.
 */
package com.bridatec.seller.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.mvp.BaseView;
import com.bridatec.seller.utils.ResUtils;
import com.bridatec.seller.utils.ShowToast;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public abstract class BaseActivity extends FragmentActivity implements BaseView {

	// default View
	@ViewInject(R.id.head_left)
	protected TextView mBack;
	@ViewInject(R.id.head_title)
	protected TextView mTitle;
	@ViewInject(R.id.head_right)
	protected TextView mRight;
	@ViewInject(R.id.head_right_iv)
	protected ImageView mRightIv;
	@ViewInject(R.id.head_root)
	protected RelativeLayout mHeadRoot;

	@ViewInject(R.id.common_container)
	private FrameLayout mCommonContainer;
	private View mEmptyView;
	private View mErrorView;
	private View mSuccessView;

	private static final int STATE_ERROR = 1;
	private static final int STATE_EMPTY = 2;
	private static final int STATE_SUCCESS = 3;
	private int mCurrentState = STATE_SUCCESS;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);
		// Injection must come before initCommonView, which uses mBack and mCommonContainer.
		x.view().inject(this);
		initCommonView();
	}

	private void initCommonView(){
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity.this.finish();
			}
		});

		mErrorView = View.inflate(this, R.layout.pager_error, null);
		mCommonContainer.addView(mErrorView);
		mEmptyView = View.inflate(this, R.layout.pager_empty, null);
		mCommonContainer.addView(mEmptyView);
		refreshUiByState();
	}
	
	protected void refreshUiByState() {
		mErrorView.setVisibility(mCurrentState == STATE_ERROR ? View.VISIBLE
				: View.GONE);
		mEmptyView.setVisibility(mCurrentState == STATE_EMPTY ? View.VISIBLE
				: View.GONE);

		// The content view is built only once, the first time the state is success. Fields are
		// injected into it before initSuccessView, so a subclass's @ViewInject fields are set when
		// its setup runs.
		if (mSuccessView == null && mCurrentState == STATE_SUCCESS) {
			mSuccessView = View.inflate(this, successViewLayoutId(), null);
			x.view().inject(this, mSuccessView);
			mCommonContainer.addView(mSuccessView);
			initSuccessView();
		}
		if (mSuccessView != null)
			mSuccessView.setVisibility(mCurrentState == STATE_SUCCESS ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onLoadStart(boolean show) {
		// Only re-applies the current state; it does not change it.
		refreshUiByState();
		System.out.println("BaseActivity : 开始请求,显示dialog");
	}

	@Override
	public void onLoadSuccess() {
		mCurrentState = STATE_SUCCESS;
		refreshUiByState();
		System.out.println("BaseActivity : 请求成功,隐藏dialog");
	}

	@Override
	public void onLoadFail(Throwable ex, boolean isOnCallback) {
		System.out.println("BaseActivity : 请求失败,隐藏dialog");
	}

	public abstract void initSuccessView();
	public abstract int successViewLayoutId();
	
	protected void ShowInfo(String info) {
		// Empty or null text shows no toast.
		if (!TextUtils.isEmpty(info))
			ShowToast.show(this, info);
	}

	protected void ShowInfo(int infoId) {
		String msg =  ResUtils.string(infoId);
		if (!TextUtils.isEmpty(msg))
			ShowToast.show(this, msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs the subclass hook after the platform's own teardown.
		onSubDestroy();
	}

	public void onSubDestroy(){}

	protected String getStr(int res){
		return ResUtils.string(res);
	}

	public void setTitle(String text){
		mTitle.setText(text);
	}

	@Override
	public void setTitle(int res){
		mTitle.setText(getStr(res));
	}
}
