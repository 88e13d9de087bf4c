// Stand-in for Bukkit's Vector.
package org.bukkit.util;

public class Vector {
    public final double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }

    public Vector crossProduct(Vector o) {
        return new Vector(y * o.z - z * o.y, z * o.x - x * o.z, x * o.y - y * o.x);
    }

    public double lengthSquared() {
        return x * x + y * y + z * z;
    }

    public Vector normalize() {
        return multiply(1 / Math.sqrt(lengthSquared()));
    }

    /**
     * Like normalize and crossProduct, returns a new vector, whereas Bukkit's change this one in
     * place.
     */
    public Vector multiply(double f) {
        return new Vector(x * f, y * f, z * f);
    }
}
