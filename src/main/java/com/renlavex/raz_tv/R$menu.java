/*
 * Holds one menu resource ID, 0x7f0c0000, for a MenuInflater.
 */
package com.renlavex.raz_tv;

public final class R$menu {
    public static final int activity_main = 0x7f0c0000;
}
