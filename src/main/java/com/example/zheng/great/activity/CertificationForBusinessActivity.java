/*
 * Collects business certification data: six text fields plus three uploaded images (two
 * identity-card sides and a business license), then submits them. Tapping an image slot records
 * its number in clickPosition and opens a bottom popup. The popup launches the ImagePicker gallery
 * or camera; onActivityResult compresses the photo, Base64-encodes it and hands it to
 * uploadImgNew. The URL the server returns is stored in id_f, id_b or business_license and shown
 * in the slot. The submit button validates everything before auth_department posts it. When the
 * launching intent's "tag" is "2", the form is locked and get_department fills it from the server
 * instead.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.bean.CheackphoneBean;
import com.example.zheng.great.bean.GetDepartmentBean;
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

public class CertificationForBusinessActivity extends IBaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    /**
     * Request code for the gallery launch; REQUEST_CODE_SELECT marks the direct-camera launch, and
     * onActivityResult handles both the same way.
     */
    private static final int IMAGE_PICKER = 1;
    private static final int REQUEST_CODE_SELECT = 2;
    private CommonPopupWindow popupWindow;
    private LinearLayout rl_image1, rl_image2, rl_image3;
    private AlertLoadingDialog dialog;
    /**
     * Slot of the image being replaced: 1 is the front of the card, 2 the back, 3 the license, and
     * 0 means no slot has been tapped yet. It is read when building the upload "type" and again
     * when the upload response arrives, so it must stay set across that round trip.
     */
    private int clickPosition = 0;
    /**
     * Server URL of the uploaded card front; null until an upload for slot 1 returns code "200",
     * and submit is refused while it is empty.
     */
    private String id_f;
    private String id_b;
    private String business_license;
    /**
     * Editable in normal mode; in "tag" 2 mode they are disabled and filled from the
     * get_department response.
     */
    private TextView name_value, idcard_value, name_value1, et_zhizhaohao, name_value2, et_bank;

    @Override
    protected int setActivityView() {
        return R.layout.activity_certification_for_business;
    }

    /**
     * No presenter is used; every network call in this class goes straight through ApiService.
     */
    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }



    @Override
    protected void initView() {
        LinearLayout iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // ImagePicker is a shared instance, so these settings apply to every later picker launch
        // in the app. Single-select mode (setMultiMode false) is what lets onActivityResult read
        // only the first returned item.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //是否允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度
        imagePicker.setFocusHeight(800);  //裁剪框的高度
        imagePicker.setOutPutX(1000);//保存文件的宽度
        imagePicker.setOutPutY(1000);//保存文件的高度
        imagePicker.setMultiMode(false);
        rl_image1 = (LinearLayout) findViewById(R.id.rl_image1);
        rl_image2 = (LinearLayout) findViewById(R.id.rl_image2);
        rl_image3 = (LinearLayout) findViewById(R.id.rl_image3);
        Button rzheng = (Button) findViewById(R.id.rzheng);
        rl_image1.setOnClickListener(this);
        rl_image2.setOnClickListener(this);
        rl_image3.setOnClickListener(this);
        rzheng.setOnClickListener(this);
        name_value = (TextView) findViewById(R.id.name_value);
        idcard_value = (TextView) findViewById(R.id.idcard_value);
        name_value1 = (TextView) findViewById(R.id.name_value1);
        et_zhizhaohao = (TextView) findViewById(R.id.et_zhizhaohao);
        name_value2 = (TextView) findViewById(R.id.name_value2);
        et_bank = (TextView) findViewById(R.id.et_bank);
        // The launching intent must carry a "tag" extra, because equals is called on the returned
        // value directly. Value "2" opens a read-only view of an already submitted certification.
        if (getIntent().getStringExtra("tag").equals("2")) {
            name_value.setEnabled(false);//禁用编辑框、能显示内容
            name_value.setFocusable(false);
            // Clearing the key listener stops typing even if focus still reaches the field, so the
            // fields show text but cannot be edited.
            name_value.setKeyListener(null);
            idcard_value.setEnabled(false);//禁用编辑框、能显示内容
            idcard_value.setFocusable(false);
            idcard_value.setKeyListener(null);
            name_value1.setEnabled(false);//禁用编辑框、能显示内容
            name_value1.setFocusable(false);
            name_value1.setKeyListener(null);
            et_zhizhaohao.setEnabled(false);//禁用编辑框、能显示内容
            et_zhizhaohao.setFocusable(false);
            et_zhizhaohao.setKeyListener(null);
            name_value2.setEnabled(false);//禁用编辑框、能显示内容
            name_value2.setFocusable(false);
            name_value2.setKeyListener(null);
            et_bank.setEnabled(false);//禁用编辑框、能显示内容
            et_bank.setFocusable(false);
            et_bank.setKeyListener(null);
            rl_image1.setEnabled(false);
            rl_image2.setEnabled(false);
            rl_image3.setEnabled(false);
            // Hiding submit in read-only mode keeps the form from being sent again; get_department
            // then loads the stored values.
            rzheng.setVisibility(View.GONE);
            get_department();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Routes the back button, the three image slots and the submit button. The image slots first
     * dismiss the keyboard so the popup is not shown over it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_image1:
                if (isSoftShowing(CertificationForBusinessActivity.this)) {
                    hideInput();
                }
                // Set before popupData so that, after the picker returns, uploadImgNew and its
                // response know which slot the image belongs to.
                clickPosition = 1;
                popupData(v);
                break;
            case R.id.rl_image2:
                if (isSoftShowing(CertificationForBusinessActivity.this)) {
                    hideInput();
                }
                clickPosition = 2;
                popupData(v);
                break;
            case R.id.rl_image3:
                if (isSoftShowing(CertificationForBusinessActivity.this)) {
                    hideInput();
                }
                clickPosition = 3;
                popupData(v);

                break;
            // Checks run in a fixed order and only the first empty item produces a toast. For
            // example, with the name filled but the ID number blank, only the ID-number message
            // appears. The three image URLs are checked after all six text fields, and
            // auth_department runs only when all nine are non-empty.
            case R.id.rzheng:
                if (TextUtils.isEmpty(name_value.getText().toString().trim())) {
                    Toast.makeText(CertificationForBusinessActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(idcard_value.getText().toString().trim())) {
                    Toast.makeText(CertificationForBusinessActivity.this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(name_value1.getText().toString().trim())) {
                    Toast.makeText(CertificationForBusinessActivity.this, "公司名称不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_zhizhaohao.getText().toString().trim())) {
                    Toast.makeText(CertificationForBusinessActivity.this, "执照号不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(name_value2.getText().toString().trim())) {
                    Toast.makeText(CertificationForBusinessActivity.this, "开户银行不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_bank.getText().toString().trim())) {
                    Toast.makeText(CertificationForBusinessActivity.this, "银行账号不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(id_f)) {
                    Toast.makeText(CertificationForBusinessActivity.this, "法人身份证正面不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(id_b)) {
                    Toast.makeText(CertificationForBusinessActivity.this, "法人身份证反面不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(business_license)) {
                    Toast.makeText(CertificationForBusinessActivity.this, "营业执照不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    auth_department();
                }

                break;

        }
    }

    /**
     * Treats the keyboard as visible when the visible window frame ends above the bottom of the
     * decor view. For example, a decor height of 1920 with a visible bottom of 1200 gives 720,
     * which returns true. Any nonzero difference counts, not only a keyboard-sized one.
     */
    public static boolean isSoftShowing(Activity activity) {
        //获取当屏幕内容的高度
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return screenHeight - rect.bottom != 0;
    }

    //隐藏键盘
    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, so the hide request is
        // skipped in that case rather than using a missing window token.
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Returns early while a popup is already showing, so repeated taps cannot stack popups. A
     * separate copy of the layout is inflated only so it can be measured; its measured height
     * becomes the popup height and the width fills the screen.
     */
    private void popupData(View v) {
        if (popupWindow != null && popupWindow.isShowing()) return;
        View upView = LayoutInflater.from(CertificationForBusinessActivity.this).inflate(R.layout.poplayoutwo, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        popupWindow = new CommonPopupWindow.Builder(CertificationForBusinessActivity.this)
                .setView(R.layout.poplayoutwo)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.6f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Anchored to the activity's content root and pinned to the bottom, with the background
        // dimmed to level 0.6 while it is open.
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        TextView tvSelectPhoto = (TextView) view.findViewById(R.id.tvSelectPhoto);
        TextView tvTakePhoto = (TextView) view.findViewById(R.id.tvTakePhoto);
        TextView tvcancel = (TextView) view.findViewById(R.id.tvcancel);
        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CertificationForBusinessActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
                popupWindow.dismiss();
            }
        });
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CertificationForBusinessActivity.this, ImageGridActivity.class);
                // EXTRAS_TAKE_PICKERS makes ImageGridActivity open the camera at once instead of
                // the grid; the separate request code keeps this launch apart from the gallery
                // one.
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 获取到图片地址
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled. Any other result code, such as a cancelled pick, is
        // ignored with no message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                // With single-select mode the list should hold one item. An empty or null list
                // makes get(0) throw inside the try, which leads to the failure toast rather than
                // a crash.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                try {
                    File file = new File(images.get(0).path);
                    // Pipeline: compress the picked file, decode it to a bitmap, encode that as
                    // Base64, and send it. Any exception along the way is printed and reported to
                    // the user, and nothing is uploaded.
                    Compressor compressor = new Compressor(CertificationForBusinessActivity.this);
                    File comList = compressor.compressToFile(file);
                    String uri = comList.getPath();
                    Bitmap bitmap = BitmapFactory.decodeFile(uri);
                    String str = Utils.Bitmap2StrByBase64(bitmap);
                    uploadImgNew(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CertificationForBusinessActivity.this, "图片处理失败", Toast.LENGTH_SHORT).show();
                }

            } else if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // Same compress, decode and encode steps as the gallery branch, applied to the
                // photo taken with the camera.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                try {
                    File file = new File(images.get(0).path);
                    Compressor compressor = new Compressor(CertificationForBusinessActivity.this);
                    File comList = compressor.compressToFile(file);
                    String uri = comList.getPath();
                    Bitmap bitmap = BitmapFactory.decodeFile(uri);
                    String str = Utils.Bitmap2StrByBase64(bitmap);
                    uploadImgNew(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CertificationForBusinessActivity.this, "图片处理失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached when the picker returned items but data is null or the request code is
                // not one of the two above.
                Toast.makeText(CertificationForBusinessActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uploads one Base64 image, with the target slot taken from clickPosition. The token header is
     * read from the "User" preferences and falls back to the literal string "Null" when no token
     * is stored. The dialog field is replaced on every call, so only the latest dialog is
     * dismissed by its callback.
     */
    private void uploadImgNew(String str) {
        dialog = new AlertLoadingDialog(CertificationForBusinessActivity.this);
        dialog.show("请稍后...");
        SharedPreferences mAccount_Register_Pref = getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService api = ApiService.Instance();
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-token", mAccount_Register_Pref.getString("token", "Null"));
        // With clickPosition 0 no "type" parameter is added and only the file is sent.
        if (clickPosition == 1) {
            params.put("type", "fa_id_card_font");
        } else if (clickPosition == 2) {
            params.put("type", "fa_id_card_back");
        } else if (clickPosition == 3) {
            params.put("type", "business_license");
        }
        params.put("file", str);
        api.okHttpPost("https://www.freight.example/api/drivers/authenticate", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                Toast.makeText(CertificationForBusinessActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                Gson gson = new Gson();
                CheackphoneBean checkphoneBean = gson.fromJson(response, CheackphoneBean.class);
                // On code "200" the returned URL goes into the field for the slot, chosen by
                // clickPosition's value when the response arrives, and is then displayed. Any
                // other code shows the server message, and the stored URL for that slot keeps its
                // previous value.
                if (checkphoneBean.getCode().equals("200")) {
                    Toast.makeText(CertificationForBusinessActivity.this, checkphoneBean.getMsg(), Toast.LENGTH_SHORT).show();
                    if (clickPosition == 1) {
                        id_f = checkphoneBean.getData().getUrl();
                        showImg(id_f);
                    } else if (clickPosition == 2) {
                        id_b = checkphoneBean.getData().getUrl();
                        showImg(id_b);
                    } else if (clickPosition == 3) {
                        business_license = checkphoneBean.getData().getUrl();
                        showImg(business_license);
                    }
                } else {
                    Toast.makeText(CertificationForBusinessActivity.this, checkphoneBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Replaces whatever the slot currently holds, such as its placeholder or an earlier image,
     * with a new ImageView that Glide fills from the URL. The slot is again chosen by
     * clickPosition. Errors are only printed, so a failure leaves the slot as it was after
     * removeAllViews.
     */
    private void showImg(String url) {
        try {
            ImageView view = new ImageView(MyApp.mContext);
            if (clickPosition == 1) {
                rl_image1.removeAllViews();
                Glide.with(CertificationForBusinessActivity.this).load(url).into(view);
                rl_image1.addView(view);
                rl_image1.setGravity(Gravity.CENTER);
            } else if (clickPosition == 2) {
                rl_image2.removeAllViews();
                Glide.with(CertificationForBusinessActivity.this).load(url).into(view);
                rl_image2.addView(view);
                rl_image2.setGravity(Gravity.CENTER);
            } else if (clickPosition == 3) {
                rl_image3.removeAllViews();
                Glide.with(CertificationForBusinessActivity.this).load(url).into(view);
                rl_image3.addView(view);
                rl_image3.setGravity(Gravity.CENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void index() {
        SharedPreferences mAccount_Register_Pref = getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService api = ApiService.Instance();
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-token", mAccount_Register_Pref.getString("token", "Null"));
        params.put("type", "department");
        api.okHttpPost("https://www.freight.example/api/drivers/index", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();

            }
        });
    }

    @Override
    public void backV(Object object) {

    }

    //企业认证
    private void auth_department() {
        // Sends the three image URLs and the six text values under the server's parameter names.
        // The outcome is reported only by the server's message toast; the activity stays open
        // either way.
        dialog = new AlertLoadingDialog(CertificationForBusinessActivity.this);
        dialog.show("请稍后...");
        SharedPreferences mAccount_Register_Pref = getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService api = ApiService.Instance();
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-token", mAccount_Register_Pref.getString("token", "Null"));
        params.put("fa_id_card_font", id_f);
        params.put("fa_id_card_back", id_b);
        params.put("business_license", business_license);
        params.put("fa_user_name", name_value.getText().toString().trim());
        params.put("fa_id_card", idcard_value.getText().toString().trim());
        params.put("department_name", name_value1.getText().toString().trim());
        params.put("licence_nums", et_zhizhaohao.getText().toString().trim());
        params.put("bank_card", name_value2.getText().toString().trim());
        params.put("open_bank", et_bank.getText().toString().trim());
        api.okHttpPost("https://www.freight.example/api/drivers/auth_department", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A network failure only closes the dialog, with no message to the user.
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                Gson gson = new Gson();
                BaseBean checkphoneBean = gson.fromJson(response, BaseBean.class);
                if (checkphoneBean.getCode().equals("200")) {
                    Toast.makeText(CertificationForBusinessActivity.this, checkphoneBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CertificationForBusinessActivity.this, checkphoneBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Read-only mode: fetches the stored certification and fills every field and image slot from
     * the response's info object. No parameters are sent; the user is identified only by the token
     * header.
     */
    private void get_department() {
        dialog = new AlertLoadingDialog(CertificationForBusinessActivity.this);
        dialog.show("请稍后...");
        SharedPreferences mAccount_Register_Pref = getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService api = ApiService.Instance();
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-token", mAccount_Register_Pref.getString("token", "Null"));
        api.okHttpPost("https://www.freight.example/api/userinfo/get_department", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                Gson gson = new Gson();
                GetDepartmentBean checkphoneBean = gson.fromJson(response, GetDepartmentBean.class);
                if (checkphoneBean.getCode().equals("200")) {
                    name_value.setText(checkphoneBean.getData().getInfo().getFa_user_name());
                    idcard_value.setText(checkphoneBean.getData().getInfo().getFa_id_card());
                    name_value1.setText(checkphoneBean.getData().getInfo().getDepartment_name());
                    et_zhizhaohao.setText(checkphoneBean.getData().getInfo().getLicence_nums());
                    name_value2.setText(checkphoneBean.getData().getInfo().getBank_card());
                    et_bank.setText(checkphoneBean.getData().getInfo().getOpen_bank());
                    // The order front, back, license must match the "position" extras 0, 1 and 2
                    // below, so that tapping a slot opens the enlarged viewer on that same image.
                    ArrayList<String> recordPaths = new ArrayList<>();
                    recordPaths.add(checkphoneBean.getData().getInfo().getFa_id_card_font());
                    recordPaths.add(checkphoneBean.getData().getInfo().getFa_id_card_back());
                    recordPaths.add(checkphoneBean.getData().getInfo().getBusiness_license());
                    // Unlike showImg, these image views get click listeners, because in this mode
                    // the slots themselves were disabled in initView.
                    ImageView view = new ImageView(MyApp.mContext);
                    rl_image1.removeAllViews();
                    Glide.with(CertificationForBusinessActivity.this).load(checkphoneBean.getData().getInfo().getFa_id_card_font()).into(view);
                    rl_image1.addView(view);
                    rl_image1.setGravity(Gravity.CENTER);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CertificationForBusinessActivity.this, TaskBigImgActivity.class); //跳转到放大图片界面
                            intent.putStringArrayListExtra("paths", recordPaths);//传递图片的地址
                            intent.putExtra("title", "缺陷记录图片");
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        }
                    });
                    ImageView view1 = new ImageView(MyApp.mContext);
                    rl_image2.removeAllViews();
                    Glide.with(CertificationForBusinessActivity.this).load(checkphoneBean.getData().getInfo().getFa_id_card_back()).into(view1);
                    rl_image2.addView(view1);
                    rl_image2.setGravity(Gravity.CENTER);
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CertificationForBusinessActivity.this, TaskBigImgActivity.class); //跳转到放大图片界面
                            intent.putStringArrayListExtra("paths", recordPaths);//传递图片的地址
                            intent.putExtra("title", "缺陷记录图片");
                            intent.putExtra("position", 1);
                            startActivity(intent);
                        }
                    });
                    ImageView view2 = new ImageView(MyApp.mContext);
                    rl_image3.removeAllViews();
                    Glide.with(CertificationForBusinessActivity.this).load(checkphoneBean.getData().getInfo().getBusiness_license()).into(view2);
                    rl_image3.addView(view2);
                    rl_image3.setGravity(Gravity.CENTER);
                    view2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CertificationForBusinessActivity.this, TaskBigImgActivity.class); //跳转到放大图片界面
                            intent.putStringArrayListExtra("paths", recordPaths);//传递图片的地址
                            intent.putExtra("title", "缺陷记录图片");
                            intent.putExtra("position", 2);
                            startActivity(intent);
                        }
                    });
                } else {
                    // On a non-"200" code the fields stay empty and locked, and only the server
                    // message is shown.
                    Toast.makeText(CertificationForBusinessActivity.this, checkphoneBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
