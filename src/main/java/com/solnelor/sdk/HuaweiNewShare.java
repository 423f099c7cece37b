/*
 * Implements the UniuSDK share interface with an empty share method, while reporting every method
 * name as supported.
 */
package com.solnelor.sdk;

import com.uniu.sdk.IShare;
import com.uniu.sdk.ShareParams;

public class HuaweiNewShare implements IShare {
    @Override
    public void share(ShareParams shareParams) {
    //执行分享逻辑
    }

    @Override
    public boolean isSupportMethod(String s) {
    //判断S是否支持某种方法
        return true;
    }
}
