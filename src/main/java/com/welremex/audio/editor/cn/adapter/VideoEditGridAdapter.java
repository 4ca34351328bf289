/*
 * Binds video grid rows: each row shows a duration, a creation time and a thumbnail that Glide
 * decodes from one frame of the video file. Clicks on a row's root view are reported through the
 * adapter's child-click mechanism. The constructor builds a shared date formatter, one reusable
 * Date, the frame-extraction request options and a table from integer action codes to activity
 * classes, which callers read with getActivityClass. convert runs for each bound row and reuses
 * the shared Date and options instead of allocating new ones.
 */
package com.welremex.audio.editor.cn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.activity.VideoToAudioActivity;
import com.welremex.audio.editor.cn.base.BaseViewActivity;
import com.welremex.audio.editor.cn.domian.VideoGridItem;
import com.welremex.audio.editor.cn.utils.SupportUtils;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoEditGridAdapter extends BaseQuickAdapter<VideoGridItem, BaseViewHolder> {
    /**
     * The pattern gives text of the form year.month.day hour:minute on a 24-hour clock.
     */
    public SimpleDateFormat dateFormat;
    /**
     * One Date is reset for each row in convert instead of allocating a new one, so its value only
     * holds until the next row binds.
     */
    public Date date;
    public RequestOptions requestOptions;
    public Context context;
    public SparseArray<ActivityRoute> routes;
    public VideoEditGridAdapter(Context context) {
        super(R.layout.video_grid_item,null);
        this.context = context;
        this.dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        this.date = new Date();
        initRoutes();
        initRequestOptions();
    }

    private void initRequestOptions(){
        // Glide's frameOf takes microseconds, so 1 * 1000 * 1000 asks for the frame one second
        // into the video.
        long interval = 1 * 1000 * 1000;
        requestOptions = RequestOptions.frameOf(interval);
        requestOptions.set(VideoDecoder.FRAME_OPTION, 3);
        // Pass-through transformation: the bitmap is returned unchanged.
        requestOptions.transform(new BitmapTransformation() {
            @Override
            public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            }
        });
    }

    private void initRoutes(){
        routes = new SparseArray<>();
        // Key 3000 opens the video-to-audio screen.
        routes.put(3000,createRoute(VideoToAudioActivity.class));
    }

    public class ActivityRoute{
        public Class<? extends BaseViewActivity> activityClass;
    }

    private ActivityRoute createRoute(Class<? extends BaseViewActivity> clazz){
        ActivityRoute route = new ActivityRoute();
        route.activityClass = clazz;
        return route;
    }

    /**
     * Returns the class registered for an action code in initRoutes; for example, 3000 yields
     * VideoToAudioActivity.
     */
    public Class<? extends BaseViewActivity> getActivityClass(int action){
        ActivityRoute route =  routes.get(action);
        return route.activityClass;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoGridItem item) {
        // createTime is passed to Date.setTime, so it is read as milliseconds since the epoch.
        date.setTime(item.getCreateTime());
        // The duration is cast to int before SupportUtils formats it, so any fractional part is
        // dropped.
        helper.setText(R.id.grid_item_duration, SupportUtils.transformTime((int)item.getDuration()));
        ImageView imageView = helper.getView(R.id.grid_item_img);
        helper.setText(R.id.grid_item_time,dateFormat.format(date));
        // Clicks on item_root go to the adapter's child-click listener rather than its item-click
        // listener.
        helper.addOnClickListener(R.id.item_root);
        Glide.with(context)
                .asBitmap()
                .load(item.getFilePath())
                .load(item.getFilePath())
                .signature(new ObjectKey(item.getFilePath() + "_1000000"))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.loading_image)
                .apply(requestOptions)
                .into(imageView);
    }
}
