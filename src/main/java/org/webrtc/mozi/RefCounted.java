/*
 * Declares paired retain and release calls for objects shared by reference count.
 */
package org.webrtc.mozi;

public interface RefCounted {
  public void retain();

  public void release();
}
