package com.talrario.homesdk;

/**
 * Passed with reqPayToken to the loaded SDK, which reports the token request through it.
 */
public interface OnTokenStatusListener
{
}
