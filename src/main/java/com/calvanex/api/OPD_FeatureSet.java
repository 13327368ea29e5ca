/*
 * Collects feature codes into two lists, needed and optional, and callers read them back through
 * the two getters. The console constructor first builds empty lists through the no-argument
 * constructor. It then fills the needed list with a fixed preset picked by comparing the console
 * code against the FEATURESET constants. Both add methods skip a code already in the target list,
 * so each list holds a code at most once, in insertion order. A code can still sit in both lists,
 * because each list only checks itself.
 */
package com.calvanex.api;

import java.util.ArrayList;

public class OPD_FeatureSet
{

	/*OPD feature optional importance*/
	public static final int OPT_NEEDED		= 1;
	public static final int OPT_OPTIONAL	= 2;
	
	/*input features set*/
	public static final int FEATURE_DIGITAL_DPAD	   = 20480;
	public static final int FEATURE_DIGITAL_A		   = 20481;
	public static final int FEATURE_DIGITAL_B		   = 20482;
	public static final int FEATURE_DIGITAL_C		   = 20483;
	public static final int FEATURE_DIGITAL_X		   = 20484;
	public static final int FEATURE_DIGITAL_Y		   = 20485;
	public static final int FEATURE_DIGITAL_Z		   = 20486;
	public static final int FEATURE_DIGITAL_ENTER	   =20487;
	public static final int FEATURE_DIGITAL_BACK	   =20488;
	public static final int FEATURE_DIGITAL_SELECT	   = 20489;
	public static final int FEATURE_DIGITAL_START      = 20490;
	public static final int FEATURE_DIGITAL_HOME       = 20491;
	public static final int FEATURE_DIGITAL_L1		   = 20492;
	public static final int FEATURE_DIGITAL_R1		   = 20493;
	public static final int FEATURE_DIGITAL_L2		   = 20494;
	public static final int FEATURE_DIGITAL_R2		   = 20495;
	public static final int FEATURE_DIGITAL_L3		   = 20496;
	public static final int FEATURE_DIGITAL_R3		   = 20497;	
	public static final int FEATURE_ANALOG_LTRIGGER    = 20498;
	public static final int FEATURE_ANALOG_RTRIGGER    = 20499;
	public static final int FEATURE_ANALOG_LJOY 	   = 20500;
	public static final int FEATURE_ANALOG_RJOY        = 20501;
	public static final int FEATURE_THUMBL             = 20502;
	public static final int FEATURE_THUMBR             = 20503;
	public static final int FEATURE_VIBRATION_MOTOR_L  = 20504;
	public static final int FEATURE_VIBRATION_MOTOR_R  = 20505;
	public static final int FEATURE_VIBRATION_MOTOR_M  = 20506;
	public static final int FEATURE_NUM                = 20507;
	public static final int FEATURE_MUTE               = 20508;
	public static final int FEATURE_VOLUME_UP          = 20509;
	public static final int FEATURE_VOLUME_DOWN        = 20510;
	public static final int FEATURE_CHANNEL_UP         = 20511;
	public static final int FEATURE_CHANNEL_DOWN       = 20512;
	public static final int FEATURE_POWER              = 20513;
	public static final int FEATURE_MENU               = 20514;
	public static final int FEATURE_KEYBOARD           = 20515;
	public static final int FEATURE_MOUSE              = 20516;
	public static final int FEATURE_TOUCHPAD           = 20517;
	public static final int FEATURE_SCREEN             = 20518;
	public static final int FEATURE_GAS                = 20519;
	public static final int FEATURE_GYRO               = 20520;
	public static final int FEATURE_GEOM               = 20521;
	public static final int FEATURE_FORCEFB            = 20522;
	public static final int FEATURE_AUDIO_IN           = 20523;
	public static final int FEATURE_AUDIO_OUT          = 20524;
	public static final int FEATURE_VIDEO_IN           = 20525;
	public static final int FEATURE_VIDEO_OUT          = 20526;
	public static final int FEATURE_SIXSENSER          = 20528;


	/*console preset*/
	public static final int FEATURESET_WIIU            = 20480;
	public static final int FEATURESET_PS4             = 20481;
	public static final int FEATURESET_PS3             = 20482;
	public static final int FEATURESET_XBOX360         = 20483;
	public static final int FEATURESET_MOBILE          = 20484;
	public static final int FEATURESET_PS1             = 20485;
	public static final int FEATURESET_SNES            = 20486;
	public static final int FEATURESET_NES     	       = 20487;
	public static final int FEATURESET_ARC             = 20488;
	public static final int FEATURESET_PS2             = 20489;


	/**
	 * Both fields start null and are set in the no-argument constructor, which every constructor
	 * reaches, so the lists are non-null once an instance exists.
	 */
	private ArrayList<Integer> mOPD_NeededFeatureSet  = null;
	private ArrayList<Integer> mOPD_OptionalFeatureSet = null;
	
	public OPD_FeatureSet()
	{
		mOPD_NeededFeatureSet   = new ArrayList<Integer>();
		mOPD_OptionalFeatureSet = new ArrayList<Integer>();
	}
	
	public OPD_FeatureSet(int console)
	{
		// Must run before any addInputFeature call, because that method calls contains on the
		// needed list and would throw NullPointerException while the list is still null.
		this();
		
		// The preset constants are distinct, so at most one branch runs. A code matching none
		// leaves both lists empty. For example, new OPD_FeatureSet(FEATURESET_NES) yields the
		// needed list [20480, 20481, 20482, 20489, 20490].
		if (FEATURESET_WIIU == console) // WIIU
		{
			addInputFeature(FEATURE_ANALOG_LJOY);
			addInputFeature(FEATURE_ANALOG_RJOY);
			addInputFeature(FEATURE_ANALOG_LTRIGGER);
			addInputFeature(FEATURE_ANALOG_RTRIGGER);
			addInputFeature(FEATURE_DIGITAL_DPAD);
			addInputFeature(FEATURE_DIGITAL_A);
			addInputFeature(FEATURE_DIGITAL_B);
			addInputFeature(FEATURE_DIGITAL_X);
			addInputFeature(FEATURE_DIGITAL_Y);
			addInputFeature(FEATURE_DIGITAL_L1);
			addInputFeature(FEATURE_DIGITAL_R1);
			addInputFeature(FEATURE_DIGITAL_L2);
			addInputFeature(FEATURE_DIGITAL_R2);
			addInputFeature(FEATURE_DIGITAL_L3);
			addInputFeature(FEATURE_DIGITAL_R3);
			addInputFeature(FEATURE_DIGITAL_SELECT);
			addInputFeature(FEATURE_DIGITAL_START);
			addInputFeature(FEATURE_DIGITAL_HOME);	
			addInputFeature(FEATURE_SIXSENSER);
			addInputFeature(FEATURE_SCREEN);
		}
		else if  (FEATURESET_PS4 ==console) // PS4
		{
			addInputFeature(FEATURE_ANALOG_LJOY);
			addInputFeature(FEATURE_ANALOG_RJOY);
			addInputFeature(FEATURE_ANALOG_LTRIGGER);
			addInputFeature(FEATURE_ANALOG_RTRIGGER);
			addInputFeature(FEATURE_DIGITAL_DPAD);
			addInputFeature(FEATURE_DIGITAL_A);
			addInputFeature(FEATURE_DIGITAL_B);
			addInputFeature(FEATURE_DIGITAL_X);
			addInputFeature(FEATURE_DIGITAL_Y);
			addInputFeature(FEATURE_DIGITAL_L1);
			addInputFeature(FEATURE_DIGITAL_R1);
			addInputFeature(FEATURE_DIGITAL_L2);
			addInputFeature(FEATURE_DIGITAL_R2);
			addInputFeature(FEATURE_DIGITAL_L3);
			addInputFeature(FEATURE_DIGITAL_R3);
			addInputFeature(FEATURE_DIGITAL_SELECT);
			addInputFeature(FEATURE_DIGITAL_START);
			addInputFeature(FEATURE_DIGITAL_HOME);
			addInputFeature(FEATURE_SIXSENSER);
			addInputFeature(FEATURE_SCREEN);
		}
		else if  (FEATURESET_PS3 ==console)  // PS3
		{
			addInputFeature(FEATURE_ANALOG_LJOY);
			addInputFeature(FEATURE_ANALOG_RJOY);
			addInputFeature(FEATURE_ANALOG_LTRIGGER);
			addInputFeature(FEATURE_ANALOG_RTRIGGER);
			addInputFeature(FEATURE_DIGITAL_DPAD);
			addInputFeature(FEATURE_DIGITAL_A);
			addInputFeature(FEATURE_DIGITAL_B);
			addInputFeature(FEATURE_DIGITAL_X);
			addInputFeature(FEATURE_DIGITAL_Y);
			addInputFeature(FEATURE_DIGITAL_L1);
			addInputFeature(FEATURE_DIGITAL_R1);
			addInputFeature(FEATURE_DIGITAL_L2);
			addInputFeature(FEATURE_DIGITAL_R2);
			addInputFeature(FEATURE_DIGITAL_L3);
			addInputFeature(FEATURE_DIGITAL_R3);
			addInputFeature(FEATURE_DIGITAL_SELECT);
			addInputFeature(FEATURE_DIGITAL_START);
			addInputFeature(FEATURE_DIGITAL_HOME);
			addInputFeature(FEATURE_SIXSENSER);
		}
		else if  (FEATURESET_XBOX360 == console) //XBOX360
		{
			addInputFeature(FEATURE_ANALOG_LJOY);
			addInputFeature(FEATURE_ANALOG_RJOY);
			addInputFeature(FEATURE_ANALOG_LTRIGGER);
			addInputFeature(FEATURE_ANALOG_RTRIGGER);
			addInputFeature(FEATURE_DIGITAL_DPAD);
			addInputFeature(FEATURE_DIGITAL_A);
			addInputFeature(FEATURE_DIGITAL_B);
			addInputFeature(FEATURE_DIGITAL_X);
			addInputFeature(FEATURE_DIGITAL_Y);
			addInputFeature(FEATURE_DIGITAL_L1);
			addInputFeature(FEATURE_DIGITAL_R1);
			addInputFeature(FEATURE_DIGITAL_L2);
			addInputFeature(FEATURE_DIGITAL_R2);
			addInputFeature(FEATURE_DIGITAL_L3);
			addInputFeature(FEATURE_DIGITAL_R3);
			addInputFeature(FEATURE_DIGITAL_SELECT);
			addInputFeature(FEATURE_DIGITAL_START);
			addInputFeature(FEATURE_DIGITAL_HOME);
		}
		else if  (FEATURESET_MOBILE ==console) // Mobile
		{
			addInputFeature(FEATURE_ANALOG_LJOY);
			addInputFeature(FEATURE_ANALOG_RJOY);
			addInputFeature(FEATURE_DIGITAL_DPAD);
			addInputFeature(FEATURE_DIGITAL_A);
			addInputFeature(FEATURE_DIGITAL_B);
			addInputFeature(FEATURE_DIGITAL_X);
			addInputFeature(FEATURE_DIGITAL_Y);
			addInputFeature(FEATURE_DIGITAL_L1);
			addInputFeature(FEATURE_DIGITAL_R1);
			addInputFeature(FEATURE_DIGITAL_L2);
			addInputFeature(FEATURE_DIGITAL_R2);
			addInputFeature(FEATURE_DIGITAL_SELECT);
			addInputFeature(FEATURE_DIGITAL_START);
			addInputFeature(FEATURE_DIGITAL_HOME);
		}
		else if  (FEATURESET_PS1 ==console) // PS1
		{
			addInputFeature(FEATURE_DIGITAL_DPAD);
			addInputFeature(FEATURE_DIGITAL_A);
			addInputFeature(FEATURE_DIGITAL_B);
			addInputFeature(FEATURE_DIGITAL_X);
			addInputFeature(FEATURE_DIGITAL_Y);
			addInputFeature(FEATURE_DIGITAL_L1);
			addInputFeature(FEATURE_DIGITAL_R1);
			addInputFeature(FEATURE_DIGITAL_L2);
			addInputFeature(FEATURE_DIGITAL_R2);
			addInputFeature(FEATURE_DIGITAL_SELECT);
			addInputFeature(FEATURE_DIGITAL_START);
		}
		else if  (FEATURESET_PS2 ==console) // PS2
		{
			addInputFeature(FEATURE_DIGITAL_DPAD);
			addInputFeature(FEATURE_DIGITAL_A);
			addInputFeature(FEATURE_DIGITAL_B);
			addInputFeature(FEATURE_DIGITAL_X);
			addInputFeature(FEATURE_DIGITAL_Y);
			addInputFeature(FEATURE_DIGITAL_L1);
			addInputFeature(FEATURE_DIGITAL_R1);
			addInputFeature(FEATURE_DIGITAL_L2);
			addInputFeature(FEATURE_DIGITAL_R2);
			addInputFeature(FEATURE_THUMBL);
			addInputFeature(FEATURE_THUMBR);
			addInputFeature(FEATURE_VIBRATION_MOTOR_L);
			addInputFeature(FEATURE_VIBRATION_MOTOR_R);
			addInputFeature(FEATURE_DIGITAL_SELECT);
			addInputFeature(FEATURE_DIGITAL_START);
		}
		else if  (FEATURESET_SNES ==console) // SNES
		{
			addInputFeature(FEATURE_DIGITAL_DPAD);
			addInputFeature(FEATURE_DIGITAL_A);
			addInputFeature(FEATURE_DIGITAL_B);
			addInputFeature(FEATURE_DIGITAL_X);
			addInputFeature(FEATURE_DIGITAL_Y);
			addInputFeature(FEATURE_DIGITAL_L1);
			addInputFeature(FEATURE_DIGITAL_R1);
			addInputFeature(FEATURE_DIGITAL_SELECT);
			addInputFeature(FEATURE_DIGITAL_START);
		}
		else if  (FEATURESET_NES ==console) // NES
		{
			addInputFeature(FEATURE_DIGITAL_DPAD);
			addInputFeature(FEATURE_DIGITAL_A);
			addInputFeature(FEATURE_DIGITAL_B);
			addInputFeature(FEATURE_DIGITAL_SELECT);
			addInputFeature(FEATURE_DIGITAL_START);
		}
		else if  (FEATURESET_ARC ==console) // ARC
		{
			addInputFeature(FEATURE_DIGITAL_DPAD);
			addInputFeature(FEATURE_DIGITAL_A);
			addInputFeature(FEATURE_DIGITAL_B);
			addInputFeature(FEATURE_DIGITAL_X);
			addInputFeature(FEATURE_DIGITAL_Y);
			addInputFeature(FEATURE_DIGITAL_L1);
			addInputFeature(FEATURE_DIGITAL_R1);
			addInputFeature(FEATURE_DIGITAL_L2);
			addInputFeature(FEATURE_DIGITAL_R2);
			addInputFeature(FEATURE_DIGITAL_SELECT);
			addInputFeature(FEATURE_DIGITAL_START);
		}
	}

	/**
	 * Writes only to the needed list. contains compares boxed values with Integer.equals, so
	 * adding 20481 twice leaves one entry. Each call scans the list linearly.
	 */
	public void addInputFeature(int ft)
	{
		if (!mOPD_NeededFeatureSet.contains(ft))
			mOPD_NeededFeatureSet.add(ft);
	}
	
	/**
	 * With OPT_NEEDED this delegates to addInputFeature, so the code joins the same needed list
	 * input features use. With OPT_OPTIONAL it goes to the optional list, with the same duplicate
	 * check. A code added once with each importance ends up in both lists.
	 */
	public void addOutputFeature(int ft, int importance)
	{
		switch(importance)
		{
			case OPT_NEEDED:
			{
				addInputFeature(ft);
				break;
			}
			case OPT_OPTIONAL:
			{
				// Checks only the optional list, not the needed list.
				if (!mOPD_OptionalFeatureSet.contains(ft))
					mOPD_OptionalFeatureSet.add(ft);
				break;
			}
			default:
				break;
		}
		
	}
	/** 
	 * Get all NEEDED features
	 * @return  Return the feature set which should match
	 */
	public ArrayList<Integer> getNeededFeatureSet()
	{
		// Returns the field itself, not a copy. Changes a caller makes show up in this object and
		// skip the duplicate check in addInputFeature.
		return mOPD_NeededFeatureSet;
	}
	
	/** 
	 * Get all OPTIONAL features
	 * @return  Return the feature set which may be match
	 */
	public ArrayList<Integer> getOptionalFeatureSet()
	{
		// Also the live list, so the same caution applies. It stays empty unless addOutputFeature
		// was called with OPT_OPTIONAL, since no preset writes to it.
		return mOPD_OptionalFeatureSet;
	}
	
}
