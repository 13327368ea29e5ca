/*
 * Draws the first player's shape and, once per frame, turns that player's held buttons and stick
 * values into a new scale and position. It polls flags that the activity's handler sets on the
 * main thread, while GLSurfaceView calls these methods on its own rendering thread. Every third
 * frame it posts message 5 back to that handler so the views are refreshed.
 */
package com.calvanex.api.example;

import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class ExampleRenderer implements GLSurfaceView.Renderer
{
    final OPDExampleActivity activity;
    boolean bJoyStickConnected = false;
    int index = 0;
    public ExampleRenderer(OPDExampleActivity context_) 
    {
        activity = context_;
        
        bJoyStickConnected = false;
        // These are the four corners of a diamond with a half-width of 5 units. At the default
        // scale of 4, each corner sits 20 units from the centre.
        float[] vertices = new float[] 
        {
                5, 0, 0, // Right
                0, 5, 0, // Top
               -5, 0, 0, // Left
                0,-5, 0, // Bottom
        };

        // 12 floats at 4 bytes each make 48 bytes. The byte order is set before the float view is
        // taken, because GL reads the buffer in native order.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asFloatBuffer();
        mVertexBuffer.put(vertices);
        // put leaves the position at 12, and glVertexPointer reads from the current position, so
        // the buffer is rewound here.
        mVertexBuffer.position(0);
    }

    @Override
    public void onDrawFrame(GL10 gl) 
    {
        // Only one branch runs per frame: Start wins over A, and A wins over B. While A is held,
        // the scale drops by 0.1 per frame down to a floor of 1, so going from 4 takes about 30
        // frames.
        if (activity.isStartKeyDown) 
        {
			activity.mPlayerL.mAxisX = 0;
			activity.mPlayerL.mAxisY = 0;
			activity.mPlayerL.mAxisZ = 0;
			activity.mPlayerL.mAxisRZ = 0;
            activity.mPlayerL.mScale = ExamplePlayer.DEFAULT_SCALE;
            activity.mPlayerL.mX = ExamplePlayer.DEFAULT_X;
            activity.mPlayerL.mY = ExamplePlayer.DEFAULT_Y;
		}
        else if (activity.isAKeyDown) 
        {
            activity.mPlayerL.mScale -= 0.1f;
            activity.mPlayerL.mScale = Math.max(activity.mPlayerL.mScale, 1);
		}
        else if (activity.isBKeyDown) 
        {
            activity.mPlayerL.mScale += 0.1f;
            activity.mPlayerL.mScale = Math.min(activity.mPlayerL.mScale, 8);
		}
        // The axis values are added to the position on every frame rather than assigned. A stick
        // held at 0.5 on X moves the shape 5 units right per frame, and a positive Y value moves
        // it down.
        activity.mPlayerL.mX += 10 * (activity.mPlayerL.mAxisX + activity.mPlayerL.mAxisZ);
        activity.mPlayerL.mY -= 10 * (activity.mPlayerL.mAxisY + activity.mPlayerL.mAxisRZ);
        
        // every third frame ask the activity to refresh its views
        index ++;
        if(index % 3 == 0)
        {
        	activity.mHandler.sendEmptyMessage(5);
        }
            
        
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glTranslatef(activity.mPlayerL.mX, activity.mPlayerL.mY, 0);
        gl.glScalef(activity.mPlayerL.mScale, activity.mPlayerL.mScale, activity.mPlayerL.mScale);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);
        gl.glColor4f(0, 1, 1, 1);

        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) 
    {
        gl.glViewport(0, 0, width, height);
        
        gl.glMatrixMode(GL10.GL_PROJECTION);
        
        gl.glLoadIdentity();
        // Using half the size on each side puts the origin at the middle of the view at one unit
        // per pixel. For example, a view 1080 wide spans -540 to 540.
        gl.glOrthof(width / -2.0f, width / 2.0f, height / -2.0f, height / 2.0f, -1.0f, 1.0f);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        gl.glClearColor(255,255,255,0);
    }

    final FloatBuffer mVertexBuffer;
}
