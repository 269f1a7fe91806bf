// Stand-in for Google Play services tasks (not rebuilt here): a task that is already complete; see README.
package com.google.android.gms.tasks;

public class Task<TResult> {
  private final TResult result;

  public Task(TResult result) {
    this.result = result;
  }

  public TResult getResult() {
    return result;
  }

  /**
   * Always true here; Play services gives false for failed or cancelled tasks.
   */
  public boolean isSuccessful() {
    return true;
  }

  /** The task is already complete, so the listener runs at once with its result. */
  public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
    listener.onSuccess(result);
    return this;
  }

  /** The task never fails, so the listener is not called. */
  public Task<TResult> addOnFailureListener(OnFailureListener listener) {
    return this;
  }
}
