/*
 * Row actions from GoodsManageAdapter, each given the row's list position.
 */
package com.bridatec.seller.goods.manage;

public interface IGoodsManage {
    void onDeleteGoods(int position);
    void onNextShelfProduct(int position);
    void onSellingProduct(int position);
    void onEditGoods(int position);
}
