/*
 * Models a closed polygon over Point values and tests whether a point lies inside it, treating
 * latitude as the x axis and longitude as the y axis. The Builder collects vertexes in order, adds
 * a side between each pair of neighbours, grows a bounding box as it goes, and adds the closing
 * side from the last vertex back to the first. contains first rejects points outside the bounding
 * box. It then draws a segment from just outside the box to the point and counts how many sides
 * that segment crosses; an odd count means inside. Instances are built only through the Builder or
 * the copy constructor.
 */
package com.fenronor.jedai.common.poi;

import android.location.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Polygon represents a set of points in 2D space with intersecting lines defining the polygon shape.
 */
public class Polygon implements Serializable {
    private static final long serialVersionUID = 1L;
    private final BoundingBox _boundingBox;
    private final List<Line> _sides;
    private final List<Point> _vertexes;

    private Polygon(List<Point> vertexes, List<Line> sides, BoundingBox boundingBox) {
        _vertexes = vertexes;
        _sides = sides;
        _boundingBox = boundingBox;
    }

    /**
     * Copy constructor
     *
     * @param polygon polygon
     */
    public Polygon(Polygon polygon) {
        // Only the outer lists and the box are new objects; the Line and Point elements are shared
        // with the source polygon.
        _boundingBox = new BoundingBox(polygon._boundingBox);
        _sides = new ArrayList<>(polygon._sides);
        _vertexes = new ArrayList<>(polygon._vertexes);
    }

    /**
     * Test whether given point is located inside the polygon
     *
     * @param point the point
     * @return true if the point is inside polygon
     */
    public boolean contains(Point point) {
        boolean result = false;
        // The bounding box check is a cheap rejection; only points inside it pay for the crossing
        // count.
        if (inBoundingBox(point)) {
            Line ray = createRay(point);
            int countOfIntersections = 0;
            for (Line line : _sides) {
                if (intersect(ray, line)) {
                    countOfIntersections++;
                }
            }
            // Even-odd rule: for example, a point inside a square crosses one side, so 1 % 2 == 1
            // gives true, while a point that enters and leaves the shape crosses 2 sides and gives
            // false.
            result = countOfIntersections % 2 == 1;
        }
        return result;
    }

    /**
     * Overloading for location objects
     *
     * @see #contains(Point)
     */
    public boolean contains(Location location) {
        // A null location counts as outside instead of throwing.
        if (location == null) { return false; }
        return this.contains(new Point(location.getLatitude(), location.getLongitude()));
    }

    /**
     * @return the polygon's sides
     */
    public List<Line> getSides() {
        // Returns the polygon's own list, not a copy, so changes made through it affect later
        // contains calls.
        return _sides;
    }

    /**
     * @return the polygon's vertexes
     */
    public List<Point> getVertexes() {
        return _vertexes;
    }

    /**
     * Works with getA and getB as slope and intercept in y = A*x + B. It first finds where the two
     * infinite lines meet, then asks each Line, through isInside, whether that point lies on it.
     */
    private boolean intersect(Line line1, Line line2) {

        Point intersectionPoint;
        if (!line1.isVertical() && !line2.isVertical()) {
            // Equal slopes mean the lines are parallel or the same line, and this is counted as no
            // crossing, which also avoids dividing by zero on the next line.
            if (line1.getA() - line2.getA() == 0) {
                return false;
            }
            // Solving A1*x + B1 = A2*x + B2 gives x = (B2 - B1) / (A1 - A2). For example, y = x
            // and y = -x + 2 meet at x = 1 and y = 1.
            double x = (line2.getB() - line1.getB()) / (line1.getA() - line2.getA());
            double y = line2.getA() * x + line2.getB();
            intersectionPoint = new Point(x, y);
        } else if (line1.isVertical() && !line2.isVertical()) {
            // For a vertical first line, the first coordinate of the meeting point is the vertical
            // line's latitude. The second coordinate is the other line evaluated there, the same
            // result as the next branch with the roles swapped.
            double y = line1.getStart().getLatitude();
            double x = line2.getA() * y + line2.getB();
            intersectionPoint = new Point(y, x);
        } else if (!line1.isVertical() && line2.isVertical()) {
            double x = line2.getStart().getLatitude();
            double y = line1.getA() * x + line1.getB();
            intersectionPoint = new Point(x, y);
        } else {
            // Two vertical lines are parallel, so they never count as a crossing.
            return false;
        }

        // The meeting point of the infinite lines only counts when it falls on both segments.
        return line2.isInside(intersectionPoint) && line1.isInside(intersectionPoint);
    }

    /**
     * The segment starts at the box's lowest longitude and one hundredth of the latitude span
     * before xMin. For example, xMin 10 and xMax 20 give a start of (9.9, yMin). This keeps the
     * start outside the polygon, so the crossing count is taken from outside.
     */
    private Line createRay(Point point) {
        final double a = 100.0;
        double x = (_boundingBox.xMax - _boundingBox.xMin) / a;
        Point newPoint = new Point(_boundingBox.xMin - x, _boundingBox.yMin);
        return new Line(newPoint, point);
    }

    private boolean inBoundingBox(Point point) {
        // The bounds are inclusive, so a point on the box edge passes. Because of the negated
        // comparisons, a NaN coordinate also passes, since every comparison with NaN is false.
        return !(point.getLatitude() < _boundingBox.xMin)
                && !(point.getLatitude() > _boundingBox.xMax)
                && !(point.getLongitude() < _boundingBox.yMin)
                && !(point.getLongitude() > _boundingBox.yMax);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Polygon polygon = (Polygon) o;

        if (!Objects.equals(_boundingBox, polygon._boundingBox))
            return false;
        if (!Objects.equals(_sides, polygon._sides)) return false;
        return Objects.equals(_vertexes, polygon._vertexes);
    }

    @Override
    public int hashCode() {
        int result = _boundingBox != null ? _boundingBox.hashCode() : 0;
        result = 31 * result + (_sides != null ? _sides.hashCode() : 0);
        result = 31 * result + (_vertexes != null ? _vertexes.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the vertexes are printed; the sides and the box are left out.
        return "Polygon{" +
                ", _vertexes=" + _vertexes +
                '}';
    }

    /**
     * Builder class
     */
    public static class Builder {
        /**
         * These are a fresh ArrayList each time the builder restarts after close, and build hands
         * these same lists to the Polygon.
         */
        private List<Point> _vertexes = new ArrayList<>();
        private List<Line> _sides = new ArrayList<>();
        private BoundingBox _boundingBox = null;
        /**
         * This tells updateBoundingBox to start a new box from the next point instead of widening
         * the old one.
         */
        private boolean _firstPoint = true;
        /**
         * When this is set, the closing side has already been added, so build must not add it
         * again.
         */
        private boolean _isClosed = false;

        /**
         * Adds a vertex to the polygon
         *
         * @param point the point to be add as vertex
         * @return itself, for chaining
         */
        public Builder addVertex(Point point) {
            // Adding after close starts new vertex and side lists and a new bounding box, and
            // clears the closed flag.
            if (_isClosed) {
                _vertexes = new ArrayList<>();
                _sides = new ArrayList<>();
                _firstPoint = true;
                _isClosed = false;
            }
            // The box is updated before the vertex is stored, so the box always covers every
            // stored vertex.
            updateBoundingBox(point);
            _vertexes.add(point);
            // Each vertex after the first adds a side from the previous vertex. For example,
            // adding A, B and C gives the sides A-B and B-C, and close or build later adds C-A.
            if (_vertexes.size() > 1) {
                //so we can create a side
                Line line = new Line(_vertexes.get(_vertexes.size() - 2), point);
                _sides.add(line);
            }
            return this;
        }

        /**
         * Adds a list of vertexes
         *
         * @param vertexes vertexes
         * @return itself, for chaining
         */
        public Builder addVerticesArray(List<Point> vertexes) {
            // Each point goes through addVertex, so the rules for sides, the box and restarting
            // after close all apply. A null list throws NullPointerException.
            for (Point point : vertexes) {
                this.addVertex(point);
            }

            return this;
        }

        /**
         * Closes the polygon. A call to `build` after `close` will not build the last side (from last vertex to first)
         *
         * @return itself, for chaining
         */
        public Builder close() {
            // This throws before the side is added if there are fewer than three vertexes, leaving
            // the builder unchanged.
            validate();
            _sides.add(new Line(_vertexes.get(_vertexes.size() - 1), _vertexes.get(0)));
            _isClosed = true;
            return this;
        }

        /**
         * Build the polygon
         *
         * @return A Polygon object
         */
        public Polygon build() {
            // The check runs again because build can be called without close.
            validate();
            if (!_isClosed) {
                _sides.add(new Line(_vertexes.get(_vertexes.size() - 1), _vertexes.get(0)));
            }
            // The builder's lists and box are passed in as they are, not copied.
            return new Polygon(_vertexes, _sides, _boundingBox);
        }

        private void updateBoundingBox(Point point) {
            // The first point sets all four bounds to itself, which replaces the NEGATIVE_INFINITY
            // defaults.
            if (_firstPoint) {
                _boundingBox = new BoundingBox();
                _boundingBox.xMax = point.getLatitude();
                _boundingBox.xMin = point.getLatitude();
                _boundingBox.yMax = point.getLongitude();
                _boundingBox.yMin = point.getLongitude();
                _firstPoint = false;
            } else {
                // An else-if is enough here, because once min <= max a single value cannot be both
                // above the maximum and below the minimum.
                if (point.getLatitude() > _boundingBox.xMax) {
                    _boundingBox.xMax = point.getLatitude();
                } else if (point.getLatitude() < _boundingBox.xMin) {
                    _boundingBox.xMin = point.getLatitude();
                }
                if (point.getLongitude() > _boundingBox.yMax) {
                    _boundingBox.yMax = point.getLongitude();
                } else if (point.getLongitude() < _boundingBox.yMin) {
                    _boundingBox.yMin = point.getLongitude();
                }
            }
        }

        private void validate() {
            // Three points is the smallest count that gives a closed shape; fewer would leave the
            // closing side and the crossing test meaningless.
            if (_vertexes.size() < 3) {
                throw new RuntimeException("Polygon must have at least 3 points");
            }
        }
    }

    /**
     * Holds the latitude range in x and the longitude range in y. The fields are public and set
     * directly by Builder.updateBoundingBox. Until the first point is added, all four fields hold
     * NEGATIVE_INFINITY.
     */
    private static class BoundingBox implements Serializable {
        private static final long serialVersionUID = 1L;
        public double xMax = Double.NEGATIVE_INFINITY;
        public double xMin = Double.NEGATIVE_INFINITY;
        public double yMax = Double.NEGATIVE_INFINITY;
        public double yMin = Double.NEGATIVE_INFINITY;

        /**
         * Default constructor
         */
        public BoundingBox() {
        }

        /**
         * Copy constructor
         *
         * @param box BoundingBox
         */
        public BoundingBox(BoundingBox box) {
            this.xMax = box.xMax;
            this.xMin = box.xMin;
            this.yMax = box.yMax;
            this.yMin = box.yMin;
        }

        /**
         * equals
         *
         * @param o Object
         * @return boolean
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            BoundingBox that = (BoundingBox) o;

            // Uses Double.compare, as Point does, so NaN bounds compare as equal and 0.0 and -0.0
            // do not.
            if (Double.compare(that.xMax, xMax) != 0) return false;
            if (Double.compare(that.xMin, xMin) != 0) return false;
            if (Double.compare(that.yMax, yMax) != 0) return false;
            return Double.compare(that.yMin, yMin) == 0;
        }

        @Override
        public int hashCode() {
            int result;
            long temp;
            temp = Double.doubleToLongBits(xMax);
            result = (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(xMin);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(yMax);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(yMin);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            return result;
        }
    }
}
