// Stand-in for the game's pre-download callback, which the host hands to the channel.
package com.zenmelin.sdk.base.perdownload;

import android.net.Uri;

import java.io.InputStream;

public interface LTPreDownloadCallBack {
    void LTPreDownloadQueryList(boolean success, String fileListJson);

    void LTPreDownloadInputStreamBegin(InputStream inputStream, Uri fileUri, String fileName);
}
