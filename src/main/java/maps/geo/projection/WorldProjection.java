package maps.geo.projection;

import com.google.android.gms.maps.model.LatLng;

import maps.geo.geometry.WorldPoint;

public class WorldProjection {

  final double size;

  /**
   * @param size the number of pixels along the side of the world square
   */
  public WorldProjection(double size) {
    this.size = size;
  }

  /** Transforms a pixel point (in world space) to a {@link LatLng}. This is the reverse of {@link #latLngToPoint}. */
  public LatLng pointToLatLng(WorldPoint world) {
    double x = world.x;
    double y = world.y;
    double k = 1.0 / this.size;
    double rx = k * x - 0.5;
    double ry = k * y - 0.5;
    double lng = 360.0 * rx;

    double yexp = Math.exp(ry * TWO_PI);
    double lat = 90 - 2 * Math.toDegrees(Math.atan(yexp));

    return new LatLng(lat, lng);
  }

  /**
   * Transforms a {@link LatLng} to a pixel point (in world space). This is the reverse of {@link #pointToLatLng(WorldPoint)}.
   */
  public PixelPoint latLngToPoint(LatLng latLng) {
    double lng = latLng.longitude;
    double rx = lng / 360.0;
    double xPos = rx + 0.5;

    double s = Math.sin(Math.toRadians(latLng.latitude));
    double ry = 0.5 * Math.log((1 + s) / (1 - s));
    double yPos = ry / (-TWO_PI) + 0.5;
    return new PixelPoint(xPos * size, yPos * size);
  }

  private static final double TWO_PI = 2 * Math.PI;
}
