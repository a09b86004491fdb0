/*
 * Collects a logistics company's certification form (seven text fields, a road or rail choice and
 * six photos) and submits it to the server. Each photo slot goes through the same loop: a slot
 * click checks the text fields and records the slot in clickPosition, and a bottom popup launches
 * the image picker. onActivityResult then compresses the first chosen image, and uploadImgNew
 * uploads it and stores the returned URL in that slot's field. Next, dangeyanzheng has the server
 * check that URL against the typed identity data; on success the image is shown, and on failure
 * the URL is blanked. The submit button re-checks every text field and all six URLs, then
 * enterpriseAuth posts everything in one request, while a second path, uploadImg, uploads six File
 * fields one after another and ends in the same enterpriseAuth call.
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

//物流企业认证
public class LogisticsCertificationFragment extends IBaseFragment implements CommonPopupWindow.ViewInterface, View.OnClickListener {
    /**
     * Six tappable photo slots; slot n is the one recorded as clickPosition n, and showImg
     * replaces that slot's children with the verified image.
     */
    private LinearLayout rl_image1;
    private LinearLayout rl_image2;
    private LinearLayout rl_image3;
    private LinearLayout rl_image4;
    private LinearLayout rl_image5;
    private LinearLayout rl_image6;

    /**
     * Inputs for the uploadImg chain, read in order from file_image1 to file_image6 as each
     * previous upload succeeds.
     */
    private File file_image1;
    private File file_image2;
    private File file_image3;
    private File file_image4;
    private File file_image5;
    private File file_image6;

    /**
     * With the four fields below, these form the seven required text fields; ed_main_business is
     * sent with the form but is never checked for emptiness.
     */
    private EditText ed_phone;
    private EditText et_address;
    private EditText ed_main_business;
    private EditText et_company_profile;

    /**
     * One loading dialog shared by the upload, verification and submit requests; each request path
     * assigns a new instance, and the callbacks dismiss whichever instance the field holds when
     * they run.
     */
    private AlertLoadingDialog dialog;
    private CustomHelper customHelper;

    /**
     * Request codes for the two picker launches; onActivityResult handles both the same way, and
     * they differ only in whether the picker opens the camera directly.
     */
    private static final int IMAGE_PICKER = 1;
    private static final int REQUEST_CODE_SELECT = 2;
    private ImagePicker imagePicker;

    /**
     * Kept so popupData can refuse to open a second popup while one is showing, and so the popup's
     * buttons can dismiss it.
     */
    private CommonPopupWindow popupWindow;
    private Button rzheng;
    private LinearLayout ll_qiyun;
    private LinearLayout ll_tieyun;
    /**
     * Mode icons: onClick swaps the huangpai and lanpai drawables between these two views to
     * reflect the road or rail choice.
     */
    private ImageView iv_ali;
    private ImageView iv_weixin;
    private EditText name_value;
    private EditText idcard_value;
    private EditText name11_value;
    private EditText name1_value;
    /**
     * Slot that opened the current pick, 1 to 6, or 0 before any slot click. The upload,
     * verification, display and clearing steps all read it when their responses arrive, so it
     * picks both the target URL field and the verification type.
     */
    private int clickPosition = 0;
    /**
     * Count of successful uploads in the uploadImg chain; for example, 3 means id_f, id_b and
     * gid_f are filled and file_image4 is next. Only enterpriseAuth's callbacks reset it to 0.
     */
    private int uploadPosition = 0;

    /**
     * Server URLs of the uploaded photos, one per slot: 1 id_f, 2 id_b, 3 gid_f, 4 gid_b, 5 mo_f,
     * 6 mo_b. Each is null until its upload succeeds, and certification requires all six to be
     * non-empty.
     */
    private String id_f;
    private String id_b;
    private String gid_f;
    private String gid_b;
    private String mo_f;
    private String mo_b;

    /**
     * Sent unchanged as is_wuliu by enterpriseAuth; starts at 0, so road is selected if neither
     * row is clicked.
     */
    private int currentPosition = 0;//0公路 1铁路

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customHelper = CustomHelper.of();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_logistics_certification;
    }

    /**
     * No presenter: every request in this fragment goes straight through ApiService.
     */
    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
    }

    /**
     * Configures the image picker, then binds the views and routes the six slots, the two mode
     * rows, the two mode icons and the submit button to onClick.
     */
    @Override
    protected void initView(View view) {
        // With multi mode off and cropping off, each picker launch returns one uncropped image,
        // which is why onActivityResult reads only the first returned item.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(9);                        //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
        imagePicker.setMultiMode(false);

        rl_image1 = (LinearLayout) view.findViewById(R.id.rl_image1);
        rl_image2 = (LinearLayout) view.findViewById(R.id.rl_image2);
        rl_image3 = (LinearLayout) view.findViewById(R.id.rl_image3);
        rl_image4 = (LinearLayout) view.findViewById(R.id.rl_image4);
        rl_image5 = (LinearLayout) view.findViewById(R.id.rl_image5);
        rl_image6 = (LinearLayout) view.findViewById(R.id.rl_image6);


        name_value = (EditText) view.findViewById(R.id.name_value);//法人姓名
        idcard_value = (EditText) view.findViewById(R.id.idcard_value);//身份证号
        name11_value = (EditText) view.findViewById(R.id.name11_value);//企业名称
        name1_value = (EditText) view.findViewById(R.id.name1_value);//营业执照号


        ed_main_business = (EditText) view.findViewById(R.id.ed_main_business);

        ll_qiyun = (LinearLayout) view.findViewById(R.id.ll_qiyun);
        ll_tieyun = (LinearLayout) view.findViewById(R.id.ll_tieyun);
        ll_qiyun.setOnClickListener(this);
        ll_tieyun.setOnClickListener(this);


        ed_phone = (EditText) view.findViewById(R.id.ed_phone);
        et_address = (EditText) view.findViewById(R.id.et_address);
        et_company_profile = (EditText) view.findViewById(R.id.et_company_profile);


        rzheng = (Button) view.findViewById(R.id.rzheng);
        rzheng.setOnClickListener(this);
        rl_image1.setOnClickListener(this);
        rl_image2.setOnClickListener(this);
        rl_image3.setOnClickListener(this);
        rl_image4.setOnClickListener(this);
        rl_image5.setOnClickListener(this);
        rl_image6.setOnClickListener(this);

        iv_ali = (ImageView) view.findViewById(R.id.iv_ali);
        iv_ali.setOnClickListener(this);
        iv_weixin = (ImageView) view.findViewById(R.id.iv_weixin);
        iv_weixin.setOnClickListener(this);

    }

    /**
     * Shows a verified image in the slot chosen by clickPosition. The slot's current children are
     * removed, a fresh ImageView is added and centred, and Glide loads the URL into it
     * asynchronously, bound to this fragment's lifecycle. A clickPosition outside 1 to 6 leaves
     * every slot unchanged, and any exception is printed and swallowed.
     */
    private void showImg(String imgUrl) {
        try {
            ImageView b_iv2 = new ImageView(MyApp.mContext);
            if (clickPosition == 1) {
                // Emptying the slot first means a second verified image for the same slot replaces
                // the first instead of stacking beside it.
                rl_image1.removeAllViews();
                Glide.with(this).load(imgUrl).into(b_iv2);
                rl_image1.addView(b_iv2);
                rl_image1.setGravity(Gravity.CENTER);
            } else if (clickPosition == 2) {
                rl_image2.removeAllViews();
                Glide.with(this).load(imgUrl).into(b_iv2);
                rl_image2.addView(b_iv2);
                rl_image2.setGravity(Gravity.CENTER);
            } else if (clickPosition == 3) {
                rl_image3.removeAllViews();
                Glide.with(this).load(imgUrl).into(b_iv2);
                rl_image3.addView(b_iv2);
                rl_image3.setGravity(Gravity.CENTER);
            } else if (clickPosition == 4) {
                rl_image4.removeAllViews();
                Glide.with(this).load(imgUrl).into(b_iv2);
                rl_image4.addView(b_iv2);
                rl_image4.setGravity(Gravity.CENTER);
            } else if (clickPosition == 5) {
                rl_image5.removeAllViews();
                Glide.with(this).load(imgUrl).into(b_iv2);
                rl_image5.addView(b_iv2);
                rl_image5.setGravity(Gravity.CENTER);
            } else if (clickPosition == 6) {
                rl_image6.removeAllViews();
                Glide.with(this).load(imgUrl).into(b_iv2);
                rl_image6.addView(b_iv2);
                rl_image6.setGravity(Gravity.CENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches every click: the two mode rows set currentPosition, the six slots open the photo
     * popup after validation, and the submit button starts certification.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_qiyun:// 公路
                // Road gives the first icon huangpai and the second lanpai; the rail case below
                // reverses them.
                iv_ali.setImageResource(R.drawable.huangpai);
                iv_weixin.setImageResource(R.drawable.lanpai);
                currentPosition = 0;
                break;
            case R.id.ll_tieyun:// 铁路
                iv_ali.setImageResource(R.drawable.lanpai);
                iv_weixin.setImageResource(R.drawable.huangpai);
                currentPosition = 1;
                break;
            case R.id.rl_image1:
                // Each slot case dismisses the keyboard if it is up, then checks the seven text
                // fields in a fixed order. The first empty one (after trimming, so a field of
                // spaces counts as empty) shows its message and returns before clickPosition
                // changes. The fields must be filled here because dangeyanzheng sends them with
                // the photo for server verification.
                if (LogisticsCertificationFragment.isSoftShowing(getActivity())) {
                    hideInput();
                }
                if (TextUtils.isEmpty(name_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "法人姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(idcard_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "身份证号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(name11_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "企业名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(name1_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "营业执照号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "联系方式不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "公司地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_company_profile.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "公司简介不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Record the slot before opening the popup, because every later step of this pick
                // reads clickPosition to know which field and slot to fill.
                clickPosition = 1;
                popupData(v);
                break;
            case R.id.rl_image2:

                // Same sequence as slot 1, ending by recording slot 2.
                if (LogisticsCertificationFragment.isSoftShowing(getActivity())) {
                    hideInput();
                }
                if (TextUtils.isEmpty(name_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "法人姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(idcard_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "身份证号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(name11_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "企业名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(name1_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "营业执照号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "联系方式不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "公司地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_company_profile.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "公司简介不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                clickPosition = 2;
                popupData(v);
                break;
            case R.id.rl_image3:
                // Same sequence as slot 1, ending by recording slot 3.
                if (LogisticsCertificationFragment.isSoftShowing(getActivity())) {
                    hideInput();
                }

                if (TextUtils.isEmpty(name_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "法人姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(idcard_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "身份证号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(name11_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "企业名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(name1_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "营业执照号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "联系方式不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "公司地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_company_profile.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "公司简介不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                clickPosition = 3;
                popupData(v);
                break;
            case R.id.rl_image4:
                // Same sequence as slot 1, ending by recording slot 4.
                if (LogisticsCertificationFragment.isSoftShowing(getActivity())) {
                    hideInput();
                }
                if (TextUtils.isEmpty(name_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "法人姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(idcard_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "身份证号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(name11_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "企业名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(name1_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "营业执照号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "联系方式不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "公司地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_company_profile.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "公司简介不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                clickPosition = 4;
                popupData(v);
                break;
            case R.id.rl_image5:
                // Same sequence as slot 1, ending by recording slot 5.
                if (LogisticsCertificationFragment.isSoftShowing(getActivity())) {
                    hideInput();
                }
                if (TextUtils.isEmpty(name_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "法人姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(idcard_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "身份证号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(name11_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "企业名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(name1_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "营业执照号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "联系方式不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "公司地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_company_profile.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "公司简介不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                clickPosition = 5;
                popupData(v);
                break;
            case R.id.rl_image6:
                // Same sequence as slot 1, ending by recording slot 6.
                if (LogisticsCertificationFragment.isSoftShowing(getActivity())) {
                    hideInput();
                }
                if (TextUtils.isEmpty(name_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "法人姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(idcard_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "身份证号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(name11_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "企业名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(name1_value.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "营业执照号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "联系方式不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "公司地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_company_profile.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "公司简介不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                clickPosition = 6;
                popupData(v);
                break;
            // Submitting uploads nothing; it relies on the URLs already stored by the per-slot
            // upload and verification flow.
            case R.id.rzheng:
                certification();
                break;
        }

    }

    /**
     * Reports the keyboard as showing whenever the visible window frame ends above the bottom of
     * the decor view. For example, a 1920-pixel-high decor view with a visible bottom of 1100
     * gives a difference of 820, so true; a visible bottom of 1920 gives 0, so false.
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

    /**
     * 隐藏输入法面板
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        View v = getActivity().getWindow().peekDecorView();
        // peekDecorView returns null when the window has no decor view yet; there is then no
        // window token to hide the keyboard from, so the call is skipped.
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * Final gate before submission: repeats the seven text checks in the same order as the slot
     * clicks, then requires all six photo URLs, with slots 5 and 6 sharing one message. The
     * loading dialog is created only when everything passes.
     */
    private void certification() {
        if (TextUtils.isEmpty(name_value.getText().toString().trim())) {
            Toast.makeText(getActivity(), "法人姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(idcard_value.getText().toString().trim())) {
            Toast.makeText(getActivity(), "身份证号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name11_value.getText().toString().trim())) {
            Toast.makeText(getActivity(), "企业名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name1_value.getText().toString().trim())) {
            Toast.makeText(getActivity(), "营业执照号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
            Toast.makeText(getActivity(), "联系方式不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
            Toast.makeText(getActivity(), "公司地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_company_profile.getText().toString().trim())) {
            Toast.makeText(getActivity(), "公司简介不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 验证失败的图片会被置为空串，也视为未上传
        if (TextUtils.isEmpty(id_f)) {
            Toast.makeText(getActivity(), "身份证正面照不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(id_b)) {
            Toast.makeText(getActivity(), "身份证反面照不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(gid_f)) {
            Toast.makeText(getActivity(), "营业执照不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(gid_b)) {
            Toast.makeText(getActivity(), "许可证不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mo_f) || TextUtils.isEmpty(mo_b)) {
            Toast.makeText(getActivity(), "公司照片不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // enterpriseAuth's callbacks dismiss this dialog, so it has to be assigned before the
        // request starts.
        dialog = new AlertLoadingDialog(getActivity());
        dialog.show("请稍后...");
        enterpriseAuth();

    }


    /**
     * Uploads one file and, on success, stores the returned URL in the field for the next
     * uploadPosition, then uploads the next File field; the sixth success calls enterpriseAuth.
     * The counter, not the file, decides which field a URL lands in, so the chain has to start
     * with uploadPosition at 0 and file_image1. A non-zero code shows the server message and stops
     * the chain, leaving uploadPosition at the count reached; a network failure stops it without a
     * message.
     */
    private void uploadImg(final File file) {

        // Token and uid come from the "User" preferences; if either is missing, the literal string
        // "Null" is sent in its place.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);

        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", sharedPreferences.getString("token", "Null"));
        params.put("uid", sharedPreferences.getString("uid", "Null"));

        apiService.okHttpUploadFile("https://logistics.example/driverinfo/uploadFiles", file, "image", "file", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                UploadFilesBean uploadFilesBean = new Gson().fromJson(response, UploadFilesBean.class);
                if (uploadFilesBean.getCode() == 0) {
                    // Incrementing first makes the first success position 1, which fills id_f and
                    // moves on to file_image2.
                    uploadPosition++;
                    if (uploadPosition == 1) {
                        id_f = uploadFilesBean.getData();
                        uploadImg(file_image2);
                    } else if (uploadPosition == 2) {
                        id_b = uploadFilesBean.getData();
                        uploadImg(file_image3);
                    } else if (uploadPosition == 3) {
                        gid_f = uploadFilesBean.getData();
                        uploadImg(file_image4);
                    } else if (uploadPosition == 4) {
                        gid_b = uploadFilesBean.getData();
                        uploadImg(file_image5);
                    } else if (uploadPosition == 5) {
                        mo_f = uploadFilesBean.getData();
                        uploadImg(file_image6);
                    } else if (uploadPosition == 6) {
                        mo_b = uploadFilesBean.getData();
                        enterpriseAuth();
                    }

                } else {
                    Toast.makeText(getContext(), uploadFilesBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Posts the whole form in one request, reading the text fields at call time and the six URLs
     * stored earlier. The caller must already have assigned dialog, since both callbacks dismiss
     * it.
     */
    private void enterpriseAuth() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", sharedPreferences.getString("token", "Null"));
        params.put("uid", sharedPreferences.getString("uid", "Null"));
        params.put("user_name", name_value.getText().toString().trim());
        params.put("idcard", idcard_value.getText().toString().trim());
        params.put("addr_detail", et_address.getText().toString().trim());
        // Paired photos are joined with a comma: slots 5 and 6 become thumb as "mo_f,mo_b", and
        // slots 1 and 2 below become idcard_img as "id_f,id_b".
        params.put("thumb", mo_f + "," + mo_b);
        params.put("license_img", gid_f);
        params.put("desc", et_company_profile.getText().toString().trim());
        params.put("idcard_img", id_f + "," + id_b);
        params.put("enterprise_name", name11_value.getText().toString().trim());
        params.put("prod_main", ed_main_business.getText().toString().trim());
        // enterprise_type carries the licence-number field name1_value, the same mapping
        // dangeyanzheng uses.
        params.put("enterprise_type", name1_value.getText().toString().trim());
        params.put("type", "2");
        params.put("logistice_img_url", gid_b);
        // The single phone field fills both c_mobile and c_tel.
        params.put("c_mobile", ed_phone.getText().toString().trim());
        params.put("c_tel", ed_phone.getText().toString().trim());
        // Appending an empty string turns the int 0 or 1 into "0" or "1".
        params.put("is_wuliu", currentPosition + "");
        apiService.okHttpPost("https://logistics.example/user/enterprise_auths", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Both callbacks reset uploadPosition, so a later uploadImg chain starts again at
                // slot 1.
                uploadPosition = 0;
                dialog.dismiss();
                Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                uploadPosition = 0;
                try {
                    EterpriseAuthBean eterpriseAuthBean = new Gson().fromJson(response, EterpriseAuthBean.class);
                    if (eterpriseAuthBean.getCode() == 0) {
                        dialog.dismiss();
                        Toast.makeText(getContext(), eterpriseAuthBean.getMsg(), Toast.LENGTH_SHORT).show();
                        // On success the hosting activity is finished, and ConstantEvent(18) is
                        // then posted on the default EventBus for any subscriber.
                        getActivity().finish();
                        EventBus.getDefault().post(new ConstantEvent(18));
                    } else {
                        dialog.dismiss();
                        Toast.makeText(getContext(), eterpriseAuthBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parse problem ends here with a generic message, including the null Gson
                    // returns for an empty body, which fails at getCode.
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(getContext(), "数据解析异常", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Opens the photo-source popup at the bottom of the activity's content view, and does nothing
     * while one is already showing. The layout is inflated here only to measure its height,
     * because the builder takes the layout by resource id and is given a fixed height; the width
     * fills the parent and the background level is set to 0.6.
     */
    private void popupData(View v) {
        if (popupWindow != null && popupWindow.isShowing()) return;
        View upView = LayoutInflater.from(getContext()).inflate(R.layout.poplayoutwo, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        // setViewOnclickListener(this) hands this fragment to the popup as its ViewInterface,
        // whose getChildView below wires the popup's buttons.
        popupWindow = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.poplayoutwo)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.6f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        //弹出的位置
        popupWindow.showAtLocation((View) getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Wires the popup's three buttons. Both picker buttons start ImageGridActivity for a result
     * and then dismiss the popup; the choice returns through onActivityResult, keyed by the
     * request code used here.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        TextView tvSelectphoto = (TextView) view.findViewById(R.id.tvSelectPhoto);
        TextView tvTakephoto = (TextView) view.findViewById(R.id.tvTakePhoto);
        TextView tvcancel = (TextView) view.findViewById(R.id.tvcancel);

        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        tvTakephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                popupWindow.dismiss();
            }
        });
    }


    @Override
    public void backV(Object o) {

    }

    /**
     * Only results carrying ImagePicker.RESULT_CODE_ITEMS are handled; any other result code, such
     * as a cancelled pick, is ignored without a message. Both request codes take the same path:
     * the first returned image is compressed with Compressor and passed to uploadImgNew. An empty
     * list or a compression error is printed and nothing is uploaded, so no loading dialog
     * appears.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                try {
                    File file = new File(images.get(0).path);
                    uploadImgNew(new Compressor(getActivity()).compressToFile(file));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                try {
                    File file = new File(images.get(0).path);
                    uploadImgNew(new Compressor(getActivity()).compressToFile(file));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when the picker reported items but data is null or the request code is
                // neither of the two above.
                Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uploads one compressed image for the current slot. The dialog opened here stays up through
     * the following dangeyanzheng request and is dismissed only when that finishes, or here on
     * network failure, an unparsable response or a non-zero code.
     */
    private void uploadImgNew(final File file) {

        dialog = new AlertLoadingDialog(getActivity());
        dialog.show("请稍后...");
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);

        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", sharedPreferences.getString("token", "Null"));
        params.put("uid", sharedPreferences.getString("uid", "Null"));

        apiService.okHttpUploadFile("https://logistics.example/driverinfo/uploadFiles", file, "image", "file", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                UploadFilesBean uploadFilesBean = null;
                try {
                    uploadFilesBean = new Gson().fromJson(response, UploadFilesBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Gson returns null for an empty body and throws for malformed JSON; both cases
                // end here with the same message.
                if (uploadFilesBean == null) {
                    dialog.dismiss();
                    Toast.makeText(getContext(), "数据解析异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The slot comes from clickPosition at response time. The URL is stored before
                // verification, so a failed verification has to blank it again through
                // clearCurrentImage.
                if (uploadFilesBean.getCode() == 0) {
                    if (clickPosition == 1) {
                        id_f = uploadFilesBean.getData();
                        dangeyanzheng(id_f);
                    } else if (clickPosition == 2) {
                        id_b = uploadFilesBean.getData();
                        dangeyanzheng(id_b);
                    } else if (clickPosition == 3) {
                        gid_f = uploadFilesBean.getData();
                        dangeyanzheng(gid_f);
                    } else if (clickPosition == 4) {
                        gid_b = uploadFilesBean.getData();
                        dangeyanzheng(gid_b);

                    } else if (clickPosition == 5) {
                        mo_f = uploadFilesBean.getData();
                        dangeyanzheng(mo_f);
                    } else if (clickPosition == 6) {
                        mo_b = uploadFilesBean.getData();
                        dangeyanzheng(mo_b);
                    }

                } else {
                    dialog.dismiss();
                    Toast.makeText(getContext(), uploadFilesBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    //时时验证
    private void dangeyanzheng(final String imgUrl) {
        // Asks the server to check one uploaded image against the typed enterprise name, licence
        // number, ID number and legal-person name. On code 0 the image is shown in its slot; any
        // other code, a network failure or an unparsable response blanks the slot's URL so
        // certification will reject it.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);

        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", sharedPreferences.getString("token", "Null"));
        params.put("uid", sharedPreferences.getString("uid", "Null"));
        params.put("url", imgUrl);
        params.put("enterprise_name", name11_value.getText().toString().trim());
        params.put("enterprise_type", name1_value.getText().toString().trim());
        params.put("idcard", idcard_value.getText().toString().trim());
        params.put("username", name_value.getText().toString().trim());

        // Slot number maps to the type string sent: 1 to "0", 2 to "1", 3 to "2", 4 to "5", 5 to
        // "6", 6 to "7"; no type is sent when clickPosition is outside 1 to 6.
        if (clickPosition == 1) {// 身份证
            params.put("type", "0");
        } else if (clickPosition == 2) {
            params.put("type", "1");
        } else if (clickPosition == 3) {
            params.put("type", "2");
        } else if (clickPosition == 4) {
            params.put("type", "5");
        }else if (clickPosition == 5) {
            params.put("type", "6");
        }else if (clickPosition == 6) {
            params.put("type", "7");
        }

        apiService.okHttpPost("https://logistics.example/user/dangeyanzheng", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                clearCurrentImage();
                Toast.makeText(MyApp.mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = null;
                try {
                    gson = new Gson();
                    JSONObject jobj = new JSONObject(response);
                    // The response is read as raw JSON; getInt and getString throw when code or
                    // msg is missing, which lands in the catch below.
                    if (jobj.getInt("code") == 0) {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), jobj.getString("msg"), Toast.LENGTH_SHORT).show();
                        showImg(imgUrl);
                    } else {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), jobj.getString("msg"), Toast.LENGTH_SHORT).show();
                        clearCurrentImage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    clearCurrentImage();
                    Toast.makeText(MyApp.mContext, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Blanks only the URL field of the slot in clickPosition; the other five URLs keep their
     * values, and a clickPosition outside 1 to 6 changes nothing.
     */
    private void clearCurrentImage() {
        if (clickPosition == 1) {
            id_f = "";
        } else if (clickPosition == 2) {
            id_b = "";
        } else if (clickPosition == 3) {
            gid_f = "";
        } else if (clickPosition == 4) {
            gid_b = "";
        } else if (clickPosition == 5) {
            mo_f = "";
        } else if (clickPosition == 6) {
            mo_b = "";
        }
    }

}
