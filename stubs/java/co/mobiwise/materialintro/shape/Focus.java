/*
 * Stand-in for the MaterialIntroView library (co.mobiwise.materialintro): the focused area of the target.
 */
package co.mobiwise.materialintro.shape;

/**
 * The library also has NORMAL and ALL.
 */
public enum Focus {
    MINIMUM
}
