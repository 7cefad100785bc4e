/*
 * Callback that receives two boxed Integer values in one call.
 */
package app.listeners;

public interface IntPairListener {

    void onIntPair(Integer first, Integer second);
}
