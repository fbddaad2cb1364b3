/*
 * Holds the list of recommended apps. Each entry's name, size, url and icon are kept as plain
 * strings, so formatting the size is up to the caller.
 */
package com.dj.SpotRemover.bean;

import java.util.List;

/**
 * Answer of giveAppliction: the recommended apps.
 */
public class AppItemBeam extends BaseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String size;
        private String url;
        private String icon;

        public String getName() {
            return name;
        }

        public String getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public String getIcon() {
            return icon;
        }
    }
}
