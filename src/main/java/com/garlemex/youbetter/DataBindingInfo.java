/*
 * An empty public class with no fields, methods or constructors declared.
 */
package com.garlemex.youbetter;

public class DataBindingInfo {
}
