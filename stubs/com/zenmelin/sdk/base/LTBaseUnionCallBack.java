// Stand-in for the host SDK's callbacks to the game: each one is logged under TAG with its arguments,
// which is what the game is told.
package com.zenmelin.sdk.base;

import android.util.Log;

public class LTBaseUnionCallBack {
    public static final String TAG = "LTBaseUnionCallBack";

    private static void tell(String what) {
        Log.i(TAG, what);
    }

    public static void InitSuccess() {
        tell("InitSuccess");
    }

    public static void InitFail(int code, String msg) {
        tell("InitFail(" + code + ", " + msg + ")");
    }

    public static void exitGame() {
        tell("exitGame");
    }

    public static void LogoutSuccess() {
        tell("LogoutSuccess");
    }

    public static void LoginFail(int code, String msg) {
        tell("LoginFail(" + code + ", " + msg + ")");
    }

    public static void PaymentSuccess() {
        tell("PaymentSuccess");
    }

    public static void PaymentFail(int code) {
        tell("PaymentFail(" + code + ")");
    }

    public static void AgreementListener(boolean isShow, boolean isAgree, String msg) {
        tell("AgreementListener(" + isShow + ", " + isAgree + ", " + msg + ")");
    }
}
