// Stand-in for the host SDK's local (pre-)agreement view: a full-screen dialog with a WebView on the
// agreement's URL and an agree button.
package com.zenmelin.sdk.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

public class LTBase_LocalAgreement_View extends Dialog {
    public interface OnClickListener_Agreement {
        void onClickConfirm(boolean isagreemnt);
    }

    public LTBase_LocalAgreement_View(Activity activity, int themeResId) {
        super(activity, themeResId);
        setCancelable(false);
    }

    public void show_webview(String url, final OnClickListener_Agreement listener) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        WebView webView = new WebView(getContext());
        webView.loadUrl(url);
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button agree = new Button(getContext());
        agree.setText("同意");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClickConfirm(true);
            }
        });
        layout.addView(agree);
        setContentView(layout);
        show();
    }
}
