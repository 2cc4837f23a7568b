package com.tencent.cosdk;

public final class R {
    public static final class id {
        public static final int dummy_id_btn_close = 2131099651;
        public static final int cosdk_id_btn_login = 2131099650;
        public static final int cosdk_id_btn_pay = 2131099655;
        public static final int cosdk_id_et_account = 2131099648;
        public static final int cosdk_id_et_psw = 2131099649;
        public static final int cosdk_pay_product_amount = 2131099654;
        public static final int cosdk_pay_product_count = 2131099653;
        public static final int cosdk_pay_product_name = 2131099652;
    }

    public static final class drawable {
        public static final int dummy_page = 2130837505;
    }

    public static final class layout {
        public static final int logindialog = 2130903040;
        public static final int pagedialog = 2130903041;
        public static final int paydialog = 2130903042;
    }
}
