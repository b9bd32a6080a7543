package model;

/** A float tensor of the given shape, its values in row-major order. */
public final class Tensor {
    public final int[] shape;
    public final float[] data;

    public Tensor(int[] shape) {
        this.shape = shape;
        int size = 1;
        for (int dim : shape) {
            size *= dim;
        }
        this.data = new float[size];
    }
}
