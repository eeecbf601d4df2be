/*
 * Declares a barcode scanner that turns a ScanImage into an asynchronous list of ScanResult. It
 * releases itself through close(), which is reached both as a Closeable and, via the annotation,
 * when an observed lifecycle hits ON_DESTROY.
 */
package barcode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import api.ModuleApi;

import async.AsyncResult;

import barcode2.ScanResult;

import image.ScanImage;

import java.io.Closeable;
import java.util.List;

public interface BarcodeScanner extends Closeable, LifecycleObserver, ModuleApi {
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  @Override
  public void close();

  public AsyncResult<List<ScanResult>> process(final ScanImage image);
}
