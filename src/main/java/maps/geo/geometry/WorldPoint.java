package maps.geo.geometry;

/** A point in world space. */
public class WorldPoint {

  public final double x;
  public final double y;

  public WorldPoint(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
