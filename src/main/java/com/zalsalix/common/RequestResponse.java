/*
 * Starts with err at -1 and empty msg and dt; the public fields can be read or written directly or
 * through the matching getters and setters.
 */
package com.zalsalix.common;

// Response envelope: error code, message and data payload.
public class RequestResponse
{
  public int err;
  public String msg;
  public String dt;

  public RequestResponse()
  {
    err = -1;
    msg = "";
    dt = "";
  }
  public int getErr()
  {
  	return err;
  }
  public String getMsg()
  {
  	return msg;
  }
  public String getDt()
  {
  	return dt;
  }
  public void setErr(int p_err)
  {
  	err = p_err;
  }
  public void setMsg(String p_msg)
  {
  	msg = p_msg;
  }
  public void setDt(String p_dt)
  {
  	dt = p_dt;
  }
}
