// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, a renderer not rebuilt here): error callback of a load; see README.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
  void onError(Throwable t);
}
