package com.calvanex.api.profilepaser;

import java.util.HashMap;
import java.util.List;

public final class OPD_KeyCodeMapping {

	public HashMap<String, Integer> keyNameCodeMap = new HashMap<String, Integer>();
	public HashMap<String, Integer> androidKeyNameCodeMap = new HashMap<String, Integer>();

	public static int getFeatureCodeByFeatureList(List<Integer> featureList) {
		int featureCode = 0;
		for (Integer i : featureList) {
			if (20497 == i) {
				featureCode += 1;
			} else if (20496 == i) {
				featureCode += 2;
			} else if (20501 == i) {
				featureCode += 4;
			} else if (20500 == i) {
				featureCode += 8;
			} else if (20499 == i) {
				featureCode += 16;
			} else if (20498 == i) {
				featureCode += 32;
			} else if (20495 == i) {
				featureCode += 64;
			} else if (20494 == i) {
				featureCode += 128;
			} else if (20493 == i) {
				featureCode += 256;
			} else if (20492 == i) {
				featureCode += 512;
			} else if (20485 == i) {
				featureCode += 1024;
			} else if (20484 == i) {
				featureCode += 2048;
			} else if (20482 == i) {
				featureCode += 4096;
			} else if (20481 == i) {
				featureCode += 8192;
			} else if (20490 == i) {
				featureCode += 16384;
			} else if (20489 == i) {
				featureCode += 32768;
			} else if (20480 == i) {
				featureCode += 65536;
			} else {
				continue;
			}
		}
		return featureCode;
	}

	public OPD_KeyCodeMapping() {
		initKeyNameCodeMap();
		initAndroidKeynameCodeMap();
	}

	private void initAndroidKeynameCodeMap(){
		androidKeyNameCodeMap.put("KEYCODE_BUTTON_A", 96);
		androidKeyNameCodeMap.put("KEYCODE_BUTTON_B", 97);
		androidKeyNameCodeMap.put("KEYCODE_BUTTON_C", 98);
		androidKeyNameCodeMap.put("KEYCODE_BUTTON_X", 99);
		androidKeyNameCodeMap.put("KEYCODE_BUTTON_Y", 100);
		androidKeyNameCodeMap.put("KEYCODE_BUTTON_Z", 101);
		androidKeyNameCodeMap.put("KEYCODE_BUTTON_START", 108);
		androidKeyNameCodeMap.put("KEYCODE_BUTTON_SELECT", 109);

		androidKeyNameCodeMap.put("KEYCODE_BACK", 4);
		androidKeyNameCodeMap.put("KEYCODE_HOME", 3);
		androidKeyNameCodeMap.put("KEYCODE_BUTTON_L1", 102);
		androidKeyNameCodeMap.put("KEYCODE_BUTTON_R1", 103);
		androidKeyNameCodeMap.put("KEYCODE_BUTTON_L2", 104);
		androidKeyNameCodeMap.put("KEYCODE_BUTTON_R2", 105);
		androidKeyNameCodeMap.put("KEYCODE_BUTTON_THUMBL", 106);
		androidKeyNameCodeMap.put("KEYCODE_BUTTON_THUMBR", 107);
		androidKeyNameCodeMap.put("KEYCODE_BUTTON_MODE", 110);
		androidKeyNameCodeMap.put("KEYCODE_DPAD_UP", 19);
		androidKeyNameCodeMap.put("KEYCODE_DPAD_DOWN", 20);
		androidKeyNameCodeMap.put("KEYCODE_DPAD_LEFT", 21);
		androidKeyNameCodeMap.put("KEYCODE_DPAD_RIGHT", 22);
		androidKeyNameCodeMap.put("KEYCODE_DPAD_CENTER", 23);
		
		androidKeyNameCodeMap.put("AXIS_X", 0);
		androidKeyNameCodeMap.put("AXIS_Y", 1);
		androidKeyNameCodeMap.put("AXIS_Z", 11);
		androidKeyNameCodeMap.put("AXIS_RX", 12);
		androidKeyNameCodeMap.put("AXIS_RY", 13);
		androidKeyNameCodeMap.put("AXIS_RZ", 14);
		androidKeyNameCodeMap.put("AXIS_LTRIGGER", 17);
		androidKeyNameCodeMap.put("AXIS_RTRIGGER", 18);
	}
	
	private void initKeyNameCodeMap() {
		keyNameCodeMap.put("KEYCODE_BUTTON_A", 4096);
		keyNameCodeMap.put("KEYCODE_BUTTON_B", 4097);
		keyNameCodeMap.put("KEYCODE_BUTTON_C", 4098);
		keyNameCodeMap.put("KEYCODE_BUTTON_X", 4099);
		keyNameCodeMap.put("KEYCODE_BUTTON_Y", 4100);
		keyNameCodeMap.put("KEYCODE_BUTTON_Z", 4101);
		keyNameCodeMap.put("KEYCODE_BUTTON_START", 4102);
		keyNameCodeMap.put("KEYCODE_BUTTON_SELECT", 4103);
		keyNameCodeMap.put("KEYCODE_BUTTON_BACK", 4104);
		keyNameCodeMap.put("KEYCODE_BUTTON_HOME", 4105);
		keyNameCodeMap.put("KEYCODE_BUTTON_L1", 4106);
		keyNameCodeMap.put("KEYCODE_BUTTON_R1", 4107);
		keyNameCodeMap.put("KEYCODE_BUTTON_L2", 4108);
		keyNameCodeMap.put("KEYCODE_BUTTON_R2", 4109);
		keyNameCodeMap.put("KEYCODE_BUTTON_L3", 4110);
		keyNameCodeMap.put("KEYCODE_BUTTON_R3", 4111);
		keyNameCodeMap.put("KEYCODE_BUTTON_THUMBL", 4112);
		keyNameCodeMap.put("KEYCODE_BUTTON_THUMBR", 4113);
		keyNameCodeMap.put("KEYCODE_BUTTON_MODE", 4114);
		keyNameCodeMap.put("KEYCODE_DPAD_UP", 4116);
		keyNameCodeMap.put("KEYCODE_DPAD_DOWN", 4117);
		keyNameCodeMap.put("KEYCODE_DPAD_LEFT", 4119);
		keyNameCodeMap.put("KEYCODE_DPAD_RIGHT", 4138);
		keyNameCodeMap.put("KEYCODE_DPAD_CENTER", 4120);
		keyNameCodeMap.put("AXIS_LJOY", 12288);
		keyNameCodeMap.put("AXIS_RJOY", 12292);
		keyNameCodeMap.put("AXIS_TRIGGER", 12297);
		keyNameCodeMap.put("AXIS_RTRIGGER", 12298);
	}

	public HashMap<String, Integer> getAndroidKeyNameCodeMap() {
		return androidKeyNameCodeMap;
	}	
	
	public HashMap<String, Integer> getOpdKeyNameCodeMap() {
		return keyNameCodeMap;
	}

}
