/*
 * Holds one controller's live state for the first pane. The activity's handler writes stick values
 * into the axis fields, and ExampleRenderer reads them on each frame to move and scale the drawn
 * shape.
 */
package com.calvanex.api.example;

class ExamplePlayer
{
    final OPDExampleActivity activity;
    int mConnection;
    int mplayerOrder;
    String mplayerType;
    int mButtonA;
    int mButtonB;
    int mButtonL2;
    int mButtonR2;
    int mButtonStart;
    float mAxisX;
    float mAxisY;
    float mAxisZ;
    float mAxisRZ;
    float mScale;
    float mX;
    float mY;
    final float mR, mG, mB;
    /**
     * When Start is held, ExampleRenderer puts mScale, mX and mY back to these values, so the
     * shape returns to the centre at four times its vertex size.
     */
    static final float DEFAULT_SCALE = 4;
    static final float DEFAULT_X = 0;
    static final float DEFAULT_Y = 0;

    public ExamplePlayer(OPDExampleActivity context_, float r_, float g_, float b_) {
        activity = context_;
        mConnection = 1;
        mButtonA = 1;
        mButtonB = 1;

        mButtonL2 = 1;
        mButtonR2 = 1;

        mButtonStart = 1;
        mAxisX = 0;
        mAxisY = 0;
        mAxisZ = 0;
        mAxisRZ = 0;
        mScale = DEFAULT_SCALE;
        mX = DEFAULT_X;
        mY = DEFAULT_Y;
        mR = r_;
        mG = g_;
        mB = b_;
    }
}
