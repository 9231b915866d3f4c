/*
 * Shows one guide page as a full, center-cropped image loaded with Glide. newInstance stores the
 * image's int resource id in the arguments and initViews reads it back and loads it; fetchData
 * does nothing. The host must be a GuideActivity, because onAttach casts the context to it.
 */
package com.valnorix.shop.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.home.handler.GuideActivity;

public class GuideFragment extends BasePagerFragment {
    private static final String PATH  = "PATH";
    private ImageView imageView;
    private GuideActivity guideActivity;
    private boolean played = false;

    /**
     * imagePath is an int resource id, not a file path; it travels in the arguments so it survives
     * fragment recreation.
     */
    public static GuideFragment newInstance(int imagePath) {

        Bundle args = new Bundle();
        args.putInt(PATH, imagePath);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.item_guide;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when attached to any context other than a GuideActivity.
        this.guideActivity = (GuideActivity) context;
    }


    @Override
    protected void initViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.image);
        final Bundle extras = getArguments();
        if (extras != null) {

            // getInt returns 0 when the key is absent, which Glide then receives as the resource
            // id.
            int path = extras.getInt(PATH);

            Glide.with(getActivity())
                    .load(path)
                    .apply(new RequestOptions().centerCrop())
                    .into(imageView);

        }

    }

    @Override
    public void fetchData() {

    }
}
