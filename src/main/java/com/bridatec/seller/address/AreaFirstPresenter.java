/*
 * Requests first-level areas and passes the reply to the view through refreshArea as unparsed JSON
 * text. The model is a SimpleMode built from the relative path mall/v1/level_area, with this
 * presenter as its callback.
 */
package com.bridatec.seller.address;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;

/**
 * 一级地址的Presenter
 */
public class AreaFirstPresenter extends BasePresenter<Area, String>
{

	private IAreaFirstView iAreaView;

	public AreaFirstPresenter(IAreaFirstView mView)
	{
		super(mView);
		this.iAreaView = mView;
	}

	@Override
	public BaseModel<Area, String> bindModel()
	{
		return new SimpleMode<>("mall/v1/level_area", this);
	}

	@Override
	public void onSuccess(String responseVo)
	{
		iAreaView.refreshArea(responseVo);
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
