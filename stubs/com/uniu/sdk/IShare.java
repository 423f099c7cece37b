// Stand-in for the Uniu SDK host: the share plug-in that the host creates.
package com.uniu.sdk;

public interface IShare {
    void share(ShareParams shareParams);

    boolean isSupportMethod(String method);
}
