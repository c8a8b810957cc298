/*
 * Requests a store's goods class list, takes the reply as a raw String and converts it to a List
 * of SellerGoodsClass with Gson before handing it to onQueryGoodsClassResult.
 */
package com.bridatec.seller.categroy;

import com.google.gson.reflect.TypeToken;
import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class QueryGoodsClassPresenter extends BasePresenter<SellerGoodsClass, String> {

	private IQueryGoodsClassView iQueryGoodsClassView;

	public QueryGoodsClassPresenter(IQueryGoodsClassView iQueryGoodsClassView) {
		super(iQueryGoodsClassView);
		this.iQueryGoodsClassView = iQueryGoodsClassView;
	}

	@Override
	public BaseModel<SellerGoodsClass, String> bindModel() {
		return new SimpleMode<SellerGoodsClass, String>("seller/v1/seller_goods_class_list", this);
	}

	@Override
	public Class<String> transformationClass() {
		return String.class;
	}

	@Override
	public void onSuccess(String responseVo) {
		// The anonymous TypeToken subclass keeps the List element type, which erasure would
		// otherwise lose at runtime.
		Type type = new TypeToken<List<SellerGoodsClass>>() {
		}.getType();
		List<SellerGoodsClass> list = GsonUtils.jsonToList(responseVo, type);
		// The list is passed on as returned, including null, and both listing activities check for
		// null before using it.
		iQueryGoodsClassView.onQueryGoodsClassResult(list);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {

	}
}
