/*
 * The version check reply. Its data says whether a newer version exists, whether installing it is
 * forced, its version text, the id of its APK and a summary. The data class is Serializable on its
 * own, so it can be handed to another screen without the envelope.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.io.Serializable;

/**
 * Latest app version: reply of /general-service/appVersion/getLastedVersionByType.
 */
public class ResponseUpgradeAPPBean extends ResponseBean<ResponseUpgradeAPPBean.DataBean> {

    /**
     * Serializable on its own so the version data can be put into an extra.
     */
    public static class DataBean implements Serializable {

        /**
         * Primitive booleans: a reply without these flags reads as no new version and not forced.
         */
        private boolean isVersionFlag;
        private boolean isForcedFlag;
        /**
         * For example v1.2.3.
         */
        private String version;
        /**
         * The id of the APK file to download, not a link. It is null when the reply gives none.
         */
        private String apkId;
        private String summary;

        public boolean isVersionFlag() {
            return isVersionFlag;
        }

        public void setVersionFlag(boolean versionFlag) {
            this.isVersionFlag = versionFlag;
        }

        public boolean isForcedFlag() {
            return isForcedFlag;
        }

        public void setForcedFlag(boolean forcedFlag) {
            this.isForcedFlag = forcedFlag;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getApkId() {
            return apkId;
        }

        public void setApkId(String apkId) {
            this.apkId = apkId;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
