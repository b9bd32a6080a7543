/*
 * Allocates a zero-filled flat float buffer whose length is the product of the shape's dimensions,
 * so a shape of {2, 3} gives 6 floats.
 */
package model;

/** A float tensor of the given shape, row-major. */
public final class Tensor {
    public final float[] data;

    public Tensor(int[] shape) {
        int size = 1;
        for (int dim : shape) {
            size *= dim;
        }
        data = new float[size];
    }
}
