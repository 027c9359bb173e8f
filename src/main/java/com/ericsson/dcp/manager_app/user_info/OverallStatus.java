/*
 * Holds the four service status codes parsed from one GetStatus response.
 */
package com.ericsson.dcp.manager_app.user_info;

public class OverallStatus {
  final OverallStatusClient owner;

  public int voiceStatus;
  public int csdStatus;
  public int smsStatus;
  public int gprsStatus;

  public OverallStatus(OverallStatusClient owner) {
    this.owner = owner;
  }
}
