/*
 * Builds FFmpeg-style argument lists for video and audio edits and runs them through the executors
 * inherited from VideoEditor. Most edit methods first check that their input files exist and
 * return -101 if not. Video methods that pad then get an int[4] of target width, target height, x
 * offset and y offset from computePadding, and check it with checkPadPosition, which returns -1
 * when the frame would not fit. Each method then fills a filter graph with String.format and
 * appends codec, map and output options. The list goes to executeAutoSwitch with a code id and
 * output path, or to executeVideoEditor as a String array.
 */
package app.audio.ffmpeg;

import android.util.Log;

import com.fm.commons.http.ContextHolder;
import com.fm.commons.util.ApkResources;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.SDKFileUtils;
import com.lansosdk.videoeditor.VideoEditor;
import com.welremex.audio.editor.cn.domian.SoundEditParams;
import com.welremex.audio.editor.cn.impl.DebugLogger;

import org.slf4j.LoggerFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;

/**
 * Holds no editing state apart from the logger, so each method builds its own command from its
 * arguments alone. The DebugLogger interface is met by logInfo, which writes only in debug builds.
 */
public class VideoEditHelper extends VideoEditor implements DebugLogger {

	/**
	 * Used directly, and not through logInfo, by checkPadPosition and insertAudio, so those
	 * messages are written in release builds too.
	 */
	public Logger logger = LoggerFactory.getLogger(VideoEditHelper.class);

	public VideoEditHelper() {
		// Turns on the parent editor's logging, using the application context from ContextHolder.
		VideoEditor.logEnable(ContextHolder.get());
	}

	/***
	 * 使用PAD后,进行视频剪接, 1,PAD到指定宽,高 2,剪接成需要的长度
	 */
	public int padVideoTrim(String workingVideoPath, String cn, String outFile, float startS, float durationS,
			int codeId) {
		// Returns -101 for a missing input, the same code the other methods use. This keeps it
		// apart from the -1 that a failed probe or pad check returns.
		if (!SDKFileUtils.fileExist(workingVideoPath)) {
			return -101;
		}
		int[] wh = computePadding(workingVideoPath);
		// A null result means MediaInfo could not prepare the file. Both that case and a frame too
		// large for the pad box end at -1, before any command is built.
		int ret = wh == null ? -1 : checkPadPosition(workingVideoPath, wh[0], wh[1], wh[2], wh[3]);
		if (ret == -1)
			return ret;
		// The integer fields come from computePadding's array in order: target width, target
		// height, x offset, y offset. The pad area is filled with black.
		String destPad = String.format(Locale.getDefault(), "pad=%d:%d:%d:%d:black", wh[0], wh[1], wh[2], wh[3]);
		List<String> commands = new ArrayList<String>();
		commands.add("-vcodec");
		commands.add(cn);
		commands.add("-i");
		commands.add(workingVideoPath);
		// Placed after the input, so the seek and the duration apply to the output, which starts
		// at startS and lasts durationS seconds.
		commands.add("-ss");
		commands.add(String.valueOf(startS));
		commands.add("-t");
		commands.add(String.valueOf(durationS));
		commands.add("-filter_complex");
		commands.add(destPad);
		commands.add("-acodec");
		commands.add("copy");
		// The audio stream is copied unchanged, so only the video is re-encoded.
		return executeAutoSwitch(commands, codeId, outFile);
	}

	/****
	 * 旋转并填充视频
	 */
	public int rotateAndPadVideo(MediaInfo mi, String workingVideoPath, String cn, String outFile, int orientation,
			int codeId) {
		if (!SDKFileUtils.fileExist(workingVideoPath)) {
			return -101;
		}
		// The orientation is passed so that a 90 or 270 degree total rotation swaps the padded
		// width and height before the check below.
		int[] wh = computePadding(workingVideoPath, orientation);
		int ret = wh == null ? -1 : checkPadPosition(workingVideoPath, wh[0], wh[1], wh[2], wh[3], orientation);
		if (ret == -1)
			return ret;
		String rotateStr = "";
		// In FFmpeg, transpose=1 turns the frame 90 degrees clockwise and transpose=2 turns it 90
		// degrees counter-clockwise.
		if (orientation == 90) {
			rotateStr = "transpose=1";
		} else if (orientation == 270) {
			rotateStr = "transpose=2";
		} else if (orientation == 180) {
			// For 180 degrees, a source already rotated by 90 or 270 gets only a vertical flip.
			// Any other source gets a vertical and a horizontal flip, chained through the [s]
			// label.
			if (mi.vRotateAngle == 90 || mi.vRotateAngle == 270)
				rotateStr = "vflip";
			else
				rotateStr = "vflip[s];[s]hflip";
		} else
			rotateStr = "";
		// The rotation output is labelled [a] and fed into pad, so the padding is applied after
		// the frame has turned. The pad box was computed for the rotated size.
		String destPad = String.format(Locale.getDefault(), rotateStr + "[a];[a]pad=%d:%d:%d:%d", wh[0], wh[1], wh[2],
				wh[3]);
		List<String> commands = new ArrayList<String>();
		commands.add("-vcodec");
		commands.add(cn);
		commands.add("-i");
		commands.add(workingVideoPath);
		commands.add("-filter_complex");
		commands.add(destPad);
		commands.add("-c:a");
		commands.add("copy");
		return executeAutoSwitch(commands, codeId, outFile);
	}

	@Override
	public void logInfo(String debug) {
		// Debug output goes through this check, so release builds log nothing from logInfo.
		if (ApkResources.isDebug(ContextHolder.get())) {
			logger.info(debug);
		}
	}

	/****
	 * 计算视频填充的属性. pad宽,高 位置x, 位置y
	 */
	public int[] computePadding(MediaInfo mi) {
		// Orientation 0 means only the rotation stored in the source file decides whether width
		// and height swap.
		return computePadding(mi, 0);
	}

	/****
	 * 这里计算需要填充的值,多一个orientation 用于判断是否需要旋转.
	 *
	 * @param orientation
	 *            =》为当前需要设置需要设置的旋转角度.不是原视频的
	 */
	public int[] computePadding(MediaInfo mi, int orientation) {
		// Finding padding
		int[] wh = new int[4];

		boolean isRotated = false;
		// orientation =90 或 mi.vRotateAngle==90
		int tmpTotalRotate = (int) mi.vRotateAngle + orientation;
		// Only a total of 90 or 270 counts as rotated. For example, a source at 90 with
		// orientation 180 gives 270 and swaps, while 90 plus 270 gives 360 and does not.
		isRotated = tmpTotalRotate == 90 || tmpTotalRotate == 270;
		int padding;
		// Getting diffs
		int paddingWorking = make16Multi(mi.vCodecWidth);
		int paddingWorkingH = make16Multi(mi.vCodecHeight);
		int workingVideoWidth = mi.vWidth;
		int workingVideoHeight = mi.vHeight;
		int wWorking = paddingWorking;
		int hWorking = paddingWorkingH;

		int posH = 0;
		int posV = 0;
		// When rotated, the box is the codec size transposed, and each offset compares the box
		// side with the displayed side along the same axis.
		if (isRotated) {
			wWorking = paddingWorkingH;
			hWorking = paddingWorking;
			padding = Math.abs(paddingWorkingH - workingVideoHeight);
			posH = Math.abs(paddingWorking - workingVideoWidth);
		} else {
			padding = Math.abs(paddingWorking - workingVideoWidth);
			posH = Math.abs(paddingWorkingH - workingVideoHeight);
		}

		// Example, unrotated: if make16Multi gives 1920 and 1088 and the video is 1920x1080, the
		// result is {1920, 1088, 0, 4}. Math.abs keeps the offsets non-negative.
		wh[0] = wWorking;
		wh[1] = hWorking;
		wh[2] = padding / 2;
		wh[3] = posH / 2;
		return wh;
	}

	/***
	 * 视频PAD增加黑边,保持画面的比例.
	 */

	public int padVideo(String workingVideoPath, String cn, String outFile, int codeId) {

		if (!SDKFileUtils.fileExist(workingVideoPath)) {
			return -101;
		}
		// Same checks as padVideoTrim, but the pad is applied through -vf on the whole clip, with
		// no trim.
		int[] wh = computePadding(workingVideoPath);
		int ret = wh == null ? -1 : checkPadPosition(workingVideoPath, wh[0], wh[1], wh[2], wh[3]);
		if (ret == -1)
			return ret;
		String destPad = String.format(Locale.getDefault(), "pad=%d:%d:%d:%d:black", wh[0], wh[1], wh[2], wh[3]);
		List<String> commands = new ArrayList<String>();
		commands.add("-vcodec");
		commands.add(cn);
		commands.add("-i");
		commands.add(workingVideoPath);
		commands.add("-vf");
		commands.add(destPad);
		commands.add("-acodec");
		commands.add("copy");
		return executeAutoSwitch(commands, codeId, outFile);
	}

	/**
	 * 计算宽高
	 */
	public int[] computePadding(String path, int orientation) {
		// Probes the file once per call, so each caller of this overload pays for a fresh
		// MediaInfo prepare.
		MediaInfo mi = new MediaInfo(path);
		if (mi.prepare()) {
			return computePadding(mi, orientation);
		}
		// Null tells the callers that probing failed. They map it to -1 before reading the array.
		return null;
	}

	/**
	 * 视频旋转
	 */
	public int rotateVideo(MediaInfo mi, String inputVideo, String cn, String outputVideo, int orientation, int codeId) {
		if (!SDKFileUtils.fileExist(inputVideo)) {
			return -101;
		}

		// Same rotation choice as rotateAndPadVideo, but no padding follows, so the output size is
		// whatever the transpose or flip gives.
		String rotateStr = "";
		if (orientation == 90) {
			rotateStr = "transpose=1";
		} else if (orientation == 270) {
			rotateStr = "transpose=2";
		} else if (orientation == 180) {
			if (mi.vRotateAngle == 90 || mi.vRotateAngle == 270)
				rotateStr = "vflip";
			else
				rotateStr = "vflip[s];[s]hflip";
		} else
			rotateStr = "";
		// rotateStr has no format specifiers, so this returns it unchanged. For any orientation
		// other than 90, 180 or 270 the filter string is empty.
		String destPad = String.format(Locale.getDefault(), rotateStr);
		List<String> commands = new ArrayList<String>();
		commands.add("-vcodec");
		commands.add(cn);
		commands.add("-i");
		commands.add(inputVideo);
		commands.add("-filter_complex");
		commands.add(destPad);
		commands.add("-c:a");
		commands.add("copy");
		return executeAutoSwitch(commands, codeId, outputVideo);
	}

	/*****
	 * 给视频添加一张图片
	 *
	 * @param inputVideo
	 *            原视频
	 * @param outputVideo
	 *            输出视频
	 * @param mIconPath
	 *            添加的图片
	 * @param x
	 *            位置x
	 * @param y
	 *            位置y
	 * @param st
	 *            显示开始时间
	 * @param et
	 *            显示结束时间
	 */
	public int overlayImage(String inputVideo, String cn, String outputVideo, String mIconPath, int x, int y, float st,
			float et, int codeId) {
		if (!SDKFileUtils.fileExist(inputVideo)) {
			return -101;
		}
		int[] wh = computePadding(inputVideo);
		int ret = wh == null ? -1 : checkPadPosition(inputVideo, wh[0], wh[1], wh[2], wh[3]);
		if (ret == -1)
			return ret;

		// Locale.US keeps the %f times with a dot as the decimal mark, which FFmpeg's between()
		// needs. The overlay is drawn only between st and et seconds and is then padded like the
		// other video edits.
		String destPad = String.format(Locale.US, "overlay=%d:%d:enable='between(t,%f,%f)'[a];[a]pad=%d:%d:%d:%d",
				x, y, st, et, wh[0], wh[1], wh[2], wh[3]);
		List<String> commands = new ArrayList<String>();
		commands.add("-vcodec");
		commands.add(cn);
		commands.add("-i");
		commands.add(inputVideo);
		// The image is the second input, so the overlay filter draws it over the first input by
		// default.
		commands.add("-i");
		commands.add(mIconPath);
		commands.add("-filter_complex");
		commands.add(destPad);
		commands.add("-acodec");
		commands.add("copy");
		return executeAutoSwitch(commands, codeId, outputVideo);
	}

	/****
	 * 加速减速,输入填充参数.
	 */
	public int changeSpeedAndPad(String inputVideo, String cn, String outputVideo, int padW, int paddH, int padSX,
			int padSY, float rateOfSpeed, boolean ignoreAudio, int codeId) {
		if (!SDKFileUtils.fileExist(inputVideo)) {
			return -101;
		}

		// The caller supplies the pad box, so only the fit check runs here and computePadding is
		// not used.
		int ret = checkPadPosition(inputVideo, padW, paddH, padSX, padSY);
		if (ret == -1)
			return ret;
		// setpts scales timestamps by the inverse of the rate. For example, rateOfSpeed 2 gives
		// setpts=0.5*PTS, which halves the duration, and atempo=2.0 keeps the audio in step.
		float videoPts = 1.0f / rateOfSpeed;
		String audioFilter = ignoreAudio ? ";[0:a]atempo=%f[a]" : "";
		String padFormat = "[0:v]setpts=%f*PTS[v]" + audioFilter + ";[v]pad=%d:%d:%d:%d:black[v2]";
		String destPad;
		// 没有音频滤镜时不传入速率参数, 否则会被 %d 读取
		if (ignoreAudio) {
			// The argument list must match the chosen pattern exactly: five %d follow the %f
			// values. An unused rate left in front of them would throw an
			// IllegalFormatConversionException.
			destPad = String.format(Locale.US, padFormat, videoPts, rateOfSpeed, padW, paddH, padSX, padSY);
		} else {
			destPad = String.format(Locale.US, padFormat, videoPts, padW, paddH, padSX, padSY);
		}
		List<String> commands = new ArrayList<String>();
		commands.add("-vcodec");
		commands.add(cn);
		commands.add("-i");
		commands.add(inputVideo);
		commands.add("-filter_complex");
		commands.add(destPad);
		commands.add("-map");
		commands.add("[v2]");
		// [a] exists only when the atempo chain was added. Mapping it otherwise would name a label
		// the graph never defines.
		if (ignoreAudio) {
			commands.add("-map");
			commands.add("[a]");
		}
		return executeAutoSwitch(commands, codeId, outputVideo);
	}

	/***
	 * 视频的快速/慢速
	 */
	public int changeSpeed(String workingVideoPath, String cn, float rateOfSpeed, int codeId, String outFile,
			boolean ignoreAudio) {
		if (!SDKFileUtils.fileExist(workingVideoPath)) {
			return -101;
		}
		// A rate of 0 makes this Infinity, because float division does not throw.
		float videoPts = 1.0f / rateOfSpeed;

		String audioFilter = ignoreAudio ? ";[0:a]atempo=%f[a]" : "";
		// Java ignores extra format arguments, so rateOfSpeed is harmless when audioFilter is
		// empty. Unlike changeSpeedAndPad, no %d follows the rate here.
		String destPad = String.format(Locale.US, "[0:v]setpts=%f*PTS[v]" + audioFilter, videoPts, rateOfSpeed);
		List<String> commands = new ArrayList<String>();
		commands.add("-vcodec");
		commands.add(cn);
		commands.add("-i");
		commands.add(workingVideoPath);
		commands.add("-filter_complex");
		commands.add(destPad);
		commands.add("-map");
		commands.add("[v]");
		// When ignoreAudio is false only [v] is mapped, so the output carries no audio stream.
		if (ignoreAudio) {
			commands.add("-map");
			commands.add("[a]");
		}
		return executeAutoSwitch(commands, codeId, outFile);
	}

	/***
	 * 提取一帧图片. 指定时间点,获得bitmap图.
	 */
	public int extractFrame(String workingVideoPath, String cn, int bmpW, int bmpH, float cutStartS, float cutDurationS,
			String outputImg) {

		MediaInfo mInfo = new MediaInfo(workingVideoPath);
		// A file that MediaInfo cannot prepare returns -101, the same code the other methods use
		// for a missing file.
		if (!mInfo.prepare())
			return -101;
		// The -s size is written as WIDTHxHEIGHT, for example 320x180, and the frames are written
		// as raw rgb24 pixels.
		String vsize = bmpW + "x" + bmpH;
		List<String> commands = new ArrayList<String>();
		commands.add("-vcodec");
		commands.add(cn);
		commands.add("-i");
		commands.add(workingVideoPath);
		commands.add("-ss");
		commands.add(String.valueOf(cutStartS));
		commands.add("-t");
		commands.add(String.valueOf(cutDurationS));
		commands.add("-s");
		commands.add(vsize);
		commands.add("-pix_fmt");
		commands.add("rgb24");
		// -y overwrites outputImg if it already exists. This method calls executeVideoEditor
		// directly, with no code id.
		commands.add("-y");
		commands.add(outputImg);
		String[] command = new String[commands.size()];
		for (int i = 0; i < commands.size(); i++) {
			command[i] = commands.get(i);
		}
		return executeVideoEditor(command);
	}

	/***
	 * 设置过滤去除视频的台标, x,y位置,w:h大小.
	 */
	public int delogoVideo(String srcPath, String destPath, int delogoX, int delogoY, int delogoW, int delogoH, float startS, float endS,
			String cn, int codeId) {
		if (!SDKFileUtils.fileExist(srcPath)) {
			return -101;
		}
		int[] wh = computePadding(srcPath);
		int ret = wh == null ? -1 : checkPadPosition(srcPath, wh[0], wh[1], wh[2], wh[3]);
		if (ret == -1)
			return ret;
		// The logo area at delogoX, delogoY with size delogoW x delogoH is cleared only between
		// startS and endS. The result is then padded with the box from computePadding.
		String destPad = String.format(Locale.US, "delogo=%d:%d:%d:%d:enable='between(t,%f,%f)'[a];[a]pad=%d:%d:%d:%d",
				delogoX, delogoY, delogoW, delogoH, startS, endS, wh[0], wh[1], wh[2], wh[3]);
		List<String> commands = new ArrayList<String>();
		commands.add("-vcodec");
		commands.add(cn);
		commands.add("-i");
		commands.add(srcPath);
		commands.add("-filter_complex");
		commands.add(destPad);
		commands.add("-acodec");
		commands.add("copy");
		return executeAutoSwitch(commands, codeId, destPath);
	}

	/**
	 * 检查两个文件, 音频为aac时的合并入口. 当前执行的命令为空.
	 */
	public int mergeAacAudio(String videoPath, String audioPath) {
		if (!SDKFileUtils.fileExist(videoPath)) {
			return -101;
		}
		if (!SDKFileUtils.fileExist(audioPath)) {
			return -101;
		}
		// The second constructor argument is false for both probes, unlike the single-argument
		// form used elsewhere.
		MediaInfo videoInfo = new MediaInfo(videoPath, false);
		MediaInfo audioInfo = new MediaInfo(audioPath, false);
		if (videoInfo.prepare() && audioInfo.prepare() && audioInfo.aCodecName.equals("aac")) {
		}
		List<String> commandBack = new ArrayList<String>();
		String[] command = new String[commandBack.size()];
		for (int i = 0; i < commandBack.size(); i++) {
			command[i] = commandBack.get(i);
		}
		return executeVideoEditor(command);
	}

	/***
	 * 视频内嵌入一个背景音乐,利用AMIX混音.
	 *
	 * 这里面的值需要用户自己计算好大小再传入.
	 *
	 * @param videoPath
	 *            视频路径
	 * @param audioPath
	 *            背景音乐路径
	 * @param outputPath
	 *            输出文件路径
	 * @param startTime
	 *            背景音乐 从哪个时间点开始截取.
	 * @param duration
	 *            背景音乐 截取的时长.
	 * @param volAudio
	 *            背景音乐的音量
	 * @param volVideo
	 *            原视频的声音音量
	 * @param fadeIn
	 *            背景音乐是否淡入淡出
	 * @param delayV
	 *            背景音乐声音延迟开始 (毫秒)
	 */
	public int mixBackgroundAudio(String videoPath, String audioPath, String outputPath, float startTime, float duration, float volAudio, float volVideo, boolean fadeIn,
			float delayV) {

		if (!SDKFileUtils.fileExist(videoPath)) {
			return -101;
		}

		if (!SDKFileUtils.fileExist(audioPath)) {
			return -101;
		}

		// A delay of zero or less is raised to 100. adelay reads its values in milliseconds, so
		// the music starts 0.1 s in.
		if (delayV < 0.0000001f) {
			delayV = 100.0f;
		}

		String filter = "";
		if (fadeIn) {
			// The music is trimmed to startTime..startTime+duration and its timestamps reset to
			// zero. It is scaled by volAudio, faded in over 2 s and out over the last 2 s, delayed
			// on both channels, then mixed with the video's audio scaled by volVideo.
			filter = "[1:a]atrim=%f:%f,asetpts=PTS-STARTPTS,volume=volume=%f[ain];[ain]afade=t=in:0:d=2,"
					+ "afade=t=out:st=%f:d=2[ainfade];" + "[ainfade]adelay=%f|%f[a2];"
					+ "[0:a]volume=volume=%f[a1];[a1][a2]"
					+ "amix=inputs=2:duration=first:dropout_transition=2[a3]";
			// Example: startTime 3 and duration 20 trim the music to 3..23 and start the fade-out
			// at 18. The delay is written twice, once for each channel.
			filter = String.format(Locale.US, filter, startTime, startTime + duration, volAudio, duration - 2, delayV, delayV, volVideo);
		} else {
			filter = "[1:a]atrim=%f:%f,asetpts=PTS-STARTPTS,volume=volume=%f[ain];[ain]adelay=%f|%f[a2];"
					+ "[0:a]volume=volume=%f[a1];[a1][a2]" + "amix=inputs=2:duration=first:dropout_transition=2[a3]";
			filter = String.format(Locale.US, filter, startTime, startTime + duration, volAudio, delayV, delayV, volVideo);
		}

		List<String> commandBack = new LinkedList<String>();
		commandBack.add("-i");
		commandBack.add(videoPath);
		commandBack.add("-i");
		commandBack.add(audioPath);
		commandBack.add("-filter_complex");
		commandBack.add(filter);
		commandBack.add("-map");
		commandBack.add("0:v");
		commandBack.add("-map");
		commandBack.add("[a3]");
		// The video stream is copied and only the mixed audio [a3] is encoded, with libfaac.
		commandBack.add("-c:v");
		commandBack.add("copy");
		commandBack.add("-c:a");
		commandBack.add("libfaac");
		commandBack.add(outputPath);
		String[] command = new String[commandBack.size()];
		for (int i = 0; i < commandBack.size(); i++) {
			command[i] = commandBack.get(i);
		}
		return executeVideoEditor(command);
	}

	/***
	 * 添加配音. 会改变视频的总时长. 视频的声音和添加的声音,不会产生混音.
	 *
	 * @param videoPath
	 *            原视频路径
	 * @param audioPath
	 *            要添加的声音路径
	 * @param outputPath
	 *            输出路径
	 * @param startTime
	 *            要添加声音的时间点
	 * @param duration
	 *            添加声音的时长
	 * @param splitAudioStart
	 *            用哪个时间段分割音频为两段
	 * @param splitAudioEnd
	 *            用哪个时间段分割音频为两段
	 */
	public int insertAudio(String videoPath, String audioPath, String outputPath, float startTime, float duration, float splitAudioStart, float splitAudioEnd) {
		if (!SDKFileUtils.fileExist(videoPath)) {
			return -101;
		}

		float clipVolume = 1.0f;
		// The output audio is the video's audio up to splitAudioStart, then the faded clip, then
		// the video's audio from splitAudioEnd on. With startTime 5 and duration 10 the clip
		// covers 5..15 and fades out from 8. The clip's volume is 1.0.
		String filter = "[1:a]atrim=%f:%f,asetpts=PTS-STARTPTS,volume=volume=%f[ain];"
				+ "[ain]afade=t=in:0:d=2,afade=t=out:st=%f:d=2[ainfade];[0:a]atrim=end=%f,asetpts=PTS-STARTPTS[a1];[0:a]atrim=start=%f,asetpts=PTS-STARTPTS[a2];[a1][ainfade][a2]concat=n=3:v=0:a=1[a3]";

		// The format arguments follow the filter's %f order: trim start, trim end, volume,
		// fade-out start, split start and split end.
		filter = String.format(Locale.US, filter, startTime, startTime + duration, clipVolume, duration - 2, splitAudioStart, splitAudioEnd);
		// With a duration under 2 the fade-out start is negative, and this log line shows that
		// value.
		logger.info("insertAudio info : fade out : " + (duration - 2));
		List<String> commandBack = new LinkedList<String>();
		commandBack.add("-i");
		commandBack.add(videoPath);
		commandBack.add("-i");
		commandBack.add(audioPath);
		commandBack.add("-filter_complex");
		commandBack.add(filter);
		commandBack.add("-map");
		commandBack.add("0:v");
		commandBack.add("-map");
		commandBack.add("[a3]");
		commandBack.add("-c:v");
		commandBack.add("copy");
		commandBack.add("-c:a");
		commandBack.add("libfaac");
		commandBack.add(outputPath);
		String[] command = new String[commandBack.size()];
		for (int i = 0; i < commandBack.size(); i++) {
			command[i] = commandBack.get(i);
		}
		return executeVideoEditor(command);

	}

	/**
	 * 音频拼接.
	 *
	 * @param outputPath
	 * @param params
	 * @param format
	 */
	public int concatAudio(String outputPath, List<SoundEditParams> params, String format) {
		// The inputs are numbered by list position, so [i:a] in the graph matches the i-th -i
		// added below. Every path is checked before any command runs.
		StringBuffer mBuffer = new StringBuffer();
		for (int i = 0; i < params.size(); i++) {
			SoundEditParams p = params.get(i);
			if (!SDKFileUtils.fileExist(p.getPath())) {
				return -101;
			}

			// Each piece is cut from its own getSoundStartS to getSoundEnds and rebased to zero.
			// For two params the graph is
			// [0:a]atrim=...[a0];[1:a]atrim=...[a1];[a0][a1]concat=n=2:v=0:a=1[aout].
			mBuffer.append("[" + i + ":a]atrim=" + p.getSoundStartS() + ":" + p.getSoundEnds()
					+ ",asetpts=PTS-STARTPTS,volume=volume=1.0[a" + i + "];");
		}
		for (int i = 0; i < params.size(); i++) {
			mBuffer.append("[a" + i + "]");
		}
		mBuffer.append("concat=n=" + params.size() + ":v=0:a=1[aout]");

		List<String> commandBack = new LinkedList<String>();
		for (int i = 0; i < params.size(); i++) {
			commandBack.add("-i");
			commandBack.add(params.get(i).getPath());
		}

		commandBack.add("-filter_complex");
		commandBack.add(mBuffer.toString());
		commandBack.add("-map");
		commandBack.add("[aout]");

		// 需要分开处理
		if (format.equals("aac") || format.equals("m4a")) {
			commandBack.add("-c:a");
			commandBack.add("libfaac");
		} else if (format.equals("mp3")) {
			commandBack.add("-c:a");
			commandBack.add("libmp3lame");
		}
		commandBack.add(outputPath);
		String[] command = new String[commandBack.size()];
		for (int i = 0; i < commandBack.size(); i++) {
			command[i] = commandBack.get(i);
			// Each argument is written to the Android error log under the ijimu tag, one entry per
			// argument.
			Log.e("ijimu", command[i]);
		}
		return executeVideoEditor(command);
	}

	/**
	 * 音频混音.
	 *
	 * @param outputPath
	 * @param params
	 */
	public int mixAudioTracks(String outputPath, List<SoundEditParams> params) {
		StringBuilder mBuffer = new StringBuilder();
		// Unlike concatAudio, no input path is checked for existence before the command is built.
		for (int i = 0; i < params.size(); i++) {
			SoundEditParams p = params.get(i);
			mBuffer.append("[" + i + ":a]atrim=" + p.getSoundStartS() + ":" + p.getSoundEnds()
					+ ",asetpts=PTS-STARTPTS,volume=volume=1.0[a" + i + "];");
		}

		for (int i = 0; i < params.size(); i++) {
			mBuffer.append("[a" + i + "]");
		}
		// duration=first makes the mix as long as the first trimmed track. dropout_transition is
		// set to the track count in seconds, for example 3 for three tracks.
		mBuffer.append("amix=inputs=" + params.size() + ":duration=first:dropout_transition=" + params.size() + "[aout]");

		List<String> commandBack = new LinkedList<String>();
		for (int i = 0; i < params.size(); i++) {
			commandBack.add("-i");
			commandBack.add(params.get(i).getPath());
		}

		commandBack.add("-filter_complex");
		commandBack.add(mBuffer.toString());
		commandBack.add("-map");
		commandBack.add("[aout]");
		commandBack.add("-c:a");

		commandBack.add("libmp3lame");
		commandBack.add(outputPath);
		String[] command = new String[commandBack.size()];
		for (int i = 0; i < commandBack.size(); i++) {
			command[i] = commandBack.get(i);
			Log.e("ijimu", command[i]);
		}
		return executeVideoEditor(command);
	}

	/**
	 * 音频片段增加片头和片尾淡入淡出效果,支持配置多少秒
	 *
	 * @param inputPath
	 * @param outputPath
	 * @param total
	 * @param headerTime
	 * @param tailTime
	 */
	public int fadeAudio(String inputPath, String outputPath, float total, float headerTime, float tailTime) {
		if (!SDKFileUtils.fileExist(inputPath)) {
			return -101;
		}

		String fadeStr = "[0:a]afade=t=in:ss=0:d=%f,afade=t=out:st=%f:d=%f[a1]";
		// Example: total 30, headerTime 3 and tailTime 5 fade in over 0..3 and fade out from 25 to
		// 30. total is trusted, since the file's length is not probed.
		fadeStr = String.format(Locale.US, fadeStr, headerTime, (total - tailTime), tailTime);
		List<String> commandBack = new LinkedList<String>();
		commandBack.add("-i");
		commandBack.add(inputPath);
		commandBack.add("-filter_complex");
		commandBack.add(fadeStr);
		commandBack.add("-map");
		commandBack.add("[a1]");
		commandBack.add("-c:a");
		// The output is always encoded with libmp3lame, whatever the extension of outputPath.
		commandBack.add("libmp3lame");
		commandBack.add(outputPath);
		String[] command = new String[commandBack.size()];
		for (int i = 0; i < commandBack.size(); i++) {
			command[i] = commandBack.get(i);
			Log.e("ijimu", command[i]);
		}
		return executeVideoEditor(command);
	}

	/**
	 * 音频片段剪切、调整音量和速度.
	 *
	 * @param inputPath
	 * @param outputPath
	 * @param params
	 * @param format
	 */
	public int trimAndSpeedAudio(String inputPath, String outputPath, SoundEditParams params, String format) {
		if (!SDKFileUtils.fileExist(inputPath)) {
			return -101;
		}

		float startT = params.getSoundStartS();
		float endT = params.getSoundEnds();
		float trimD = params.getSoundMax();
		float speed = params.getSpeed();
		// The volume is read as a percentage, so 80 becomes volume=0.8. The speed goes into atempo
		// as it is.
		float volume = params.getAudioVolume() / 100f;

		boolean keepSelection = params.isContains();
		// Keeps only the selection startT..endT, then applies the volume and speed.
		String audio_trim = "[0:a]atrim=%f:%f,asetpts=PTS-STARTPTS,volume=volume=%f[ain];" + "[ain]atempo=%f[a4]";
		audio_trim = String.format(Locale.US, audio_trim, startT, endT, volume, speed);
		// Keeps 0..startT and endT..trimD-0.1, joins the two parts and applies the speed. Example:
		// startT 5, endT 8 and trimD 30 keep 0..5 and 8..29.9.
		String audio_split = "[0:a]atrim=0:%f,asetpts=PTS-STARTPTS,volume=volume=%f[a0];"
				+ "[0:a]atrim=%f:%f,asetpts=PTS-STARTPTS,volume=volume=%f[a1];"
				+ "[a0][a1]concat=n=2:v=0:a=1[ain];" + "[ain]atempo=%f[a4]";
		audio_split = String.format(Locale.US, audio_split, startT, volume, endT, trimD - .1f, volume, speed);
		// Used when the cut starts at or near zero: it keeps only endT..trimD-0.1.
		String audio_tail = "[0:a]atrim=%f:%f,asetpts=PTS-STARTPTS,volume=volume=%f[ain];" + "[ain]atempo=%f[a4]";
		audio_tail = String.format(Locale.US, audio_tail, endT, trimD - .1f, volume, speed);

		// All three graphs are formatted above, but only the chosen one is run. Each ends in [a4],
		// so the -map below works for any choice.
		String mCmdString = null;
		// 不保留选中段时, 去掉 startT 到 endT 之间的部分
		if (!keepSelection) {
			// 是否切分成两段
			mCmdString = startT <= 0.1f ? audio_tail : audio_split;
		} else
			mCmdString = audio_trim;

		List<String> commandBack = new LinkedList<String>();
		commandBack.add("-i");
		commandBack.add(inputPath);
		commandBack.add("-filter_complex");
		commandBack.add(mCmdString);
		commandBack.add("-map");
		commandBack.add("[a4]");
		if (format.equals("aac") || format.equals("m4a")) {
			commandBack.add("-c:a");
			commandBack.add("libfaac");
		} else if (format.equals("mp3")) {
			commandBack.add("-c:a");
			commandBack.add("libmp3lame");
		}
		commandBack.add(outputPath);
		String[] command = new String[commandBack.size()];
		for (int i = 0; i < commandBack.size(); i++) {
			command[i] = commandBack.get(i);
			Log.e("ijimu", command[i]);
		}
		return executeVideoEditor(command);
	}

	/**
	 * 音频加速减速
	 *
	 * @param inputPath
	 *            输入文件路径
	 * @param outputPath
	 *            输出文件路径
	 * @param tempo
	 *            速度
	 * @param format
	 *            输出格式
	 */
	public int changeAudioTempo(String inputPath, String outputPath, float tempo, String format) {
		if (!SDKFileUtils.fileExist(inputPath)) {
			return -101;
		}

		String filter = "[0:a]atempo=%f[a1]";
		filter = String.format(Locale.US, filter, tempo);
		List<String> commandBack = new LinkedList<String>();
		commandBack.add("-i");
		commandBack.add(inputPath);
		commandBack.add("-filter_complex");
		commandBack.add(filter);
		commandBack.add("-map");
		commandBack.add("[a1]");
		// Unlike concatAudio and trimAndSpeedAudio, the format here is matched case-insensitively,
		// so "MP3" also selects libmp3lame.
		if (format.equalsIgnoreCase("aac") || format.equalsIgnoreCase("m4a")) {
			commandBack.add("-c:a");
			commandBack.add("libfaac");
		} else if (format.equalsIgnoreCase("mp3")) {
			commandBack.add("-c:a");
			commandBack.add("libmp3lame");
		}
		commandBack.add(outputPath);
		StringBuffer sb = new StringBuffer();
		String[] command = new String[commandBack.size()];
		for (int i = 0; i < commandBack.size(); i++) {
			command[i] = commandBack.get(i);
			sb.append(command[i]);
		}
		// The arguments are joined with no separator, so this log entry cannot be split back into
		// its parts.
		Log.e("ijimu", sb.toString());
		return executeVideoEditor(command);
	}

	/**
	 * 音频格式转换
	 *
	 * @param inputPath
	 *            输入文件路径
	 * @param outputPath
	 *            输出文件路径
	 * @param format
	 *            输出格式
	 */
	public int convertAudio(String inputPath, String outputPath, int channels, int sampleRate, String format) {
		if (!SDKFileUtils.fileExist(inputPath))
			return -101;
		List<String> commandBack = new ArrayList<String>();
		commandBack.add("-i");
		commandBack.add(inputPath);
		if (format.equalsIgnoreCase("mp3")) {
			commandBack.add("-acodec");
			commandBack.add("libmp3lame");
			commandBack.add("-b:a");
			// The bitrate is given in bits per second, 128000 for 128 kbit/s. -y overwrites an
			// existing output.
			commandBack.add("128000");
			commandBack.add("-y");
		} else if (format.equalsIgnoreCase("aac") || format.equalsIgnoreCase("m4a")) {
			commandBack.add("-acodec");
			commandBack.add("libfaac");
			commandBack.add("-b:a");
			commandBack.add("128000");
			commandBack.add("-y");
		}
		// For a format other than mp3, aac or m4a, only -i and the output path are passed, so the
		// encoder and bitrate come from the defaults for the output path.
		commandBack.add(outputPath);
		String[] command = new String[commandBack.size()];
		for (int i = 0; i < commandBack.size(); i++) {
			command[i] = commandBack.get(i);
		}
		return executeVideoEditor(command);
	}

	public int createSilentAudio(String outputPath, int time) {
		String PCM_PATH = "";

		try {
			// The PCM is staged in a file created by SDKFileUtils, and that file is deleted once
			// encoding returns.
			PCM_PATH = SDKFileUtils.createFileInBox("pcm");
			FileOutputStream fos = new FileOutputStream(new File(PCM_PATH));
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			// 48000Hz, 双声道, 16位
			int loop = 48000 * 2 * 2 * time;
			for (int i = 0; i < loop; i++) {
				bos.write(0);
			}
			bos.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			// An I/O failure returns -1 before the encoder runs.
			return -1;
		}
		// The rate and channel count passed here must match the 48000 Hz stereo layout written
		// above.
		int rt = executePcmEncodeAac(PCM_PATH, 48000, 2, outputPath);
		SDKFileUtils.deleteFile(PCM_PATH);
		return rt;
	}

	/**
	 * 缩放视频到合适大小, 并填充黑边到指定宽高.
	 */
	public int scaleAndPadVideo(MediaInfo mi, String inputVideo, String outputVideo, int padWidth, int padHeight,
			int codeId) {
		if (VideoEditor.fileExist(inputVideo)) {
			List<String> commands = new ArrayList<String>();
			// computeFitSize returns the scaled size followed by the offsets. The scaled frame is
			// placed at those offsets inside a black padWidth x padHeight box.
			int[] wh = computeFitSize(mi, padWidth, padHeight);
			// setsar=1/1 sets square pixels, so the scaled size is shown as given.
			String destPad = String.format(Locale.getDefault(), "scale=%d:%d,setsar=1/1[v0];[v0]pad=%d:%d:%d:%d:black",
					wh[0], wh[1], padWidth, padHeight, wh[2], wh[3]);
			commands.add("-vcodec");
			// Sets the decoder for the input, as concatVideos also does. The cn argument taken by
			// the other video methods is not used here.
			commands.add("lansoh264_dec");
			commands.add("-i");
			commands.add(inputVideo);
			commands.add("-filter_complex");
			commands.add(destPad);
			commands.add("-acodec");
			commands.add("copy");
			return executeAutoSwitch(commands, codeId, outputVideo);
		}
		return -101;
	}

	/**
	 * 图片循环生成视频, 时长取第二个输入的音频时长.
	 */
	public int overlayImage(String imageFile, String audioFile, int imgWidth, int imgHeight, int imgTimems, String destFile) {
		if (VideoEditor.fileExist(imageFile) && VideoEditor.fileExist(audioFile)) {
			MediaInfo mi = new MediaInfo(audioFile);
			if (!mi.prepare())
				return -101;

			List<String> commandBack = new ArrayList<String>();
			// -r 10, -f image2 and -loop 1 come before the first -i, so they apply to the image
			// input, which is read as a still frame at 10 fps.
			commandBack.add("-r");
			commandBack.add("10");
			commandBack.add("-f");
			commandBack.add("image2");
			commandBack.add("-loop");
			commandBack.add("1");
			commandBack.add("-i");
			commandBack.add(imageFile);
			commandBack.add("-i");
			commandBack.add(audioFile);
			// -s sets the output frame size.
			commandBack.add("-s");
			commandBack.add(imgWidth + "x" + imgHeight);
			commandBack.add("-t");
			// The output length is taken from the audio duration of audioFile, the second input. The
			// first input is read as a still image looped at 10 fps.
			commandBack.add(String.valueOf(mi.aDuration));
			// imgTimems is passed in the code-id position that the other methods fill with codeId.
			return executeAutoSwitch(commandBack, imgTimems, destFile);
		}
		return -101;
	}

	public int concatVideos(ArrayList<String> movies, int code, String destPath) {
		// At least two clips are needed. Null or a single clip returns -1, as does a size mismatch
		// found by checkVideoSizeSame.
		if (movies == null || movies.size() <= 1) {
			return -1;
		}
		if (!checkVideoSizeSame(movies))
			return -1;

		int videoCount = movies.size();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < movies.size(); ++i) {
			// The graph names [i:a] for every input, so each clip must carry an audio stream for
			// concat with a=1 to link.
			buffer.append("[" + i + ":v]" + "[" + i + ":a]");
		}
		// For three clips this gives [0:v][0:a][1:v][1:a][2:v][2:a]concat=n=3:v=1:a=1[v][a].
		buffer.append("concat=n=" + videoCount + ":v=1:a=1[v][a]");
		String cmd = buffer.toString();

		List<String> commandBack = new ArrayList<String>();
		commandBack.add("-vcodec");
		// Given once before all inputs, so it applies to the first -i that follows.
		commandBack.add("lansoh264_dec"); // 硬解
		for (int i = 0; i < movies.size(); ++i) {
			commandBack.add("-i");
			commandBack.add(movies.get(i));
		}
		commandBack.add("-filter_complex");
		commandBack.add(cmd);
		commandBack.add("-map");
		commandBack.add("[v]");
		commandBack.add("-map");
		commandBack.add("[a]");
		return executeAutoSwitch(commandBack, code, destPath);
	}

	/**
	 * 检查视频分辨率是否与给定宽高相同.
	 *
	 * @return 相同返回true. 不相同返回false.
	 */
	public boolean checkVideoSize(int width, int height, String videoPath) {

		MediaInfo info = new MediaInfo(videoPath);
		// A file that cannot be prepared gives false, the same as a size mismatch.
		if (info.prepare()) {
			logInfo("checkVideoSize ,firstVideo width = " + width + " , height = " + height + ",  targetVideo width = "
					+ info.getWidth() + " , height = " + info.getHeight());
			if (width == info.getWidth() && height == info.getHeight()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 这里计算视频是否需要填充.
	 */
	public boolean needsPadding(MediaInfo mi, int orientation) {
		boolean needExecute = false;
		// mi.prepare() is called here even if the caller has already prepared mi. A null mi or a
		// failed prepare gives false.
		if (mi != null && mi.prepare()) {
			int[] wh = computePadding(mi, orientation);
			// Padding is needed when either offset is positive. Example: a box of {1920, 1088, 0,
			// 4} returns true because of the 4.
			if (wh[2] > 0 || wh[3] > 0) {
				needExecute = true;
			}
		}
		return needExecute;
	}

	public boolean needsPadding(MediaInfo mi) {
		return needsPadding(mi, 0);
	}

	/***
	 * 计算分享时合适的大小.
	 */
	public int[] computeFitSize(MediaInfo mi, int workingWidth, int workingHeight) {
		int[] wh = new int[4];

		int width = mi.getWidth();
		int height = mi.getHeight();

		int videoW, videoH, padding_x, padding_y;
		// A height of 0 makes this Infinity or NaN, because float division does not throw.
		float ratio = width * 1.0f / height;
		// For a portrait target, the width fills and the height follows the source ratio; a source
		// too tall for it fills the height and the width follows. For a square target, a landscape
		// source fills the width, a portrait source fills the height, and a square source fills
		// both. For a landscape target, the height fills and the width follows the ratio; a source
		// too wide for it fills the width and the height follows.
		if (workingWidth <= workingHeight) {
			// Example: a 1920x1080 source (ratio 1.777) into 720x1280 gives 720 wide by
			// (int)(720/1.777) = 405 high. That fits, so the offsets are 0 and (1280-405)/2 = 437.
			if (workingWidth < workingHeight) {
				videoW = workingWidth;
				videoH = (int) (workingWidth / ratio);
				if (videoH > workingHeight) {
					videoH = workingHeight;
					videoW = (int) (workingHeight * ratio);
				}
			} else {

				if (width <= height) {
					if (width < height) {
						videoW = (int) (workingHeight * ratio);
						videoH = workingHeight;
					} else {
						videoW = workingWidth;
						videoH = workingHeight;
					}
				} else {
					// A landscape source in a square box fills the width. For example, 1920x1080
					// into 720x720 gives 720x405 and a y offset of 157.
					videoW = workingWidth;
					videoH = (int) (workingWidth / ratio);
				}

			}

		} else {
			// Example: a 1080x1920 source (ratio 0.5625) into 1280x720 gives (int)(720*0.5625) =
			// 405 wide by 720 high, and an x offset of (1280-405)/2 = 437.
			videoW = (int) (workingHeight * ratio);
			videoH = workingHeight;
			if (videoW > workingWidth) {
				videoW = workingWidth;
				videoH = (int) (workingWidth / ratio);
			}
		}

		// Math.abs keeps the offsets non-negative. Halving centres the frame, with integer
		// division dropping an odd pixel.
		padding_x = Math.abs(workingWidth - videoW);
		padding_y = Math.abs(workingHeight - videoH);

		int x = padding_x / 2;
		int y = padding_y / 2;
		wh[0] = videoW;
		wh[1] = videoH;
		wh[2] = x;
		wh[3] = y;

		return wh;
	}

	public int[] computePadding(String path) {
		return computePadding(path, 0);
	}

	/*
	 * 检查填充所处的位置.
	 */
	public int checkPadPosition(String path, int monitorWidth, int monitorHeight, int startPadX, int startPadY,
			int orientation) {

		MediaInfo mi = new MediaInfo(path);
		if (mi.prepare()) {
			// The frame fits when its displayed size plus the start offset stays within the box on
			// both axes. Example: 1920+0 ≤ 1920 and 1080+4 ≤ 1088 returns 0.
			int maxPadWidth = mi.vWidth + startPadX;
			int maxPadHeight = mi.vHeight + startPadY;
			int tmpTotalRotate = (int) mi.vRotateAngle + orientation;
			// Uses the same 90/270 test as computePadding, so both methods swap the axes for the
			// same rotations.
			if (tmpTotalRotate == 90 || tmpTotalRotate == 270) {
				maxPadWidth = mi.vHeight + startPadX;
				maxPadHeight = mi.vWidth + startPadY;
			}
			// Only 0 or -1 is returned. Callers test for -1 and go on for any other value.
			if (maxPadWidth <= monitorWidth && maxPadHeight <= monitorHeight)
				return 0;
			else {
				logger.info("pad set position is error. min Width>padding width.or min height > padding height");
				return -1;
			}

		} else {
			logger.info("media info prepare is error!!!");
			// A file that MediaInfo cannot prepare is reported as -1, the same as a frame that
			// does not fit.
			return -1;
		}
	}

	public int checkPadPosition(String path, int monitorWidth, int monitorHeight, int startPadX, int startPadY) {
		// Orientation 0 checks the source as stored, with only its own rotation angle applied.
		return checkPadPosition(path, monitorWidth, monitorHeight, startPadX, startPadY, 0);
	}

}
