/*
 * Two purchase states, NON_PURCHASED and PURCHASED, with ordinals 0 and 1.
 */
package tv.elvatro.premium;

public enum PurchaseState {

    NON_PURCHASED,
    PURCHASED;

}
