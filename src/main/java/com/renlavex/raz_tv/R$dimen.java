/*
 * Maps dimension resource names to int IDs under the 0x7f07 prefix, with entry indexes from 0x0000
 * up to 0x00b9. The ints are only keys: the actual size is read at run time through Android's
 * Resources dimension getters, which apply the device's display metrics. Each field is a static
 * final int with a constant initializer, so Java copies its value into any class that reads it
 * when that class is compiled. A changed value here therefore reaches those readers only after
 * they are recompiled.
 */
package com.renlavex.raz_tv;

public final class R$dimen {
        /**
         * image_thumbnail_size holds entry 0x0000, ahead of the f_ group, so the prefixed groups
         * below do not start at zero.
         */
        public static final int image_thumbnail_size = 0x7f070000;
        /**
         * The f_ group runs from 0x0001 to 0x0011, one entry per field in declared order; the
         * number in each name takes no part in its ID, as f_16 maps to entry 1.
         */
        public static final int f_16 = 0x7f070001;
        public static final int f_17 = 0x7f070002;
        public static final int f_18 = 0x7f070003;
        public static final int f_20 = 0x7f070004;
        public static final int f_21 = 0x7f070005;
        public static final int f_22 = 0x7f070006;
        public static final int f_23 = 0x7f070007;
        public static final int f_24 = 0x7f070008;
        public static final int f_25 = 0x7f070009;
        public static final int f_27 = 0x7f07000a;
        public static final int f_28 = 0x7f07000b;
        public static final int f_29 = 0x7f07000c;
        public static final int f_30 = 0x7f07000d;
        public static final int f_32 = 0x7f07000e;
        public static final int f_34 = 0x7f07000f;
        public static final int f_55 = 0x7f070010;
        public static final int f_68 = 0x7f070011;
        /**
         * The s_m_ fields take entries 0x0012 to 0x0017, right after f_68, so they sit apart from
         * the s_ series even though both names start with s.
         */
        public static final int s_m_3 = 0x7f070012;
        public static final int s_m_6 = 0x7f070013;
        public static final int s_m_7 = 0x7f070014;
        public static final int s_m_12 = 0x7f070015;
        public static final int s_m_27 = 0x7f070016;
        public static final int s_m_37 = 0x7f070017;
        /**
         * The s_ series starts at 0x0018, and its IDs rise with the number in the name for most of
         * the run, so sorted name lists and ID lists line up for most entries.
         */
        public static final int s_2 = 0x7f070018;
        public static final int s_3 = 0x7f070019;
        public static final int s_5 = 0x7f07001a;
        public static final int s_7 = 0x7f07001b;
        public static final int s_9 = 0x7f07001c;
        public static final int s_10 = 0x7f07001d;
        public static final int s_11 = 0x7f07001e;
        public static final int s_12 = 0x7f07001f;
        public static final int s_13 = 0x7f070020;
        public static final int s_15 = 0x7f070021;
        public static final int s_16 = 0x7f070022;
        public static final int s_17 = 0x7f070023;
        public static final int s_18 = 0x7f070024;
        public static final int s_20 = 0x7f070025;
        public static final int s_22 = 0x7f070026;
        public static final int s_23 = 0x7f070027;
        public static final int s_24 = 0x7f070028;
        public static final int s_25 = 0x7f070029;
        public static final int s_27 = 0x7f07002a;
        public static final int s_29 = 0x7f07002b;
        public static final int s_30 = 0x7f07002c;
        public static final int s_31 = 0x7f07002d;
        public static final int s_33 = 0x7f07002e;
        public static final int s_34 = 0x7f07002f;
        public static final int s_35 = 0x7f070030;
        public static final int s_36 = 0x7f070031;
        public static final int s_37 = 0x7f070032;
        public static final int s_40 = 0x7f070033;
        public static final int s_41 = 0x7f070034;
        public static final int s_43 = 0x7f070035;
        public static final int s_44 = 0x7f070036;
        public static final int s_45 = 0x7f070037;
        public static final int s_46 = 0x7f070038;
        public static final int s_47 = 0x7f070039;
        public static final int s_48 = 0x7f07003a;
        public static final int s_49 = 0x7f07003b;
        public static final int s_53 = 0x7f07003c;
        public static final int s_54 = 0x7f07003d;
        public static final int s_55 = 0x7f07003e;
        public static final int s_60 = 0x7f07003f;
        public static final int s_61 = 0x7f070040;
        public static final int s_62 = 0x7f070041;
        public static final int s_63 = 0x7f070042;
        public static final int s_64 = 0x7f070043;
        public static final int s_65 = 0x7f070044;
        public static final int s_67 = 0x7f070045;
        public static final int s_68 = 0x7f070046;
        public static final int s_69 = 0x7f070047;
        public static final int s_70 = 0x7f070048;
        public static final int s_73 = 0x7f070049;
        public static final int s_76 = 0x7f07004a;
        public static final int s_86 = 0x7f07004b;
        public static final int s_90 = 0x7f07004c;
        public static final int s_95 = 0x7f07004d;
        public static final int s_99 = 0x7f07004e;
        public static final int s_106 = 0x7f07004f;
        public static final int s_111 = 0x7f070050;
        public static final int s_112 = 0x7f070051;
        public static final int s_118 = 0x7f070052;
        public static final int s_120 = 0x7f070053;
        public static final int s_124 = 0x7f070054;
        public static final int s_126 = 0x7f070055;
        public static final int s_130 = 0x7f070056;
        public static final int s_133 = 0x7f070057;
        public static final int s_136 = 0x7f070058;
        public static final int s_140 = 0x7f070059;
        public static final int s_141 = 0x7f07005a;
        public static final int s_148 = 0x7f07005b;
        public static final int s_149 = 0x7f07005c;
        public static final int s_150 = 0x7f07005d;
        public static final int s_156 = 0x7f07005e;
        public static final int s_158 = 0x7f07005f;
        public static final int s_159 = 0x7f070060;
        public static final int s_160 = 0x7f070061;
        public static final int s_161 = 0x7f070062;
        /**
         * s_178 is entry 0x0063, between s_161 at 0x0062 and s_163 at 0x0064, so numeric name
         * order and ID order part ways here; code that picks a dimen by the number in its name
         * cannot rely on ID order.
         */
        public static final int s_178 = 0x7f070063;
        public static final int s_163 = 0x7f070064;
        public static final int s_164 = 0x7f070065;
        public static final int s_171 = 0x7f070066;
        public static final int s_173 = 0x7f070067;
        public static final int s_180 = 0x7f070068;
        public static final int s_181 = 0x7f070069;
        public static final int s_183 = 0x7f07006a;
        public static final int s_187 = 0x7f07006b;
        public static final int s_193 = 0x7f07006c;
        public static final int s_195 = 0x7f07006d;
        public static final int s_198 = 0x7f07006e;
        public static final int s_200 = 0x7f07006f;
        public static final int s_203 = 0x7f070070;
        public static final int s_205 = 0x7f070071;
        public static final int s_210 = 0x7f070072;
        public static final int s_213 = 0x7f070073;
        public static final int s_217 = 0x7f070074;
        public static final int s_220 = 0x7f070075;
        public static final int s_225 = 0x7f070076;
        public static final int s_236 = 0x7f070077;
        public static final int s_240 = 0x7f070078;
        public static final int s_247 = 0x7f070079;
        public static final int s_250 = 0x7f07007a;
        public static final int s_253 = 0x7f07007b;
        public static final int s_260 = 0x7f07007c;
        public static final int s_261 = 0x7f07007d;
        public static final int s_267 = 0x7f07007e;
        public static final int s_277 = 0x7f07007f;
        public static final int s_280 = 0x7f070080;
        public static final int s_287 = 0x7f070081;
        public static final int s_300 = 0x7f070082;
        public static final int s_304 = 0x7f070083;
        public static final int s_317 = 0x7f070084;
        public static final int s_325 = 0x7f070085;
        public static final int s_335 = 0x7f070086;
        public static final int s_337 = 0x7f070087;
        public static final int s_343 = 0x7f070088;
        public static final int s_364 = 0x7f070089;
        public static final int s_393 = 0x7f07008a;
        public static final int s_406 = 0x7f07008b;
        public static final int s_413 = 0x7f07008c;
        public static final int s_419 = 0x7f07008d;
        public static final int s_441 = 0x7f07008e;
        public static final int s_454 = 0x7f07008f;
        public static final int s_466 = 0x7f070090;
        public static final int s_480 = 0x7f070091;
        public static final int s_483 = 0x7f070092;
        public static final int s_485 = 0x7f070093;
        public static final int s_496 = 0x7f070094;
        public static final int s_497 = 0x7f070095;
        public static final int s_498 = 0x7f070096;
        public static final int s_499 = 0x7f070097;
        public static final int s_517 = 0x7f070098;
        public static final int s_527 = 0x7f070099;
        /**
         * s_961 at 0x009a is the last s_ field; the named layout dimensions that follow continue
         * from 0x009b.
         */
        public static final int s_961 = 0x7f07009a;
        public static final int activity_horizontal_margin = 0x7f07009b;
        public static final int activity_vertical_margin = 0x7f07009c;
        /**
         * The three thumnail_default_ fields take 0x009d to 0x009f, and references must use these
         * names exactly as written.
         */
        public static final int thumnail_default_width= 0x7f07009d;
        public static final int thumnail_default_height= 0x7f07009e;
        public static final int thumnail_default_width2= 0x7f07009f;
        /**
         * The menu_ fields form one run from 0x00a0 to 0x00a6, and body_padding_ and text_size_
         * continue it from 0x00a7 through 0x00ac.
         */
        public static final int menu_title = 0x7f0700a0;
        public static final int menu_title_padding = 0x7f0700a1;
        public static final int menu_entries_text = 0x7f0700a2;
        public static final int menu_entries_title = 0x7f0700a3;
        public static final int menu_entries_sides_padding = 0x7f0700a4;
        public static final int menu_entries_top_down_padding = 0x7f0700a5;
        public static final int menu_entries_top_down_radio_padding = 0x7f0700a6;
        public static final int body_padding_medium = 0x7f0700a7;
        public static final int body_padding_large = 0x7f0700a8;
        public static final int text_size_small = 0x7f0700a9;
        public static final int text_size_medium = 0x7f0700aa;
        public static final int text_size_large = 0x7f0700ab;
        public static final int text_size_xlarge = 0x7f0700ac;
        public static final int speaker_image_size = 0x7f0700ad;
        public static final int speaker_image_padding = 0x7f0700ae;
        public static final int vendor_image_size = 0x7f0700af;
        /**
         * The three actionbar_ fields take 0x00b0 to 0x00b2, directly after vendor_image_size at
         * 0x00af.
         */
        public static final int actionbar_height = 0x7f0700b0;
        public static final int actionbar_item_height = 0x7f0700b1;
        public static final int actionbar_item_width = 0x7f0700b2;
        public static final int txt_edit = 0x7f0700b3;

        /**
         * From here on, fields are not declared in ID order: txt_to_buy_width is 0x00b5 while
         * txt_to_buy below it is 0x00b4, and mall_original_price (0x00b8) and mall_price (0x00b9)
         * come before txt_money (0x00b6). Declaration order has no effect on any value. What must
         * hold is that no two fields share an entry, and a duplicated line with an unchanged value
         * would break that.
         */
        public static final int txt_to_buy_width = 0x7f0700b5;
        public static final int txt_to_buy = 0x7f0700b4;
        public static final int mall_original_price = 0x7f0700b8;
        public static final int mall_price = 0x7f0700b9;
        public static final int txt_money = 0x7f0700b6;
        /**
         * txt_money_name, at 0x00b7, is the last line but not the highest ID; mall_price, at
         * 0x00b9, is.
         */
        public static final int txt_money_name = 0x7f0700b7;
}
