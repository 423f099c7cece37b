/*
 * Adapts the UniuSDK payment interface: it forwards every pay call to the HuaweiNewSDK singleton
 * and reports every method as supported.
 */
package com.solnelor.sdk;

import com.uniu.sdk.IPay;
import com.uniu.sdk.PayParams;

public class HuaweiNewPay implements IPay {
    @Override
    public void pay(PayParams payParams) {
        //执行支付逻辑
        HuaweiNewSDK.getInstance().pay(payParams);
    }

    @Override
    public boolean isSupportMethod(String s) {
        //判断S是否支持某种方法
        return true;
    }
}
