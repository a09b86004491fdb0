/*
 * Hosts a five-page swipe container with a custom bottom bar of five tappable tab layouts, each
 * holding an icon and a label. Tab taps, the IntentInterface callback and most EventBus events
 * follow one pattern: reload all five icons through Glide so that only the chosen one shows its
 * highlighted drawable, then move the pager to the matching page index from 0 to 4. The activity
 * registers with the default EventBus in onCreate and unregisters in onDestroy, so events reach it
 * only between those two calls. At startup it also logs the SHA-1 fingerprint of its signing
 * certificate, and it needs two back presses in quick succession to exit.
 */
package com.example.zheng.great;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.fragment.Fragment1;
import com.example.zheng.great.fragment.Fragment2;
import com.example.zheng.great.fragment.Fragment3;
import com.example.zheng.great.fragment.Fragment4;
import com.example.zheng.great.fragment.Fragment5;
import com.example.zheng.great.interfaces.IntentInterface;
import com.example.zheng.great.view.ControlScrollViewPager;
import com.gyf.barlibrary.ImmersionBar;
import com.hjm.bottomtabbar.BottomTabBar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class MainActivity extends FragmentActivity implements IntentInterface, View.OnClickListener {
    /**
     * Tab icons in page order. Every tab change reloads all five, so a highlighted icon never
     * stays lit after another tab is chosen.
     */
    private ImageView img1, img2, img3, img4, img5;
    /**
     * Tappable tab containers. onClick uses their view ids to pick the page and the icon set.
     */
    private LinearLayout linear_1, linear_2, linear_3, linear_4, linear_5;
    private ControlScrollViewPager viewpager;
    private TextView text_1, text_2, text_3, text_4, text_5;
    /**
     * Pages in display order. The position in this list is the page index that setCurrentItem
     * receives.
     */
    private List<Fragment> fragmentList;
    /**
     * Typed references to the same instances held in fragmentList. They are filled in initData, so
     * they stay null until then.
     */
    private Fragment1 fragment1;
    private Fragment2 fragment2;
    private Fragment3 fragment3;
    private Fragment4 fragment4;
    private Fragment5 fragment5;
    private BottomTabBar mbottom;
    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always shows the toast.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set up after setContentView so that the bar styling applies to the inflated layout. It
        // is torn down again in onDestroy.
        ImmersionBar.with(this).init();
        // Registered before the pages are built, so events posted by the fragments can reach
        // onEventMainThread. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        // initView must run before initData, because clickMethod and the adapter setup use the
        // views found here.
        initView();
        initData();
    }

    protected void initView() {
    img1= (ImageView) findViewById(R.id.img_1);
        img2= (ImageView) findViewById(R.id.img_2);
        img3= (ImageView) findViewById(R.id.img_3);
        img4 = (ImageView) findViewById(R.id.img_4);
        img5 = (ImageView) findViewById(R.id.img_5);
        text_1= (TextView) findViewById(R.id.text_1);
        text_2= (TextView) findViewById(R.id.text_2);
        text_3= (TextView) findViewById(R.id.text_3);
        text_4= (TextView) findViewById(R.id.text_4);
        text_5= (TextView) findViewById(R.id.text_5);

        linear_1= (LinearLayout) findViewById(R.id.linear_1);
        linear_2= (LinearLayout) findViewById(R.id.linear_2);
        linear_3= (LinearLayout) findViewById(R.id.linear_3);
        linear_4= (LinearLayout) findViewById(R.id.linear_4);
        linear_5= (LinearLayout) findViewById(R.id.linear_5);

        viewpager= (ControlScrollViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back handling: a single press only warns, and a second press within two seconds closes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t shows the toast and sets firstTime to t. A press at t+1500
            // finishes the activity. A press at t+2500 shows the toast again and resets the timer.
            if ((System.currentTimeMillis() - firstTime) > 2000) {
                Toast.makeText(MainActivity.this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consuming the event stops the default back behaviour from finishing the activity on
            // the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Without this the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    protected void initData() {

        clickMethod();
        // Its only visible effect here is the log line, because the returned fingerprint is not
        // stored.
        sHA1(this);
        // 创建集合
        fragmentList = new ArrayList<>();
        // The order of these adds fixes the page index for each tab: linear_1 is page 0 and
        // linear_5 is page 4.
        fragmentList.add(fragment1=new Fragment1());
        fragmentList.add(fragment2=new Fragment2());
        fragmentList.add(fragment3=new Fragment3());
        fragmentList.add(fragment4=new Fragment4());
        fragmentList.add(fragment5=new Fragment5());
        // With five pages, a limit of five keeps every page created instead of rebuilding the ones
        // that move out of range.
        viewpager.setOffscreenPageLimit(fragmentList.size());
        // The adapter returns the prebuilt instances from fragmentList and never creates new ones,
        // so the typed fields and the pages stay the same objects.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

    }

    private void clickMethod() {
        linear_1.setOnClickListener(this);
        linear_2.setOnClickListener(this);
        linear_3.setOnClickListener(this);
        linear_4.setOnClickListener(this);
        linear_5.setOnClickListener(this);
    }

    @Override
    public void setIntentToView(int position) {
        // Only positions 1 and 2 are handled. Position 1 highlights the fourth icon and shows page
        // 3, position 2 highlights the second icon and shows page 1, and any other value changes
        // nothing.
        if (position==1){
            //设置当前页为第4页
            Glide.with(this)
                    .load(R.drawable.icon_shouye)
                    .into(img1);
            Glide.with(this)
                    .load(R.drawable.car)
                    .into(img2);
            Glide.with(this)
                    .load(R.drawable.icon_fabu)
                    .into(img3);
            Glide.with(this)
                    .load(R.drawable.icon_tieyun_checked)
                    .into(img4);
            Glide.with(this)
                    .load(R.drawable.main)
                    .into(img5);
            viewpager.setCurrentItem(3);
        }
        if (position==2){
            //设置当前页为第2页
            Glide.with(this)
                    .load(R.drawable.icon_shouye)
                    .into(img1);
            Glide.with(this)
                    .load(R.drawable.car1)
                    .into(img2);
            Glide.with(this)
                    .load(R.drawable.icon_fabu)
                    .into(img3);
            Glide.with(this)
                    .load(R.drawable.icon_tieyun1)
                    .into(img4);
            Glide.with(this)
                    .load(R.drawable.main)
                    .into(img5);
            viewpager.setCurrentItem(1);
        }

    }

    /**
     * 隐藏Fragment
     */
    private void hideFragment(FragmentTransaction ft) {
        // Each null check skips a page that has not been created yet, so this is harmless before
        // initData runs.
        if (fragment1 != null) {
            ft.hide(fragment1);
        }

        if (fragment2 != null) {
            ft.hide(fragment2);
        }

        if (fragment3 != null) {
            ft.hide(fragment3);
        }

        if (fragment4 != null) {
            ft.hide(fragment4);
        }

        if (fragment5 != null) {
            ft.hide(fragment5);
        }

    }

    @Override
    public void onClick(View v) {
        // Each case highlights its own tab's icon, resets the other four to their plain drawables,
        // and shows the page at the same index.
        switch (v.getId()){
            case R.id.linear_1:
                Glide.with(this)
                        .load(R.drawable.icon_shouye_checked)
                        .into(img1);
                Glide.with(this)
                        .load(R.drawable.car)
                        .into(img2);
                Glide.with(this)
                        .load(R.drawable.icon_fabu)
                        .into(img3);
                Glide.with(this)
                        .load(R.drawable.icon_tieyun1)
                        .into(img4);
                Glide.with(this)
                        .load(R.drawable.main)
                        .into(img5);
                viewpager.setCurrentItem(0);
                break;
            case R.id.linear_2:
                Glide.with(this)
                        .load(R.drawable.icon_shouye)
                        .into(img1);
                Glide.with(this)
                        .load(R.drawable.car1)
                        .into(img2);
                Glide.with(this)
                        .load(R.drawable.icon_fabu)
                        .into(img3);
                Glide.with(this)
                        .load(R.drawable.icon_tieyun1)
                        .into(img4);
                Glide.with(this)
                        .load(R.drawable.main)
                        .into(img5);
                viewpager.setCurrentItem(1);
                break;
            case R.id.linear_3:
                Glide.with(this)
                        .load(R.drawable.icon_shouye)
                        .into(img1);
                Glide.with(this)
                        .load(R.drawable.car)
                        .into(img2);
                Glide.with(this)
                        .load(R.drawable.icon_fabu_checked)
                        .into(img3);
                Glide.with(this)
                        .load(R.drawable.icon_tieyun1)
                        .into(img4);
                Glide.with(this)
                        .load(R.drawable.main)
                        .into(img5);
                viewpager.setCurrentItem(2);
                break;
            case R.id.linear_4:
                Glide.with(this)
                        .load(R.drawable.icon_shouye)
                        .into(img1);
                Glide.with(this)
                        .load(R.drawable.car)
                        .into(img2);
                Glide.with(this)
                        .load(R.drawable.icon_fabu)
                        .into(img3);
                Glide.with(this)
                        .load(R.drawable.icon_tieyun_checked)
                        .into(img4);
                Glide.with(this)
                        .load(R.drawable.main)
                        .into(img5);
                viewpager.setCurrentItem(3);
                break;
            case R.id.linear_5:
                Glide.with(this)
                        .load(R.drawable.icon_shouye)
                        .into(img1);
                Glide.with(this)
                        .load(R.drawable.car)
                        .into(img2);
                Glide.with(this)
                        .load(R.drawable.icon_fabu)
                        .into(img3);
                Glide.with(this)
                        .load(R.drawable.icon_tieyun1)
                        .into(img4);
                Glide.with(this)
                        .load(R.drawable.main1)
                        .into(img5);
                viewpager.setCurrentItem(4);
                // Only the last tab also notifies subscribers, by posting an event of type 36
                // after the page switch.
                EventBus.getDefault().post(new ConstantEvent(36));
                break;
        }
    }
    /**
     * Builds an uppercase, colon-separated hex string of the SHA-1 digest of the app's signing
     * certificate. It returns null if the package lookup fails or the digest algorithm is
     * unavailable.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is used. If the package has more than one signer, the
            // others are ignored.
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF stops sign extension: byte -1 becomes 255, which prints as
                // "FF" instead of "FFFFFFFF".
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // Pads single-digit values so every byte prints as two characters. For example,
                // 0x0A gives "A", which becomes "0A".
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                // Each byte is followed by a colon, and the last one is cut off by substring. A
                // 20-byte digest gives 20 pairs plus 19 colons, 59 characters in all.
                hexString.append(":");
            }
            String result = hexString.toString();
            Log.i("sHA1的值:",result.substring(0, result.length()-1));
            return result.substring(0, result.length()-1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions. Callers must handle the null result.
        return null;
    }
    /**
     * Handles ConstantEvent posts from the default EventBus. Types not matched below are ignored.
     */
    @Subcriber
    public void onEventMainThread(ConstantEvent event){
        // Type 4 selects the third tab, shows page 2, then posts type 7 for other subscribers.
        if (event.getType()==4){
            Glide.with(this)
                    .load(R.drawable.icon_shouye)
                    .into(img1);
            Glide.with(this)
                    .load(R.drawable.car)
                    .into(img2);
            Glide.with(this)
                    .load(R.drawable.icon_fabu_checked)
                    .into(img3);
            Glide.with(this)
                    .load(R.drawable.icon_tieyun1)
                    .into(img4);
            Glide.with(this)
                    .load(R.drawable.main)
                    .into(img5);
            viewpager.setCurrentItem(2);
            EventBus.getDefault().post(new ConstantEvent(7));
        }else if (event.getType()==5){
            // Types 5 and 6 both show page 1 with the second icon highlighted. They differ only in
            // the follow-up event posted, 9 or 10.
            viewpager.setCurrentItem(1);
            Glide.with(this)
                    .load(R.drawable.icon_shouye)
                    .into(img1);
            Glide.with(this)
                    .load(R.drawable.car1)
                    .into(img2);
            Glide.with(this)
                    .load(R.drawable.icon_fabu)
                    .into(img3);
            Glide.with(this)
                    .load(R.drawable.icon_tieyun1)
                    .into(img4);
            Glide.with(this)
                    .load(R.drawable.main)
                    .into(img5);
            EventBus.getDefault().post(new ConstantEvent(9));
        }else if (event.getType()==6){
            viewpager.setCurrentItem(1);
            Glide.with(this)
                    .load(R.drawable.icon_shouye)
                    .into(img1);
            Glide.with(this)
                    .load(R.drawable.car1)
                    .into(img2);
            Glide.with(this)
                    .load(R.drawable.icon_fabu)
                    .into(img3);
            Glide.with(this)
                    .load(R.drawable.icon_tieyun1)
                    .into(img4);
            Glide.with(this)
                    .load(R.drawable.main)
                    .into(img5);
            EventBus.getDefault().post(new ConstantEvent(10));
        }else if (event.getType()==8){
            // Type 8 closes this activity. onDestroy then unregisters it from the bus.
            finish();
        }else if (event.getType()==17){
            Glide.with(this)
                    .load(R.drawable.icon_shouye)
                    .into(img1);
            Glide.with(this)
                    .load(R.drawable.car)
                    .into(img2);
            Glide.with(this)
                    .load(R.drawable.icon_fabu_checked)
                    .into(img3);
            Glide.with(this)
                    .load(R.drawable.icon_tieyun1)
                    .into(img4);
            Glide.with(this)
                    .load(R.drawable.main)
                    .into(img5);
            viewpager.setCurrentItem(2);
        }else if (event.getType()==52){
            Glide.with(this)
                    .load(R.drawable.icon_shouye)
                    .into(img1);
            Glide.with(this)
                    .load(R.drawable.car)
                    .into(img2);
            Glide.with(this)
                    .load(R.drawable.icon_fabu)
                    .into(img3);
            Glide.with(this)
                    .load(R.drawable.icon_tieyun_checked)
                    .into(img4);
            Glide.with(this)
                    .load(R.drawable.main)
                    .into(img5);
            viewpager.setCurrentItem(3);
        }
    }
}
