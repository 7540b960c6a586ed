package maps.geo.projection;

import maps.geo.geometry.WorldPoint;

/**
 * A point in world pixel space.
 */
@Deprecated
public class PixelPoint extends WorldPoint {

  public PixelPoint(double x, double y) {
    super(x, y);
  }
}
