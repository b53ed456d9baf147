package com.dormeto.shoppingguide.model.response;

/**
 * 旧版与专业版的最新版本：newer 为是否比已安装的版本新
 */
public class ResponseAppVersion extends BaseResponse<ResponseAppVersion.Versions> {

    public static class Versions {
        private Version old;
        private Version pro;

        public Version getOld() {
            return old;
        }

        public Version getPro() {
            return pro;
        }
    }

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
