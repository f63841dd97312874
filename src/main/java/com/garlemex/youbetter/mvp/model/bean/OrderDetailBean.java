/*
 * Holds the order detail reply: the shared envelope whose data carries an order's prices, an
 * external course id and one SKU. The SKU has a title and a list of items, and each item has its
 * own title, image id, price, category and lesson count. Values come in by name from the reply's
 * JSON through the setters, and screens read them through the getters.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.util.List;

/**
 * An order: reply of /paymentservice/client/common/core/orders/detail.
 */
public class OrderDetailBean extends ResponseBean<OrderDetailBean.DataBean> {

    /**
     * The payload of one order. All four money fields are strings exactly as the backend sends
     * them, so any sum or comparison needs parsing first. Any field missing from the reply stays
     * null.
     */
    public static class DataBean {

        private String originalPrice;
        private String currentPrice;
        private String discountAmount;
        private String payMoney;
        /**
         * Kept apart from the SKU items: the order's own course id, which is null when the reply
         * has none.
         */
        private String outCourseId;
        private SkuBean sku;

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getOutCourseId() {
            return outCourseId;
        }

        public void setOutCourseId(String outCourseId) {
            this.outCourseId = outCourseId;
        }

        public SkuBean getSku() {
            return sku;
        }

        public void setSku(SkuBean sku) {
            this.sku = sku;
        }

        /**
         * The product bought. The order holds one SKU, and the SKU groups its items under a single
         * title.
         */
        public static class SkuBean {

            private String title;
            /**
             * Null, not empty, when the reply has no items array, so check it before iterating.
             */
            private List<ItemsBean> items;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * One purchasable entry inside the SKU. The category marks whether it is a course, and
             * lessonCount gives its size.
             */
            public static class ItemsBean {

                private String title;
                private String avatarId;
                private String price;
                /**
                 * COURSE or another kind.
                 */
                private String category;
                /**
                 * A primitive int, so an item without a lessonCount in the reply reads as 0, not
                 * null.
                 */
                private int lessonCount;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getAvatarId() {
                    return avatarId;
                }

                public void setAvatarId(String avatarId) {
                    this.avatarId = avatarId;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getCategory() {
                    return category;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public int getLessonCount() {
                    return lessonCount;
                }

                public void setLessonCount(int lessonCount) {
                    this.lessonCount = lessonCount;
                }
            }
        }
    }
}
