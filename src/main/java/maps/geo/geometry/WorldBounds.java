/*
 * Holds a fixed axis-aligned rectangle with its precomputed centre and answers inclusive point,
 * containment and overlap tests against points and other rectangles.
 */
package maps.geo.geometry;

/** An axis-aligned rectangle in world space. */
public class WorldBounds {

  public final double minX;
  public final double maxX;
  public final double minY;
  public final double maxY;

  public final double midX;
  public final double midY;

  public WorldBounds(double minX, double maxX, double minY, double maxY) {
    this.minX = minX;
    this.maxX = maxX;
    this.minY = minY;
    this.maxY = maxY;
    // The centre is computed once: bounds 0..10 by 4..8 give midX 5 and midY 6.
    this.midX = (minX + maxX) / 2;
    this.midY = (minY + maxY) / 2;
  }

  public boolean contains(double x, double y) {
    return minX <= x && x <= maxX && minY <= y && y <= maxY;
  }

  public boolean contains(WorldPoint point) {
    return contains(point.x, point.y);
  }

  public boolean contains(WorldBounds bounds) {
    return bounds.minX >= minX && bounds.maxX <= maxX && bounds.minY >= minY && bounds.maxY <= maxY;
  }

  public boolean intersects(WorldBounds bounds) {
    // Edges count as overlap, so rectangles that only share a border still intersect.
    return minX <= bounds.maxX && bounds.minX <= maxX && minY <= bounds.maxY && bounds.minY <= maxY;
  }
}
