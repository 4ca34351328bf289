// Stand-in for Huawei's audio editor SDK (not served by any registry): what a 3D remix task works on.
package com.huawei.hms.audioeditor.sdk.remix;

public class HAE3DRemixSetting {

    public enum RemixType {
        DYNAMIC_BEAT, IMMERSION_3D, ULTRA_SURROUND
    }

    private final String remixPath;
    private final String remixOutDir;
    private final String remixOutName;
    private final RemixType remixType;

    private HAE3DRemixSetting(Builder builder) {
        remixPath = builder.remixPath;
        remixOutDir = builder.remixOutDir;
        remixOutName = builder.remixOutName;
        remixType = builder.remixType;
    }

    public String getRemixPath() {
        return remixPath;
    }

    public String getRemixOutDir() {
        return remixOutDir;
    }

    public String getRemixOutName() {
        return remixOutName;
    }

    public RemixType getRemixType() {
        return remixType;
    }

    public static class Builder {
        private String remixPath;
        private String remixOutDir;
        private String remixOutName;
        private RemixType remixType;

        public Builder setRemixPath(String remixPath) {
            this.remixPath = remixPath;
            return this;
        }

        public Builder setRemixOutDir(String remixOutDir) {
            this.remixOutDir = remixOutDir;
            return this;
        }

        public Builder setRemixOutName(String remixOutName) {
            this.remixOutName = remixOutName;
            return this;
        }

        public Builder setRemixType(RemixType remixType) {
            this.remixType = remixType;
            return this;
        }

        public HAE3DRemixSetting build() {
            return new HAE3DRemixSetting(this);
        }
    }
}
