// Stand-in for Firebase ML Kit (a Google service, not rebuilt here): recognition completes with no text found; see README.
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

public class FirebaseVisionTextRecognizer {
  public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
    // Ignores the image, which ML Kit would read.
    return new Task<>(new FirebaseVisionText());
  }
}
