package com.tencent.bigbang;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int dummy_page=0x7f020001;
    }
    public static final class id {
        public static final int cosdk_id_btn_login=0x7f060002;
        public static final int cosdk_id_btn_pay=0x7f060007;
        public static final int cosdk_id_et_account=0x7f060000;
        public static final int cosdk_id_et_psw=0x7f060001;
        public static final int cosdk_pay_product_amount=0x7f060006;
        public static final int cosdk_pay_product_count=0x7f060005;
        public static final int cosdk_pay_product_name=0x7f060004;
        public static final int dummy_id_btn_close=0x7f060003;
    }
    public static final class layout {
        public static final int logindialog=0x7f030000;
        public static final int pagedialog=0x7f030001;
        public static final int paydialog=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int low_memory=0x7f040002;
        public static final int quit_confirm=0x7f040005;
        public static final int quit_no=0x7f040004;
        public static final int quit_title=0x7f040001;
        public static final int quit_yes=0x7f040003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
