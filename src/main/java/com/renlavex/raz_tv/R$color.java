/*
 * Maps color resource names to int IDs that become actual colors only through Android's Resources
 * or Context color lookups. Each int is an ID, not an ARGB value, so a method that takes a color
 * int would paint with the ID's own bits if given one of these directly. All IDs share the 0x7f06
 * prefix. The fields are listed alphabetically, while their low 16-bit entry indexes run from
 * 0x0000 to 0x0031 in a different order.
 */
package com.renlavex.raz_tv;

public final class R$color {
    /**
     * age_color is entry 0x000e even though it is declared first, so a field's position in this
     * list says nothing about its ID.
     */
    public static final int age_color = 0x7f06000e;
    public static final int background_color_dialog_quit = 0x7f060005;
    public static final int background_color_lecoin = 0x7f060008;
    public static final int background_color_vip_focus = 0x7f060007;
    /**
     * Worked split of one ID: 0x7f06000f is package byte 0x7f, type byte 0x06 and entry 0x000f, so
     * black is entry index 15 of this type.
     */
    public static final int black = 0x7f06000f;
    public static final int black_70percent_not_alpha = 0x7f060004;
    public static final int blue = 0x7f060026;
    public static final int brown_light = 0x7f060010;
    public static final int dark_brown = 0x7f060011;
    public static final int gray = 0x7f060001;
    public static final int gray_blue = 0x7f060027;
    public static final int gray_light = 0x7f06002c;
    public static final int gray_new = 0x7f060002;
    public static final int green_high = 0x7f060023;
    public static final int green_light = 0x7f060024;
    public static final int green_light2 = 0x7f060031;
    public static final int hazel = 0x7f060014;
    public static final int light_blue = 0x7f060012;
    public static final int light_brown = 0x7f060028;
    public static final int light_cyan = 0x7f060015;
    public static final int light_gray = 0x7f060017;
    public static final int light_green = 0x7f060013;
    public static final int orange2 = 0x7f060030;
    public static final int pink = 0x7f060016;
    public static final int pink_light = 0x7f060025;
    public static final int possible_result_points = 0x7f06002f;
    public static final int red_light = 0x7f06002b;
    public static final int report_bg_qianlan = 0x7f06000d;
    public static final int result_view = 0x7f06002d;
    public static final int test_dongzuo = 0x7f06001e;
    /**
     * test_level_1 to test_level_4 take consecutive entries 0x001a to 0x001d, but test_level_5 is
     * 0x001f, with test_dongzuo at 0x001e between them, so a level color cannot be computed as
     * test_level_1 plus the level offset.
     */
    public static final int test_level_1 = 0x7f06001a;
    public static final int test_level_2 = 0x7f06001b;
    public static final int test_level_3 = 0x7f06001c;
    public static final int test_level_4 = 0x7f06001d;
    public static final int test_level_5 = 0x7f06001f;
    public static final int test_qingxu = 0x7f060021;
    public static final int test_renzhi = 0x7f060020;
    public static final int test_yuyan = 0x7f060022;
    public static final int text_color_lecoin = 0x7f060009;
    public static final int text_color_password_error = 0x7f06000a;
    public static final int text_color_payment_tips = 0x7f06000b;
    public static final int transparent = 0x7f06000c;
    public static final int transparent_background = 0x7f060019;
    public static final int viewfinder_mask = 0x7f06002e;
    public static final int vip_expires_color = 0x7f060006;
    /**
     * white holds entry index 0x0000; lookups compare the int value, so moving this line does not
     * change which color it resolves to.
     */
    public static final int white = 0x7f060000;
    public static final int white_80percent_not_alpha = 0x7f060003;
    public static final int yellow = 0x7f060018;
    public static final int yellow2 = 0x7f060029;
    public static final int yellow3 = 0x7f06002a;
}
