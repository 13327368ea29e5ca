/*
 * Holds a single view id constant, ivLogo, as a compile-time int.
 */
package com.renlavex.raz_tv;

public final class R$update_id {
        public static final int ivLogo = 2131558400;

        public R$update_id()
        {
        }
    }
