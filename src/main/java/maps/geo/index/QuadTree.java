package maps.geo.index;

import maps.geo.geometry.WorldBounds;
import maps.geo.geometry.WorldPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A QuadTree for storing and querying objects that have a geographical position. */
public class QuadTree<T extends QuadTree.Positioned> {

  /** Something that has a {@link #getPoint world position}. */
  public interface Positioned {
    WorldPoint getPoint();
  }

  private final WorldBounds bounds;

  private final int depth;

  private List<QuadTree<T>> children = null;

  private List<T> items;

  public QuadTree(double minX, double maxX, double minY, double maxY) {
    this(new WorldBounds(minX, maxX, minY, maxY));
  }

  private QuadTree(double minX, double maxX, double minY, double maxY, int depth) {
    this(new WorldBounds(minX, maxX, minY, maxY), depth);
  }

  public QuadTree(WorldBounds bounds) {
    this(bounds, 0);
  }

  private QuadTree(WorldBounds bounds, int depth) {
    this.bounds = bounds;
    this.depth = depth;
  }

  private void insertPoint(double x, double y, T item) {
    if (children != null) {
      // not a leaf node, so forward the data point to the matching child
      int index = y < bounds.midY ? (x < bounds.midX ? 0 : 1) : (x < bounds.midX ? 2 : 3);
      children.get(index).insertPoint(x, y, item);
    } else {
      if (items == null) {
        items = new ArrayList<>();
      }
      items.add(item);
      // check if a limit has been exceeded (more than 50 items, depth below 40)
      if (items.size() > 50 && depth < 40) {
        subdivide();
      }
    }
  }

  private void collectInRange(WorldBounds bounds, Collection<T> out) {
    if (!this.bounds.intersects(bounds)) {
      return;
    }
    if (children != null) {
      for (QuadTree<T> child : children) {
        child.collectInRange(bounds, out);
      }
    } else if (items != null) {
      if (bounds.contains(this.bounds)) {
        // this quad is entirely contained, so save time by not performing a point-in-rect test
        out.addAll(items);
      } else {
        for (T item : items) {
          if (bounds.contains(item.getPoint())) {
            out.add(item);
          }
        }
      }
    }
  }

  private void subdivide() {
    // partition this quadtree into 4 new quadrants
    children = new ArrayList<>(4);
    children.add(new QuadTree<>(bounds.minX, bounds.midX, bounds.minY, bounds.midY, depth + 1));
    children.add(new QuadTree<>(bounds.midX, bounds.maxX, bounds.minY, bounds.midY, depth + 1));
    children.add(new QuadTree<>(bounds.minX, bounds.midX, bounds.midY, bounds.maxY, depth + 1));
    children.add(new QuadTree<>(bounds.midX, bounds.maxX, bounds.midY, bounds.maxY, depth + 1));

    // redistribute the data points into the children
    List<T> oldItems = items;
    items = null;
    for (T oldItem : oldItems) {
      insertPoint(oldItem.getPoint().x, oldItem.getPoint().y, oldItem);
    }
  }

  /** Adds a data item into the {@link QuadTree}. */
  public void insert(T item) {
    WorldPoint point = item.getPoint();
    if (!bounds.contains(point.x, point.y)) {
      return;
    }
    insertPoint(point.x, point.y, item);
  }

  /** Clears all items stored in this {@link QuadTree}. */
  public void clear() {
    this.children = null;
    if (this.items != null) {
      this.items.clear();
    }
  }

  /**
   * Search for all items within a given bounding box.
   *
   * @param bounds the quad to search for items within
   */
  public Collection<T> search(WorldBounds bounds) {
    Collection<T> collection = new ArrayList<>();
    collectInRange(bounds, collection);
    return collection;
  }
}
