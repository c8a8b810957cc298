/*
 * Requests child areas from mall/v1/area_child_list, like the second-level presenter, but delivers
 * the raw JSON reply to refreshThirdArea. The model is a SimpleMode built from that path, with
 * this presenter as its callback.
 */
package com.bridatec.seller.address;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;

/**
 * 三级地址的Presenter
 */
public class AreaThirdPresenter extends BasePresenter<Area, String>
{
	private IAreaThirdView iAreaView;

	public AreaThirdPresenter(IAreaThirdView mView)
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
		iAreaView.refreshThirdArea(responseVo);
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
