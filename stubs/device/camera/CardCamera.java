package device.camera;

/**
 * Stand-in for the device's camera, which the activation-card scanner (MipcaActivityCapture) points
 * at the printed card: a picture it takes is a file. A run puts the card before the lens with
 * {@link #lookAt(String)}; with nothing before it the camera takes no picture.
 */
public class CardCamera {

	private static String picture;

	/** The picture file the camera sees from now on (null: nothing). */
	public static synchronized void lookAt(String path) {
		picture = path;
	}

	/** Takes a picture: the path of its file, or null when there is nothing to take. */
	public static synchronized String takePicture() {
		return picture;
	}
}
