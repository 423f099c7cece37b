// Stand-in for the Uniu SDK host: the pay plug-in that the host creates.
package com.uniu.sdk;

public interface IPay {
    void pay(PayParams payParams);

    boolean isSupportMethod(String method);
}
