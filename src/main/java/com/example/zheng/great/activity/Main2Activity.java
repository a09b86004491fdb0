/*
 * Shows the signed-in user's profile (avatar, nickname, phone and id) and lets the user change the
 * nickname and the avatar. initView wires the views, configures the image picker and registers
 * with EventBus; initData sends a type 4 request through the presenter, and backV routes results
 * by type, with type 4 filling the screen through setUserData. A nickname change is posted
 * straight from its dialog through ApiService. An avatar change runs from the bottom popup to the
 * picker activity, then onActivityResult, showImg (compress) and changeHeadIMG (upload), which on
 * success shows the file and posts UpdateDataEvent(1). The "User" preferences supply the uid and
 * token used by every request, and the EventBus registration made in initView is undone in
 * onDestroy.
 */
package com.example.zheng.great.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.bean.ChangeHeadIMGBean;
import com.example.zheng.great.bean.ChangeNicknameBean;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.bean.UserDetailsBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.event.UpdateDataEvent;
import com.example.zheng.great.presenter.Main2Presenter;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.untils.popwindow.CommonPopupWindow;
import com.example.zheng.great.untils.popwindow.CommonUtil;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.CustomHelper;
import com.example.zheng.great.view.GlideImageLoader;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Implements CommonPopupWindow.ViewInterface so the popup built in popupData calls back into
 * getChildView with its inflated layout, where the avatar menu buttons are bound.
 */
public class Main2Activity extends IBaseActivity<Main2Presenter> implements View.OnClickListener,CommonPopupWindow.ViewInterface {
    private RelativeLayout img_back,ren,up_user_nickname_rela;
    private TextView per_update,user_id_text,user_nickname_text;
    private CircleImageView simple_user;
    private SharedPreferences sp;
    private static final int REQUEST_CAREMA = 0x0001;
    private static final int REQUEST_CODE_SELECT = 2;
    private static final int REQUEST_CODE_PHONE = 11;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 5;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE1 = 4;
    /**
     * Permission request codes and activity request codes are separate channels, so sharing the
     * value 2 with REQUEST_CODE_SELECT does not mix the two callbacks.
     */
    private static final int REQUEST_GET_PERMISSION = 2;
    private static final int REQUEST_CODE_PICK_IMAGE = 3;
    public final int TYPE_TAKE_PHOTO = 1;
    private File output;
    private CommonPopupWindow popupWindow;
    private ImagePicker imagePicker;
    private final static int CROP_PHOTO = 2;
    private final static int IMAGE_PICKER = 1;
    private static final int PICK_PIC = 3;
    String cameraPath;
    private File mediaFile;
    private Uri imageUri;
    private CustomHelper customHelper;
    /**
     * Built once when the class loads, from external storage; the trailing slash lets
     * taskPhoneCamear append a file name directly.
     */
    public static String SAVED_IMAGE_DIR_PATH = Environment.getExternalStorageDirectory().getPath() +"/ImageCut/camera/";
    public final int CODE_TAKE_PHOTO = 1;
    private RelativeLayout user_call_rela;
    private TextView up_user_phone_text;
    /**
     * Result code handed back to whichever activity started this one; it is set in initView, so
     * the caller receives 997 however this screen closes.
     */
    private final int RESULT_CODE=997;
    @Override
    protected
    void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customHelper = CustomHelper.of();
    }
    @Override
    protected Main2Presenter createPresenter() {
        return new Main2Presenter();
    }
    @Override
    public void onBackPressed() {
        finish();//返回按钮关闭此页面
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView; without it the bus would keep delivering
        // ConstantEvent to, and holding, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Settings go on the instance returned by getInstance. Both picker entry points in
        // getChildView switch cropping off before launching, so the circle crop and focus and
        // output sizes only take effect if cropping is turned back on.
        imagePicker=ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        imagePicker.setShowCamera(false);//是否显示拍照按钮
        imagePicker.setCrop(true);//允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);//是否按矩形区域保存
        imagePicker.setSelectLimit(9);//选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);//裁剪框的形状
        imagePicker.setFocusWidth(800);//裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);//裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
        // Single-select mode means the picker returns at most one item, which is why showImg only
        // reads index 0 despite the limit of 9.
        imagePicker.setMultiMode(false);//设置单选
        // Registration is what lets onEventMainThread receive ConstantEvent; it must stay paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Set up front so the result is already in place before any finish() call, including the
        // one from the back arrow.
        setResult(RESULT_CODE);
        ImmersionBar.with(this).init();
        ren=(RelativeLayout)findViewById(R.id.ren);
        simple_user=(CircleImageView)findViewById(R.id.simple_user);
        simple_user.setOnClickListener(this);
        ren.setOnClickListener(this);
        per_update=(TextView)findViewById(R.id.per_update);
        per_update.setOnClickListener(this);
        up_user_nickname_rela = (RelativeLayout) findViewById(R.id.up_user_nickname_rela);
        up_user_nickname_rela.setOnClickListener(this);
        user_nickname_text = (TextView) findViewById(R.id.user_nickname_text);
        up_user_phone_text = (TextView) findViewById(R.id.up_user_phone_text);
        user_id_text = (TextView) findViewById(R.id.user_id_text);
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        // The back arrow behaves like the system back key: both just finish the activity.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The "User" preferences hold the uid and token read by every request and display method
        // below.
        shared=getSharedPreferences("User", Context.MODE_PRIVATE);
        defaultRequestData();
    }

    /**
     * Builds the initial profile request: type 4 selects the user-details call, and the code
     * starts as "-1" so a result can be told apart from a successful "200" reply.
     */
    private void defaultRequestData() {
        //默认请求
        ObjectBean objectBean = new ObjectBean();
        SendIdeaBean sendIdeaBean=new SendIdeaBean();
        // The "-1" default when no uid is stored is the same value setUserData checks for before
        // showing the id.
        sendIdeaBean.setId(shared.getString("uid","-1"));
        sendIdeaBean.setToken(shared.getString("token",""));
        objectBean.setType(4);
        objectBean.setCode("-1");
        objectBean.setObj(sendIdeaBean);
        // The reply reaches backV, whose type 4 branch casts the payload to
        // UserDetailsBean.DataBean.
        p.initPresenterData(objectBean);

    }
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.per_update:
                //跳转指定页面
                intent = new Intent(this, MyUpdateActivity.class);
                startActivity(intent);
                break;
            case R.id.simple_user://更换头像
                popupData(v);
                break;
            case R.id.up_user_nickname_rela://更换昵称
                showPopUpNickName();
                break;
        }
    }

    /**
     * Opens a modal dialog for a new nickname and posts it to the server when confirmed; the
     * on-screen nickname only changes after the server answers "200".
     */
    private void showPopUpNickName() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_offirm_up_nickname_layout, null);
        TextView up_user_nickname_cacle_text = (TextView) view.findViewById(R.id.up_user_nickname_cacle_text);
        TextView up_user_nickname_ok_text = (TextView) view.findViewById(R.id.up_user_nickname_ok_text);
        final EditText up_user_nickname_edit = (EditText) view.findViewById(R.id.up_user_nickname_edit);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        up_user_nickname_cacle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        up_user_nickname_ok_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String nickname =up_user_nickname_edit.getText().toString();
                // isEmpty only checks length, so a nickname made of spaces is still sent; only a
                // truly empty field is rejected with a toast.
                if(!nickname.isEmpty()){
                    ApiService apiService=ApiService.Instance();
                    final HashMap<String,String>params=new HashMap<>();
                    params.put("username",nickname);
                    HashMap<String,String> headers=new HashMap<>();
                    // With no stored token the header is sent as the literal "Null".
                    headers.put("X-token",shared.getString("token","Null"));
                    apiService.okHttpPost("https://www.app.example/api/user/setUser",params,headers,new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            Toast.makeText(MyApp.mContext,"修改失败！",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            try{
                                ChangeNicknameBean changeNicknameBean = new Gson().fromJson(response,ChangeNicknameBean.class);
                                // Parsing and the code check sit inside the try, so malformed JSON
                                // or a reply without a code is only logged and the dialog stays
                                // open.
                                if(changeNicknameBean.getCode().equals("200")){
                                    Toast.makeText(MyApp.mContext,changeNicknameBean.getMsg(),Toast.LENGTH_SHORT).show();
                                    user_nickname_text.setText(""+nickname);
                                    // The dialog closes only on code "200", so after a server
                                    // rejection the user can edit and retry. Network failures show
                                    // a toast and leave it open.
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(MyApp.mContext,changeNicknameBean.getMsg(),Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
                else {
                    Toast.makeText(Main2Activity.this,"内容不能为空！",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The dialog is sized from the screen: on a 1080×1920 display it becomes 810 px wide (1080
        // × 0.75) and 480 px high (1920 × 0.25).
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int)(width * 0.75);
        params.height = (int)(height * 0.25);
        // Taps outside do not close the dialog; only cancel or a successful save dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        // The window already exists because show() ran above, so the new width and height are
        // applied to the visible dialog.
        window.setAttributes(params);

    }

    /**
     * Shows the bottom avatar menu; its buttons are wired in getChildView when the builder
     * inflates the layout.
     */
    private void popupData(View v) {
        // Guards against stacking a second popup when the avatar is tapped while the menu is still
        // open.
        if (popupWindow!=null&&popupWindow.isShowing()){
            return;
        }
        View v1=LayoutInflater.from(this).inflate(R.layout.poplayoutwo,null);
        // The layout is inflated and measured once only to learn its natural height, which is then
        // fixed as the popup height while the width fills the screen.
        CommonUtil.measureWidthAndHeight(v1);
        popupWindow=new CommonPopupWindow.Builder(this).
                setView(R.layout.poplayoutwo).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,v1.getMeasuredHeight()).
                setBackGroundLevel(0.6f).setAnimationStyle(R.style.AnimUp).setViewOnclickListener(this).create();
        // Anchored to the content root at the bottom, so it slides up over the whole screen with
        // the AnimUp style and 0.6 background dimming.
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }
    /**
     * Asks for confirmation before opening the gallery grid; the popup is closed first so only the
     * dialog is on screen.
     */
    private void showPickPhotoDialog(View v) {
        final AlertDialog dialog=new AlertDialog.Builder(Main2Activity.this).create();
        popupWindow.dismiss();
        View dialogView=android.view.View.inflate(Main2Activity.this,R.layout.dialog_normal,null);
        dialog.setView(dialogView,0,0,0,0);
        TextView confirm=(TextView)dialogView.findViewById(R.id.confirm);
        TextView cancel=(TextView)dialogView.findViewById(R.id.cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Main2Activity.this,ImageGridActivity.class);
                // Uses IMAGE_PICKER (1), which equals REQUEST_CAREMA, so this result is handled by
                // the first branch in onActivityResult.
                startActivityForResult(intent, IMAGE_PICKER);
                dialog.dismiss();
                popupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    public void getChildView(View view, int layoutResId) {
        TextView tvSelectPhoto=(TextView)view.findViewById(R.id.tvSelectPhoto);
        TextView tvTakePhoto=(TextView)view.findViewById(R.id.tvTakePhoto);
        TextView tvcancel=(TextView) view.findViewById(R.id.tvcancel);
        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cropping is turned off on the picker instance before each launch, overriding the
                // setCrop(true) from initView.
                imagePicker.setCrop(false);
                showPickPhotoDialog(v);
            }
        });
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker.setCrop(false);
                Intent intent=new Intent(Main2Activity.this,ImageGridActivity.class);
                // EXTRAS_TAKE_PICKERS asks ImageGridActivity to open its camera capture, and the
                // result returns under REQUEST_CODE_SELECT (2).
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS,true);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                popupWindow.dismiss();

            }
        });
    }
    /**
     * Fires a system camera intent that writes a timestamped PNG under SAVED_IMAGE_DIR_PATH,
     * requesting CAMERA permission first if it is missing.
     */
    private void taskPhoneCamear(){
        //动态权限的申请
        if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==PackageManager.PERMISSION_GRANTED)) {
            // requestPermissions returns at once, so the capture intent below is started in the
            // same call whatever the user answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_GET_PERMISSION);
            //REQUEST_GET_PERMISSION自己定义的常量，表示权限申请回调标识，申请权限的回调方法onRequestPermissionsResult，也就是请求权限结果回调。
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断是否有SDCard
            //存放照片的文件夹
            String filename = SAVED_IMAGE_DIR_PATH + System.currentTimeMillis() + ".png";
            File dir = new File(SAVED_IMAGE_DIR_PATH);
            if(!dir.exists()){
                dir.mkdirs();
            }
            //创建Intent对象
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //android 7.0系统解决拍照的问题
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,FileProvider.getUriForFile(this,"com.example.zheng.great",new File(filename)));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(filename)));
            }
            startActivityForResult(intent, REQUEST_CAREMA);
        }
    }
    /**
     * Opens the system gallery directly when write-storage permission is already granted;
     * otherwise it only issues the permission request with code 5.
     */
    public void choosePhone() {
        //开启动态权限的请求,检测是否认证过
        int storagePermission = ContextCompat.checkSelfPermission(Main2Activity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            //动态权限操作
            ActivityCompat.requestPermissions(Main2Activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE2);
        }else {
            choosePhoto();
        }
    }
    private void choosePhoto()
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PIC);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
    @Override
    public void backV(Object o) {
        ObjectBean objectBean=(ObjectBean)o;
        if (objectBean.getCode().equals("200")){
            if (objectBean.getType()==2){
                user_nickname_text.setText((String)objectBean.getObj());
            }
            if (objectBean.getType()==1){
                Glide.with(this).load((String)objectBean.getObj()).into(simple_user);
            }
            // The else belongs only to this type 4 test, so every other successful type, 1 and 2
            // included, also shows the success toast.
            if (objectBean.getType()==4){
                setUserData((UserDetailsBean.DataBean)objectBean.getObj());
            }else {
                Toast.makeText(Main2Activity.this,"修改成功！",Toast.LENGTH_SHORT).show();
            }

        }else {
            Toast.makeText(Main2Activity.this,"修改失败！",Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Fills the profile views from user details. Null fields leave their view unchanged, while an
     * empty username shows a placeholder and an empty mobile clears the phone text.
     */
    private void setUserData(UserDetailsBean.DataBean obj) {
        // Without a stored token the nickname, phone and id are blanked; the avatar is left as it
        // is.
        if (!shared.getString("token","").isEmpty()){
            if (obj.getAvatar()!=null&&!obj.getAvatar().isEmpty()){
                Glide.with(this).load(obj.getAvatar()).into(simple_user);
            }
            if (obj.getUsername()!=null){
                if (obj.getUsername().isEmpty()){
                    user_nickname_text.setText("您还未设置昵称");
                }else {
                    user_nickname_text.setText(""+obj.getUsername());
                }

            }
            if (obj.getMobile()!=null){
                if (!obj.getMobile().isEmpty()){
                    up_user_phone_text.setText(obj.getMobile());
                }else {
                    up_user_phone_text.setText("");
                }

            }
            // The "-1" default written in defaultRequestData is treated as no user, so no id is
            // shown.
            if (!shared.getString("uid","").equals("-1")){
                user_id_text.setText(""+shared.getString("uid",""));
            }

        }else {
            user_nickname_text.setText("");
            up_user_phone_text.setText("");
            user_id_text.setText("");
        }


    }

    /**
     * Compresses the first picked image with Compressor and uploads the result. A null or empty
     * list, or a compression error, is caught and only logged.
     */
    private void showImg(ArrayList<ImageItem> images) {
        try {
            File file = new File(images.get(0).path);
            //进行压缩
            File newFile = new Compressor(this).compressToFile(file);
            // The compressed file is shown only once the server has stored it.
            changeHeadIMG(newFile);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Uploads the avatar file to the same setUser endpoint used for the nickname, with the stored
     * token in the X-token header.
     */
    private void changeHeadIMG(final File file) {
        ApiService apiService=ApiService.Instance();
        HashMap<String,String> params=new HashMap<>();
        HashMap<String,String> headers=new HashMap<>();
        headers.put("X-token",shared.getString("token","Null"));
        apiService.okHttpUploadFile("https://www.app.example/api/user/setUser", file, "icon", "file", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(Main2Activity.this,"修改失败！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try{
                ChangeHeadIMGBean changeHeadIMGBean = new Gson().fromJson(response,ChangeHeadIMGBean.class);
                if(changeHeadIMGBean.getCode().equals("200")){
                    //修改信息
                    Glide.with(Main2Activity.this).load(file).into(simple_user);
                    Toast.makeText(Main2Activity.this,changeHeadIMGBean.getMsg(),Toast.LENGTH_SHORT).show();
                    // UpdateDataEvent(1) tells other bus subscribers that the avatar changed.
                    EventBus.getDefault().post(new UpdateDataEvent(1));
                } else {
                    Toast.makeText(Main2Activity.this,changeHeadIMGBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_main2;
    }

    @Subcriber
    public void onEventMainThread(ConstantEvent constantEvent){
        if (constantEvent.getType()==38){
            finish();
        }
    }
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying ImagePicker.RESULT_CODE_ITEMS are handled. REQUEST_CAREMA (0x0001)
        // and IMAGE_PICKER are both 1, so the gallery pick started from showPickPhotoDialog also
        // lands in this first branch.
        if (resultCode== ImagePicker.RESULT_CODE_ITEMS) {
            // Both request codes are handled alike: the picker's item list is passed to showImg.
            // Cancelled picks or other result codes fall through silently.
            if (data != null && requestCode == REQUEST_CAREMA) {
                showImg((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
            }else  if (data != null && requestCode == REQUEST_CODE_SELECT) {
                showImg((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
            }else{
                // Reached when the picker returned items but data was null or the request code was
                // neither 1 nor 2.
                Toast.makeText(this,"没有数据",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
