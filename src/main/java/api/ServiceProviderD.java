/*
 * Returns the f10.a_2 that ActivationModule.instance.e produces with no inputs, passed through
 * jw.b_2.d; this is the type the converterFactory parameters elsewhere take.
 */
package api;

public final class ServiceProviderD implements fy.a_2<f10.a_2> {
  public static f10.a_2 provideClock() {
    return jw.b_2.d(ActivationModule.instance.e());
  }
}
