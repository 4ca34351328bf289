package app.media;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One file's ffprobe result (format and streams), as FfmpegCommands.probeMedia reads it.
 */
public class MediaInfo2 {

    public String path;
    public JSONObject format;
    public List<JSONObject> streams = new ArrayList<>();

    public MediaInfo2(String path, JSONObject probe) {
        this.path = path;
        this.format = probe.optJSONObject("format");
        JSONArray list = probe.optJSONArray("streams");
        for (int i = 0; list != null && i < list.length(); i++) {
            streams.add(list.optJSONObject(i));
        }
    }

    /**
     * Seconds as a decimal string, e.g. "10.005000"; null when ffprobe reports none.
     */
    public String getDuration() {
        return format == null ? null : format.optString("duration", null);
    }

    /**
     * The file's name without its folder.
     */
    public String getFileName() {
        return new File(path).getName();
    }

    /**
     * The file's extension in lower case ("mp3", "m4a"), or the first name of the container format
     * when the file has none.
     */
    public String getExtension() {
        String name = getFileName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            return name.substring(dot + 1).toLowerCase();
        }
        return format == null ? "mp3" : format.optString("format_name", "mp3").split(",")[0];
    }

    public List<JSONObject> getStreams() {
        return streams;
    }

    /**
     * The properties of the first video stream, or of the first stream when there is no video.
     */
    public JSONObject getStreamInfo() {
        for (JSONObject stream : streams) {
            if ("video".equals(stream.optString("codec_type"))) {
                return stream;
            }
        }
        return streams.isEmpty() ? new JSONObject() : streams.get(0);
    }
}
