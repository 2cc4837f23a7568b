/*
 * Runnable posted to the UI looper that hides PayManager's progress dialog, but only if one exists
 * and is showing.
 */
package com.tencent.cosdk.module.pay;

class HideDialogTask implements Runnable {
    final PayManager manager;

    HideDialogTask(final PayManager manager) {
        this.manager = manager;
    }


    @Override
    public void run() {
        if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
            manager.progressDialog.hide();
        }
    }
}
