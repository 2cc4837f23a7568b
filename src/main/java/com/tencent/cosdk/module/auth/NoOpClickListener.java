/*
 * Dialog button listener whose onClick does nothing, so the button only closes the dialog through
 * the default handling.
 */
package com.tencent.cosdk.module.auth;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

    final COSDKAuth auth;

    NoOpClickListener(COSDKAuth auth) {
        this.auth = auth;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
