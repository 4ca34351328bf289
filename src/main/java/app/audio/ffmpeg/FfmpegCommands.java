package app.audio.ffmpeg;

import app.media.MediaInfo2;

import com.welremex.audio.editor.cn.domian.SoundEditParams;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Probes media with ffprobe and builds the ffmpeg command lines the editor screens run through
 * FfmpegRunner. A command is one string of arguments without the program name; an argument holding
 * spaces is quoted. The encoder follows the output file's extension.
 */
public class FfmpegCommands {

    /**
     * ffprobe's format and streams of the file, or null when it cannot be read.
     */
    public static MediaInfo2 probeMedia(String path) {
        try {
            Process process = new ProcessBuilder("/usr/bin/ffprobe", "-v", "quiet", "-print_format", "json",
                    "-show_format", "-show_streams", path).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            if (process.waitFor() != 0) {
                return null;
            }
            JSONObject probe = new JSONObject(out.toString("UTF-8"));
            return probe.has("format") ? new MediaInfo2(path, probe) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps the selection soundStartS..soundEnds when params.isContains(), otherwise removes it and
     * joins what lies before and after it (only the tail when the selection starts at the beginning).
     */
    public static String buildTrimCommand(String inputPath, SoundEditParams params, String outputPath) {
        float start = params.getSoundStartS();
        float end = params.getSoundEnds();
        String graph;
        if (params.isContains()) {
            graph = "[0:a]atrim=start=" + start + ":end=" + end + ",asetpts=PTS-STARTPTS[aout]";
        } else if (start <= 0.1f) {
            graph = "[0:a]atrim=start=" + end + ",asetpts=PTS-STARTPTS[aout]";
        } else {
            graph = "[0:a]asplit=2[s0][s1];[s0]atrim=end=" + start + ",asetpts=PTS-STARTPTS[a0];"
                    + "[s1]atrim=start=" + end + ",asetpts=PTS-STARTPTS[a1];[a0][a1]concat=n=2:v=0:a=1[aout]";
        }
        return "-y -i " + quote(inputPath) + " -filter_complex " + graph + " -map [aout] " + quote(outputPath);
    }

    /**
     * Joins the selections of the tracks in list order.
     */
    public static String buildConcatCommand(String outputPath, List<SoundEditParams> params) {
        StringBuilder inputs = new StringBuilder();
        StringBuilder graph = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            SoundEditParams p = params.get(i);
            inputs.append("-i ").append(quote(p.getPath())).append(' ');
            graph.append("[").append(i).append(":a]atrim=start=").append(p.getSoundStartS()).append(":end=")
                    .append(p.getSoundEnds()).append(",asetpts=PTS-STARTPTS,")
                    .append("aformat=sample_rates=44100:channel_layouts=stereo[a").append(i).append("];");
        }
        for (int i = 0; i < params.size(); i++) {
            graph.append("[a").append(i).append("]");
        }
        graph.append("concat=n=").append(params.size()).append(":v=0:a=1[aout]");
        return "-y " + inputs + "-filter_complex " + graph + " -map [aout] " + quote(outputPath);
    }

    /**
     * Plays the selections of the tracks together; the result is as long as the longest one.
     */
    public static String buildMixCommand(String outputPath, List<SoundEditParams> params) {
        StringBuilder inputs = new StringBuilder();
        StringBuilder graph = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            SoundEditParams p = params.get(i);
            inputs.append("-i ").append(quote(p.getPath())).append(' ');
            graph.append("[").append(i).append(":a]atrim=start=").append(p.getSoundStartS()).append(":end=")
                    .append(p.getSoundEnds()).append(",asetpts=PTS-STARTPTS[a").append(i).append("];");
        }
        for (int i = 0; i < params.size(); i++) {
            graph.append("[a").append(i).append("]");
        }
        graph.append("amix=inputs=").append(params.size()).append(":duration=longest[aout]");
        return "-y " + inputs + "-filter_complex " + graph + " -map [aout] " + quote(outputPath);
    }

    /**
     * Plays speed times as fast at the same pitch (2.0 halves the length).
     */
    public static String buildTempoCommand(String inputPath, String outputPath, float speed) {
        return "-y -i " + quote(inputPath) + " -vn -filter:a atempo=" + speed + " " + quote(outputPath);
    }

    /**
     * Re-encodes the audio into the format of suffix; the output path ends with it, and ffmpeg picks
     * the container and encoder from that extension.
     */
    public static String buildConvertCommand(String inputPath, String outputPath, String suffix) {
        return "-y -i " + quote(inputPath) + " -vn " + quote(outputPath);
    }

    /**
     * Writes the video's sound track alone.
     */
    public static String buildExtractAudioCommand(String videoPath, String outputPath) {
        return "-y -i " + quote(videoPath) + " -vn " + quote(outputPath);
    }

    private static String quote(String arg) {
        if (!arg.contains(" ") && !arg.contains("\"") && !arg.contains("'")) {
            return arg;
        }
        return arg.contains("\"") ? "'" + arg + "'" : "\"" + arg + "\"";
    }
}
