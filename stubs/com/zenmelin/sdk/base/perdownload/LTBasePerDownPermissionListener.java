// Stand-in for the host SDK's listener of the storage permission asked for pre-download.
package com.zenmelin.sdk.base.perdownload;

import java.util.List;

public interface LTBasePerDownPermissionListener {
    void granted();

    void denied(List<String> list);
}
