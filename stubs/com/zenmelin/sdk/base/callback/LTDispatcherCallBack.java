// Stand-in for the host SDK's dispatcher callback.
package com.zenmelin.sdk.base.callback;

public interface LTDispatcherCallBack {
    void onFinished(String jSonParam);
}
