/*
 * Declares an empty public class with no fields or methods.
 */
package com.renlavex.raz_tv.utils;

public class GetSpliceUrl {
}
