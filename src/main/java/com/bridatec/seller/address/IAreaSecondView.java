/*
 * View callback that receives a second-level area reply as raw JSON text.
 */
package com.bridatec.seller.address;

import com.bridatec.seller.base.mvp.BaseView;

/**
 * 二级地址的View接口
 */
public interface IAreaSecondView extends BaseView
{
	void refreshSecondArea(String areaJson);
}
