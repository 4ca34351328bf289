/*
 * Builds and queries the in-memory library of local audio tracks. loadLocalMusic reads the media
 * store and drops unsupported, missing, duplicate or zero-length entries. It fills in durations,
 * pinyin sort keys and cover art, then on success replaces musicList and posts event 301. The
 * query methods read musicList by name, by source folder type and in a chosen order, while cover
 * bytes are cached per path and the user's picks are kept separately in selectedList.
 */
package app.ralletia.storage;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.media.MediaInfo2;
import app.pinyin.PinyinUtils;

import app.audio.ffmpeg.FfmpegCommands;

import com.fm.commons.event.ActionEvent;
import com.fm.commons.http.ContextHolder;
import com.fm.commons.util.ApkResources;
import com.fm.commons.util.FileUtils;
import com.fm.commons.util.StringUtils;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.impl.DebugLogger;
import com.welremex.audio.editor.cn.logic.CrashHandler;
import com.welremex.audio.editor.cn.utils.MusicInfoComparator;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;
import com.welremex.audio.editor.cn.utils.SupportUtils;

import app.ralletia.AppConstants;

import org.slf4j.LoggerFactory;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;

public class MusicListManager implements DebugLogger {

	
	public Logger logger = LoggerFactory.getLogger(MusicListManager.class);

	/**
	 * Selection relies on MusicInfo equality through contains and remove, and setData does not
	 * clear it when the library reloads.
	 */
	public List<MusicInfo> selectedList = new LinkedList<>();

	/**
	 * Keyed by file path; a one-byte array marks a track whose cover was looked for and not found,
	 * so later scans skip the retriever for it.
	 */
	public Map<String,byte[]> coverCache = new HashMap<>();

	public MediaMetadataRetriever retriever = new MediaMetadataRetriever();

	public List<MusicInfo> musicList;

	


	/**
	 * Stores copies, so later changes to the caller's collections do not reach musicList or
	 * coverCache.
	 */
	public void setData(List<MusicInfo> list, Map<String,byte[]> map) {
		musicList = new LinkedList<>(list);
		coverCache = new HashMap<>(map);

	}

	/**
	 * Returns null when probing fails or reports no duration. The probe gives seconds as text, so
	 * "12.345" becomes 12345 ms. The sort letter is the first character of the lowercased pinyin
	 * of the file name, or "#" when that is empty.
	 */
	public MusicInfo createMusicInfo(String path) {
		MediaInfo2 mediaInfo2 = FfmpegCommands.probeMedia(path);
        MusicInfo musicInfo = null;
		File file = new File(path);
		String fileName = file.getName();
        if(mediaInfo2!=null && !StringUtils.isEmpty(mediaInfo2.getDuration())) {
			musicInfo = new MusicInfo();
			int duration = (int) (Double.parseDouble(mediaInfo2.getDuration()) * 1000);
			musicInfo.setDuration(duration);
			musicInfo.setPath(path);
			musicInfo.setName(fileName);
			if(!StringUtils.isEmpty(path)){
				musicInfo.setType(FileUtils.getSuffix(path));
			}
			String spellName = PinyinUtils.toPinyin(fileName, "").toLowerCase();
			musicInfo.setSpellName(spellName);
			musicInfo.setLetter(StringUtils.isEmpty(spellName) ? "#" : spellName.substring(0, 1));

        }

		return musicInfo;
	}



	/**
	 * Matches names that contain the given text anywhere, case-sensitively, and sorts the matches
	 * with MusicInfoLetterComparator; an empty or unloaded library gives a new empty list.
	 */
	public List<MusicInfo> searchByName(String prefix) {


		if(musicList == null || musicList.size() <= 0) {
			return new LinkedList<MusicInfo>();
		}

		List<MusicInfo> result = new LinkedList<>();

		for(MusicInfo item : musicList){
			if(item.getName().contains(prefix))
				result.add(item);
		}

		Collections.sort(result, new MusicInfoLetterComparator());

		return result;

	}


	
	@Override
	public void logInfo(String info) {
		if(ApkResources.isDebug(ContextHolder.get())) {
			logger.info(info);
		}
	}
	
	public Subscription loadLocalMusic(final Action0 action) {

		return SubscribeUtils.generate( () -> {

					List<MusicInfo> musicInfos = new LinkedList<MusicInfo>();
					android.database.Cursor mMusicCursor = ContextHolder.get().getContentResolver()
							.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

					// A null result is ignored by the success handler, so musicList keeps its old
					// contents.
					if (mMusicCursor == null)
						return Observable.just(null);

					while (mMusicCursor.moveToNext()) {
						String name = mMusicCursor.getString(mMusicCursor.getColumnIndexOrThrow("title"));// 音频名称
						String path = mMusicCursor.getString(mMusicCursor.getColumnIndexOrThrow("_data"));// 音频路径
						int duration = mMusicCursor.getInt(mMusicCursor.getColumnIndexOrThrow("duration"));// 音频时长
						long size = mMusicCursor.getLong(mMusicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));// 音频大小

						// The store gives seconds, so 5 becomes 5000 ms; zero or less falls back
						// to the file's own modification time below.
						long modifyTime = mMusicCursor.getLong(mMusicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)) * 1000L;// 秒转毫秒

						// The containsPath check makes the first row win when the store lists the
						// same path twice.
						if(!SupportUtils.isAudioSupport(FileUtils.getSuffix(path)) || !FileUtils.exists(path)
								||containsPath(musicInfos,path))//如果音频不是支持的类型
							continue;

						//如果音频时间为0 重新读取时长
						if (duration == 0) {
							// If probing also fails or gives zero, the check below skips the
							// track.
							duration = parseDuration(path);
						}
						if (duration <= 0)
							continue;

						MusicInfo musicInfo = new MusicInfo();
						musicInfo.setName(name);
						musicInfo.setPath(path);
						musicInfo.setDuration(duration);
						musicInfo.setSize(size);
						musicInfo.setType(FileUtils.getSuffix(path));
						musicInfo.setModifyTime(modifyTime <= 0L ? new File(path).lastModified() : modifyTime);

						// A cover cached by an earlier scan is reused; otherwise the embedded
						// picture is read, retriever errors are ignored and the placeholder is
						// cached.
						byte[] cover = getCover(path);
						if (cover == null) {
							try {
								retriever.setDataSource(path);
								cover = retriever.getEmbeddedPicture();
							} catch (Exception e) {

							}
							if (cover == null) {
								cover = new byte[1];
							}
							putCover(path, cover);
						}
						String spellName = PinyinUtils.toPinyin(name, "").toLowerCase();
						musicInfo.setSpellName(spellName);
						musicInfo.setLetter(StringUtils.isEmpty(spellName) ? "#" : spellName.substring(0, 1));

						musicInfos.add(musicInfo);
					}

					mMusicCursor.close();
					return Observable.just(musicInfos);

				}, (musicInfos) -> {

					if(musicInfos !=null) {

						// Passing coverCache here replaces the map with a copy of itself, keeping
						// every cover found in this scan.
						setData(musicInfos, coverCache);

						// Listeners learn of the new list before the optional callback runs.
						EventBus.getDefault().post(new ActionEvent(301));
						if (action != null)
							action.call();

					}

		}, (e) -> {
					e.printStackTrace();
					CrashHandler.getInstance().handleException(e);
				}
			);

	}

	


	public boolean hasMusic() {
		return musicList != null && musicList.size() > 0;
	}

	


	public  List<MusicInfo> getSelectedList()
	{
		return selectedList;
	}

	

	private boolean containsPath(final List<MusicInfo> list, final String path){

		if(list != null && list.size() > 0){

			for(MusicInfo item: list){

				if(item == null) continue;

				if(TextUtils.equals(item.getPath(), path))
					return true;

			}

		}

		return false;

	}

	/**
	 * With accept true, keeps each item whose path contains any of the given strings, once. With
	 * accept false, keeps items whose path contains none of them, and an item already in the
	 * result is not added again. For example, paths {"/Download/"} with accept true keep
	 * "/sdcard/Download/a.mp3" and drop "/sdcard/Music/b.mp3".
	 */
	public List<MusicInfo> filterByPath(List<MusicInfo> list, String[] paths, boolean accept) {


		List<MusicInfo> result = new LinkedList<>();

		for(MusicInfo item: list){

			if(accept){
				for(int i=0; i<paths.length; i++){
					logInfo("matchByPath1,itemPath : "+item.getPath()+" , targetPath : "+paths[i]);
					if(item.getPath().contains(paths[i]) && !result.contains(item)){
						result.add(item);
						break;
					}
				}
			}
			else{
				boolean flag = false;
				for(int i=0; i<paths.length; i++){
					logInfo("matchByPath2,itemPath : "+item.getPath()+" , targetPath : "+paths[i]);
					if(item.getPath().contains(paths[i]) || result.contains(item)){
						flag = true;
					}
				}
				if(!flag){
					result.add(item);
				}
			}



		}

		return result;


	}

	public List<MusicInfo> getMusicList() {
		return musicList;
	}

	public boolean isSelected(MusicInfo item) {
		return selectedList.contains(item);
	}

	/**
	 * Type 2001 keeps download folders, 2003 recording folders and 2004 the edit folder; any other
	 * type returns a copy of the whole library. Each case returns a new list, so sorting the
	 * result never reorders musicList.
	 */
	public List<MusicInfo> getMusicListByType(int type) {

		if(musicList == null || musicList.size() <= 0) {
			return new LinkedList<MusicInfo>();
		}


		List<MusicInfo> result = new LinkedList<>(musicList);

		switch (type){

			case 2001:
				result = filterByPath(musicList, AppConstants.downloadDirPaths, true);
                break;

			case 2003:
				result = filterByPath(musicList, AppConstants.recordDirPaths, true);
                break;

			case 2004:
				result = filterByPath(musicList, new String[]{AppConstants.editDirPath}, true);
				break;
		}


		return result;

	}

	/**
	 * Sorts the given list in place and returns it: 121 uses MusicInfoComparator(true), 120 uses
	 * it with false, and any other code leaves the order unchanged.
	 */
	public List<MusicInfo> sortMusic(List<MusicInfo> list, int orderType) {

		if(list.size() <= 0 ) return list;

		switch (orderType){
			case 121:
				Collections.sort(list, new MusicInfoComparator(true));
				break;

			case 120:
				Collections.sort(list, new MusicInfoComparator(false));
				break;

		}

		return list;

	}

	public List<MusicInfo> loadSortedMusic(Context context, int type, int orderType) {

		List<MusicInfo> list = getMusicListByType(type);

		return sortMusic(list, orderType);

	}



	public byte[] getCover(String path) {

		return coverCache.get(path);

	}

	public void putCover(String path, byte[] data) {

		coverCache.put(path, data);

	}

	/**
	 * Adds the item if absent and removes it if present, so calling twice restores the selection.
	 */
	public void toggleSelected(MusicInfo item) {

		if(selectedList.contains(item))
			selectedList.remove(item);
		else
			selectedList.add(item);

	}

	public void clearSelected() {
		selectedList.clear();
	}


	/**
	 * Returns 0 when the probe fails or reports no duration, which makes loadLocalMusic skip the
	 * track; a reported "3.5" seconds gives 3500.
	 */
	private int parseDuration(String path){

	     MediaInfo2 mediaInfo2 =  FfmpegCommands.probeMedia(path);
		 if( mediaInfo2 != null ){
		 	logInfo("read music duration : " + mediaInfo2.getDuration() + " , path : " + path);
		 	if(!StringUtils.isEmpty(mediaInfo2.getDuration())){
				int duration = (int)(Double.parseDouble(mediaInfo2.getDuration()) * 1000);
				logInfo("convert duration : " + duration + " , path : " + path);
				return duration;
			}
		 }

		return 0;
	}

}
