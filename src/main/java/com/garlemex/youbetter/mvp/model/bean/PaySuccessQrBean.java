/*
 * Wraps the getQrCode reply. Its data gives the QR code, avatar, nickname and WeChat number for
 * the success screen.
 */
package com.garlemex.youbetter.mvp.model.bean;

/**
 * The assistant's QR code: reply of /userservice/center/assistant/getQrCode.
 */
public class PaySuccessQrBean extends ResponseBean<PaySuccessQrBean.DataBean> {

    /**
     * Four plain strings taken by name from the reply. Any of them stays null when the backend
     * omits it, so check each one before loading an image or showing text.
     */
    public static class DataBean {

        private String qrCode;
        private String avatar;
        private String nickname;
        private String wechatNumber;

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getWechatNumber() {
            return wechatNumber;
        }

        public void setWechatNumber(String wechatNumber) {
            this.wechatNumber = wechatNumber;
        }
    }
}
