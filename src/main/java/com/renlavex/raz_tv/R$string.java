/*
 * Holds the integer ids of the app's string resources as compile-time constants, one per name,
 * listed in ASCII name order (upper-case names first) rather than by value. The 93 values form an
 * unbroken run from 2131296256 to 2131296348 with no id used twice, so each name maps to exactly
 * one string. Because the fields are static final ints, the compiler copies their values into
 * every class that reads them, so a changed id only takes effect in code recompiled against it.
 */
package com.renlavex.raz_tv;

public final class R$string {
        /**
         * INIT_ERROR (2131296342) sits apart from the other INIT_ names, whose ids run from
         * 2131296313 to 2131296321, so name order says nothing about id order; look values up by
         * name, not by position.
         */
        public static final int INIT_ERROR = 2131296342;
        public static final int INIT_ERROR_DEVICE_NOT_SUPPORTED = 2131296313;
        public static final int INIT_ERROR_NO_CAMERA_ACCESS = 2131296314;
        public static final int INIT_LICENSE_ERROR_CANCELED_KEY = 2131296320;
        public static final int INIT_LICENSE_ERROR_INVALID_KEY = 2131296317;
        public static final int INIT_LICENSE_ERROR_MISMATCH_KEY = 2131296315;
        public static final int INIT_LICENSE_ERROR_MISSING_KEY = 2131296316;
        public static final int INIT_LICENSE_ERROR_NO_NETWORK_PERMANENT = 2131296319;
        public static final int INIT_LICENSE_ERROR_NO_NETWORK_TRANSIENT = 2131296318;
        public static final int INIT_LICENSE_ERROR_UNKNOWN_ERROR = 2131296321;
        public static final int action_settings = 2131296307;
        public static final int affirm_update = 2131296344;
        /**
         * app_name (2131296306) and letv_pay_sdk_app_name (2131296256) are separate entries with
         * separate ids, as are the hello_world, username and price variants, so picking the wrong
         * prefix shows a different string.
         */
        public static final int app_name = 2131296306;
        public static final int bind_phone = 2131296339;
        public static final int bt_next = 2131296345;
        public static final int checkbox_ignore = 2131296346;
        public static final int hello_world = 2131296308;
        /**
         * The 28 letv_pay_sdk_ names hold the lowest ids, 2131296256 through 2131296283, and the
         * 22 letv_paysdk_ names take the next block, 2131296284 through 2131296305.
         */
        public static final int letv_pay_sdk_app_name = 2131296256;
        public static final int letv_pay_sdk_continue_pay = 2131296270;
        public static final int letv_pay_sdk_customer_service_phone = 2131296283;
        public static final int letv_pay_sdk_default_order = 2131296275;
        public static final int letv_pay_sdk_hello_world = 2131296258;
        public static final int letv_pay_sdk_is_continue_pay = 2131296271;
        public static final int letv_pay_sdk_load_failure = 2131296272;
        public static final int letv_pay_sdk_loading_text = 2131296259;
        public static final int letv_pay_sdk_menu_settings = 2131296257;
        public static final int letv_pay_sdk_order_deprecated_time = 2131296282;
        public static final int letv_pay_sdk_pay_tv_desc = 2131296267;
        public static final int letv_pay_sdk_pay_tv_order = 2131296265;
        public static final int letv_pay_sdk_pay_tv_price = 2131296262;
        public static final int letv_pay_sdk_pay_tv_quality = 2131296266;
        public static final int letv_pay_sdk_pay_tv_subject = 2131296261;
        public static final int letv_pay_sdk_pay_tv_sumprice = 2131296264;
        public static final int letv_pay_sdk_pay_tv_username = 2131296263;
        public static final int letv_pay_sdk_paymentType = 2131296260;
        public static final int letv_pay_sdk_price = 2131296279;
        public static final int letv_pay_sdk_product = 2131296281;
        public static final int letv_pay_sdk_quality = 2131296280;
        public static final int letv_pay_sdk_reload = 2131296273;
        public static final int letv_pay_sdk_retry_pay = 2131296276;
        public static final int letv_pay_sdk_sure = 2131296274;
        public static final int letv_pay_sdk_total_price = 2131296278;
        public static final int letv_pay_sdk_tv_pay_failure = 2131296269;
        public static final int letv_pay_sdk_tv_pay_sucess = 2131296268;
        public static final int letv_pay_sdk_username = 2131296277;
        public static final int letv_paysdk_back = 2131296292;
        public static final int letv_paysdk_balance = 2131296299;
        public static final int letv_paysdk_confirm = 2131296291;
        public static final int letv_paysdk_le_account = 2131296298;
        public static final int letv_paysdk_lecoin_recharge = 2131296301;
        public static final int letv_paysdk_network_error = 2131296305;
        public static final int letv_paysdk_order_valid = 2131296287;
        public static final int letv_paysdk_other_payment = 2131296289;
        public static final int letv_paysdk_password_error = 2131296304;
        public static final int letv_paysdk_password_lecoin = 2131296303;
        public static final int letv_paysdk_password_tips = 2131296302;
        public static final int letv_paysdk_pay = 2131296300;
        public static final int letv_paysdk_pay_center = 2131296284;
        public static final int letv_paysdk_phone = 2131296288;
        public static final int letv_paysdk_product_name = 2131296296;
        public static final int letv_paysdk_product_price = 2131296297;
        public static final int letv_paysdk_produnct_amount = 2131296285;
        public static final int letv_paysdk_quit_tips = 2131296290;
        public static final int letv_paysdk_username = 2131296286;
        public static final int letv_paysdk_vip_expires = 2131296293;
        public static final int letv_paysdk_vip_price = 2131296294;
        public static final int letv_paysdk_vip_protocol_tips = 2131296295;
        public static final int load_des = 2131296310;
        public static final int login_phone_note = 2131296338;
        /**
         * The menu_ names cover 2131296322 to 2131296333, plus menu_settings at 2131296335, which
         * is distinct from letv_pay_sdk_menu_settings (2131296257).
         */
        public static final int menu_back = 2131296322;
        public static final int menu_camera = 2131296331;
        public static final int menu_camera_back = 2131296333;
        public static final int menu_camera_front = 2131296332;
        public static final int menu_contAutofocus = 2131296327;
        public static final int menu_contAutofocus_error_off = 2131296329;
        public static final int menu_contAutofocus_error_on = 2131296328;
        public static final int menu_extended_tracking = 2131296323;
        public static final int menu_flash = 2131296324;
        public static final int menu_flash_error_off = 2131296326;
        public static final int menu_flash_error_on = 2131296325;
        public static final int menu_playFullscreenVideo = 2131296330;
        public static final int menu_settings = 2131296335;
        public static final int network_anomaly = 2131296309;
        public static final int newst_version = 2131296347;
        public static final int phone_login = 2131296340;
        public static final int prompt_bind_phone_content = 2131296337;
        public static final int save_des = 2131296312;
        public static final int scan_text = 2131296336;
        public static final int splash_screen_description = 2131296334;
        public static final int submit_des = 2131296311;
        public static final int update_content = 2131296348;
        /**
         * update_title (2131296343) and update_content (2131296348) bracket affirm_update,
         * bt_next, checkbox_ignore and newst_version (2131296344 to 2131296347), which are the
         * highest ids here.
         */
        public static final int update_title = 2131296343;
        public static final int verification = 2131296341;

        /**
         * The constructor is empty and every member is static, so callers read the ids through the
         * class name and need no instance.
         */
        public R$string()
        {
        }
    }
