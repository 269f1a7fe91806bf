// Stand-in for Firebase ML Kit (a Google service, not rebuilt here): on-device text recognition finds no text on a label; see README.
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

public final class FirebaseVision {
  private static final FirebaseVision INSTANCE = new FirebaseVision();

  private FirebaseVision() {}

  public static FirebaseVision getInstance() {
    return INSTANCE;
  }

  public FirebaseVisionTextRecognizer getOnDeviceTextRecognizer() {
    return new FirebaseVisionTextRecognizer();
  }
}
