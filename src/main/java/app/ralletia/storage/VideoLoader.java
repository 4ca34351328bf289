/*
 * Lists video files from the device media store for a video grid, skipping entries whose file is
 * missing, and can sort them by creation time. Durations are stored in whole seconds: store values
 * are converted from milliseconds, and zero values are re-probed from the file. filterByPath
 * narrows a list to, or away from, a set of folder path fragments. CreateTimeComparator orders
 * items by the creation time that getVideos fills in.
 */
package app.ralletia.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.fm.commons.logic.MediaOperation;
import com.fm.commons.util.StringUtils;
import com.lansosdk.videoeditor.SDKFileUtils;
import com.welremex.audio.editor.cn.domian.VideoGridItem;
import com.welremex.audio.editor.cn.utils.RenameUtils;

import app.media.MediaInfo2;

import app.audio.ffmpeg.FfmpegCommands;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class VideoLoader {

    public final int hourMillis = 1000 * 60 * 60;

    public long lastScanTime;

    /**
     * Same rules as the music list's filter: accept true keeps each item whose path contains any
     * fragment, once; accept false keeps items matching none and drops repeats of an item already
     * kept.
     */
    public List<VideoGridItem> filterByPath(List<VideoGridItem> items, String[] paths, boolean accept) {



        List<VideoGridItem> result = new LinkedList<>();

        for(VideoGridItem item: items){

            if(accept){
                for(int i=0; i<paths.length; i++){
                    if(item.getFilePath().contains(paths[i])){
                        if(!result.contains(item))
                            result.add(item);
                        break;
                    }
                }
            }
            else{
                boolean flag = false;
                for(int i=0; i<paths.length; i++){
                    if(item.getFilePath().contains(paths[i]) || result.contains(item)){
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



    /**
     * Sorts the freshly queried list in place: 121 sorts ascending by creation time, 120
     * descending, and any other code keeps the store's order.
     */
    public List<VideoGridItem> getSortedVideos(Context context, int orderType) {

        List<VideoGridItem> list = getVideos(context);

        switch (orderType){

            case 121:
                Collections.sort(list ,new CreateTimeComparator(true));
                break;

            case 120:
                Collections.sort(list ,new CreateTimeComparator(false));
                break;

        }


        return list;
    }

    /**
     * Each row reads the path, date-taken and duration columns by name; getColumnIndexOrThrow
     * fails if a column is absent.
     */
    public List<VideoGridItem> getVideos(Context context) {

        List<VideoGridItem> list = new LinkedList<VideoGridItem>();


        ContentResolver contentResolver = context.getContentResolver();


        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

        // A null cursor yields an empty list rather than an error.
        if (cursor != null) {

            while (cursor.moveToNext()) {

                String filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                String dateTaken = cursor.getString(cursor.getColumnIndexOrThrow("datetaken"));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));



                if(!SDKFileUtils.fileExist(filePath))
                    continue;


                VideoGridItem videoGridItem = new VideoGridItem();

                videoGridItem.setFilePath(filePath);

                // Uses the store's date-taken value, or the file's modification time when that
                // value is empty.
                videoGridItem.setCreateTime(parseCreateTime(filePath, dateTaken));


                // A zero store duration is re-read by probing; the probe reports seconds as text,
                // so "12.7" gives 12. If probing fails or gives nothing, the video is left out
                // entirely.
                if(duration==0){
                    MediaInfo2 mediaInfo2 = FfmpegCommands.probeMedia(filePath);
                    if(mediaInfo2!=null && !StringUtils.isEmpty(mediaInfo2.getDuration())){
                        videoGridItem.setDuration((long) Double.parseDouble(mediaInfo2.getDuration()));
                        list.add(videoGridItem);
                    }
                }
                else {
                    // The store reports milliseconds, so 90500 becomes 90 seconds.
                    videoGridItem.setDuration(duration/1000);
                    list.add(videoGridItem);
                }

            }

            cursor.close();

        }

        return list;

    }

    private List<VideoGridItem> renameSpecialFiles(Context context, List<VideoGridItem> list) {

        Log.d("ijimu", "start checkSpecial");

        String authority = context.getApplicationInfo().packageName + ".widget.AudioEditorFileProvider";

        for (VideoGridItem item : list) {

            String oldPath = item.getFilePath();

            if(RenameUtils.isSpecial(oldPath)){

                Log.d("ijimu", "checkSpecial file is ready rename, old path : " + oldPath);

                String newPath = RenameUtils.rename(oldPath, true);

                MediaInfo2 mediaInfo2 = FfmpegCommands.probeMedia(newPath);

                if(mediaInfo2!=null){
                    MediaOperation.updateFileName(context, oldPath, mediaInfo2.getFileName(), authority);
                    item.setFilePath(newPath);
                }

            }


        }

        return list;
    }

    private long parseCreateTime(String filePath, String dateTaken) {

        if(StringUtils.isEmpty(dateTaken)){
            File file = new File(filePath);
            if(file.exists())
                return file.lastModified();
        }

        return Long.parseLong(dateTaken);
    }


    /**
     * Folds the long difference to -1, 0 or 1 instead of casting it to int; ascending false swaps
     * the operands, putting larger creation times first.
     */
    public class CreateTimeComparator implements Comparator<VideoGridItem> {

        public boolean ascending;

        public CreateTimeComparator(boolean ascending){

            this.ascending = ascending;

        }

        @Override
        public int compare(VideoGridItem lhs, VideoGridItem rhs) {
            long result = ascending ? lhs.getCreateTime() - rhs.getCreateTime() : rhs.getCreateTime() - lhs.getCreateTime() ;

            if(result > 0)
                return 1;
            else if(result < 0)
                return -1;

            return 0;
        }
    }





}
