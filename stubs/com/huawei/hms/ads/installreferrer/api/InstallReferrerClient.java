// Stand-in for HMS ads install referrer (an ad service, not served here): the connection answers 0
// (OK); it has referrer details only when a test's call has set them.
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

import java.io.IOException;

public class InstallReferrerClient {
    public static final int OK = 0;
    public static ReferrerDetails referrerDetails;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder setTest(boolean test) {
            return this;
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    /**
     * Answers OK at once with no service bound; the real client connects first and can fail.
     */
    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(OK);
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException, IOException {
        return referrerDetails;
    }

    public void endConnection() {
    }
}
