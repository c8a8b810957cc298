/*
 * Requests the children of one area from mall/v1/area_child_list and passes the raw JSON reply to
 * refreshSecondArea. The third-level presenter uses the same path; only the view callback that
 * receives the reply differs.
 */
package com.bridatec.seller.address;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;

/**
 * 二级地址的Presenter
 */
public class AreaSecondPresenter extends BasePresenter<Area, String>
{
	private IAreaSecondView iAreaView;

	public AreaSecondPresenter(IAreaSecondView mView)
	{
		super(mView);
		this.iAreaView = mView;
	}

	@Override
	public BaseModel<Area, String> bindModel()
	{
		return new SimpleMode<>("mall/v1/area_child_list", this);
	}

	@Override
	public void onSuccess(String responseVo)
	{
		iAreaView.refreshSecondArea(responseVo);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback)
	{

	}

	@Override
	public Class<String> transformationClass()
	{
		return null;
	}
}
