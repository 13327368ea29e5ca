package com.renlavex.raz_tv.samples.VideoPlayback.ui.SampleAppMenu;

/** Carries out a menu command; false when it failed (a toggle then goes back). */
public interface SampleAppMenuListener {

	boolean menuProcess(int command);
}
