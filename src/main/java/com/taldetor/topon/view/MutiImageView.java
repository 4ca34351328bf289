/*
 * Horizontal row that shows a list of image URLs side by side as ATNativeImageView children. Each
 * child has weight 1 and 5dp padding on every side. Each call rebuilds the row, and the row height
 * comes from the screen width divided among the images.
 */
package com.taldetor.topon.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.fm.commons.util.PixelUtils;

import com.anythink.nativead.api.ATNativeImageView;

import java.util.List;

/**
 * Description: 多图信息流广告
 */
public class MutiImageView extends LinearLayout {

    /**适配多图间距**/
    public int padding;

    public MutiImageView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        padding = PixelUtils.dp2px(context,5.0F);
    }


    /**
     * 设置图片列表
     * @param imageList 图片列表
     * @param proportionX x比例，>0才生效
     * @param proportionY Y比例，>0才生效
     */
    public void setImageList(List<String> imageList,int proportionX,int proportionY){
        this.removeAllViews();
        // An empty list adds no views, so the division by size below is never reached.
        int size = imageList.size();
        for (String link: imageList) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            ATNativeImageView imageView = new ATNativeImageView(getContext());
            imageView.setImage(link);
            imageView.setPadding(padding,padding,padding,padding);
            // Default height is screenWidth*600/size/1024 in integer math. For example, width 1080
            // with 3 images gives 648000/3 = 216000, and 216000/1024 = 210 px.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,(screenWidth*600/size)/1024);
            //设置比例
            if(proportionX >0  && proportionY>0){
                // With ratio 16:9, width 1080 and 3 images, the height is 1080*9 = 9720, then
                // 9720/3 = 3240, then 3240/16 = 202 px.
                layoutParams.height=(screenWidth*proportionY/size/proportionX);
            }
            layoutParams.weight=1;
            addView(imageView,layoutParams);

        }
    }

 }
