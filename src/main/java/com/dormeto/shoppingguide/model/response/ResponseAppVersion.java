/*
 * Parses data as a map from a version key to a Version that holds a name, a newer flag and a URL,
 * so callers look up each edition by its key.
 */
package com.dormeto.shoppingguide.model.response;

import java.util.Map;

/**
 * 各版本（old 旧版，pro 专业版）的最新版本：newer 为是否比已安装的版本新
 */
public class ResponseAppVersion extends BaseResponse<Map<String, ResponseAppVersion.Version>> {

    public static class Version {
        private String name;
        private boolean newer;
        private String url;

        public String getName() {
            return name;
        }

        public boolean isNewer() {
            return newer;
        }

        public String getUrl() {
            return url;
        }
    }
}
