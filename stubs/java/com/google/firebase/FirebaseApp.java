// Stand-in for Firebase (a Google service, not rebuilt here); see README.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
  private static FirebaseApp instance;

  private FirebaseApp() {}

  public static synchronized FirebaseApp initializeApp(Context context) {
    if (instance == null) instance = new FirebaseApp();
    return instance;
  }
}
