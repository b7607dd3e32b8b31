/*
 * Stand-in for the MaterialIntroView library (co.mobiwise.materialintro): the shape of the focus around the target.
 */
package co.mobiwise.materialintro.shape;

/**
 * The library also has CIRCLE.
 */
public enum ShapeType {
    RECTANGLE
}
