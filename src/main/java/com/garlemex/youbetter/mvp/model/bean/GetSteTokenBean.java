/*
 * Carries one set of temporary storage credentials and the hosts to use with them. The fields are
 * plain strings; no expiry, check or derived value is kept here.
 */
package com.garlemex.youbetter.mvp.model.bean;

/**
 * OSS STS credentials: reply of /systemservice/client/osses/getStsToken.
 */
public class GetSteTokenBean extends ResponseBean<GetSteTokenBean.DataBean> {

    public static class DataBean {

        /**
         * accessKeyId, accessKeySecret and stsToken come from the same reply and are kept as one
         * set, so refresh all three together rather than one at a time.
         */
        private String accessKeyId;
        private String accessKeySecret;
        private String stsToken;
        private String bucket;
        /**
         * Host without a scheme.
         */
        private String endpoint;
        /**
         * Host without a scheme.
         */
        private String cdnEndpoint;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getStsToken() {
            return stsToken;
        }

        public void setStsToken(String stsToken) {
            this.stsToken = stsToken;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public String getCdnEndpoint() {
            return cdnEndpoint;
        }

        public void setCdnEndpoint(String cdnEndpoint) {
            this.cdnEndpoint = cdnEndpoint;
        }
    }
}
