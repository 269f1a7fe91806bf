// Stand-in for Firebase ML Kit (a Google service, not rebuilt here): a recognition result, empty here; see README.
package com.google.firebase.ml.vision.text;

import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionText {
  private final List<TextBlock> textBlocks = new ArrayList<>();

  public String getText() {
    return "";
  }

  public List<TextBlock> getTextBlocks() {
    return textBlocks;
  }

  public static class TextBlock {
    private final List<Line> lines = new ArrayList<>();

    public String getText() {
      return "";
    }

    public List<Line> getLines() {
      return lines;
    }
  }

  public static class Line {
    private final List<Element> elements = new ArrayList<>();

    public String getText() {
      return "";
    }

    public List<Element> getElements() {
      return elements;
    }
  }

  public static class Element {
    public String getText() {
      return "";
    }
  }
}
