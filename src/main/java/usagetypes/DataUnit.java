/*
 * Two units usage values can be shown in: MB or COST.
 */
package usagetypes;

public enum DataUnit {

    MB,
    COST
}
