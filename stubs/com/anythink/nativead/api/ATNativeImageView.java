// Stand-in for the AnyThink (TopOn) ad SDK: the image view native ads draw their pictures in.
// It loads the picture from its URL with Glide.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ATNativeImageView extends ImageView {

    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        Glide.with(getContext()).load(url).into(this);
    }
}
