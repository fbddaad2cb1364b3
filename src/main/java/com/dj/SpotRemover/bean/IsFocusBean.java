package com.dj.SpotRemover.bean;

/**
 * Answer of focusAction. result.focus is "1" when the post is now followed, "0" otherwise.
 */
public class IsFocusBean extends BaseBean {
    private boolean success;
    private String msg;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String focus;

        public String getFocus() {
            return focus;
        }
    }
}
