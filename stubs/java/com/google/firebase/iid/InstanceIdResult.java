// Stand-in for Firebase Instance ID (a Google service, not rebuilt here); see README.
package com.google.firebase.iid;

public abstract class InstanceIdResult {
  public abstract String getId();

  public abstract String getToken();
}
