// Stand-in for the LanSo video editor SDK (not served by any registry): media probing through Debian's
// /usr/bin/ffprobe (JSON output) into the fields VideoEditHelper and RalleTiaActivity read.
package com.lansosdk.videoeditor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class MediaInfo {

    public final String filePath;

    public int vWidth;
    public int vHeight;
    public int vCodecWidth;
    public int vCodecHeight;
    public float vRotateAngle;
    public float aDuration;
    public String aCodecName;

    public MediaInfo(String path) {
        this.filePath = path;
    }

    public MediaInfo(String path, boolean checkCodec) {
        this(path);
    }

    /**
     * Probes the file; false when ffprobe cannot read it or finds no stream.
     */
    public boolean prepare() {
        try {
            Process process = new ProcessBuilder("/usr/bin/ffprobe", "-v", "quiet", "-print_format", "json",
                    "-show_format", "-show_streams", filePath).redirectErrorStream(false).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            if (process.waitFor() != 0) {
                return false;
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            JSONArray streams = json.optJSONArray("streams");
            if (streams == null || streams.length() == 0) {
                return false;
            }
            double formatDuration = json.optJSONObject("format") != null
                    ? json.optJSONObject("format").optDouble("duration", 0) : 0;
            for (int i = 0; i < streams.length(); i++) {
                JSONObject stream = streams.getJSONObject(i);
                String type = stream.optString("codec_type");
                if ("video".equals(type) && vWidth == 0) {
                    vWidth = stream.optInt("width");
                    vHeight = stream.optInt("height");
                    vCodecWidth = stream.optInt("coded_width", vWidth);
                    vCodecHeight = stream.optInt("coded_height", vHeight);
                    vRotateAngle = rotationOf(stream);
                } else if ("audio".equals(type) && aCodecName == null) {
                    aCodecName = stream.optString("codec_name", null);
                    aDuration = (float) stream.optDouble("duration", formatDuration);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The clockwise angle (0, 90, 180, 270) the frame is turned by for display.
     */
    private static float rotationOf(JSONObject stream) {
        JSONObject tags = stream.optJSONObject("tags");
        if (tags != null && tags.has("rotate")) {
            return (tags.optInt("rotate") % 360 + 360) % 360;
        }
        JSONArray sideData = stream.optJSONArray("side_data_list");
        if (sideData != null) {
            for (int i = 0; i < sideData.length(); i++) {
                JSONObject item = sideData.optJSONObject(i);
                if (item != null && item.has("rotation")) {
                    return (-item.optInt("rotation") % 360 + 360) % 360;
                }
            }
        }
        return 0;
    }

    public int getWidth() {
        return (vRotateAngle == 90 || vRotateAngle == 270) ? vHeight : vWidth;
    }

    public int getHeight() {
        return (vRotateAngle == 90 || vRotateAngle == 270) ? vWidth : vHeight;
    }
}
