/*
 * Lists every formal unit grouped by age band. Each DataBean gives a month-age range and a goal
 * with its AppLearnUnitsBean rows, and each unit row adds lock, learn and client-set header flags.
 * The types only store values; no range test, sorting or grouping is done here.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.util.List;

/**
 * Every formal unit, grouped by age band: reply of BaseUrl.LEARN_FORMAL_ALL.
 */
public class LearnFormalAllBean extends ResponseBean<List<LearnFormalAllBean.DataBean>> {

    public static class DataBean {

        /**
         * The two bounds are plain ints stored as sent, for example 12 and 24. Nothing here checks
         * that min is at most max or says whether the ends are included, and bounds never set read
         * 0.
         */
        private int minMonthAge;
        private int maxMonthAge;
        private String goal;
        /**
         * Null, not empty, when never set.
         */
        private List<AppLearnUnitsBean> appLearnUnits;

        public int getMinMonthAge() {
            return minMonthAge;
        }

        public void setMinMonthAge(int minMonthAge) {
            this.minMonthAge = minMonthAge;
        }

        public int getMaxMonthAge() {
            return maxMonthAge;
        }

        public void setMaxMonthAge(int maxMonthAge) {
            this.maxMonthAge = maxMonthAge;
        }

        public String getGoal() {
            return goal;
        }

        public void setGoal(String goal) {
            this.goal = goal;
        }

        public List<AppLearnUnitsBean> getAppLearnUnits() {
            return appLearnUnits;
        }

        public void setAppLearnUnits(List<AppLearnUnitsBean> appLearnUnits) {
            this.appLearnUnits = appLearnUnits;
        }

        public static class AppLearnUnitsBean {

            private String unitId;
            private String unitTitle;
            private String goal;
            /**
             * true when the unit is open.
             */
            private boolean isLockFlag;
            private boolean isLearnFlag;
            /**
             * Set on the client: the row is a group header.
             */
            private boolean isItemRootFlag;

            public String getUnitId() {
                return unitId;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public String getUnitTitle() {
                return unitTitle;
            }

            public void setUnitTitle(String unitTitle) {
                this.unitTitle = unitTitle;
            }

            public String getGoal() {
                return goal;
            }

            public void setGoal(String goal) {
                this.goal = goal;
            }

            /**
             * The field keeps its is prefix while the accessors drop it. An accessor-based mapper
             * therefore matches the key lockFlag and a field-based one matches isLockFlag. The
             * same split applies to isLearnFlag and isItemRootFlag.
             */
            public boolean isLockFlag() {
                return isLockFlag;
            }

            public void setLockFlag(boolean lockFlag) {
                this.isLockFlag = lockFlag;
            }

            public boolean isLearnFlag() {
                return isLearnFlag;
            }

            public void setLearnFlag(boolean learnFlag) {
                this.isLearnFlag = learnFlag;
            }

            /**
             * isItemRootFlag() and getItemRootFlag() both return the same field, so either gives
             * the same value. Any change to how the flag is stored must keep both in step.
             */
            public boolean isItemRootFlag() {
                return isItemRootFlag;
            }

            public boolean getItemRootFlag() {
                return isItemRootFlag;
            }

            public void setItemRootFlag(boolean itemRootFlag) {
                this.isItemRootFlag = itemRootFlag;
            }
        }
    }
}
