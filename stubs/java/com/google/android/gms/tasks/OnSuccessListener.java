// Stand-in for Google Play services tasks (not rebuilt here); see README.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
  void onSuccess(TResult result);
}
