/*
 * Closed hierarchy of timestamped snapshot reports. The private constructor means only the nested
 * Background and Foreground classes can extend it, so code that handles a SnapshotReport only
 * needs to cover these two. Each is an immutable value holding one long timestamp, and its
 * equality, hashing and text depend on that timestamp alone.
 */
package com.fenronor.jedai.core.internal;

abstract class SnapshotReport {
    private SnapshotReport() {
    }

    public abstract long timeStamp();

    public static final class Background extends SnapshotReport {

        private final long timeStamp;

        public Background(long timeStamp) {
            super();
            this.timeStamp = timeStamp;
        }

        @Override
        public long timeStamp() {
            return timeStamp;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // A Background never equals a Foreground with the same timestamp, because the
            // instanceof check is made per class.
            if (!(o instanceof Background)) {
                return false;
            }
            Background other = (Background) o;
            return this.timeStamp == other.timeStamp;
        }

        @Override
        public int hashCode() {
            // Agrees with equals: equal timestamps give equal hashes, because Long.hashCode folds
            // the high and low 32 bits together.
            return Long.hashCode(this.timeStamp);
        }

        @Override
        public String toString() {
            return "Background(timeStamp=" + this.timeStamp + ")";
        }

    }

    public static final class Foreground extends SnapshotReport {

        private final long timeStamp;

        public Foreground(long timeStamp) {
            super();
            this.timeStamp = timeStamp;
        }

        @Override
        public long timeStamp() {
            return timeStamp;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Foreground)) {
                return false;
            }
            Foreground other = (Foreground) o;
            return this.timeStamp == other.timeStamp;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(this.timeStamp);
        }

        @Override
        public String toString() {
            // A timestamp of 1500 gives Foreground(timeStamp=1500).
            return "Foreground(timeStamp=" + this.timeStamp + ")";
        }

    }

}
