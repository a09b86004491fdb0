/*
 * Shows a swipeable, zoomable gallery of the image paths passed in the launching Intent, opened at
 * the requested index. initView reads the "position" and "paths" extras into fields, wires the
 * header, and attaches a PagerAdapter that builds one PhotoView page per path and fills it through
 * Glide. A page-change listener keeps the "current/total" title in step with swiping. Both the
 * adapter and the listener read the paths field, so it must be set before the adapter is attached.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.view.ImageOriginPager;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class TaskBigImgActivity extends IBaseActivity {

    /**
     * Index of the image to open first, read from the "position" extra; it is 0 when the extra is
     * absent.
     */
    private int position; // 当前item位置
    /**
     * One entry per pager page, each handed to Glide as is; it is null when the Intent carries no
     * "paths" extra.
     */
    private ArrayList<String> paths;

    private TextView headerTitle; // 头部标题
    private RelativeLayout headerLeftImg; // 返回键
    private TextView headerRightTv; // 右侧文字
    private ImageOriginPager bigImgVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_big_img);
        initView();
    }

    @Override
    public void backV(Object data) {

    }

    @Override
    public void initData() {

    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_task_big_img;
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        paths = intent.getStringArrayListExtra("paths");

        headerTitle = findViewById(R.id.header_title);
        headerLeftImg = findViewById(R.id.rl_back);
        bigImgVp = findViewById(R.id.big_img_vp);
        headerRightTv = findViewById(R.id.header_right_tv);

        headerLeftImg.setVisibility(View.VISIBLE);
        headerTitle.setVisibility(View.VISIBLE);
        // The count shown is one-based: a position of 2 with 5 paths displays "3/5".
        headerTitle.setText((position + 1) + "/" + (paths == null ? 0 : paths.size()));

        headerLeftImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        bigImgVp.setAdapter(new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated with no parent, so the page stays detached until container.addView
                // below attaches it.
                View inflate = LayoutInflater.from(TaskBigImgActivity.this)
                        .inflate(R.layout.item_big_img, null);
                PhotoView iv = (PhotoView) inflate.findViewById(R.id.flaw_img);
                iv.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                // The position parameter hides the activity field, so this indexes the page being
                // built, not the starting page.
                Glide.with(TaskBigImgActivity.this).load(paths.get(position)).into(iv);
                container.addView(inflate);
                // The inflated view itself is the page key, which is why isViewFromObject compares
                // by identity and destroyItem can cast it back to a View.
                return inflate;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                // With a null list the pager has zero pages rather than throwing.
                return paths == null ? 0 : paths.size();
            }
        });

        // 监听
        bigImgVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Here position is the newly selected page, shown one-based against the list size.
            @Override
            public void onPageSelected(int position) {
                headerTitle.setText((position + 1) + "/" + paths.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
        // The jump happens after the adapter is set, so the target page exists; smooth scrolling
        // animates there from page 0.
        bigImgVp.setCurrentItem(position, true);
    }

}
