/*
 * Describes one download: source URL, target directory and file name.
 */
package com.garlemex.youbetter.utils.upgrade.simpledownloader;

public interface IDownloadFile {
    String getUrl();
    String getSaveDir();
    String getFileName();
}
