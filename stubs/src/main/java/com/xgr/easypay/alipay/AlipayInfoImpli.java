/*
 * Stand-in for com.xgr.easypay.alipay.AlipayInfoImpli of the EasyPay library, which no registry
 * serves: the signed Alipay order string the server prepared.
 */
package com.xgr.easypay.alipay;

import com.xgr.easypay.base.IPayInfo;

public class AlipayInfoImpli implements IPayInfo {

    String orderInfo;

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
