/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.garlemex.youbetter.utils.upgrade;

public class DownloadTask {
}
