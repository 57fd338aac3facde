// Stand-in for HMS game services (not served here): the game's init succeeds, unless a test's call
// gave a failure status, which holds for the next init only.
package com.huawei.hms.jos;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {
    private static Integer nextFailure;

    public static void failNextInit(int statusCode) {
        nextFailure = statusCode;
    }

    public Task<Void> init(AppParams appParams) {
        Integer failure = nextFailure;
        nextFailure = null;
        Log.i("JosAppsClient", "init " + (failure == null ? "success" : "failure " + failure));
        if (failure != null) {
            return Task.failure(new ApiException(new Status(failure, "init failed", null)));
        }
        return Task.success(null);
    }
}
