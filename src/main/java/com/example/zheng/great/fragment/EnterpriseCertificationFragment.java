/*
 * Collects an enterprise certification form and up to five photos, then submits the form in one
 * request. Tapping a photo slot stores its number in clickPosition and opens a bottom popup, and
 * the popup starts the ImagePicker grid. onActivityResult compresses the first returned image and
 * uploadImgNew uploads it. For slots 1 and 2 the returned value is stored in id_f or id_b and
 * passed to dangeyanzheng, whose response must carry code 0 before the photo is shown; slots 3 to
 * 5 are shown right after upload. The submit button checks the text fields and both stored values,
 * then enterpriseAuth posts everything, and the network callbacks read clickPosition, so it must
 * still name the slot when responses arrive.
 */
package com.example.zheng.great.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.EterpriseAuthBean;
import com.example.zheng.great.bean.UploadFilesBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.untils.popwindow.CommonPopupWindow;
import com.example.zheng.great.untils.popwindow.CommonUtil;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.CustomHelper;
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

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class EnterpriseCertificationFragment extends IBaseFragment implements CommonPopupWindow.ViewInterface, View.OnClickListener {

    /**
     * Request code for the plain picker grid; onActivityResult treats it the same as
     * REQUEST_CODE_SELECT.
     */
    private static final int IMAGE_PICKER = 1;
    private static final int REQUEST_CODE_SELECT = 2;

    private ImagePicker imagePicker;

    private LinearLayout rl_image1, rl_image2, rl_image3, rl_image4, rl_image5;
    private CommonPopupWindow popupWindow;
    private Button rzheng;
    /**
     * 0 until a slot is first tapped, then 1 to 5; showImg, uploadImgNew and dangeyanzheng all
     * branch on it, so a new tap changes the slot that a pending upload's result is written to.
     */
    private int clickPosition = 0;
    private int uploadPosition = 0;

    private File file_image1, file_image2, file_image3, file_image4, file_image5;
    /**
     * Upload results for slots 1 and 2. They are null before any upload and set back to "" when
     * verification fails; certification treats both cases as missing.
     */
    private String id_f, id_b;
    private String mo_f, gid_f, gid_b;
    /**
     * One shared field that uploadImgNew and certification both reassign; each callback dismisses
     * whatever dialog the field holds when the callback runs.
     */
    private AlertLoadingDialog dialog;
    private CustomHelper customHelper;

    private EditText name_value, idcard_value, name11_value, name1_value, ed_main_business, ed_phone, et_address, et_company_profile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here but not read anywhere else in this class.
        customHelper = CustomHelper.of();
    }

    @Override
    protected void initView(View view) {

        // Configures the picker that both popup buttons open through ImageGridActivity.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(9);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
        // Single selection mode, so onActivityResult reads only the first item of the returned
        // list.
        imagePicker.setMultiMode(false);

        // The five slots are plain LinearLayouts acting as tap targets and as containers; showImg
        // swaps their children for the loaded photo.
        rl_image1 = (LinearLayout) view.findViewById(R.id.rl_image1);
        rl_image2 = (LinearLayout) view.findViewById(R.id.rl_image2);
        rl_image3 = (LinearLayout) view.findViewById(R.id.rl_image3);
        rl_image4 = (LinearLayout) view.findViewById(R.id.rl_image4);
        rl_image5 = (LinearLayout) view.findViewById(R.id.rl_image5);
        rzheng = (Button) view.findViewById(R.id.rzheng);
        rzheng.setOnClickListener(this);

        rl_image1.setOnClickListener(this);
        rl_image2.setOnClickListener(this);
        rl_image3.setOnClickListener(this);
        rl_image4.setOnClickListener(this);
        rl_image5.setOnClickListener(this);

        idcard_value = (EditText) view.findViewById(R.id.idcard_value);
        name_value = (EditText) view.findViewById(R.id.name_value);
        name11_value = (EditText) view.findViewById(R.id.name11_value);
        name1_value = (EditText) view.findViewById(R.id.name1_value);
        ed_main_business = (EditText) view.findViewById(R.id.ed_main_business);
        ed_phone = (EditText) view.findViewById(R.id.ed_phone);
        et_address = (EditText) view.findViewById(R.id.et_address);
        et_company_profile = (EditText) view.findViewById(R.id.et_company_profile);

    }

    /**
     * Chooses the container by clickPosition. For example, after a slot 4 upload it clears
     * rl_image4 and adds one new ImageView loaded from the URL. A clickPosition of 0 or outside 1
     * to 5 matches no branch, so nothing is shown.
     */
    private void showImg(String img_url) {
        try {
            ImageView imageView = new ImageView(MyApp.mContext);
            if (clickPosition == 1) {
                // Clearing first makes a second upload to the same slot replace the old photo
                // instead of adding a second view.
                rl_image1.removeAllViews();
                // Glide.with(this) ties the load to the fragment's lifecycle, so the request stops
                // when the fragment is destroyed.
                Glide.with(this).load(img_url).into(imageView);
                rl_image1.addView(imageView);
                rl_image1.setGravity(Gravity.CENTER);

            } else if (clickPosition == 2) {
                rl_image2.removeAllViews();
                Glide.with(this).load(img_url).into(imageView);
                rl_image2.addView(imageView);
                rl_image2.setGravity(Gravity.CENTER);

            } else if (clickPosition == 3) {
                rl_image3.removeAllViews();
                Glide.with(this).load(img_url).into(imageView);
                rl_image3.addView(imageView);
                rl_image3.setGravity(Gravity.CENTER);

            } else if (clickPosition == 4) {
                rl_image4.removeAllViews();
                Glide.with(this).load(img_url).into(imageView);
                rl_image4.addView(imageView);
                rl_image4.setGravity(Gravity.CENTER);

            } else if (clickPosition == 5) {
                rl_image5.removeAllViews();
                Glide.with(this).load(img_url).into(imageView);
                rl_image5.addView(imageView);
                rl_image5.setGravity(Gravity.CENTER);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_enterprise_certification;
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void backV(Object backV) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Slots 1 and 2 need name, ID number, phone and address before picking, because
            // dangeyanzheng sends the name and ID number along with the photo. Slots 3 to 5 have
            // no such checks.
            case R.id.rl_image1:

                // Hides the keyboard when isSoftShowing reports it open, before the popup slides
                // up from the bottom.
                if (isSoftShowing(getActivity())) {
                    hideInput();
                }

                if (TextUtils.isEmpty(name_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(idcard_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "身份证号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "联系方式不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "常驻地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Set only after every check passes, so a failed check leaves clickPosition on the
                // previous slot.
                clickPosition = 1;
                popupData(v);
                break;
            case R.id.rl_image2:

                if (isSoftShowing(getActivity())) {
                    hideInput();
                }

                if (TextUtils.isEmpty(name_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(idcard_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "身份证号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "联系方式不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "常驻地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                clickPosition = 2;
                popupData(v);
                break;
            case R.id.rl_image3:

                if (isSoftShowing(getActivity())) {
                    hideInput();
                }

                clickPosition = 3;
                popupData(v);
                break;
            case R.id.rl_image4:

                if (isSoftShowing(getActivity())) {
                    hideInput();
                }

                clickPosition = 4;
                popupData(v);
                break;
            case R.id.rl_image5:

                if (isSoftShowing(getActivity())) {
                    hideInput();
                }

                clickPosition = 5;
                popupData(v);
                break;

            // The submit button; all checks and the network call are in certification.
            case R.id.rzheng:
                certification();
                break;

        }
    }

    /**
     * 判断软键盘是否处于显示状态
     */
    public static boolean isSoftShowing(Activity context) {
        //获取当前屏幕内容的高度
        int screenHeight = context.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        // Fills rect with the visible part of the window. With a decor height of 2000 and a
        // visible bottom of 1200 the difference is 800 and the method returns true; a bottom of
        // 2000 gives 0 and false. Any nonzero gap counts as the keyboard being open.
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //若不可视区域高度不为0，则键盘显示
        return screenHeight - rect.bottom != 0;
    }

    //隐藏键盘
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, hence the check before
        // asking for its token.
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast. TextUtils.isEmpty
     * treats null and "" alike, so id_f or id_b counts as missing both before any upload and after
     * a failed verification. Company name, type, products and profile are not checked. The dialog
     * shown here is dismissed in the enterpriseAuth callbacks.
     */
    private void certification() {

        if (TextUtils.isEmpty(name_value.getText().toString().trim())) {
            Toast.makeText(getActivity(), "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(idcard_value.getText().toString().trim())) {
            Toast.makeText(getActivity(), "身份证号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
            Toast.makeText(getActivity(), "联系方式不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
            Toast.makeText(getActivity(), "常驻地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(id_f)) {
            Toast.makeText(getActivity(), "身份证正面照不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(id_b)) {
            Toast.makeText(getActivity(), "身份证反面照不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        dialog = new AlertLoadingDialog(getActivity());
        dialog.show("请稍后...");

        enterpriseAuth();

    }

    //PopupWindow
    private void popupData(View v) {
        // Stops a second popup from opening over one already on screen.
        if (popupWindow != null && popupWindow.isShowing()) return;

        // Inflated only to measure its height; the builder inflates its own copy from the same
        // layout id, so the measured height fits the shown popup.
        View upView = LayoutInflater.from(getContext()).inflate(R.layout.poplayoutwo, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);

        // Full width, as tall as the measured content, with the background dimmed to 0.6.
        popupWindow = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.poplayoutwo)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.6f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Anchored to the activity's content root so the popup sits at the bottom of the screen.
        popupWindow.showAtLocation((View) getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // tvSelectPhoto opens the picker grid and tvTakePhoto opens the camera. The two request codes only tell the results apart in
        // onActivityResult.
        TextView tvSelectphoto = (TextView) view.findViewById(R.id.tvSelectPhoto);
        TextView tvTakephoto = (TextView) view.findViewById(R.id.tvTakePhoto);
        TextView tvcancel = (TextView) view.findViewById(R.id.tvcancel);
        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup and leaves clickPosition as it is.
                popupWindow.dismiss();
            }
        });
        tvSelectphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);

                popupWindow.dismiss();
            }
        });
        //打开相机
        tvTakephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                // EXTRAS_TAKE_PICKERS set to true makes ImageGridActivity open the camera directly
                // instead of the grid.
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Shows a loading dialog and uploads the compressed file with token and uid from the "User"
     * preferences; a missing key is sent as the literal string "Null". What happens next depends
     * on clickPosition when the response arrives.
     */
    private void uploadImgNew(File file) {

        //创建对话框并显示
        dialog = new AlertLoadingDialog(getActivity());
        dialog.show("请稍后...");
        SharedPreferences sp = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", sp.getString("token", "Null"));
        params.put("uid", sp.getString("uid", "Null"));

        apiService.okHttpUploadFile("https://api.example/driverinfo/uploadFiles", file, "image", "file", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {

                Gson gson = new Gson();
                // The response is mapped onto UploadFilesBean; getData holds the value that is
                // stored for slots 1 and 2 and loaded as an image URL for the other slots.
                UploadFilesBean res = gson.fromJson(response, UploadFilesBean.class);

                // For slots 1 and 2 the loading dialog stays open here on success and is
                // dismissed by the dangeyanzheng response.
                if (res.getCode() == 0) {


                    // Slot 1 stores the value in id_f and slot 2 in id_b before verification
                    // starts, so each stays set unless dangeyanzheng clears it again.
                    if (clickPosition == 1) {

                        id_f = res.getData();

                        dangeyanzheng(id_f);

                    } else if (clickPosition == 2) {

                        id_b = res.getData();

                        dangeyanzheng(id_b);

                    } else {
                        // Slots 3 to 5 need no verification: the dialog closes and the uploaded
                        // value is shown right away.
                        dialog.dismiss();
                        showImg(res.getData());
                    }

                } else {
                    // A nonzero code closes the dialog and shows the server message; id_f and id_b
                    // keep their earlier values.
                    dialog.dismiss();
                    Toast.makeText(getContext(), res.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Sends the uploaded value with the ID number and name taken from the form when this runs, and
     * type "0" for slot 1 or "1" for slot 2. enterprise_name and enterprise_type are sent as empty
     * strings. imgurl is final so the callback can pass it to showImg.
     */
    private void dangeyanzheng(final String imgurl) {

        SharedPreferences sp = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", sp.getString("token", "Null"));
        params.put("uid", sp.getString("uid", "Null"));
        params.put("url", imgurl);
        params.put("enterprise_name", "");
        params.put("enterprise_type", "");
        params.put("idcard", idcard_value.getText().toString().trim());
        params.put("username", name_value.getText().toString().trim());
        if (clickPosition == 1) {
            params.put("type", "0");
        } else if (clickPosition == 2) {
            params.put("type", "1");
        }

        apiService.okHttpPost("https://api.example/user/dangeyanzheng", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                // A network failure clears the value for the current slot, so certification blocks
                // submission until that photo is uploaded and passes verification again.
                if (clickPosition == 1) {
                    id_f = "";
                } else if (clickPosition == 2) {
                    id_b = "";
                }
            }

            @Override
            public void onResponse(String response) {

                try {

                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(response);

                    // Only code 0 shows the photo; either way the server's msg is shown as a
                    // toast.
                    if (jsonObject.getInt("code") == 0) {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        showImg(imgurl);
                    } else {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // A rejected photo clears its stored value in the same way as a network
                        // failure.
                        if (clickPosition == 1) {
                            id_f = "";
                        } else if (clickPosition == 2) {
                            id_b = "";
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MyApp.mContext, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //企业认证
    private void enterpriseAuth() {

        SharedPreferences sp = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", sp.getString("token", "Null"));
        params.put("uid", sp.getString("uid", "Null"));
        params.put("user_name", name_value.getText().toString().trim());
        params.put("idcard", idcard_value.getText().toString().trim());
        params.put("addr_detail", et_address.getText().toString().trim());
        params.put("thumb", "");
        params.put("license_img", "");
        params.put("desc", et_company_profile.getText().toString().trim());//公司简介
        // Joins the two slot values with a comma; for id_f "a" and id_b "b" the server gets "a,b".
        params.put("idcard_img", id_f + "," + id_b);
        params.put("enterprise_name", name11_value.getText().toString().trim());
        params.put("prod_main", ed_main_business.getText().toString().trim());//主要产品
        params.put("enterprise_type", name1_value.getText().toString().trim());//企业类型
        // Always "1" here, unlike dangeyanzheng, where type is "0" or "1" depending on the slot.
        params.put("type", "1");
        params.put("c_mobile", ed_phone.getText().toString().trim());
        params.put("c_tel", ed_phone.getText().toString().trim());

        apiService.okHttpPost("https://api.example/user/enterprise_auths", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {

                // Reset on every response, before the body is parsed.
                uploadPosition = 0;
                try {

                    Gson gson = new Gson();
                    EterpriseAuthBean bean = gson.fromJson(response, EterpriseAuthBean.class);

                    // On code 0 the hosting activity is finished and ConstantEvent(18) is posted
                    // on the default EventBus for any subscribers.
                    if (bean.getCode() == 0) {
                        dialog.dismiss();
                        Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                        EventBus.getDefault().post(new ConstantEvent(18));
                    } else {
                        dialog.dismiss();
                        Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Acts only when resultCode equals ImagePicker.RESULT_CODE_ITEMS; any other result, such as
     * backing out of the picker, is ignored without a message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {

            if (data != null && requestCode == IMAGE_PICKER) {

                // Both request codes are handled the same way: the first returned item is
                // compressed with Compressor and the smaller file is uploaded. An empty list or a
                // compression error is caught and printed, and nothing is uploaded.
                ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                try {
                    File filez = new File(list.get(0).path);
                    uploadImgNew(new Compressor(getActivity()).compressToFile(filez));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (data != null && requestCode == REQUEST_CODE_SELECT) {

                ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                try {
                    File filez = new File(list.get(0).path);
                    uploadImgNew(new Compressor(getActivity()).compressToFile(filez));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Reached when the result code matches but data is null or the request code is
                // neither of the two.
                Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
