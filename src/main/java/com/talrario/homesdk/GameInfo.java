/*
 * Holds one game's settings as plain fields with getters and setters, and defines shared
 * constants. These are the key names game_info and game_show_help, control type codes, a GameKey
 * enumeration and key codes. The direction, confirm, face-button and back codes reuse Android
 * KeyEvent values. The diagonal, exit, pause, continue and home codes are literal numbers from 150
 * to 157. No setter checks its input.
 */
package com.talrario.homesdk;

import android.view.KeyEvent;

public class GameInfo
{

    public static final String GAME_INFO = "game_info";
    public static final String GAME_SHOW_HELP = "game_show_help";

    /**
     * NONE is -1 and the other codes run from 0 to 6, with GAME set apart at 99. setGameCtrType
     * accepts any int, not only these.
     */
    public static final int CONTROL_TYPE_NONE = -1;
    public static final int CONTROL_TYPE_HARDWARE = 0;
    public static final int CONTROL_TYPE_MAIN = 1;
    public static final int CONTROL_TYPE_TOUCH = 2;
    public static final int CONTROL_TYPE_SENSOR = 3;
    public static final int CONTROL_TYPE_HANDLE = 4;
    public static final int CONTROL_TYPE_AIRMOUSE = 5;
    public static final int CONTROL_TYPE_TOUCHMOUSE = 6;

    public static final int CONTROL_TYPE_GAME = 99;

    public enum GameKey
    {
        L1, L2, L3, L4, LB, RB, R1, R2, R3, A, B, X, Y;
    }

    public static final int KEYCODE_UP = KeyEvent.KEYCODE_DPAD_UP;
    public static final int KEYCODE_DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
    public static final int KEYCODE_LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
    public static final int KEYCODE_RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
    public static final int KEYCODE_OK = KeyEvent.KEYCODE_DPAD_CENTER;

    public static final int KEYCODE_A = KeyEvent.KEYCODE_BUTTON_A;
    public static final int KEYCODE_B = KeyEvent.KEYCODE_BUTTON_B;
    public static final int KEYCODE_X = KeyEvent.KEYCODE_BUTTON_X;
    public static final int KEYCODE_Y = KeyEvent.KEYCODE_BUTTON_Y;

    /**
     * Unlike the codes around them, these are literal numbers, not KeyEvent constants.
     */
    public static final int KEYCODE_LEFT_UP = 150;
    public static final int KEYCODE_LEFT_DOWN = 151;
    public static final int KEYCODE_RIGHT_UP = 152;
    public static final int KEYCODE_RIGHT_DOWN = 153;

    public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
    public static final int KEYCODE_EXIT = 154;
    public static final int KEYCODE_PAUSE = 155;
    public static final int KEYCODE_CONTINUE = 156;
    public static final int KEYCODE_HOME = 157;
    

    /**
     * Starts empty rather than null, as plugId and plugVCode do.
     */
    private String gameName = "";
    private int gameCtrlId;
    private int gameCtrType;
    /**
     * Starts at 1, while gameCtrlId, gameCtrType, the player counts and gamePort have no
     * initializer and start at 0.
     */
    private int gameMainCtrlId = 1;
    private int maxPlayers;
    private int minPlayers;
    /**
     * plugResId and gameMakerRes both start at -1 rather than 0.
     */
    private int plugResId = -1;// 支持插件资源ID
    private String plugId = ""; // 支持插件的ID
    private String plugVCode = ""; // 支持插件的版本号
    private int gameMakerRes = -1;// 游戏作者信息资源ID
    /**
     * Null until setSensorTypes is called.
     */
    private int[] sensorTypes;

    private int gamePort;

    public int getGameCtrType()
    {
        return gameCtrType;
    }

    public int getGameCtrlId()
    {
        return gameCtrlId;
    }

    public int getGameMainCtrlId()
    {
        return gameMainCtrlId;
    }

    public int getGameMakerRes()
    {
        return gameMakerRes;
    }

    public String getGameName()
    {
        return gameName;
    }

    public int getGamePort()
    {
        return gamePort;
    }

    public int getMaxPlayers()
    {
        return maxPlayers;
    }

    public int getMinPlayers()
    {
        return minPlayers;
    }

    /**
     * Returns mOffline, declared at the bottom of the class, whose default is 5000.
     */
    public long getOfflineTime()
    {
        return mOffline;
    }

    public String getPlugId()
    {
        return plugId;
    }

    public int getPlugResId()
    {
        return plugResId;
    }

    public String getPlugVCode()
    {
        return plugVCode;
    }

    public int[] getSensorTypes()
    {
        return sensorTypes;
    }

    public void setGameCtrType(int gameCtrType)
    {
        this.gameCtrType = gameCtrType;
    }

    public void setGameCtrlId(int gameCtrlId)
    {
        this.gameCtrlId = gameCtrlId;
    }

    public void setGameMainCtrlId(int gameMainCtrlId)
    {
        this.gameMainCtrlId = gameMainCtrlId;
    }

    public void setGameMakerRes(int gameMakerRes)
    {
        this.gameMakerRes = gameMakerRes;
    }

    public void setGameName(String gameName)
    {
        this.gameName = gameName;
    }

    public void setGamePort(int gamePort)
    {
        this.gamePort = gamePort;
    }

    public void setMaxPlayers(int maxPlayers)
    {
        this.maxPlayers = maxPlayers;
    }

    public void setMinPlayers(int minPlayers)
    {
        this.minPlayers = minPlayers;
    }

    public void setOfflineTime(long offlineTime)
    {
        this.mOffline = offlineTime;
    }

    public void setPlugId(String plugId)
    {
        this.plugId = plugId;
    }

    public void setPlugResId(int plugResId)
    {
        this.plugResId = plugResId;
    }

    public void setPlugVCode(String plugVCode)
    {
        this.plugVCode = plugVCode;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through
     * getSensorTypes.
     */
    public void setSensorTypes(int[] sensorTypes)
    {
        this.sensorTypes = sensorTypes;
    }

    /**
     * Declared last, but Java runs field initializers before any constructor body, so the 5000
     * default is set before the object is used. This class does not fix a unit for it.
     */
    private long mOffline = 5000;
}
