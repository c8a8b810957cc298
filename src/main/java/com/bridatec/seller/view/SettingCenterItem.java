/*
 * Settings-list row with a title, an info text, a leading image and a trailing arrow image,
 * inflated from item_setting and added as the only child. The title comes from a string resource
 * named by the Text attribute in XML, and the owner sets the other parts through the setters.
 * Every setter acts on views found during construction.
 */
package com.bridatec.seller.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridatec.seller.R;

public class SettingCenterItem extends LinearLayout {
    private TextView mTvTitle;
    private TextView mTvInfo;
    private ImageView mIvPic, mIvGo;
    private View rl_itemView;

    public SettingCenterItem(Context context) {
        this(context, null);
    }

    public SettingCenterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with a null parent ignores the layout_ attributes of the layout's root;
        // addView then gives it default LinearLayout parameters.
        rl_itemView = View.inflate(getContext(), R.layout.item_setting, null);
        if (rl_itemView != null) {
            addView(rl_itemView);
            mTvTitle = (TextView) rl_itemView.findViewById(R.id.tv_setting_title);
            mTvInfo = (TextView) rl_itemView.findViewById(R.id.tv_setting_info);
            mIvPic = (ImageView) rl_itemView.findViewById(R.id.iv_setting_head);
            mIvGo = (ImageView) rl_itemView.findViewById(R.id.iv_setting_go);


            initData(context, attrs);
        }

    }

    //从布局文件中读取
    private void initData(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        //1.获取id
        int textId = attrs.getAttributeResourceValue(null, "Text", 0);
        String text = "";
        // The Text attribute has no namespace and must be a resource reference. A literal string
        // or a missing attribute yields id 0, getText(0) throws NotFoundException, and after
        // logging the title is set to an empty string.
        try {
            text = context.getResources().getText(textId).toString();
        } catch (Resources.NotFoundException e) {
            Log.e(SettingCenterItem.class.getSimpleName(), "SettingCenterItem出错了" + e);
        }

        mTvTitle.setText(text);
    }

    public ImageView getImgView() {
        return mIvPic;
    }
    public void setInfo(String str){
        mTvInfo.setText(str);
    }
    public String getInfo(){
        return mTvInfo.getText().toString();
    }
    /**
     * INVISIBLE keeps the arrow's space in the row, unlike setImageGone on the leading image,
     * which removes it.
     */
    public void setImgInvisible(){
        mIvGo.setVisibility(View.INVISIBLE);
    }
    public void setImage(Bitmap bitmap) {
        mIvPic.setImageBitmap(bitmap);
    }

    public void setImgResource(int resId) {
        mIvPic.setImageResource(resId);
    }

    public void setTextSizeForSci(float size) {
        mTvInfo.setTextSize(size);
    }

    public void setOnClickListenerForRLRoot(OnClickListener listener) {
        // The same listener goes on the inner row and on this layout, so a tap on either one
        // reaches it.
        rl_itemView.setOnClickListener(listener);
        setOnClickListener(listener);
    }

    public void setImageVisible() {
        mIvPic.setVisibility(View.VISIBLE);
    }

    public void setImageGone() {
        mIvPic.setVisibility(View.GONE);
    }

    public void setImageScaleType() {
        mIvPic.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
