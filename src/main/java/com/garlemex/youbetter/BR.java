/*
 * Holds the binding variable ids; only _all, with value 0, is declared.
 */
package com.garlemex.youbetter;

public class BR {
  public static final int _all = 0;
}
