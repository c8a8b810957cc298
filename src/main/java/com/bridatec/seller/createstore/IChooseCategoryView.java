/*
 * Screen that shows a list of store categories.
 */
package com.bridatec.seller.createstore;

import com.bridatec.seller.base.mvp.BaseView;
import com.bridatec.seller.bean.SellerStoreClass;

import java.util.List;

public interface IChooseCategoryView extends BaseView {

    void refreshList(List<SellerStoreClass> list);

}
