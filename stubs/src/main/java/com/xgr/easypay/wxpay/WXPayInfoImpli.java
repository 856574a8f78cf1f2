/*
 * Stand-in for com.xgr.easypay.wxpay.WXPayInfoImpli of the EasyPay library, which no registry
 * serves: the WeChat Pay order the server prepared (app id, merchant, prepay id, nonce, time, sign).
 */
package com.xgr.easypay.wxpay;

import com.xgr.easypay.base.IPayInfo;

public class WXPayInfoImpli implements IPayInfo {

    String timestamp;
    String sign;
    String prepayId;
    String partnerid;
    String appid;
    String nonceStr;
    String packageValue;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
}
