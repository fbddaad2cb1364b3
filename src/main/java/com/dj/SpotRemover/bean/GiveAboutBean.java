/*
 * Holds the giveAbout answer as result with three integer counts; a count that is never set reads
 * as 0, the int default.
 */
package com.dj.SpotRemover.bean;

/**
 * Answer of giveAbout: the counts shown on the "mine" page.
 */
public class GiveAboutBean extends BaseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int afterCount;
        private int myContentCount;
        private int myFouceCount;

        public int getAfterCount() {
            return afterCount;
        }

        public int getMyContentCount() {
            return myContentCount;
        }

        public int getMyFouceCount() {
            return myFouceCount;
        }
    }
}
