package com.qualcomm.vuforia;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Vuforia target data set. load(file, 1) reads the data set's XML from the app's
 * assets (each ImageTarget with its name and size "width height"), as the engine does; the .dat
 * file with the image features is not read.
 */
public class DataSet {

	public static final int STORAGE_APPRESOURCE = 1;

	final List<Trackable> trackables = new ArrayList<Trackable>();

	public boolean load(String path, int storageType) {
		if (storageType != STORAGE_APPRESOURCE || Vuforia.activity == null) {
			return false;
		}
		try {
			InputStream in = Vuforia.activity.getAssets().open(path);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
					if (e == XmlPullParser.START_TAG && "ImageTarget".equals(parser.getName())) {
						String[] size = parser.getAttributeValue(null, "size").trim().split("\\s+");
						trackables.add(new Trackable(parser.getAttributeValue(null, "name"),
								Float.parseFloat(size[0]), Float.parseFloat(size[1])));
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			trackables.clear();
			return false;
		}
		return true;
	}

	public int getNumTrackables() {
		return trackables.size();
	}

	public Trackable getTrackable(int index) {
		return trackables.get(index);
	}
}
