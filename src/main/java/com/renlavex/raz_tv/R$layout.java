/*
 * Maps layout resource names to int IDs under the 0x7f03 prefix, with entries 0x0000 to 0x0098 in
 * alphabetical order of name. An ID names a layout; passing it to an Activity's setContentView or
 * to a LayoutInflater builds the view tree it describes. Views inside that tree are found through
 * IDs of a separate resource type. The values are compile-time constants that Java copies into any
 * class reading them, so those classes must be recompiled when a value here changes.
 */
package com.renlavex.raz_tv;

public final class R$layout {
        /**
         * activity_bf_login holds entry 0x0000, and the activity_ group runs through
         * activity_wellcome at 0x000e, fifteen layouts in all.
         */
        public static final int activity_bf_login = 0x7f030000;
        public static final int activity_capture = 0x7f030001;
        public static final int activity_letv_pay = 0x7f030002;
        public static final int activity_letv_pay_lecoin = 0x7f030003;
        public static final int activity_letv_pay_qrcode = 0x7f030004;
        public static final int activity_pay = 0x7f030005;
        public static final int activity_pay_home = 0x7f030006;
        public static final int activity_planet_sel = 0x7f030007;
        public static final int activity_play_word_strokes = 0x7f030008;
        public static final int activity_sel_island = 0x7f030009;
        public static final int activity_sel_word = 0x7f03000a;
        public static final int activity_title = 0x7f03000b;
        public static final int activity_vip_choose = 0x7f03000c;
        public static final int activity_wear = 0x7f03000d;
        public static final int activity_wellcome = 0x7f03000e;
        /**
         * Level layouts are named <prefix>_levelN_M, with N from 1 to 5 and M counting from 0. The
         * africa_ set starts at 0x000f and ends at africa_level5_1 (0x001b), thirteen layouts.
         */
        public static final int africa_level1_0 = 0x7f03000f;
        public static final int africa_level1_1 = 0x7f030010;
        public static final int africa_level1_2 = 0x7f030011;
        public static final int africa_level2_0 = 0x7f030012;
        public static final int africa_level2_1 = 0x7f030013;
        public static final int africa_level2_2 = 0x7f030014;
        public static final int africa_level3_0 = 0x7f030015;
        public static final int africa_level3_1 = 0x7f030016;
        public static final int africa_level3_2 = 0x7f030017;
        /**
         * africa_level4 and africa_level5 have only _0 and _1, so arithmetic that assumes three
         * variants per level lands on the wrong layout: africa_level4_0 plus 2 is 0x7f03001a,
         * which is africa_level5_0.
         */
        public static final int africa_level4_0 = 0x7f030018;
        public static final int africa_level4_1 = 0x7f030019;
        public static final int africa_level5_0 = 0x7f03001a;
        public static final int africa_level5_1 = 0x7f03001b;
        /**
         * Each america_ level has three variants, entries 0x001c to 0x002a, so level N variant M
         * sits at 0x7f03001c + 3*(N-1) + M. For level 4, variant 2, that gives 0x1c + 9 + 2 =
         * 0x27, which is america_level4_2.
         */
        public static final int america_level1_0 = 0x7f03001c;
        public static final int america_level1_1 = 0x7f03001d;
        public static final int america_level1_2 = 0x7f03001e;
        public static final int america_level2_0 = 0x7f03001f;
        public static final int america_level2_1 = 0x7f030020;
        public static final int america_level2_2 = 0x7f030021;
        public static final int america_level3_0 = 0x7f030022;
        public static final int america_level3_1 = 0x7f030023;
        public static final int america_level3_2 = 0x7f030024;
        public static final int america_level4_0 = 0x7f030025;
        public static final int america_level4_1 = 0x7f030026;
        public static final int america_level4_2 = 0x7f030027;
        public static final int america_level5_0 = 0x7f030028;
        public static final int america_level5_1 = 0x7f030029;
        public static final int america_level5_2 = 0x7f03002a;
        public static final int asia_level1_0 = 0x7f03002b;
        public static final int asia_level1_1 = 0x7f03002c;
        public static final int asia_level1_2 = 0x7f03002d;
        /**
         * asia_level2 has only two variants, so the asia_ set, 0x002b to 0x0038, holds fourteen
         * layouts instead of fifteen, and the three-per-level formula fails from asia_level3 on.
         */
        public static final int asia_level2_0 = 0x7f03002e;
        public static final int asia_level2_1 = 0x7f03002f;
        public static final int asia_level3_0 = 0x7f030030;
        public static final int asia_level3_1 = 0x7f030031;
        public static final int asia_level3_2 = 0x7f030032;
        public static final int asia_level4_0 = 0x7f030033;
        public static final int asia_level4_1 = 0x7f030034;
        public static final int asia_level4_2 = 0x7f030035;
        public static final int asia_level5_0 = 0x7f030036;
        public static final int asia_level5_1 = 0x7f030037;
        public static final int asia_level5_2 = 0x7f030038;
        public static final int baby_info = 0x7f030039;
        public static final int bf_pay = 0x7f03003a;
        public static final int book_room = 0x7f03003b;
        public static final int buy_dialog_view = 0x7f03003c;
        public static final int camera_overlay = 0x7f03003d;
        public static final int common_progress_dialog = 0x7f03003e;
        public static final int country_game_sel = 0x7f03003f;
        public static final int country_introduction = 0x7f030040;
        public static final int country_item = 0x7f030041;
        public static final int country_passover = 0x7f030042;
        public static final int country_sel = 0x7f030043;
        public static final int customprogressdialog = 0x7f030044;
        public static final int define_buy_dialog_2 = 0x7f030045;
        public static final int define_know_dialog = 0x7f030046;
        public static final int define_progress = 0x7f030047;
        public static final int dialog_item_2 = 0x7f030048;
        public static final int dialog_item_3 = 0x7f030049;
        public static final int dialog_item_4 = 0x7f03004a;
        public static final int dialog_loading_pay = 0x7f03004b;
        public static final int dialog_normal_layout = 0x7f03004c;
        public static final int dialog_password = 0x7f03004d;
        public static final int dialog_pay_sucess_or_failure = 0x7f03004e;
        public static final int dialog_quit = 0x7f03004f;
        public static final int dialog_reload = 0x7f030050;
        public static final int dialog_retry_or_poll = 0x7f030051;
        public static final int dialog_view = 0x7f030052;
        public static final int difine_buy_dialog = 0x7f030053;
        public static final int ebook = 0x7f030054;
        public static final int ebook_finish = 0x7f030055;
        public static final int ebook_five_function = 0x7f030056;
        /**
         * Each ep_ level has three variants, entries 0x0057 to 0x0065, so the america_ formula
         * also works here with base 0x0057. Level 5, variant 2 gives 0x57 + 12 + 2 = 0x65, which
         * is ep_level5_2.
         */
        public static final int ep_level1_0 = 0x7f030057;
        public static final int ep_level1_1 = 0x7f030058;
        public static final int ep_level1_2 = 0x7f030059;
        public static final int ep_level2_0 = 0x7f03005a;
        public static final int ep_level2_1 = 0x7f03005b;
        public static final int ep_level2_2 = 0x7f03005c;
        public static final int ep_level3_0 = 0x7f03005d;
        public static final int ep_level3_1 = 0x7f03005e;
        public static final int ep_level3_2 = 0x7f03005f;
        public static final int ep_level4_0 = 0x7f030060;
        public static final int ep_level4_1 = 0x7f030061;
        public static final int ep_level4_2 = 0x7f030062;
        public static final int ep_level5_0 = 0x7f030063;
        public static final int ep_level5_1 = 0x7f030064;
        public static final int ep_level5_2 = 0x7f030065;
        /**
         * The fragment_ layouts take 0x0066 to 0x006a, directly after ep_level5_2, following the
         * alphabetical ordering.
         */
        public static final int fragment_lecoin = 0x7f030066;
        public static final int fragment_pay = 0x7f030067;
        public static final int fragment_pay_qrcode = 0x7f030068;
        public static final int fragment_pay_way = 0x7f030069;
        public static final int fragment_payment = 0x7f03006a;
        public static final int fullscreen_layout = 0x7f03006b;
        public static final int island_1 = 0x7f03006c;
        public static final int item_library = 0x7f03006d;
        public static final int item_payment = 0x7f03006e;
        public static final int item_payment_container = 0x7f03006f;
        public static final int item_payment_new = 0x7f030070;
        public static final int item_payment_tips = 0x7f030071;
        public static final int item_vip_choose = 0x7f030072;
        public static final int letters_game = 0x7f030073;
        /**
         * level_01 to level_15 take consecutive entries 0x0074 to 0x0082, so level_NN equals
         * 0x7f030073 + NN; for example, level_10 is 0x7f030073 + 10 = 0x7f03007d.
         */
        public static final int level_01 = 0x7f030074;
        public static final int level_02 = 0x7f030075;
        public static final int level_03 = 0x7f030076;
        public static final int level_04 = 0x7f030077;
        public static final int level_05 = 0x7f030078;
        public static final int level_06 = 0x7f030079;
        public static final int level_07 = 0x7f03007a;
        public static final int level_08 = 0x7f03007b;
        public static final int level_09 = 0x7f03007c;
        public static final int level_10 = 0x7f03007d;
        public static final int level_11 = 0x7f03007e;
        public static final int level_12 = 0x7f03007f;
        public static final int level_13 = 0x7f030080;
        public static final int level_14 = 0x7f030081;
        public static final int level_15 = 0x7f030082;
        /**
         * The level_NN formula stops at 15: an NN of 16 would give 0x7f030083, which is
         * level_game, not another numbered level.
         */
        public static final int level_game = 0x7f030083;
        public static final int library = 0x7f030084;
        public static final int magic_moment = 0x7f030085;
        public static final int metroview_item_container = 0x7f030086;
        public static final int mofa = 0x7f030087;
        public static final int phone_login = 0x7f030088;
        public static final int quiz02_new = 0x7f030089;
        public static final int quiz03 = 0x7f03008a;
        public static final int review_word = 0x7f03008b;
        /**
         * The four sample_app_menu_ layouts take consecutive entries 0x008c to 0x008f, in name
         * order.
         */
        public static final int sample_app_menu_group = 0x7f03008c;
        public static final int sample_app_menu_group_divider = 0x7f03008d;
        public static final int sample_app_menu_group_radio_button = 0x7f03008e;
        public static final int sample_app_menu_layer = 0x7f03008f;
        public static final int say_it = 0x7f030090;
        public static final int show_word_dialog = 0x7f030091;
        public static final int success = 0x7f030092;
        public static final int update = 0x7f030093;
        public static final int video_loading_progress = 0x7f030094;
        public static final int video_play = 0x7f030095;
        public static final int video_play_web_view = 0x7f030096;
        public static final int web_view = 0x7f030097;
        /**
         * welcome, at 0x0098, is the last entry; activity_wellcome, at 0x000e, is a different
         * layout with its own ID.
         */
        public static final int welcome = 0x7f030098;
}
