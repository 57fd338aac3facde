// Stand-in for the host SDK's permission screen for pre-download: asks for READ_EXTERNAL_STORAGE and
// tells the listener registered with LTBaseDataCollector whether it was granted.
package com.zenmelin.sdk.base.perdownload;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zenmelin.sdk.base.LTBaseDataCollector;

import java.util.ArrayList;
import java.util.List;

public class LTBasePerDownloadActivity extends Activity {
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        LTBasePerDownPermissionListener listener = LTBaseDataCollector.getInstance().getPerDownPermissionListener();
        if (listener != null) {
            if (denied.isEmpty()) {
                listener.granted();
            } else {
                listener.denied(denied);
            }
        }
        finish();
    }
}
