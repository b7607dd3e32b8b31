/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): the global configuration
 * installed once by the application. Its exception handler receives what the fragment
 * transactions throw; the debug stack view (stackViewMode, debug) is not part of the stand-in.
 */
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {
    public static final int BUBBLE = 2;

    private static volatile ExceptionHandler sHandler;

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    /**
     * Hands an exception of a fragment transaction to the installed handler; without one it is
     * rethrown.
     */
    static void handleException(RuntimeException e) {
        ExceptionHandler handler = sHandler;
        if (handler == null) {
            throw e;
        }
        handler.onException(e);
    }

    public static class FragmentationBuilder {
        private ExceptionHandler mHandler;

        public FragmentationBuilder stackViewMode(int mode) {
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            mHandler = handler;
            return this;
        }

        public Fragmentation install() {
            sHandler = mHandler;
            return new Fragmentation();
        }
    }
}
