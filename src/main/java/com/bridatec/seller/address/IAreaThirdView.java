/*
 * View callback that receives a third-level area reply as raw JSON text.
 */
package com.bridatec.seller.address;

import com.bridatec.seller.base.mvp.BaseView;

/**
 * 三级地址的View接口
 */
public interface IAreaThirdView extends BaseView
{
	void refreshThirdArea(String areaJson);
}
