/*
 * Stand-in for the Flutter engine's bounds accumulator: inspect maps a point through the 4x4
 * column-major matrix (dividing by w unless the matrix is affine) and widens the bounds
 * [minX, maxX, minY, maxY] to hold it.
 */
package unnamed;

public final class BoundsAccumulator {
    public final boolean affine;
    public final double[] matrix;
    public final double[] bounds;

    public BoundsAccumulator(boolean affine, double[] matrix, double[] bounds) {
        this.affine = affine;
        this.matrix = matrix;
        this.bounds = bounds;
    }

    public void inspect(double x, double y) {
        double[] m = matrix;
        double w = affine ? 1.0 : m[3] * x + m[7] * y + m[15];
        double tx = (m[0] * x + m[4] * y + m[12]) / w;
        double ty = (m[1] * x + m[5] * y + m[13]) / w;
        bounds[0] = Math.min(bounds[0], tx);
        bounds[1] = Math.max(bounds[1], tx);
        bounds[2] = Math.min(bounds[2], ty);
        bounds[3] = Math.max(bounds[3], ty);
    }
}
