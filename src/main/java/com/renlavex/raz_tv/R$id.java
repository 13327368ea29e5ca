/*
 * Gives each view and id resource of the app a named int constant, so other code can find views
 * and compare ids without writing raw numbers. The class has no state or behaviour of its own, and
 * every member is a public static final int. Each value must equal the id that the Android
 * resource table assigns to the same name. The entries are listed by name, but their values follow
 * a different order. Names that look like a numbered series often do not hold consecutive values,
 * so each constant has to be used on its own.
 */
package com.renlavex.raz_tv;

/**
 * All members are static and nothing reads an instance, so callers use the constants directly, for
 * example R$id.btn_back as the argument of findViewById.
 */
public final class R$id {
    /**
     * Every value here follows Android's resource id layout. The top byte 0x7f marks the app's own
     * package, the next byte 0x08 is the id type, and the low 16 bits are the entry index. For
     * example, 0x7f080010 is entry 16, which is decimal 2131230736.
     */
    public static final int about_version_code=0x7f080010;
    /**
     * The top byte is 0x7f, below 0x80, so every constant here is a positive int. View.NO_ID,
     * which is -1, can therefore never equal any of them.
     */
    public static final int aiv_logo=0x7f080237;
    /**
     * An id is only a number. findViewById returns null when the searched view hierarchy holds no
     * view with that id, so using a constant whose view is not in the inflated layout fails only
     * at the first use of the result.
     */
    public static final int auto_focus=0x7f080002;
    /**
     * Because these are compile-time constants, Java copies their values into the classes that use
     * them when those classes compile. A class compiled against different values keeps its old
     * numbers until it is rebuilt.
     */
    public static final int autopay_textView1=0x7f0801ad;
    public static final int balloon=0x7f0801f5;
    public static final int bg_word=0x7f08010b;
    /**
     * The bt_ and btn_ prefixes do not fix the view's class. The cast at the lookup site decides
     * it, and a wrong cast throws ClassCastException at runtime rather than failing at compile
     * time.
     */
    public static final int bt_after=0x7f080252;
    /**
     * bt_back, btn_back, button_back, ib_back, ibtn_back and iv_back are six separate ids, with
     * low bits 0x105, 0x259, 0x061, 0x29a, 0x22d and 0x036. A lookup must use the exact name the
     * resource declares.
     */
    public static final int bt_back=0x7f080105;
    public static final int bt_buycard=0x7f080015;
    public static final int bt_front=0x7f0801f6;
    public static final int bt_home=0x7f0800fa;
    public static final int bt_jinbi2=0x7f080181;
    public static final int bt_reload=0x7f0801ab;
    public static final int bt_replay=0x7f080288;
    public static final int bt_skip=0x7f08027e;
    /**
     * The same holds for the touming names: bt_touming 0x1d0, btn_touming 0x1e7, ib_touming 0x0b3,
     * ibtn_touming 0x25b, iv_touming 0x037 and touming_1 0x25a all differ.
     */
    public static final int bt_touming=0x7f0801d0;
    public static final int btn=0x7f080251;
    public static final int btn_1=0x7f08018e;
    public static final int btn_2=0x7f08018f;
    public static final int btn_3=0x7f080190;
    /**
     * This series breaks. btn_1 to btn_3 are 0x18e, 0x18f and 0x190, but btn_4 is 0x193. Computing
     * btn_1 + 3 gives 0x191, which is iv_shou_3, not btn_4, so an explicit array of the four
     * constants is the form that stays correct.
     */
    public static final int btn_4=0x7f080193;
    public static final int btn_all_order=0x7f080020;
    public static final int btn_back=0x7f080259;
    public static final int btn_box_1=0x7f080078;
    public static final int btn_box_2=0x7f080079;
    public static final int btn_box_3=0x7f08007a;
    public static final int btn_box_4=0x7f08007b;
    /**
     * By value the coloured box ids run yellow 0x203, green 0x204, pink 0x205, light_blue 0x206.
     * That is not their name order, so sorting views by id does not match sorting by name.
     */
    public static final int btn_box_green=0x7f080204;
    public static final int btn_box_light_blue=0x7f080206;
    public static final int btn_box_pink=0x7f080205;
    public static final int btn_box_yellow=0x7f080203;
    public static final int btn_branch=0x7f0801bf;
    public static final int btn_buy=0x7f080187;
    public static final int btn_buy_lecoin=0x7f08001e;
    public static final int btn_buy_vip=0x7f08001d;
    public static final int btn_cancel=0x7f08018c;
    public static final int btn_card_1=0x7f08007e;
    public static final int btn_card_2=0x7f08007f;
    public static final int btn_card_3=0x7f080080;
    public static final int btn_card_4=0x7f080081;
    /**
     * Field names must match the resource names character for character, including mixed case as
     * in btn_check_isVip. Renaming a field alone breaks the link to its resource.
     */
    public static final int btn_check_isVip=0x7f080019;
    public static final int btn_check_order=0x7f08001f;
    public static final int btn_clouds_1=0x7f08025c;
    public static final int btn_clouds_2=0x7f08025d;
    public static final int btn_clouds_3=0x7f08025e;
    public static final int btn_counter=0x7f080097;
    public static final int btn_download=0x7f0801b2;
    public static final int btn_flag_1=0x7f0800a0;
    public static final int btn_flag_2=0x7f0800a1;
    public static final int btn_flag_3=0x7f0800a2;
    public static final int btn_flag_4=0x7f0800a3;
    public static final int btn_gem1=0x7f0801da;
    public static final int btn_gem2=0x7f0801db;
    public static final int btn_gem3=0x7f0801dc;
    public static final int btn_gold_1=0x7f0800b5;
    public static final int btn_gold_2=0x7f0800b6;
    public static final int btn_gold_3=0x7f0800b7;
    public static final int btn_gold_4=0x7f0800b8;
    public static final int btn_introduction=0x7f08016c;
    public static final int btn_leaf_1=0x7f0800af;
    public static final int btn_leaf_2=0x7f0800b0;
    public static final int btn_leaf_3=0x7f0800b1;
    public static final int btn_leaf_4=0x7f0800b2;
    public static final int btn_learning=0x7f08016f;
    public static final int btn_leaves_1=0x7f080092;
    public static final int btn_leaves_2=0x7f080093;
    public static final int btn_leaves_3=0x7f080094;
    public static final int btn_leaves_4=0x7f080095;
    public static final int btn_lecoin_other_payment=0x7f080023;
    public static final int btn_lecoin_pay=0x7f080211;
    public static final int btn_lecoin_recharge=0x7f080214;
    public static final int btn_login=0x7f080018;
    public static final int btn_logout=0x7f08001a;
    public static final int btn_musical_note1=0x7f0801c3;
    public static final int btn_musical_note2=0x7f0801c4;
    public static final int btn_musical_note3=0x7f0801c5;
    public static final int btn_musical_note4=0x7f0801c6;
    public static final int btn_next=0x7f080258;
    public static final int btn_num=0x7f0801cd;
    public static final int btn_password_confirm=0x7f0801a3;
    public static final int btn_pay_no_sku=0x7f08001c;
    public static final int btn_pay_sku=0x7f08001b;
    public static final int btn_qrcode_other_payment=0x7f080027;
    public static final int btn_quit_back=0x7f0801a9;
    public static final int btn_quit_confirm=0x7f0801a7;
    public static final int btn_readagain=0x7f080090;
    /**
     * btn_review1 is 0x16e and btn_review2 is 0x16d, so the lower number belongs to the second
     * name. Ordering these two views by id value reverses them.
     */
    public static final int btn_review1=0x7f08016e;
    public static final int btn_review2=0x7f08016d;
    public static final int btn_second=0x7f0801c0;
    public static final int btn_shou=0x7f0801d8;
    public static final int btn_star_1=0x7f0800a5;
    public static final int btn_star_2=0x7f0800a6;
    public static final int btn_star_3=0x7f0800a7;
    public static final int btn_star_4=0x7f0800a8;
    public static final int btn_star_5=0x7f0800a9;
    public static final int btn_star_6=0x7f0800aa;
    public static final int btn_star_7=0x7f0800ab;
    public static final int btn_star_8=0x7f0800ac;
    public static final int btn_stick_1=0x7f08009b;
    public static final int btn_stick_2=0x7f08009c;
    public static final int btn_stick_3=0x7f08009d;
    public static final int btn_stick_4=0x7f08009e;
    /**
     * btn_stone_1 to btn_stone_9 currently run 0x06e to 0x076, right after rl_stone at 0x06d, and
     * 0x077 is already rl_box. Any loop that derives these ids from btn_stone_1 is correct only
     * while the values stay contiguous.
     */
    public static final int btn_stone_1=0x7f08006e;
    public static final int btn_stone_2=0x7f08006f;
    public static final int btn_stone_3=0x7f080070;
    public static final int btn_stone_4=0x7f080071;
    public static final int btn_stone_5=0x7f080072;
    public static final int btn_stone_6=0x7f080073;
    public static final int btn_stone_7=0x7f080074;
    public static final int btn_stone_8=0x7f080075;
    public static final int btn_stone_9=0x7f080076;
    public static final int btn_touming=0x7f0801e7;
    /**
     * The vip choice ids are neighbours by value: lvvp_vip_choose 0x064, ll_vip_choose_confirm
     * 0x065, btn_vip_choose_confirm 0x066.
     */
    public static final int btn_vip_choose_confirm=0x7f080066;
    public static final int button_back=0x7f080061;
    public static final int button_function=0x7f080063;
    public static final int button_poll=0x7f0801af;
    public static final int button_retry=0x7f0801ae;
    public static final int camera_overlay_layout=0x7f080164;
    /**
     * content 0x199, message 0x19a, positiveButton 0x19b and negativeButton 0x19c form a tight
     * run, with title at 0x198 just before it. title comes first by value even though it sorts
     * last by name.
     */
    public static final int content=0x7f080199;
    /**
     * decode through encode_succeeded take entries 3 to 7. For example, decode is 0x7f080003,
     * decimal 2131230723, and encode_succeeded is 0x7f080007, decimal 2131230727.
     */
    public static final int decode=0x7f080003;
    public static final int decode_failed=0x7f080004;
    public static final int decode_succeeded=0x7f080005;
    public static final int encode_failed=0x7f080006;
    public static final int encode_succeeded=0x7f080007;
    /**
     * The upper-case Card in ep_1_Card1 to ep_1_Card4 is a different name from the lower-case card
     * in ep_1_hollandcard1 to ep_1_hollandcard4. The first group is 0x1d2 to 0x1d5 and the second
     * is 0x1c7 to 0x1ca.
     */
    public static final int ep_1_Card1=0x7f0801d2;
    public static final int ep_1_Card2=0x7f0801d3;
    public static final int ep_1_Card3=0x7f0801d4;
    public static final int ep_1_Card4=0x7f0801d5;
    public static final int ep_1_hollandcard1=0x7f0801c7;
    public static final int ep_1_hollandcard2=0x7f0801c8;
    public static final int ep_1_hollandcard3=0x7f0801c9;
    public static final int ep_1_hollandcard4=0x7f0801ca;
    public static final int ep_1_hollandword=0x7f0801cc;
    public static final int ep_1_num=0x7f0801d6;
    /**
     * ep_1_yesno (0x1f2) and ep_1_yesorno (0x1cb) are distinct ids despite their similar names, so
     * swapping one for the other finds a different view or none.
     */
    public static final int ep_1_yesno=0x7f0801f2;
    public static final int ep_1_yesorno=0x7f0801cb;
    public static final int ep_2_mark=0x7f0801d7;
    public static final int et_code=0x7f080284;
    public static final int et_day=0x7f080144;
    public static final int et_month=0x7f080141;
    public static final int et_phone=0x7f080280;
    /**
     * The birth-date fields interleave with their line views by value: et_year 0x13e, tv_line_year
     * 0x13f, tv_line_1 0x140, et_month 0x141, tv_line_month 0x142, tv_line_2 0x143, et_day 0x144,
     * tv_line_day 0x145.
     */
    public static final int et_year=0x7f08013e;
    public static final int etpv_password=0x7f0801a0;
    public static final int fin_pic=0x7f0801f1;
    public static final int fl_lecoin_container=0x7f080024;
    public static final int fl_pay_home_container=0x7f08002c;
    public static final int fl_qrcode_container=0x7f080028;
    public static final int fl_video_play=0x7f0801d1;
    /**
     * grid_pager_adater_tag is entry 0 (0x7f080000, decimal 2131230720) and
     * grid_pager_adater_parent is entry 1. View.setTag(int, Object) needs its key to be an
     * application resource id, and constants of this kind meet that requirement.
     */
    public static final int grid_pager_adater_parent=0x7f080001;
    public static final int grid_pager_adater_tag=0x7f080000;
    /**
     * grid_view (0x26f), gridview (0x00e) and my_gridView (0x182) are three unrelated ids.
     * Dropping the underscore or changing case selects a different view.
     */
    public static final int grid_view=0x7f08026f;
    public static final int gridview=0x7f08000e;
    public static final int hit_pic=0x7f0801ed;
    public static final int ib_back=0x7f08029a;
    public static final int ib_jihuo=0x7f08029b;
    public static final int ib_open=0x7f080299;
    public static final int ib_touming=0x7f0800b3;
    public static final int ibtn_back=0x7f08022d;
    public static final int ibtn_card_1=0x7f08026b;
    public static final int ibtn_card_2=0x7f08026c;
    public static final int ibtn_card_3=0x7f08026d;
    public static final int ibtn_touming=0x7f08025b;
    public static final int ibtn_touming1=0x7f08022e;
    public static final int ibtn_touming2=0x7f08022f;
    public static final int ibtn_touming3=0x7f080230;
    public static final int ibtn_touming4=0x7f080231;
    public static final int ibtn_touming5=0x7f080232;
    public static final int ibtn_touming6=0x7f080233;
    public static final int id_tv_loadingmsg=0x7f080184;
    public static final int include1=0x7f080014;
    /**
     * The iv-plus-number names do not sort numerically. iv10 and iv11 come between iv1 and iv2 by
     * name, and their values (0x127, 0x254) are far from iv1 at 0x086.
     */
    public static final int iv0=0x7f080106;
    public static final int iv1=0x7f080086;
    public static final int iv10=0x7f080127;
    public static final int iv11=0x7f080254;
    /**
     * iv111 (0x25f), iv11 (0x254) and iv1_11 (0x24d) are separate ids that differ by one digit or
     * underscore.
     */
    public static final int iv111=0x7f08025f;
    public static final int iv1_11=0x7f08024d;
    public static final int iv1_21=0x7f08024e;
    public static final int iv1_31=0x7f08024f;
    public static final int iv1_41=0x7f080250;
    public static final int iv2=0x7f080087;
    public static final int iv21=0x7f080255;
    public static final int iv2_1=0x7f0800d8;
    public static final int iv2_2=0x7f0800d9;
    public static final int iv2_3=0x7f0800da;
    /**
     * iv2_1 to iv2_3 are 0x0d8 to 0x0da, but iv2_4 jumps to 0x0dc because layout_3 takes 0x0db in
     * between.
     */
    public static final int iv2_4=0x7f0800dc;
    public static final int iv3=0x7f080088;
    public static final int iv31=0x7f080256;
    public static final int iv4=0x7f080089;
    public static final int iv41=0x7f080257;
    public static final int iv5=0x7f08008a;
    public static final int iv6=0x7f08008b;
    public static final int iv7=0x7f08008c;
    public static final int iv8=0x7f08008d;
    public static final int iv9=0x7f080099;
    /**
     * iv_answer (0x0ec) does not belong to the iv_answer_1 to iv_answer_4 run at 0x082 to 0x085.
     */
    public static final int iv_answer=0x7f0800ec;
    public static final int iv_answer_1=0x7f080082;
    public static final int iv_answer_2=0x7f080083;
    public static final int iv_answer_3=0x7f080084;
    public static final int iv_answer_4=0x7f080085;
    public static final int iv_baby_pic=0x7f080132;
    public static final int iv_back=0x7f080036;
    public static final int iv_badge1=0x7f0801de;
    public static final int iv_badge2=0x7f0801df;
    public static final int iv_badge3=0x7f0801e0;
    public static final int iv_badge4=0x7f0801e1;
    public static final int iv_badge5=0x7f0801e2;
    public static final int iv_badge6=0x7f0801e3;
    public static final int iv_badge7=0x7f0801e4;
    public static final int iv_badge8=0x7f0801e5;
    public static final int iv_bg=0x7f080148;
    public static final int iv_big_pic=0x7f08012c;
    public static final int iv_book=0x7f0801b8;
    public static final int iv_book_bg=0x7f080234;
    public static final int iv_book_lt_bg=0x7f080235;
    public static final int iv_buy=0x7f080275;
    /**
     * iv_card_1 to iv_card_4 (0x0bf to 0x0c2) and iv_card_5 to iv_card_9 (0x0dd to 0x0e1) are two
     * separate runs. The nine card ids therefore cannot be computed from one base value.
     */
    public static final int iv_card_1=0x7f0800bf;
    public static final int iv_card_2=0x7f0800c0;
    public static final int iv_card_3=0x7f0800c1;
    public static final int iv_card_4=0x7f0800c2;
    public static final int iv_card_5=0x7f0800dd;
    public static final int iv_card_6=0x7f0800de;
    public static final int iv_card_7=0x7f0800df;
    public static final int iv_card_8=0x7f0800e0;
    public static final int iv_card_9=0x7f0800e1;
    public static final int iv_card_bg=0x7f0800bd;
    public static final int iv_card_word=0x7f0800be;
    public static final int iv_center=0x7f080287;
    public static final int iv_clickplank=0x7f080202;
    public static final int iv_clock=0x7f0801c1;
    public static final int iv_close=0x7f080189;
    public static final int iv_cloud=0x7f08011c;
    public static final int iv_code=0x7f080281;
    public static final int iv_colon=0x7f0801be;
    public static final int iv_coloregg=0x7f08027d;
    public static final int iv_common=0x7f0800bb;
    public static final int iv_count_flag=0x7f0801cf;
    public static final int iv_country=0x7f080177;
    public static final int iv_country_name=0x7f08016b;
    public static final int iv_dash_dot1=0x7f080266;
    public static final int iv_dash_dot2=0x7f080267;
    public static final int iv_dialog=0x7f080180;
    public static final int iv_dialog_loading=0x7f080196;
    public static final int iv_done=0x7f080100;
    public static final int iv_donghua=0x7f080274;
    public static final int iv_dou=0x7f08008f;
    /**
     * iv_drum_1 to iv_drum_9 run 0x11d to 0x125, and iv_drum_num follows at 0x126. For example,
     * iv_drum_5 is 0x11d + 4 = 0x121.
     */
    public static final int iv_drum_1=0x7f08011d;
    public static final int iv_drum_2=0x7f08011e;
    public static final int iv_drum_3=0x7f08011f;
    public static final int iv_drum_4=0x7f080120;
    public static final int iv_drum_5=0x7f080121;
    public static final int iv_drum_6=0x7f080122;
    public static final int iv_drum_7=0x7f080123;
    public static final int iv_drum_8=0x7f080124;
    public static final int iv_drum_9=0x7f080125;
    public static final int iv_drum_num=0x7f080126;
    public static final int iv_finish=0x7f080146;
    public static final int iv_finish1=0x7f0801bb;
    public static final int iv_finish2=0x7f0801bc;
    public static final int iv_finish_learn=0x7f080170;
    public static final int iv_finish_review1=0x7f080171;
    public static final int iv_finish_review2=0x7f080172;
    public static final int iv_flag=0x7f080178;
    public static final int iv_foreign_classroom=0x7f0801ba;
    public static final int iv_freeget=0x7f08029d;
    public static final int iv_front_cover=0x7f0801b9;
    public static final int iv_games=0x7f08005f;
    public static final int iv_gem=0x7f0801e6;
    public static final int iv_go1=0x7f080173;
    public static final int iv_go2=0x7f080174;
    public static final int iv_go3=0x7f080175;
    public static final int iv_gongxi=0x7f08017b;
    public static final int iv_good=0x7f0800c3;
    public static final int iv_good_or_error=0x7f080104;
    public static final int iv_grade=0x7f080068;
    public static final int iv_guoguan=0x7f08017d;
    public static final int iv_hightword=0x7f080277;
    public static final int iv_hightword_status=0x7f08027b;
    public static final int iv_info=0x7f080220;
    public static final int iv_info1=0x7f080222;
    /**
     * iv_initials_1 (0x0c5) and iv_initials_11 (0x0c6) are adjacent, while iv_initials_2 and
     * iv_initials_22 sit at 0x0d0 and 0x0d1 with the word ids between them.
     */
    public static final int iv_initials_1=0x7f0800c5;
    public static final int iv_initials_11=0x7f0800c6;
    public static final int iv_initials_2=0x7f0800d0;
    public static final int iv_initials_22=0x7f0800d1;
    public static final int iv_island_1=0x7f080039;
    public static final int iv_island_2=0x7f08003a;
    public static final int iv_island_3=0x7f08003b;
    public static final int iv_island_4=0x7f08003c;
    public static final int iv_lecoin_recommend=0x7f080212;
    public static final int iv_left=0x7f080285;
    public static final int iv_left_pic=0x7f08014c;
    /**
     * iv_letter1 to iv_letter6 (0x260 to 0x265) and iv_letter_1 to iv_letter_8 (0x243 to 0x24a)
     * are separate groups told apart only by the underscore.
     */
    public static final int iv_letter1=0x7f080260;
    public static final int iv_letter2=0x7f080261;
    public static final int iv_letter3=0x7f080262;
    public static final int iv_letter4=0x7f080263;
    public static final int iv_letter5=0x7f080264;
    public static final int iv_letter6=0x7f080265;
    public static final int iv_letter_1=0x7f080243;
    public static final int iv_letter_2=0x7f080244;
    public static final int iv_letter_3=0x7f080245;
    public static final int iv_letter_4=0x7f080246;
    public static final int iv_letter_5=0x7f080247;
    public static final int iv_letter_6=0x7f080248;
    public static final int iv_letter_7=0x7f080249;
    public static final int iv_letter_8=0x7f08024a;
    /**
     * iv_letters_a to iv_letters_z are 26 consecutive entries, 0x040 to 0x059. Letter c traces to
     * 0x040 + ('c' - 'a') = 0x042. The vowel ids continue at 0x05a in a, e, i, o, u order, so the
     * same sum does not work for them.
     */
    public static final int iv_letters_a=0x7f080040;
    public static final int iv_letters_b=0x7f080041;
    public static final int iv_letters_c=0x7f080042;
    public static final int iv_letters_d=0x7f080043;
    public static final int iv_letters_e=0x7f080044;
    public static final int iv_letters_f=0x7f080045;
    public static final int iv_letters_g=0x7f080046;
    public static final int iv_letters_h=0x7f080047;
    public static final int iv_letters_i=0x7f080048;
    public static final int iv_letters_j=0x7f080049;
    public static final int iv_letters_k=0x7f08004a;
    public static final int iv_letters_l=0x7f08004b;
    public static final int iv_letters_m=0x7f08004c;
    public static final int iv_letters_n=0x7f08004d;
    public static final int iv_letters_o=0x7f08004e;
    public static final int iv_letters_p=0x7f08004f;
    public static final int iv_letters_q=0x7f080050;
    public static final int iv_letters_r=0x7f080051;
    public static final int iv_letters_s=0x7f080052;
    public static final int iv_letters_t=0x7f080053;
    public static final int iv_letters_u=0x7f080054;
    public static final int iv_letters_v=0x7f080055;
    public static final int iv_letters_w=0x7f080056;
    public static final int iv_letters_x=0x7f080057;
    public static final int iv_letters_y=0x7f080058;
    public static final int iv_letters_z=0x7f080059;
    public static final int iv_letvpay_payment_cutline=0x7f080228;
    public static final int iv_letvpay_qrcode=0x7f080225;
    /**
     * The level art falls into three blocks by value: iv_level_bg_1 to _8 at 0x14d to 0x154,
     * iv_level_1 to _8 at 0x155 to 0x15c, then iv_star_1 to _7 at 0x15d to 0x163.
     */
    public static final int iv_level_1=0x7f080155;
    public static final int iv_level_2=0x7f080156;
    public static final int iv_level_3=0x7f080157;
    public static final int iv_level_4=0x7f080158;
    public static final int iv_level_5=0x7f080159;
    public static final int iv_level_6=0x7f08015a;
    public static final int iv_level_7=0x7f08015b;
    public static final int iv_level_8=0x7f08015c;
    public static final int iv_level_bg_1=0x7f08014d;
    public static final int iv_level_bg_2=0x7f08014e;
    public static final int iv_level_bg_3=0x7f08014f;
    public static final int iv_level_bg_4=0x7f080150;
    public static final int iv_level_bg_5=0x7f080151;
    public static final int iv_level_bg_6=0x7f080152;
    public static final int iv_level_bg_7=0x7f080153;
    public static final int iv_level_bg_8=0x7f080154;
    /**
     * Each of iv_pindu, iv_hightword and iv_levelaa has a _status partner four entries later:
     * 0x276 to 0x27a, 0x277 to 0x27b, and 0x278 to 0x27c. iv_word_status sits between them at
     * 0x279.
     */
    public static final int iv_levelaa=0x7f080278;
    public static final int iv_levelaa_status=0x7f08027c;
    public static final int iv_light_effects=0x7f080241;
    public static final int iv_liti=0x7f0801b7;
    public static final int iv_lock=0x7f080179;
    /**
     * iv_lock_2 to iv_lock_4 (0x03d to 0x03f) follow iv_island_4 at 0x03c directly. They are far
     * from iv_lock at 0x179, so the three cannot be reached from iv_lock.
     */
    public static final int iv_lock_2=0x7f08003d;
    public static final int iv_lock_3=0x7f08003e;
    public static final int iv_lock_4=0x7f08003f;
    public static final int iv_login_pic=0x7f08027f;
    public static final int iv_logo=0x7f080038;
    public static final int iv_ly0_1=0x7f080108;
    public static final int iv_ly0_2=0x7f080109;
    public static final int iv_ly0_3=0x7f08010a;
    public static final int iv_magiccard=0x7f0802a0;
    public static final int iv_mark=0x7f0801ce;
    public static final int iv_next=0x7f08006a;
    public static final int iv_pan=0x7f080067;
    public static final int iv_passport=0x7f08017c;
    public static final int iv_pay_status=0x7f0801a4;
    public static final int iv_payment=0x7f08023a;
    public static final int iv_people=0x7f080176;
    /**
     * By name, iv_physical_10 to _12 sort before _2, but by value all twelve run in numeric order:
     * 0x289 for _1 up to 0x294 for _12, which is 0x289 + 11.
     */
    public static final int iv_physical_1=0x7f080289;
    public static final int iv_physical_10=0x7f080292;
    public static final int iv_physical_11=0x7f080293;
    public static final int iv_physical_12=0x7f080294;
    public static final int iv_physical_2=0x7f08028a;
    public static final int iv_physical_3=0x7f08028b;
    public static final int iv_physical_4=0x7f08028c;
    public static final int iv_physical_5=0x7f08028d;
    public static final int iv_physical_6=0x7f08028e;
    public static final int iv_physical_7=0x7f08028f;
    public static final int iv_physical_8=0x7f080290;
    public static final int iv_physical_9=0x7f080291;
    public static final int iv_pic=0x7f0800d2;
    public static final int iv_pic_1=0x7f0800e2;
    public static final int iv_pic_2=0x7f0800e3;
    public static final int iv_pic_3=0x7f0800e4;
    public static final int iv_pic_4=0x7f0800e5;
    public static final int iv_pic_5=0x7f0800e6;
    public static final int iv_pic_6=0x7f0800e7;
    public static final int iv_pindu=0x7f080276;
    public static final int iv_pindu_status=0x7f08027a;
    public static final int iv_planet_1=0x7f08002e;
    public static final int iv_planet_2=0x7f08002f;
    public static final int iv_planet_3=0x7f080030;
    public static final int iv_planet_4=0x7f080031;
    public static final int iv_planet_5=0x7f080032;
    public static final int iv_planet_6=0x7f080033;
    /**
     * By name, iv_plank_10 sorts right after iv_plank_1, but by value it is 0x201, after
     * iv_plank_9 at 0x200. iv_clickplank comes next at 0x202.
     */
    public static final int iv_plank_1=0x7f0801f8;
    public static final int iv_plank_10=0x7f080201;
    public static final int iv_plank_2=0x7f0801f9;
    public static final int iv_plank_3=0x7f0801fa;
    public static final int iv_plank_4=0x7f0801fb;
    public static final int iv_plank_5=0x7f0801fc;
    public static final int iv_plank_6=0x7f0801fd;
    public static final int iv_plank_7=0x7f0801fe;
    public static final int iv_plank_8=0x7f0801ff;
    public static final int iv_plank_9=0x7f080200;
    public static final int iv_play=0x7f080069;
    public static final int iv_qiandai_1=0x7f080208;
    public static final int iv_qiandai_2=0x7f080209;
    public static final int iv_qiandai_3=0x7f08020a;
    public static final int iv_qiandai_4=0x7f08020b;
    public static final int iv_qr=0x7f08014a;
    public static final int iv_read=0x7f08012d;
    public static final int iv_readagain=0x7f0800d5;
    public static final int iv_reader=0x7f08010f;
    public static final int iv_rereading=0x7f08007d;
    public static final int iv_right=0x7f080286;
    public static final int iv_ring_1=0x7f0800e8;
    public static final int iv_ring_2=0x7f0800e9;
    public static final int iv_ring_3=0x7f0800ea;
    public static final int iv_ring_4=0x7f0800eb;
    public static final int iv_rock=0x7f080236;
    public static final int iv_scan_it=0x7f080271;
    /**
     * iv_sel_1 to _3 (0x0ee to 0x0f0), iv_select (0x1b0) and iv_select_1 to _2 (0x128, 0x129) are
     * three unrelated groups despite their shared prefix.
     */
    public static final int iv_sel_1=0x7f0800ee;
    public static final int iv_sel_2=0x7f0800ef;
    public static final int iv_sel_3=0x7f0800f0;
    public static final int iv_select=0x7f0801b0;
    public static final int iv_select_1=0x7f080128;
    public static final int iv_select_2=0x7f080129;
    public static final int iv_shop=0x7f080060;
    /**
     * The shou ids form scattered groups by value: iv_shou 0x016, iv_shou1 and iv_shou2 0x19d and
     * 0x19e, iv_shou_1 and iv_shou_2 0x188 and 0x18a, iv_shou_3 and iv_shou_4 0x191 and 0x194, and
     * btn_shou 0x1d8.
     */
    public static final int iv_shou=0x7f080016;
    public static final int iv_shou1=0x7f08019d;
    public static final int iv_shou2=0x7f08019e;
    public static final int iv_shou_1=0x7f080188;
    public static final int iv_shou_2=0x7f08018a;
    public static final int iv_shou_3=0x7f080191;
    public static final int iv_shou_4=0x7f080194;
    public static final int iv_sister_card=0x7f080112;
    public static final int iv_sister_white_box_1=0x7f080116;
    public static final int iv_sister_white_box_2=0x7f080117;
    public static final int iv_sister_white_box_3=0x7f080118;
    /**
     * iv_sister_white_box_bottom_card_1 to _3 (0x113 to 0x115) come before iv_sister_white_box_1
     * to _3 (0x116 to 0x118) by value, the reverse of their name order. iv_sister_white_box_card_1
     * to _3 follow at 0x119 to 0x11b.
     */
    public static final int iv_sister_white_box_bottom_card_1=0x7f080113;
    public static final int iv_sister_white_box_bottom_card_2=0x7f080114;
    public static final int iv_sister_white_box_bottom_card_3=0x7f080115;
    public static final int iv_sister_white_box_card_1=0x7f080119;
    public static final int iv_sister_white_box_card_2=0x7f08011a;
    public static final int iv_sister_white_box_card_3=0x7f08011b;
    public static final int iv_small_icons=0x7f0800d4;
    public static final int iv_small_petal=0x7f08012b;
    public static final int iv_small_pic=0x7f08012e;
    public static final int iv_star_1=0x7f08015d;
    public static final int iv_star_2=0x7f08015e;
    public static final int iv_star_3=0x7f08015f;
    public static final int iv_star_4=0x7f080160;
    public static final int iv_star_5=0x7f080161;
    public static final int iv_star_6=0x7f080162;
    public static final int iv_star_7=0x7f080163;
    public static final int iv_status=0x7f080034;
    public static final int iv_subject=0x7f0800ed;
    public static final int iv_title=0x7f080273;
    public static final int iv_topbar=0x7f080272;
    public static final int iv_touming=0x7f080037;
    public static final int iv_tree=0x7f080096;
    public static final int iv_vacuum=0x7f08010d;
    public static final int iv_vip_check=0x7f08023d;
    public static final int iv_vowel_a=0x7f08005a;
    public static final int iv_vowel_e=0x7f08005b;
    public static final int iv_vowel_i=0x7f08005c;
    public static final int iv_vowel_o=0x7f08005d;
    public static final int iv_vowel_u=0x7f08005e;
    public static final int iv_welcome=0x7f08006c;
    public static final int iv_wind_1=0x7f0800fc;
    public static final int iv_wind_2=0x7f0800fd;
    public static final int iv_wind_3=0x7f0800fe;
    public static final int iv_wind_4=0x7f0800ff;
    public static final int iv_word=0x7f0800ad;
    public static final int iv_word_1=0x7f0800cb;
    public static final int iv_word_2=0x7f0800cc;
    public static final int iv_word_3=0x7f0800cd;
    public static final int iv_word_4=0x7f0800ce;
    public static final int iv_word_5=0x7f08012f;
    public static final int iv_word_6=0x7f080130;
    public static final int iv_word_bg=0x7f080110;
    public static final int iv_word_bg_1=0x7f0800c7;
    public static final int iv_word_bg_2=0x7f0800c8;
    public static final int iv_word_bg_3=0x7f0800c9;
    public static final int iv_word_bg_4=0x7f0800ca;
    public static final int iv_word_status=0x7f080279;
    /**
     * The xinfeng and xf ids interleave by value: iv_xinfeng_1 0x0f1, iv_xf1_left 0x0f2,
     * iv_xf1_right 0x0f3, iv_xinfeng_2 0x0f4, and so on up to iv_xf3_right at 0x0f9.
     */
    public static final int iv_xf1_left=0x7f0800f2;
    public static final int iv_xf1_right=0x7f0800f3;
    public static final int iv_xf2_left=0x7f0800f5;
    public static final int iv_xf2_right=0x7f0800f6;
    public static final int iv_xf3_left=0x7f0800f8;
    public static final int iv_xf3_right=0x7f0800f9;
    public static final int iv_xinfeng_1=0x7f0800f1;
    public static final int iv_xinfeng_2=0x7f0800f4;
    public static final int iv_xinfeng_3=0x7f0800f7;
    /**
     * ivbt_freeget (0x29c) and iv_freeget (0x29d) are neighbours but distinct ids.
     */
    public static final int ivbt_freeget=0x7f08029c;
    public static final int kit_pic=0x7f0801ea;
    public static final int launch_product_query=0x7f080008;
    /**
     * layout1 (0x17a) and layout_1 (0x0d6) are different ids, and so are layout2 (0x17f) and
     * layout_2 (0x0d7).
     */
    public static final int layout1=0x7f08017a;
    public static final int layout2=0x7f08017f;
    public static final int layout_0=0x7f080107;
    public static final int layout_1=0x7f0800d6;
    public static final int layout_2=0x7f0800d7;
    public static final int layout_3=0x7f0800db;
    public static final int layout_4=0x7f080192;
    public static final int layout_main=0x7f080270;
    public static final int ll_layout=0x7f0802a5;
    public static final int ll_lecoin_other_payment=0x7f080022;
    /**
     * The password views run etpv_password 0x1a0, ll_password_error 0x1a1, ll_password_confirm
     * 0x1a2, btn_password_confirm 0x1a3.
     */
    public static final int ll_password_confirm=0x7f0801a2;
    public static final int ll_password_error=0x7f0801a1;
    public static final int ll_qrcode_other_payment=0x7f080026;
    /**
     * Each quit button comes one entry after its ll_ container: ll_quit_confirm 0x1a6 then
     * btn_quit_confirm 0x1a7, and ll_quit_back 0x1a8 then btn_quit_back 0x1a9. quit at 0x009 is
     * unrelated to either.
     */
    public static final int ll_quit_back=0x7f0801a8;
    public static final int ll_quit_confirm=0x7f0801a6;
    public static final int ll_vip_choose_confirm=0x7f080065;
    public static final int ll_vip_root=0x7f08023c;
    /**
     * loadingImageView (0x183) and loading_image (0x165) are separate ids, with loading_indicator
     * right after the latter at 0x166.
     */
    public static final int loadingImageView=0x7f080183;
    public static final int loading_image=0x7f080165;
    public static final int loading_indicator=0x7f080166;
    public static final int lvvp_payment=0x7f08022b;
    public static final int lvvp_vip_choose=0x7f080064;
    public static final int main_choseSex=0x7f080138;
    public static final int menu_group_title=0x7f080295;
    public static final int menu_group_title_divider=0x7f080296;
    /**
     * menu_settings has the highest entry index here: 0x7f0802ab, entry 683, decimal 2131231403.
     */
    public static final int menu_settings=0x7f0802ab;
    public static final int message=0x7f08019a;
    public static final int my_gridView=0x7f080182;
    public static final int my_video_play=0x7f0801e8;
    public static final int negativeButton=0x7f08019c;
    public static final int paopao_selected=0x7f08024c;
    public static final int pay_container=0x7f08002b;
    public static final int pay_iv_order=0x7f080215;
    public static final int pay_iv_show2dCode=0x7f080216;
    /**
     * pay_tv_notice is 0x221 and pay_tv_notice1 is 0x223, with iv_info1 between them at 0x222.
     */
    public static final int pay_tv_notice=0x7f080221;
    public static final int pay_tv_notice1=0x7f080223;
    /**
     * The pay text ids run subject 0x217, quality 0x218, price 0x219, sumprice 0x21a, order 0x21b,
     * username 0x21c. That value order differs from their name order.
     */
    public static final int pay_tv_order=0x7f08021b;
    public static final int pay_tv_price=0x7f080219;
    public static final int pay_tv_quality=0x7f080218;
    public static final int pay_tv_subject=0x7f080217;
    public static final int pay_tv_sumprice=0x7f08021a;
    public static final int pay_tv_username=0x7f08021c;
    public static final int pbDownload=0x7f0802a2;
    public static final int pic_1=0x7f080268;
    public static final int pic_2=0x7f080269;
    public static final int pic_3=0x7f08026a;
    public static final int pin_pic=0x7f0801f0;
    public static final int pit_pic=0x7f0801ec;
    /**
     * These values are compile-time constants, so they can serve as case labels in an int switch.
     * A duplicate case value would stop compilation, so such a switch catches two names sharing
     * one value.
     */
    public static final int positiveButton=0x7f08019b;
    public static final int preview_view=0x7f080012;
    /**
     * progress_message (0x167) sits below progress (0x168), then come progress_percent 0x169 and
     * progress_number 0x16a. progress_indicator is far off at 0x2a4.
     */
    public static final int progress=0x7f080168;
    public static final int progress_indicator=0x7f0802a4;
    public static final int progress_message=0x7f080167;
    public static final int progress_number=0x7f08016a;
    public static final int progress_percent=0x7f080169;
    public static final int psv_payment=0x7f080229;
    public static final int quit=0x7f080009;
    /**
     * rb_boy 0x139 and rb_girls 0x13a are adjacent. RadioGroup.getCheckedRadioButtonId returns -1
     * when nothing is checked, which cannot equal either positive value.
     */
    public static final int rb_boy=0x7f080139;
    public static final int rb_girls=0x7f08013a;
    public static final int reread=0x7f0801f4;
    public static final int restart_preview=0x7f08000a;
    public static final int return_scan_result=0x7f08000b;
    public static final int rl_1=0x7f0800bc;
    public static final int rl_2=0x7f0800c4;
    public static final int rl_3=0x7f0800cf;
    public static final int rl_auto_buy_by_hand=0x7f0801ac;
    public static final int rl_badge=0x7f0801dd;
    public static final int rl_bg=0x7f080131;
    public static final int rl_birth=0x7f08013d;
    public static final int rl_box=0x7f080077;
    public static final int rl_bridge=0x7f0801f7;
    public static final int rl_cancel=0x7f0801b3;
    public static final int rl_card=0x7f08007c;
    public static final int rl_common=0x7f0800d3;
    public static final int rl_count=0x7f080098;
    public static final int rl_define_progress=0x7f080147;
    public static final int rl_ebook01=0x7f0801b6;
    public static final int rl_flag=0x7f08009f;
    public static final int rl_gem=0x7f0801d9;
    public static final int rl_gold=0x7f0800b4;
    public static final int rl_item_payment_container=0x7f080239;
    public static final int rl_iv=0x7f0800b9;
    public static final int rl_iv2=0x7f0800ba;
    public static final int rl_lailai=0x7f08010e;
    public static final int rl_layout=0x7f08002d;
    public static final int rl_leaf=0x7f0800ae;
    public static final int rl_learning_word=0x7f080240;
    public static final int rl_leaves=0x7f080091;
    public static final int rl_lecoin_pay=0x7f080210;
    public static final int rl_lecoin_recharge=0x7f080213;
    public static final int rl_letters=0x7f080242;
    public static final int rl_loading=0x7f080195;
    public static final int rl_musical_note=0x7f0801c2;
    public static final int rl_num=0x7f08012a;
    public static final int rl_qiandai=0x7f080207;
    public static final int rl_qipao=0x7f080253;
    public static final int rl_review_word=0x7f08024b;
    /**
     * rl_scan_sucess (0x21d) and scan_sucess (0x21e) are neighbours but separate ids. Both names
     * must stay exactly as written so they keep matching their resources.
     */
    public static final int rl_scan_sucess=0x7f08021d;
    public static final int rl_sex=0x7f080137;
    public static final int rl_sister=0x7f080111;
    public static final int rl_star=0x7f0800a4;
    public static final int rl_stick=0x7f08009a;
    public static final int rl_stone=0x7f08006d;
    public static final int rl_time=0x7f0801bd;
    public static final int rl_title=0x7f08026e;
    public static final int rl_wind=0x7f0800fb;
    public static final int rl_word=0x7f080101;
    public static final int rltLayout=0x7f0801e9;
    public static final int scan_sucess=0x7f08021e;
    public static final int search_book_contents_failed=0x7f08000c;
    public static final int search_book_contents_succeeded=0x7f08000d;
    public static final int server_change=0x7f080017;
    public static final int settings_menu=0x7f080297;
    public static final int settings_menu_title=0x7f080298;
    public static final int sit_pic=0x7f0801eb;
    /**
     * split 0x011, preview_view 0x012, viewfinder_view 0x013 and include1 0x014 follow webview at
     * 0x00f and gridview at 0x00e near the bottom of the range.
     */
    public static final int split=0x7f080011;
    public static final int star=0x7f0802a1;
    public static final int surface_view=0x7f08022c;
    public static final int textView1=0x7f080197;
    public static final int textview_title=0x7f080062;
    public static final int tin_pic=0x7f0801ee;
    public static final int title=0x7f080198;
    public static final int touming_1=0x7f08025a;
    public static final int tvProcess=0x7f0802a3;
    public static final int tv_auto_pay=0x7f080029;
    public static final int tv_birth=0x7f08013b;
    public static final int tv_birth_value=0x7f08013c;
    /**
     * tv_code_value (0x282) is one below tv_code (0x283), and et_code follows at 0x284.
     */
    public static final int tv_code=0x7f080283;
    public static final int tv_code_value=0x7f080282;
    public static final int tv_content=0x7f0801b5;
    public static final int tv_desc=0x7f080238;
    public static final int tv_dialog_content=0x7f080186;
    public static final int tv_dialog_title=0x7f080185;
    public static final int tv_jinbi=0x7f08017e;
    public static final int tv_lecoin_account=0x7f08020e;
    public static final int tv_lecoin_balance=0x7f08020f;
    public static final int tv_lecoin_payment_name=0x7f080021;
    public static final int tv_lecoin_product_name=0x7f08020c;
    public static final int tv_lecoin_product_price=0x7f08020d;
    public static final int tv_letvpay_payment_prompt=0x7f080227;
    public static final int tv_letvpay_productname_amount=0x7f080224;
    public static final int tv_letvpay_username=0x7f080226;
    public static final int tv_line_1=0x7f080140;
    public static final int tv_line_2=0x7f080143;
    public static final int tv_line_day=0x7f080145;
    public static final int tv_line_month=0x7f080142;
    public static final int tv_line_year=0x7f08013f;
    public static final int tv_link=0x7f08029f;
    public static final int tv_load_desc=0x7f0801aa;
    public static final int tv_num=0x7f08008e;
    public static final int tv_password_lecoin=0x7f08019f;
    public static final int tv_pay_status=0x7f0801a5;
    public static final int tv_payment_type=0x7f08002a;
    public static final int tv_phone=0x7f080134;
    public static final int tv_progress_des=0x7f08018d;
    public static final int tv_qrcode_payment_name=0x7f080025;
    public static final int tv_sex=0x7f080135;
    public static final int tv_sex_value=0x7f080136;
    public static final int tv_start_scan=0x7f08021f;
    public static final int tv_title=0x7f08006b;
    public static final int tv_unlock=0x7f0801b4;
    public static final int tv_user=0x7f080133;
    public static final int tv_vip_expires=0x7f08023e;
    public static final int tv_vip_price=0x7f08023f;
    public static final int tv_word=0x7f08029e;
    public static final int tvm_item_payment_tips=0x7f08023b;
    public static final int tx_content=0x7f080149;
    public static final int tx_scan=0x7f08014b;
    /**
     * video_view 0x2a6, video_webview 0x2a7, video_error 0x2a8, video_refresh 0x2a9 and
     * video_play2 0x2aa sit just below the top of the range. video_play itself is 0x035, and
     * my_video_play is 0x1e8.
     */
    public static final int video_error=0x7f0802a8;
    public static final int video_play=0x7f080035;
    public static final int video_play2=0x7f0802aa;
    public static final int video_refresh=0x7f0802a9;
    public static final int video_view=0x7f0802a6;
    public static final int video_webview=0x7f0802a7;
    public static final int view_center=0x7f0801b1;
    public static final int view_lines=0x7f08018b;
    public static final int viewfinder_view=0x7f080013;
    public static final int vw_focus_move=0x7f08022a;
    public static final int webview=0x7f08000f;
    public static final int win_pic=0x7f0801ef;
    public static final int word=0x7f0801f3;
    /**
     * word_left and word_right are 0x102 and 0x103, just after rl_word at 0x101. word at 0x1f3 and
     * word_line at 0x10c are in other runs, so the shared stem says nothing about neighbouring
     * values.
     */
    public static final int word_left=0x7f080102;
    public static final int word_line=0x7f08010c;
    public static final int word_right=0x7f080103;
}
