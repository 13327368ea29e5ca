/*
 * Maps animation resource names to int IDs under the 0x7f04 prefix, with entry indexes 0x0000
 * through 0x000b in alphabetical order of name; callers pass these IDs to Android's animation
 * loaders rather than using the numbers directly.
 */
package com.renlavex.raz_tv;

public final class R$anim {
    public static final int cycle = 0x7f040000;
    public static final int cycle_7 = 0x7f040001;
    public static final int flop = 0x7f040002;
    public static final int iv_rotate = 0x7f040003;
    public static final int progress_round = 0x7f040004;
    public static final int shake = 0x7f040005;
    public static final int shake_y = 0x7f040006;
    public static final int slide_in_left = 0x7f040007;
    public static final int slide_in_right = 0x7f040008;
    public static final int slide_out_left = 0x7f040009;
    public static final int slide_out_right = 0x7f04000a;
    public static final int star = 0x7f04000b;
}
