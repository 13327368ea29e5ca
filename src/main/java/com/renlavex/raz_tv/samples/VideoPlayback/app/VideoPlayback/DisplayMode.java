/*
 * Enum of display modes, each carrying a fixed numeric code that getNumericType returns.
 */
package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

public enum DisplayMode
{
    /**
     * The codes run 0 to 3 in declaration order, so each equals its ordinal().
     */
    ON_TEXTURE(0), FULLSCREEN(1), ON_TEXTURE_FULLSCREEN(2), UNKNOWN(3);

    private int numericType;


    private DisplayMode(int nType)
    {
        this.numericType = nType;
    }


    public int getNumericType()
    {
        return numericType;
    }
}
