package com.renlavex.raz_tv.samples.application.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

/**
 * The OpenGL ES 2.0 view the AR renderer draws into.
 */
public class GlView extends GLSurfaceView {

	public GlView(Context context) {
		super(context);
	}

	/** translucent: an alpha channel (when the engine needs one); depth and stencil sizes in bits. */
	public void init(boolean translucent, int depth, int stencil) {
		if (translucent) {
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		setEGLContextClientVersion(2);
		setEGLConfigChooser(8, 8, 8, translucent ? 8 : 0, depth, stencil);
	}
}
