// Stand-in for the Uniu SDK host: what an HTTP request reports.
package com.uniu.util.listener;

public interface HandleResultListener {
    void onSuccess(String result);

    void onFailure(int statusCode, Object error);

    void onStart();

    void onFinish();
}
