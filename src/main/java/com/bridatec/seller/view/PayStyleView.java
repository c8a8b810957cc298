/*
 * Compound row for choosing a payment method, with an icon, a name, a description and a check box,
 * inflated from item_paystyle into this layout. The constructor inflates the children first and
 * only then fills the name and description from XML attributes, because the text views must exist
 * before they are set. The check box only shows state the owner sets through setChecked, and taps
 * go to the listener given to setRootViewOnClickListener.
 */
package com.bridatec.seller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridatec.seller.R;

public class PayStyleView extends LinearLayout {
    private View rootView;
    private CheckBox mCbStatus;
    private TextView mTvName;
    private TextView mTvDes;
    private ImageView mIvPic;

    public PayStyleView(Context context) {
        this(context, null);
    }

    public PayStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initData(context, attrs);
    }

    private void initData(Context context, AttributeSet attrs) {
        if (attrs == null)
            return;
        // Attributes are read by raw namespace URI and name rather than through a styleable; a
        // view built in code has null attrs, so it keeps the layout's own texts.
        String payname = attrs.getAttributeValue("http://schemas.android.com/apk/res/com.bridatec.seller", "payname");
        String des = attrs.getAttributeValue("http://schemas.android.com/apk/res/com.bridatec.seller", "des");
        if (mTvName != null)
            mTvName.setText(payname);
        if (mTvDes != null)
            mTvDes.setText(des);
    }

    private void initView() {
        rootView = View.inflate(getContext(), R.layout.item_paystyle, this);
        mIvPic = (ImageView) rootView.findViewById(R.id.iv_item_paystyle_pic);
        mTvName = (TextView) rootView.findViewById(R.id.tv_item_paystyle_stylename);
        mTvDes = (TextView) rootView.findViewById(R.id.tv_item_paystyle_styledes);
        mCbStatus = (CheckBox) rootView.findViewById(R.id.cb_item_paystyle_paystyle);
        // The box is not clickable, so taps fall through to the row's listener, which decides
        // whether to call setChecked.
        if (mCbStatus != null) {
            mCbStatus.setChecked(false);
            mCbStatus.setClickable(false);
        }
    }

    public void setImageRource(int resId) {
        mIvPic.setImageResource(resId);
    }

    public void setRootViewOnClickListener(OnClickListener listener) {
        rootView.setOnClickListener(listener);
        setOnClickListener(listener);
    }

    public boolean isChecked() {
        return mCbStatus.isChecked();
    }

    public void setChecked(boolean isChecked) {
        mCbStatus.setChecked(isChecked);
    }

}
