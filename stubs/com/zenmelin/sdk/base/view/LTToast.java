// Stand-in for the host SDK's toast: shows an Android toast.
package com.zenmelin.sdk.base.view;

import android.content.Context;
import android.widget.Toast;

public class LTToast {
    public static void makeText(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
