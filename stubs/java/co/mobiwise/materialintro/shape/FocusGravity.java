/*
 * Stand-in for the MaterialIntroView library (co.mobiwise.materialintro): the position of the focus on the target.
 */
package co.mobiwise.materialintro.shape;

/**
 * The library also has LEFT and RIGHT.
 */
public enum FocusGravity {
    CENTER
}
