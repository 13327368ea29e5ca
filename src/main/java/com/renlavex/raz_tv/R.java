package com.renlavex.raz_tv;

public final class R {
}
