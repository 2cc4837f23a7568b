/*
 * Handles the retry button of the failed-token dialog. It closes the dialog and starts a new login
 * with the request tag that the token handler holds.
 */
package com.tencent.cosdk.module.auth;

import android.content.DialogInterface;

class RetryLoginClickListener implements DialogInterface.OnClickListener {

    final TokenResponseHandler handler;

    RetryLoginClickListener(TokenResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        COSDKAuth.getInstance().login(handler.loginRet.requestTag);
    }
}
