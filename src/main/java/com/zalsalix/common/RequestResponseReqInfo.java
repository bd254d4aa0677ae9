/*
 * Wraps a single RequestResponse reference, which stays null until setRequestResponse supplies
 * one.
 */
package com.zalsalix.common;

public class RequestResponseReqInfo
{
  private RequestResponse response = null;

  public RequestResponse getRequestResponse()
  {
    return this.response;
  }
  public void setRequestResponse(RequestResponse req)
  {
    this.response = req;
  }
}
