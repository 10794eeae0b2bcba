/*
 * Declares a single empty static main that takes no arguments and does nothing.
 */
package com.quareto.lastmile.server;

public class TimeLookup {

        public static void main() throws Exception {
    }
    }
