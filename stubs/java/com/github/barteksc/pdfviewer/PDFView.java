// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, a renderer not rebuilt here): the view draws no pages; a load only keeps the file; see README.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;

public class PDFView extends RelativeLayout {
  private File file;

  public PDFView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Configurator fromFile(File file) {
    return new Configurator(file);
  }

  /** The file of the last load, or null. */
  public File getFile() {
    return file;
  }

  public class Configurator {
    private final File file;

    private Configurator(File file) {
      this.file = file;
    }

    public Configurator enableSwipe(boolean enableSwipe) {
      return this;
    }

    public Configurator swipeHorizontal(boolean swipeHorizontal) {
      return this;
    }

    public Configurator enableDoubletap(boolean enableDoubletap) {
      return this;
    }

    public Configurator defaultPage(int defaultPage) {
      return this;
    }

    /**
     * The listener is dropped and never called here, while the library's PDFView calls it when
     * loading the document fails.
     */
    public Configurator onError(OnErrorListener onErrorListener) {
      return this;
    }

    /** Nothing is rendered; the load is reported done by keeping the file. */
    public void load() {
      PDFView.this.file = file;
    }
  }
}
