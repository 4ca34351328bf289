package app.audio.ffmpeg;

import app.media.MediaInfo2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads an audio file's tags with ffprobe for MediaOperation.updateAudio: title (the file name
 * without extension when the file has none), artist, album and duration in milliseconds.
 */
public class AudioTagHelper {

    public Map<String, String> tags;

    /**
     * Reads the file's tags; false when ffprobe cannot read the file.
     */
    public boolean hasTags(String path) {
        MediaInfo2 info = FfmpegCommands.probeMedia(path);
        if (info == null) {
            return false;
        }
        JSONObject fileTags = info.format.optJSONObject("tags");
        if (fileTags == null) {
            fileTags = new JSONObject();
        }
        String name = info.getFileName();
        tags = new HashMap<>();
        tags.put("title", fileTags.optString("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name));
        tags.put("artist", fileTags.optString("artist", ""));
        tags.put("album", fileTags.optString("album", ""));
        String duration = info.getDuration();
        tags.put("duration", duration == null ? "0" : String.valueOf((long) (Double.parseDouble(duration) * 1000)));
        return true;
    }

    public Map<String, String> getTags() {
        return tags;
    }
}
