/*
 * Closed set of foreground-service states, each a nested final subclass with a private constructor
 * and one shared INSTANCE. Callers can therefore test a state with instanceof or compare
 * references. Every subclass reaches the private no-argument constructor through the byte
 * constructor. There are six states: Active, Finalization, Idle, Start, Stop and Unavailable.
 */
package com.fenronor.jedai.core.service;

public abstract class ForegroundServiceState {
        private ForegroundServiceState() {
        }

        /**
         * The byte argument is ignored; this constructor only chains to the private one.
         */
        public ForegroundServiceState(byte b) {
            this();
        }

        public static final class Active extends ForegroundServiceState {
            /**
             * Each state class creates its single instance eagerly when the class loads.
             */
            public static final Active INSTANCE = new Active();

            private Active() {
                super((byte) 0);
            }
        }

        public static final class Finalization extends ForegroundServiceState {
            public static final Finalization INSTANCE = new Finalization();

            private Finalization() {
                super((byte) 0);
            }
        }

        public static final class Idle extends ForegroundServiceState {
            public static final Idle INSTANCE = new Idle();

            private Idle() {
                super((byte) 0);
            }
        }

        public static final class Start extends ForegroundServiceState {
            public static final Start INSTANCE = new Start();

            private Start() {
                super((byte) 0);
            }
        }

        public static final class Stop extends ForegroundServiceState {
            public static final Stop INSTANCE = new Stop();

            private Stop() {
                super((byte) 0);
            }
        }

        public static final class Unavailable extends ForegroundServiceState {
            public static final Unavailable INSTANCE = new Unavailable();

            private Unavailable() {
                super((byte) 0);
            }
        }
    }
