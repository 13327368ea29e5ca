/*
 * Holds array resource IDs under 0x7f0b; index order differs from name order, since
 * magic_select_item2 is 0x0001.
 */
package com.renlavex.raz_tv;

public final class R$array {
        public static final int magic_select_item=0x7f0b0000;
        public static final int magic_select_item2=0x7f0b0001;
        public static final int magic_select_item0=0x7f0b0002;
        public static final int magic_select_item0_2=0x7f0b0003;
}
