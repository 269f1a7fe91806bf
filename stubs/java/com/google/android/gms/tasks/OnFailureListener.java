// Stand-in for Google Play services tasks (not rebuilt here): failure callback of a task; see README.
package com.google.android.gms.tasks;

public interface OnFailureListener {
  void onFailure(Exception e);
}
