/*
 * Callback that gives a view a store class name.
 */
package com.bridatec.seller.store.managemet;

import com.bridatec.seller.base.mvp.BaseView;

public interface IStoreClassView extends BaseView {
    void onStoreCalssName(String classname);
}
