/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): receives the exceptions
 * thrown by the fragment transactions of SupportActivity / SupportFragment.
 */
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {
    void onException(Exception e);
}
