/*
 * Runs a screen where the user verifies identity with a name, an ID-card number and photos of the
 * card's front and back, or, once verified, views those details and moves on to company
 * verification. initData reads the "status" extra: "2" locks the form and loads the saved details
 * through index(), while "0" leaves it editable. Tapping a photo area records the card side in
 * clickPosition, opens a bottom popup and starts the image picker. onActivityResult compresses the
 * picked image, Base64-encodes it and uploads it, and the upload callback stores the returned URL
 * in id_f or id_b and shows it in the matching area. The submit button either posts every field
 * through auth_identity or, once verified, asks for the company status with get_department; each
 * request sends the token saved in the "User" preferences as an X-token header.
 */
package com.example.zheng.great.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.CheackphoneBean;
import com.example.zheng.great.bean.GetDepartmentBean;
import com.example.zheng.great.bean.GetUserInfosBean;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.untils.popwindow.CommonPopupWindow;
import com.example.zheng.great.untils.popwindow.CommonUtil;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.Utils;
import com.example.zheng.great.view.AlertLoadingDialog;
import com.example.zheng.great.view.GlideImageLoader;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * Acts as its own click listener and as the popup's ViewInterface, so the popup calls back
 * getChildView to wire its buttons.
 */
public class CertificationActivity extends IBaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface{
    /**
     * Holds the latest popup; popupData checks it so a second tap while it is showing does
     * nothing, and each popup button dismisses it.
     */
    private CommonPopupWindow popupWindow;
    private LinearLayout rl_image2;
    private LinearLayout rl_image1;
    /**
     * Gallery and camera picks use different request codes, but onActivityResult handles both the
     * same way.
     */
    private static final int IMAGE_PICKER = 1;
    private static final int REQUEST_CODE_SELECT = 2;
    private ImagePicker imagePicker;
    /**
     * Card side of the current pick: 1 for front, 2 for back, 0 before any tap. uploadImgNew reads
     * it when sending and again when the reply arrives, so its value at reply time decides which
     * slot gets the URL.
     */
    private int clickPosition = 0;
    private AlertLoadingDialog dialog;
    private EditText name_value;
    private EditText idcard_value;
    /**
     * Server URLs of the uploaded front and back images; auth_identity will not submit while
     * either is empty.
     */
    private String id_f;
    private String id_b;
    private Button rzheng;
    /**
     * Verification state from the launching intent; onClick reads it again to choose what the
     * submit button does.
     */
    private String status;

    @Override
    protected IBasePersenter createPresenter() {
        // No presenter; every request is made directly in this activity.
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initView() {
        // The picker is a shared singleton, so these settings carry over to every later
        // ImageGridActivity launch; single-select mode fits onActivityResult, which reads only the
        // item at index 0.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //是否允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(9);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
        imagePicker.setMultiMode(false);

        LinearLayout iv_back = (LinearLayout) findViewById(R.id.iv_back);
        rzheng = (Button) findViewById(R.id.rzheng);
        name_value = (EditText) findViewById(R.id.name_value);
        idcard_value = (EditText) findViewById(R.id.idcard_value);

        iv_back.setOnClickListener(this);
        rzheng.setOnClickListener(this);

        // These containers start with the layout's placeholder content, which showImg and index
        // later replace with an ImageView.
        rl_image1 = (LinearLayout) findViewById(R.id.rl_image1);
        rl_image2 = (LinearLayout) findViewById(R.id.rl_image2);
        rl_image1.setOnClickListener(this);
        rl_image2.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        status = getIntent().getStringExtra("status");

        // Any status other than "0" or "2" also leaves the form editable and loads nothing.
        if(status.equals("0")){
            //未认证
        }else{
            if(status.equals("2")){
                //已认证不允许操作
                name_value.setEnabled(false);
                name_value.setFocusable(false);
                name_value.setKeyListener(null);

                idcard_value.setEnabled(false);
                idcard_value.setFocusable(false);
                idcard_value.setKeyListener(null);

                // Disabled containers no longer open the picker; the saved data is then loaded by
                // index().
                rl_image1.setEnabled(false);
                rl_image2.setEnabled(false);

                //调用接口并显示当前页面数据
                index();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_image1:
                // The keyboard is closed first so the bottom popup does not appear alongside it.
                if (isSoftShowing(this)) {
                    hideInput();
                }
                // Set before the popup opens, so the picker result and upload reply know which
                // side they belong to.
                clickPosition = 1;
                popupData(view);
                break;
            case R.id.rl_image2:
                if (isSoftShowing(this)) {
                    hideInput();
                }
                clickPosition = 2;
                popupData(view);
                break;
            case R.id.rzheng:
                // "2" means identity is already verified, so the button (relabelled by index) goes
                // to the company check instead of resubmitting.
                if(status.equals("2")){
                    //已经认证,可跳转
                    get_department();
                }else{
                    auth_identity();
                }
                break;
        }
    }

    /**
     * Left empty; this activity uses no presenter callbacks.
     */
    @Override
    public void backV(Object object) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file;
        Bitmap bitmap;
        // Only the picker's item result code is handled; any other result code is ignored without
        // a message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                try {
                    file = new File(images.get(0).path);
                    Compressor compressor = new Compressor(this);
                    File file1 = compressor.compressToFile(file);  //压缩图片
                    bitmap = BitmapFactory.decodeFile(file1.getPath());
                    String img = Utils.Bitmap2StrByBase64(bitmap);
                    uploadImgNew(img);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
                }
            } else if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                try {
                    file = new File(images.get(0).path);
                    Compressor compressor = new Compressor(this);
                    File file1 = compressor.compressToFile(file);  //压缩图片
                    bitmap = BitmapFactory.decodeFile(file1.getPath());
                    String img = Utils.Bitmap2StrByBase64(bitmap);
                    uploadImgNew(img);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached when data is null or the request code is neither picker code.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 判断软键盘是否显示
    public static boolean isSoftShowing(Activity activity) {
        //获取当屏幕内容的高度
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // A gap between decor height and visible bottom counts as an open keyboard, e.g. 1920 -
        // 1100 = 820 gives true, while 1920 - 1920 = 0 gives false.
        return screenHeight - rect.bottom != 0;
    }

    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView does not create the decor view, so the call is skipped if none exists yet.
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 弹出popu窗口
     */
    private void popupData(View view) {
        // Stops a second popup from stacking on one already shown.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Inflated only to measure its height; the builder inflates the same layout again and uses
        // this height with full width.
        final View popupView = LayoutInflater.from(CertificationActivity.this).inflate(R.layout.poplayoutwo, null);
        CommonUtil.measureWidthAndHeight(popupView);
        popupWindow = new CommonPopupWindow.Builder(CertificationActivity.this)
                .setView(R.layout.poplayoutwo)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, popupView.getMeasuredHeight())
                .setBackGroundLevel(0.6f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Anchored to the content root at the bottom edge with no offset.
        popupWindow.showAtLocation((View) this.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Each of the three popup buttons dismisses the popup; the two picker buttons first start
        // ImageGridActivity for a result.
        final TextView tvSelectPhoto = (TextView) view.findViewById(R.id.tvSelectPhoto);
        final TextView tvTakePhoto = (TextView) view.findViewById(R.id.tvTakePhoto);
        TextView tvcancel = (TextView) view.findViewById(R.id.tvcancel);
        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CertificationActivity.this, ImageGridActivity.class);
                // Plain gallery pick, returned under IMAGE_PICKER.
                startActivityForResult(intent, IMAGE_PICKER);
                popupWindow.dismiss();
            }
        });

        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CertificationActivity.this, ImageGridActivity.class);
                // Adds the take-picture extra and uses REQUEST_CODE_SELECT; the result comes back
                // through the same path as a gallery pick.
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Posts one Base64 image with a type naming the card side. For example, clickPosition 2 sends
     * type "id_card_back", and on success the returned URL goes into id_b and the second
     * container.
     */
    private void uploadImgNew(String img) {
        // Each call replaces the shared dialog field, and the callbacks dismiss whatever it holds
        // at that moment.
        dialog = new AlertLoadingDialog(CertificationActivity.this);
        dialog.show("请稍后...");
        SharedPreferences preferences = getSharedPreferences("User", MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        // With no saved token, the literal text "Null" is sent as the header value.
        headers.put("X-token", preferences.getString("token", "Null"));

        // With clickPosition 0 no type parameter is sent.
        if (clickPosition == 1) {
            params.put("type", "id_card_font");
        } else if (clickPosition == 2) {
            params.put("type", "id_card_back");
        }
        params.put("file", img);

        apiService.okHttpPost("https://www.app-host.example/api/drivers/authenticate", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                Toast.makeText(CertificationActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                // The code is compared as the string "200"; the server message is toasted whether
                // or not the upload succeeded.
                CheackphoneBean data = new Gson().fromJson(response, CheackphoneBean.class);
                if (data.getCode().equals("200")) {
                    Toast.makeText(CertificationActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                    if (clickPosition == 1) {
                        id_f = data.getData().getUrl();
                        showImg(id_f);
                    } else if (clickPosition == 2) {
                        id_b = data.getData().getUrl();
                        showImg(id_b);
                    }
                } else {
                    Toast.makeText(CertificationActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Swaps the container's content for a new centred ImageView that Glide loads from the URL;
     * exceptions are only logged.
     */
    private void showImg(String img) {
        try {
            ImageView imageView = new ImageView(MyApp.mContext);
            if (clickPosition == 1) {
                rl_image1.removeAllViews();
                Glide.with(this).load(img).into(imageView);
                rl_image1.addView(imageView);
                rl_image1.setGravity(Gravity.CENTER);
            } else if (clickPosition == 2) {
                rl_image2.removeAllViews();
                Glide.with(this).load(img).into(imageView);
                rl_image2.addView(imageView);
                rl_image2.setGravity(Gravity.CENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void auth_identity() {
        // Checks run front, back, name, ID number; the first missing one shows its toast and stops
        // the submit.
        if (TextUtils.isEmpty(id_f)) {
            Toast.makeText(this, "请上传身份证正面", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(id_b)) {
            Toast.makeText(this, "请上传身份证反面", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(name_value.getText().toString())) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(idcard_value.getText().toString())) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The loading dialog is shown only after every check passes, so an early return leaves no
        // dialog open.
        dialog = new AlertLoadingDialog(CertificationActivity.this);
        dialog.show("请稍后...");
        SharedPreferences preferences = getSharedPreferences("User", MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-token", preferences.getString("token", "Null"));

        params.put("id_card_font", id_f);
        params.put("id_card_back", id_b);
        // The license is always sent as an empty string.
        params.put("license", "");
        // Only the sent values are trimmed; the emptiness checks above use the raw text.
        params.put("username", name_value.getText().toString().trim());
        params.put("id_card", idcard_value.getText().toString().trim());

        apiService.okHttpPost("https://www.app-host.example/api/drivers/auth_identity", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                Toast.makeText(CertificationActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                CheackphoneBean data = new Gson().fromJson(response, CheackphoneBean.class);
                // Both outcomes only show the server message; the activity stays open either way.
                if (data.getCode().equals("200")) {
                    Toast.makeText(CertificationActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(CertificationActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the saved profile with no parameters and no loading dialog; on success it relabels the
     * button, fills both fields and shows both card images.
     */
    private void index() {
        SharedPreferences preferences = getSharedPreferences("User", MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        final HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-token", preferences.getString("token", "Null"));

        apiService.okHttpPost("https://www.app-host.example/api/userinfo/get_user_infos", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(CertificationActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                GetUserInfosBean data = new Gson().fromJson(response, GetUserInfosBean.class);
                if (data.getCode().equals("200")) {
                    rzheng.setText("升级为企业");
                    name_value.setText(data.getData().getUsername());
                    idcard_value.setText(data.getData().getId_card());
                    // Shared by both image listeners; front then back matches the positions 0 and
                    // 1 passed to the full-size viewer.
                    final ArrayList<String> recordPaths = new ArrayList<>();
                    recordPaths.add(data.getData().getId_card_img());
                    recordPaths.add(data.getData().getId_card_img2());

                    // The containers are disabled, but these child ImageViews have their own
                    // listeners, so tapping an image still opens the full-size view.
                    ImageView imageView = new ImageView(MyApp.mContext);
                    rl_image1.removeAllViews();
                    Glide.with(CertificationActivity.this).load(data.getData().getId_card_img()).into(imageView);
                    rl_image1.addView(imageView);
                    rl_image1.setGravity(Gravity.CENTER);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CertificationActivity.this, TaskBigImgActivity.class);
                            intent.putStringArrayListExtra("paths", recordPaths);
                            intent.putExtra("title", "缺陷记录图片");
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        }
                    });

                    ImageView imageView1 = new ImageView(MyApp.mContext);
                    rl_image2.removeAllViews();
                    Glide.with(CertificationActivity.this).load(data.getData().getId_card_img2()).into(imageView1);
                    rl_image2.addView(imageView1);
                    rl_image2.setGravity(Gravity.CENTER);
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CertificationActivity.this, TaskBigImgActivity.class);
                            intent.putStringArrayListExtra("paths", recordPaths);
                            intent.putExtra("title", "缺陷记录图片");
                            intent.putExtra("position", 1);
                            startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(CertificationActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 查询公司信息
     */
    private void get_department() {
        // Asks for the company record and routes on its status: 0 opens
        // CertificationForBusinessActivity with tag "1", 1 shows a pending-review toast, 2 opens
        // it with tag "2".
        dialog = new AlertLoadingDialog(CertificationActivity.this);
        dialog.show("请稍后...");
        SharedPreferences preferences = getSharedPreferences("User", MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        final HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-token", preferences.getString("token", "Null"));

        apiService.okHttpPost("https://www.app-host.example/api/userinfo/get_department", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                Toast.makeText(CertificationActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                GetDepartmentBean data = new Gson().fromJson(response, GetDepartmentBean.class);
                if (data.getCode().equals("200")) {

                    // Status values other than 0, 1 and 2 do nothing after the dialog closes.
                    if (data.getData().getStatus() == 0) {
                        //初次进入，未填写信息，需要跳转到  认证企业页面
                        Intent intent = new Intent(CertificationActivity.this, CertificationForBusinessActivity.class);
                        intent.putExtra("tag", "1");
                        startActivity(intent);

                    } else if (data.getData().getStatus() == 1) {
                        //审核中
                        Toast.makeText(CertificationActivity.this, "正在审核信息,请稍后查看!", Toast.LENGTH_SHORT).show();

                    } else if (data.getData().getStatus() == 2) {
                        //查询有信息，跳转到  认证企业 页面
                        Intent intent = new Intent(CertificationActivity.this, CertificationForBusinessActivity.class);
                        intent.putExtra("tag", "2");
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(CertificationActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
