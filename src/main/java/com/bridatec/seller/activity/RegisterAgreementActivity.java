/*
 * Shows the registration agreement as a web page in a single WebView with JavaScript enabled.
 */
package com.bridatec.seller.activity;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/** 
* @description：注册协议
*/
@SuppressLint("SetJavaScriptEnabled") 
public class RegisterAgreementActivity extends BaseActivity {

	@ViewInject(R.id.only_webview)
	private WebView mWvContent;
	
	@Override
	public int successViewLayoutId() {
		return R.layout.only_webview;
	}

	@Override
	public void initSuccessView() {
		initData();
	}
	
	/** 
	*@description：控件初始化和数据绑定
	*/
	private void initData(){
		mTitle.setText("注册协议");
		mWvContent.getSettings().setJavaScriptEnabled(true);// 支持js
		mWvContent.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		mWvContent.loadUrl("http://www.seller-platform.example/reg_xieyi.htm");
	}
}
