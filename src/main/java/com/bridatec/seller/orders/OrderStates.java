/*
 * Order status codes, used as list filters and compared with StoreOrderform status; Cancel_Order
 * is 0.
 */
package com.bridatec.seller.orders;

public class OrderStates {
    public final static int Cancel_Order = 0;
    public final static int Wait_Paid = 10;//待付款
    public final static int Pay_Order_Success = 20;//下单成功
    public final static int Seller_Accept_Order = 30;//商家接收订单
    public final static int Confirm_Receipt = 40;//确认收货（已配送订单）
    public final static int Evaluate = 50;//已评价
}
