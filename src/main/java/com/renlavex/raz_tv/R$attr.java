/*
 * Declares no attribute IDs, so any R$attr field reference fails to compile.
 */
package com.renlavex.raz_tv;

public final class R$attr {
}
