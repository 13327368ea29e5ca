/*
 * The HTTP verbs a request can carry; ControllerManager sends GET params as a query string and
 * POSTs everything else.
 */
package com.letv.tvos.sdk.account.controller;

public enum ControllerManager$RequestMethod
{
  GET,
  POST
}
