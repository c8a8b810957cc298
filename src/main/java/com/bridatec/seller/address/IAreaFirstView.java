/*
 * View callback that receives the first-level area reply as raw JSON text.
 */
package com.bridatec.seller.address;

import com.bridatec.seller.base.mvp.BaseView;

/**
 * 一级地址的View接口
 */
public interface IAreaFirstView extends BaseView
{
	void refreshArea(String areaJson);
}
