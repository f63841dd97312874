package com.garlemex.youbetter.utils.upgrade.simpledownloader;

/**
 * Callbacks for a download; each one gets the url, so one listener can serve several downloads.
 */
public interface OnSimpleDownloadListener {
    /**
     * 下载中
     *
     * @param url      路径
     * @param progress 进度
     */
    void onDownloading(String url, int progress);

    /**
     * 下载成功
     *
     * @param url      路径
     * @param filePath 文件保存本地路径
     */
    void onDownloadSuccess(String url, String filePath);

    /**
     * 下载失败
     *
     * @param url 路径
     * @param e   异常
     */
    void onDownloadFailed(String url, Exception e);
}
