/*
 * Runnable posted to the UI looper that shows PayManager's order-creation progress dialog.
 */
package com.tencent.cosdk.module.pay;

import android.app.ProgressDialog;

import com.tencent.cosdk.framework.COSDKSystem;

class ShowDialogTask implements Runnable {
    final PayManager manager;

    ShowDialogTask(final PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The dialog is built once against the current Activity and reused after that, since
        // HideDialogTask only hides it.
        if (manager.progressDialog == null) {
            manager.progressDialog = ProgressDialog.show(COSDKSystem.getInstance()
                            .getActivity(),
                    null, "订单创建中，请稍候……");
        } else {
            manager.progressDialog.show();
        }
    }
}
