/*
 * Shows a swipeable pager of images given as one comma-separated string, and closes when any image
 * is tapped. The pager adapter creates one image view per position on demand, loads the image into
 * it through Glide, and removes the view when the pager drops that page. The start page comes from
 * a numeric extra.
 */
package com.raltanex.xinxinapp.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.calmeria.rocky.R;

import com.bumptech.glide.Glide;

/**
 * 页面的图片浏览：images 为逗号分隔的图片地址，从 currentIndex 那张开始，左右滑动切换，点击图片关闭
 */
public class ShowImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        String images = getIntent().getStringExtra("images");
        // A missing or empty extra gives zero pages; split also drops trailing empty entries, so
        // "a,b," yields two images.
        final String[] imageUrls = TextUtils.isEmpty(images) ? new String[0] : images.split(",");
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_show_image);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its image view itself, so instantiateItem returns the view as the
                // page key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ShowImageActivity.this);
                Glide.with(ShowImageActivity.this).load(imageUrls[position]).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        try {
            // A missing or non-numeric index throws NumberFormatException, which is caught so the
            // pager stays on the first image.
            viewPager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("currentIndex")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
