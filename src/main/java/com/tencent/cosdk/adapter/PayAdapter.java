/*
 * Forwards pay calls to a channel class that the plugin initializer names for the PAY plugin type.
 * The constructor loads and instantiates the class once. Each override then looks up the public
 * method with matching parameter types and invokes it reflectively. Any failure is written to the
 * debug log and ignored.
 */
package com.tencent.cosdk.adapter;

import android.app.Activity;
import android.content.Intent;

import com.tencent.cosdk.framework.consts.ePluginType;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.pay.PayInterface;
import com.tencent.cosdk.module.pay.PayInterfaceImp;
import com.tencent.cosdk.plugin.CosdkInitializer;

public class PayAdapter extends PayInterfaceImp {
    private Class<?> channelClass;
    private Object channelInstance;

    public PayAdapter() {
        this.name = "dummy_pay";
        // A null or unknown name makes forName throw inside the try, leaving channelClass null and
        // turning every method into a no-op.
        String payChannel = CosdkInitializer.getInstance().getPluginClassName(ePluginType.PAY);
        Logger.d("AdapterPay:" + payChannel);
        try {
            this.channelClass = Class.forName(payChannel);
            this.channelInstance = this.channelClass.newInstance();
        } catch (Exception e) {
            Logger.d("AdapterPay: channel has not extends PayInterfaceImp");
        }
    }

    @Override
    public void init(Activity activity) {
        if (this.channelClass != null) {
            try {
                this.channelClass.getMethod("init", new Class[]{Activity.class}).invoke(this.channelInstance, new Object[]{activity});
            } catch (Exception e) {
                Logger.d("AdapterPay: channel has not extends PayInterfaceImp or not implement init()");
            }
        }
    }

    @Override
    public void onActivityResult(Integer req, Integer res, Intent intent) {
        if (this.channelClass != null) {
            try {
                this.channelClass.getMethod("onActivityResult", new Class[]{Integer.class, Integer.class, Intent.class}).invoke(this.channelInstance, new Object[]{req, res, intent});
            } catch (Exception e) {
                Logger.d("AdapterPay: channel has not extends PayInterfaceImp or not implement onActivityResult()");
            }
        }
    }

    /**
     * The result is 0 in every case, whether or not the channel ran. The channel's own return
     * value is discarded, and on failure the callback is not invoked by this adapter.
     */
    @Override
    public int pay(PayInterface.PayOrderInfo orderinfo, PayInterface.PayCallback callback) {
        if (this.channelClass != null) {
            try {
                // Exceptions thrown by the channel's pay come back wrapped in
                // InvocationTargetException and are swallowed by the catch below.
                this.channelClass.getMethod("pay", new Class[]{PayInterface.PayOrderInfo.class, PayInterface.PayCallback.class}).invoke(this.channelInstance, new Object[]{orderinfo, callback});
            } catch (Exception e) {
                Logger.d("AdapterPay: channel has not extends PayInterfaceImp or not implement pay()");
            }
        }
        return 0;
    }
}
