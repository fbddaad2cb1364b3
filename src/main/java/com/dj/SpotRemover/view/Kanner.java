/*
 * Pages through either image URLs, loaded with Picasso, or drawable resources, whichever setter
 * ran last, and moves one page forward every INTERVAL ms while attached to a window. Each setter
 * clears the other array and installs a new adapter whose page count is fixed when it is built;
 * instantiateItem reads whichever array is set when a page is created. The timer is posted on
 * attach and removed on detach, so a detached banner stops ticking.
 */
package com.dj.SpotRemover.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** The home banner: pages through the pictures it is given, moving on by itself every 4 seconds. */
public class Kanner extends ViewPager {

    private static final long INTERVAL = 4000;

    private String[] mUrls;
    private int[] mResIds;
    private final Handler mHandler = new Handler();
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Checked on each tick because the adapter may be set after the timer starts, or
            // never.
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                // Wraps from the last page to the first: with 3 pages, page 2 becomes (2+1)%3 = 0.
                // With 0 or 1 pages nothing moves.
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            // Reposts itself whether or not the page moved, so the loop runs until
            // onDetachedFromWindow removes it.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public Kanner(Context context) {
        super(context);
    }

    public Kanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImagesUrl(String[] urls) {
        mUrls = urls;
        mResIds = null;
        // A null array throws NullPointerException here, after both fields have already changed.
        setAdapter(new ImageAdapter(urls.length));
    }

    public void setImagesRes(int[] resIds) {
        mResIds = resIds;
        mUrls = null;
        setAdapter(new ImageAdapter(resIds.length));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tying the post to attachment and the removal to detachment keeps a single rotation
        // running per attach.
        mHandler.postDelayed(mNext, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    private class ImageAdapter extends PagerAdapter {

        private final int mCount;

        ImageAdapter(int count) {
            mCount = count;
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, so the view and the key are compared by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is built every time a page is created; no views are reused.
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each setter nulls the other array, so after a setter has run, the non-null one is
            // the current source.
            if (mUrls != null) {
                Picasso.with(getContext()).load(mUrls[position]).into(image);
            } else {
                image.setImageResource(mResIds[position]);
            }
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem returned as the key.
            container.removeView((View) object);
        }
    }
}
