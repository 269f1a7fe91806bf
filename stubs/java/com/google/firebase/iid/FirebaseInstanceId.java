// Stand-in for Firebase Instance ID (a Google service, not rebuilt here): hands out one local token per process; see README.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {
  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
  /**
   * A new id on each process start; Firebase keeps the instance id across restarts.
   */
  private final String id = UUID.randomUUID().toString();
  private final String token = "local-" + id;

  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  public Task<InstanceIdResult> getInstanceId() {
    return new Task<InstanceIdResult>(new InstanceIdResult() {
      @Override
      public String getId() {
        return id;
      }

      @Override
      public String getToken() {
        return token;
      }
    });
  }
}
