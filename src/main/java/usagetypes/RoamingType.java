/*
 * Marks usage as either local or roaming; plain constants only.
 */
package usagetypes;

public enum  RoamingType {
    LOCAL, ROAMING
}
