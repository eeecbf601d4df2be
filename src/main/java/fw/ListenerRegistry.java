/*
 * Holds a set of listeners. dispatchStart calls dw.b_2.a() and sets the started flag.
 */
package fw;

import bw.c_2;

import java.util.HashSet;
import java.util.Set;

public final class ListenerRegistry implements bw.a_2, c_2 {
  private final Set<hw.a_2> listeners = new HashSet<>();

  private boolean started = false;

  public void dispatchStart() {
    dw.b_2.a();
    this.started = true;
    // A HashSet gives no fixed order, so listeners must not rely on call order.
    for (hw.a_2 listener : listeners) {
      listener.a();
    }
  }
}
