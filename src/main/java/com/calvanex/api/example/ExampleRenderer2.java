/*
 * Draws the second player's shape with the same diamond vertices and projection as
 * ExampleRenderer, but drawn as a red outline. It polls the activity's second set of key flags and
 * mPlayer2's axes on the rendering thread. It does not post refresh messages; the second pane's
 * labels are updated by the first renderer's message 5 and by key events from device 1.
 */
package com.calvanex.api.example;

import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class ExampleRenderer2 implements GLSurfaceView.Renderer
{
    final OPDExampleActivity activity;
    boolean bJoyStickConnected = false;
    
    public ExampleRenderer2(OPDExampleActivity context_) 
    {
        activity = context_;
        
        bJoyStickConnected = false;
        float[] vertices = new float[] {
                5, 0, 0, // Right
                0, 5, 0, // Top
               -5, 0, 0, // Left
                0,-5, 0, // Bottom
        };

        // 4 vertices of 3 floats at 4 bytes each give 48 bytes. The buffer is in native order so
        // GL reads the floats correctly.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asFloatBuffer();
        mVertexBuffer.put(vertices);
        // Rewound because put advanced the position to 12, and glVertexPointer starts reading at
        // the current position.
        mVertexBuffer.position(0);
    }

    @Override
    public void onDrawFrame(GL10 gl) 
    {
        // Start is checked before A, and A before B, so holding Start resets the shape no matter
        // what else is held. B grows the scale by 0.1 per frame up to 8.
        if (activity.isStartKeyDown2) {
			activity.mPlayer2.mAxisX = 0;
			activity.mPlayer2.mAxisY = 0;
			activity.mPlayer2.mAxisZ = 0;
			activity.mPlayer2.mAxisRZ = 0;
			activity.mPlayer2.mScale = ExamplePlayer2.DEFAULT_SCALE;
			activity.mPlayer2.mX = ExamplePlayer2.DEFAULT_X;
			activity.mPlayer2.mY = ExamplePlayer2.DEFAULT_Y;
		} else if (activity.isAKeyDown2) {
			activity.mPlayer2.mScale -= 0.1f;
			activity.mPlayer2.mScale = Math.max(activity.mPlayer2.mScale, 1);
		} else if (activity.isBKeyDown2) {
			activity.mPlayer2.mScale += 0.1f;
			activity.mPlayer2.mScale = Math.min(activity.mPlayer2.mScale, 8);
		}
        // With mAxisY at -1, mY grows by 10 per frame, moving the outline up, because y increases
        // upward under the projection from onSurfaceChanged.
        activity.mPlayer2.mX += 10 * (activity.mPlayer2.mAxisX + activity.mPlayer2.mAxisZ);
        activity.mPlayer2.mY -= 10 * (activity.mPlayer2.mAxisY + activity.mPlayer2.mAxisRZ);
        
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    	gl.glTranslatef(activity.mPlayer2.mX, activity.mPlayer2.mY, 0);
    	gl.glScalef(activity.mPlayer2.mScale, activity.mPlayer2.mScale, activity.mPlayer2.mScale);
    	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);
        gl.glColor4f(1, 0, 0, 1);

        // LINE_LOOP joins the fourth vertex back to the first, so the four points form a closed
        // diamond outline.
        gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, 4);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) 
    {
        gl.glViewport(0, 0, width, height);
        
        gl.glMatrixMode(GL10.GL_PROJECTION);
        
        gl.glLoadIdentity();
        // A view 720 high spans -360 to 360, which keeps the origin at the centre where mX and mY
        // of 0 place the shape.
        gl.glOrthof(width / -2.0f, width / 2.0f, height / -2.0f, height / 2.0f, -1.0f, 1.0f);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        gl.glClearColor(255,255,255,0);
    }

    final FloatBuffer mVertexBuffer;
}
